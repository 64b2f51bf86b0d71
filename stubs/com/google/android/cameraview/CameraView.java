package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera view (Google cameraview sample): a black box that runs the first camera
 * of its facing through the Camera1 API while started. It draws no preview picture: the next
 * preview frame after setPreviewCallback goes to that callback, a picture taken goes to the
 * callbacks as JPEG, and the flash follows setFlash. With no camera on the device it stays idle
 * and getCamera1() is null.
 */
public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_TORCH = 3;

    /** Hears a picture that was taken, as JPEG bytes. */
    public interface Callback {
        void onPictureTaken(CameraView cameraView, byte[] data);
    }

    /** Hears a preview frame (in the camera's preview format). */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data);
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private PreviewCallback previewCallback;
    private int facing = FACING_BACK;
    private int flash = FLASH_OFF;
    private Camera camera;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setFacing(int facing) {
        // Takes effect at the next start(); the library reopens an already open camera at once.
        this.facing = facing;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
        applyFlash();
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    /** The next preview frame goes to callback (once). */
    public void setPreviewCallback(PreviewCallback callback) {
        previewCallback = callback;
        requestPreviewFrame();
    }

    public void start() {
        if (camera != null) {
            return;
        }
        int id = cameraId();
        if (id < 0) {
            return;
        }
        camera = Camera.open(id);
        applyFlash();
        camera.startPreview();
        requestPreviewFrame();
    }

    public void stop() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                for (Callback callback : callbacks) {
                    callback.onPictureTaken(CameraView.this, data);
                }
                c.startPreview();
            }
        });
    }

    /** The open camera, or null while stopped or when the device has none. */
    public Camera getCamera1() {
        return camera;
    }

    private int cameraId() {
        int wanted = facing == FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    private void requestPreviewFrame() {
        if (camera == null || previewCallback == null) {
            return;
        }
        final PreviewCallback callback = previewCallback;
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                callback.onPreviewFrame(data);
            }
        });
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = flash == FLASH_TORCH ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
