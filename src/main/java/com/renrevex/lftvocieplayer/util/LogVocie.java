/*
 * Holds a fixed log tag and a static d method with an empty body.
 */
package com.renrevex.lftvocieplayer.util;

public class LogVocie {

    private static final String TAG = "lft-voice-log";

    public static void d(String msg) {
    }
}
