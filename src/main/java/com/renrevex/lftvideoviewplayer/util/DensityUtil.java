/*
 * Returns the display's width and height in pixels, taken from the context's display metrics, as
 * floats.
 */
package com.renrevex.lftvideoviewplayer.util;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class DensityUtil {

    public static float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
