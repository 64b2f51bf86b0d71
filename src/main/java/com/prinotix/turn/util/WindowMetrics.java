package com.prinotix.turn.util;

import android.app.Activity;
import android.graphics.Rect;

import common.base.util.ScreenUtils;

/**
 * Screen sizes ({@link ScreenUtils}), and the part of the screen a window can use.
 */
public class WindowMetrics extends ScreenUtils {

    /**
     * The bottom edge, in screen pixels, of what the activity's window shows (above the
     * navigation bar and the soft keyboard).
     */
    public static int getAvailableHeight(Activity activity) {
        // An empty frame (bottom 0) falls back to the full screen height, so the result is never
        // 0.
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.bottom > 0 ? frame.bottom : getScreenHeight(activity);
    }
}
