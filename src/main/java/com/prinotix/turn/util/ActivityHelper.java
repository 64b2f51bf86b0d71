package com.prinotix.turn.util;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * One helper per screen: getInstance hands out the helper of a context, release() drops it when
 * the screen's page goes away, so no helper outlives its activity.
 */
public class ActivityHelper {

    /**
     * Keyed by the context as its equals defines it. Every access holds the class lock.
     */
    private static final Map<Context, ActivityHelper> HELPERS = new WeakHashMap<>();

    private final Context context;

    private ActivityHelper(Context context) {
        this.context = context;
    }

    /**
     * Synchronized on the class, the same lock release() takes, because WeakHashMap is not
     * thread-safe.
     */
    public static synchronized ActivityHelper getInstance(Context context) {
        ActivityHelper helper = HELPERS.get(context);
        if (helper == null) {
            helper = new ActivityHelper(context);
            HELPERS.put(context, helper);
        }
        return helper;
    }

    /**
     * A later getInstance for the same context creates a new helper.
     */
    public void release() {
        synchronized (ActivityHelper.class) {
            HELPERS.remove(context);
        }
    }
}
