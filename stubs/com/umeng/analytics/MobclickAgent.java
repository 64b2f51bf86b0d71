package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics: takes page and event reports and sends them nowhere.
 */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
