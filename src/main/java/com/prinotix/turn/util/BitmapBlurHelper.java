package com.prinotix.turn.util;

import android.graphics.Bitmap;

/**
 * Fits a decoded page picture to the size it is shown at.
 */
public class BitmapBlurHelper {

    /**
     * The bitmap scaled to width x height. sampleSize is the ratio of the original to that size,
     * which the caller keeps to map points of the original onto the result.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, int sampleSize) {
        // When the size already matches, Android may return the same bitmap, so don't recycle the
        // source then.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
