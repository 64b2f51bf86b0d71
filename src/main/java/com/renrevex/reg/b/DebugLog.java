package com.renrevex.reg.b;

import android.util.Log;

/**
 * Debug log of the OCR scanner.
 */
public class DebugLog {
    /**
     * All scanner debug lines share this tag so they can be filtered.
     */
    private static final String TAG = "DXHReg";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
