package com.lorvaro.wedgit;

import android.app.Activity;
import android.content.Context;

import com.prinotix.turn.util.ActivityTracker;

/**
 * Where the user stands in the app's screens.
 */
public class LoginStateChecker {

    /**
     * True when the screen of that class is the one in front.
     */
    public static boolean isTopActivity(Context context, String className) {
        // Null when no screen is tracked, which gives false.
        Activity top = ActivityTracker.getInstance().getTopActivity();
        // Matches the exact class name, so a subclass of that screen does not count.
        return top != null && top.getClass().getName().equals(className);
    }

    /**
     * True when the screen was opened on its own (from a link or a notification) as the first
     * of its task: going back would leave the app, so the user is sent to log in instead.
     */
    public static boolean shouldRelogin(Activity activity, String className) {
        // Both must hold: the screen is first in its task, and it is exactly that class.
        return activity.isTaskRoot() && activity.getClass().getName().equals(className);
    }
}
