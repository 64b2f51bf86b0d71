package com.prinotix.turn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** For screens whose own code works on other threads (server calls, pay SDKs, downloads). */
public final class Waits {
    private Waits() {
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check, and once more after the deadline, so work already posted is
            // never missed.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The last toast is often the app's error message, so it goes into the failure.
                fail("timed out; last toast: " + lastToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failed assertion.
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the last toast the app's ToastMgr showed, or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast without a custom view gives null rather than a failure.
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.toast_textview)).getText().toString();
    }
}
