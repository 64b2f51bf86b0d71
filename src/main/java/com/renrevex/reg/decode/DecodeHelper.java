package com.renrevex.reg.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes a scanner that has been left alone: five minutes after the last activity (onActivity)
 * while it is in front.
 */
public class DecodeHelper {
    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    public DecodeHelper(final Activity activity) {
        finisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    public void onActivity() {
        // Removed first, so only one finish is ever pending and each call restarts the full delay.
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void onResume() {
        onActivity();
    }

    /**
     * Cancelled while not in front; onResume starts a fresh delay.
     */
    public void onPause() {
        handler.removeCallbacks(finisher);
    }

    public void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
