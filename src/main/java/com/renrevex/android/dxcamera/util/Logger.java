package com.renrevex.android.dxcamera.util;

import android.util.Log;

/**
 * Debug log of the camera library.
 */
public class Logger {
    private static final String TAG = "DXCamera";

    public static void log(String message) {
        // Logged at debug level under the tag DXCamera, so logcat can be filtered by that tag.
        Log.d(TAG, message);
    }
}
