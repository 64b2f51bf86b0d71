/*
 * Stores one int under status in a private preferences file, through a single shared instance.
 */
package com.dramenia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the state of the user's feedback chat across starts (2: the user has read it).
 */
public class FeedbackHelper {

    private static final String PREFS = "dramenia_feedback";
    private static final String KEY_STATUS = "status";
    private static FeedbackHelper instance;

    private final SharedPreferences prefs;

    public FeedbackHelper(Context context) {
        // The application context keeps the shared instance from holding on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized FeedbackHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackHelper(context);
        }
        return instance;
    }

    public void setStatus(int status) {
        // apply writes to disk in the background; the latest value written wins.
        prefs.edit().putInt(KEY_STATUS, status).apply();
    }
}
