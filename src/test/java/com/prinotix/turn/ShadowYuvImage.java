/*
 * Stands in for YuvImage.compressToJpeg under Robolectric. Each pixel of the requested rectangle
 * is converted from NV21 to an opaque ARGB colour, and the colour array becomes a Bitmap that
 * Android's own JPEG compression writes to the stream.
 */
package com.prinotix.turn;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * The device's JPEG encoder for camera frames, which Robolectric leaves out (its YuvImage
 * compresses nothing): an NV21 frame is turned into colours and written as a JPEG.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        // Any other YUV format reports failure and writes nothing.
        if (real.getYuvFormat() != ImageFormat.NV21) {
            return false;
        }
        byte[] yuv = real.getYuvData();
        int width = real.getWidth();
        // NV21 keeps the full luma plane first, so the interleaved V/U plane starts at
        // width*height: at 307200 for a 640x480 frame.
        int chroma = width * real.getHeight();
        int[] colors = new int[rect.width() * rect.height()];
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right; x++) {
                int luma = yuv[y * width + x] & 0xff;
                // One V,U pair serves each 2x2 block: pixel (5,3) reads its pair at chroma +
                // 1*width + 4, V first, then U.
                int vu = chroma + (y / 2) * width + (x / 2) * 2;
                int v = (yuv[vu] & 0xff) - 128;
                int u = (yuv[vu + 1] & 0xff) - 128;
                int r = clamp(luma + 1.402f * v);
                int g = clamp(luma - 0.344f * u - 0.714f * v);
                int b = clamp(luma + 1.772f * u);
                // Indexes are relative to the rectangle, so a rect starting at (10,20) stores that
                // pixel at index 0.
                colors[(y - rect.top) * rect.width() + x - rect.left] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        return Bitmap.createBitmap(colors, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    /**
     * Rounds and pins a channel to 0..255, because the conversion can overshoot for saturated
     * colours.
     */
    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
