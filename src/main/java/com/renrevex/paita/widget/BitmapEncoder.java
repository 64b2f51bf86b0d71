package com.renrevex.paita.widget;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * A snapped picture as text for the search service's key parameter: its JPEG bytes in Base64.
 */
public class BitmapEncoder {

    /**
     * JPEG quality on Android's 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 80;

    public static String encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        // NO_WRAP keeps the Base64 on a single line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
