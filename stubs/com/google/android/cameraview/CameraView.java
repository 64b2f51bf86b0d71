package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera view (Google cameraview sample): a plain black box with no camera device
 * behind it. It keeps its facing, flash and callbacks, but opens no camera, so getCamera1() is
 * null and no picture or preview frame ever arrives.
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

    /** Hears each preview frame. */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data);
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private PreviewCallback previewCallback;
    private int facing = FACING_BACK;
    private int flash = FLASH_OFF;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void setPreviewCallback(PreviewCallback callback) {
        previewCallback = callback;
    }

    public void start() {
    }

    public void stop() {
    }

    public void takePicture() {
    }

    /** The open camera: none, as there is no camera device here. */
    public Camera getCamera1() {
        return null;
    }
}
