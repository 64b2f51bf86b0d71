package com.renrevex.lftvideoviewplayer;

public class LftVideoLog {
    private static boolean DEBUG = true;
    private static final String TAG = "LtfVideoLog";

    /**
     * Neither overload outputs anything; txt and tag are discarded.
     */
    public static void d(String txt) {
        boolean debug = DEBUG;
    }

    public static void d(String tag, String txt) {
        boolean debug = DEBUG;
    }

}
