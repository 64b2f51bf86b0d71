package com.renrevex.reg.a;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the scanners (portrait screens): opens it on a surface, hands single preview
 * frames to a handler, switches the torch, and knows the scan box on the screen.
 */
public class CameraManager {
    private final Context context;
    private Camera camera;
    private boolean lightOn;

    public CameraManager(Context context) {
        this.context = context;
    }

    public boolean isOpen() {
        return camera != null;
    }

    /**
     * Throws IOException when the device has no camera or setup fails; the camera is then released
     * and isOpen stays false.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (Camera.getNumberOfCameras() == 0) {
            throw new IOException("no camera");
        }
        // Camera 0 is used; the 90° display turn below suits portrait screens.
        Camera opened = Camera.open(0);
        try {
            opened.setPreviewDisplay(holder);
            opened.setDisplayOrientation(90);
            Camera.Parameters parameters = opened.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where supported; otherwise the camera's default focus
            // mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                opened.setParameters(parameters);
            }
            opened.startPreview();
        } catch (IOException | RuntimeException e) {
            // Released before rethrowing, so a failed open does not keep the camera locked.
            opened.release();
            throw e;
        }
        // Assigned only after full success, so isOpen never reports a half-set camera.
        camera = opened;
        // A freshly opened camera has its torch off, so the first toggle turns it on.
        lightOn = false;
    }

    public void closeDriver() {
        if (camera != null) {
            // The callback is cleared first so no frame arrives for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the frame's width and height
     * as arg1 and arg2 and its bytes (NV21) as obj.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        // Does nothing when the camera is closed, so no frame and no message come.
        if (camera == null) {
            return;
        }
        // One-shot: each request yields exactly one frame, so the caller must ask again for the
        // next.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                Camera.Size size = c.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    /** Switches the torch and shows the next choice on the button. */
    public void toggleLight(TextView button) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // The flag flips before setParameters; the button then offers the opposite action.
        lightOn = !lightOn;
        parameters.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        button.setText(lightOn ? "关灯" : "开灯");
    }

    /** The scan box on the screen. */
    public Rect getFramingRect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: on 1080x1920, size = 1080 * 0.7 = 756, left = (1080 - 756) / 2 = 162, top =
        // (1920 - 756) / 2 = 582.
        int size = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * CaptureConfig.FRAME_SIZE_FRACTION);
        int left = (metrics.widthPixels - size) / 2;
        int top = (metrics.heightPixels - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    /** The scan box in an upright frame of width x height. */
    public Rect getFramingRectInFrame(int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Rect rect = new Rect(getFramingRect());
        // Multiplied before dividing so integer math keeps precision. Example: left 162 on a
        // 1080-px screen in a 480-wide frame gives 162 * 480 / 1080 = 72.
        rect.left = rect.left * width / metrics.widthPixels;
        rect.right = rect.right * width / metrics.widthPixels;
        rect.top = rect.top * height / metrics.heightPixels;
        rect.bottom = rect.bottom * height / metrics.heightPixels;
        return rect;
    }
}
