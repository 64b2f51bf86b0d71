package com.prinotix.turn;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

/** The device's back camera as Robolectric's camera shadow plays it, and what it sees. */
public final class TestCamera {
    private TestCamera() {
    }

    public static void installBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A 90° sensor: the landscape sensor is mounted for a portrait screen.
        info.orientation = 90;
        // Drops the cameras of earlier tests, so the back camera is the only one, with id 0.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * Hands the camera's preview callback one NV21 frame of its preview size: a white page with
     * dark lines, and a code of text in the middle when text is not null, upright for the portrait
     * screen (across the landscape sensor).
     */
    public static void showFrame(Camera camera, BarcodeFormat format, String text) throws WriterException {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // NV21 is width*height luma bytes and then half as many interleaved VU bytes. 640x480
        // takes 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 0xf0);
        // 0x80 is zero chroma, so the page has no colour.
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        // A dark line every 16 rows, starting at row 8, stopping 8 pixels short of each side.
        for (int y = 8; y < height; y += 16) {
            Arrays.fill(frame, y * width + 8, y * width + width - 8, (byte) 0x20);
        }
        if (text != null) {
            // The code takes three quarters of the short side: 360 for a 640x480 frame.
            int side = Math.min(width, height) * 3 / 4;
            BitMatrix code = new MultiFormatWriter().encode(text, format, side, side);
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Code column x becomes frame row top+x and code row y a column counted from
                    // the right. This is the quarter turn that reads upright after the sensor's
                    // 90°.
                    frame[(top + x) * width + left + side - 1 - y] = code.get(x, y) ? 0 : (byte) 0xff;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
