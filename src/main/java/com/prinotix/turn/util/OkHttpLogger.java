/*
 * Static logging front end; every path returns at once unless the static enabled flag is set, and
 * that flag starts false.
 */
package com.prinotix.turn.util;

public class OkHttpLogger {

    private final static String TAG = "OkHttpUtils";
    private static boolean enabled;

    public static void info(String msg) {
        printIfEnabled(TAG, msg);

    }

    public static void log(String msg) {
        info(msg);
    }


    public static void debug(String msg) {
        debugWithTag(TAG, msg);

    }

    public static void debugWithTag(String tag, String msg) {
        if (!enabled) {
            return;
        }
    }

    public static void error(String msg) {
        errorWithTag(TAG, msg);

    }

    public static void errorWithTag(String tag, String msg) {
        if (!enabled) {
            return;
        }
    }

    /**
     * Trims the text and walks it in slices of 2000 characters, with the last slice taking what
     * remains. For example, 4500 characters give slices 0-2000, 2000-4000 and 4000-4500, and each
     * slice is trimmed.
     */
    public static void printChunked(String TAG, String logString) {
        logString = logString.trim();
        int logLenght = logString.length();
        int start = 0;
        int with = 2000;

        while (start < logLenght) {
            String chunk;
            if (logLenght <= start + with) {
                chunk = logString.substring(start);
            } else {
                chunk = logString.substring(start, start + with);
            }
            start += with;
            chunk = chunk.trim();
        }
    }

    /**
     * Null text is dropped before chunking because printChunked trims its argument.
     */
    public static void printIfEnabled(String logTag, String logString) {
        if (!enabled) {
            return;
        }
        if (logString == null) {
            return;
        }
        printChunked(logTag, logString);
    }
}
