package com.renrevex.paita.widget;

import android.os.Build;

/**
 * Whether the system is new enough for the photo search's plain (non-json) service path.
 */
public class ApiLevelUtil {

    /**
     * True on JELLY_BEAN (API 16) and later.
     */
    public static boolean isHighApiLevel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
