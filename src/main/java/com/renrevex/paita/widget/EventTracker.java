package com.renrevex.paita.widget;

import android.content.Context;

/**
 * Event reports of the main screens; the same job as UMengCountHelper, which does the reporting.
 */
public class EventTracker {

    /**
     * volatile so the double-checked lock below never hands out a half-built instance.
     */
    private static volatile EventTracker instance;
    private final UMengCountHelper helper;

    private EventTracker(Context context) {
        helper = UMengCountHelper.with(context);
    }

    /**
     * Only the first call's context builds the helper; later contexts are ignored.
     */
    public static EventTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker(context);
                }
            }
        }
        return instance;
    }

    public void onEvent(String eventName) {
        helper.onEvent(eventName);
    }
}
