package com.alibaba.sdk.android.feedback.impl;

import android.support.v4.app.Fragment;

import java.util.concurrent.Callable;

/**
 * Stand-in for Alibaba feedback: there is no feedback service, so the feedback page is an empty
 * fragment. setFeedbackFragment runs the success callback at once (the fail callback if that
 * throws).
 */
public final class FeedbackAPI {
    private static Fragment feedbackFragment;

    private FeedbackAPI() {
    }

    public static void cleanFeedbackFragment() {
        feedbackFragment = null;
    }

    public static Fragment getFeedbackFragment() {
        if (feedbackFragment == null) {
            // An empty Fragment here; the real API gives its feedback page.
            feedbackFragment = new Fragment();
        }
        return feedbackFragment;
    }

    public static void setFeedbackFragment(Callable success, Callable fail) {
        try {
            success.call();
        } catch (Exception e) {
            if (fail != null) {
                try {
                    fail.call();
                } catch (Exception ignored) {
                    // the fail callback has nothing to report to
                }
            }
        }
    }
}
