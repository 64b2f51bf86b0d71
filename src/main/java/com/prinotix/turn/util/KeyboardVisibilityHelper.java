/*
 * Reports whether the soft keyboard is showing by comparing, on every global layout pass of the
 * EditText's view tree, the window's visible frame with the root view height. The constructor
 * registers the layout listener and setListener supplies the callback. getNavigationBarHeight
 * removes the navigation bar from the measured gap.
 */
package com.prinotix.turn.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * 键盘可见性工具类
 */

public class KeyboardVisibilityHelper {
    private EditText editText;
    private Activity activity;
    private OnKeyboardVisibilityListener listener;

    public KeyboardVisibilityHelper(final EditText editText, Activity activity) {
        this.editText = editText;
        this.activity = activity;

        // With no activity nothing is registered, so the callback is never called.
        if (activity == null) {
            return;
        }
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                if(KeyboardVisibilityHelper.this.activity==null){
                    return;
                }
                KeyboardVisibilityHelper.this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = KeyboardVisibilityHelper.this.activity.getWindow().getDecorView().getRootView().getHeight();
                // Height covered below the visible frame, which holds the keyboard plus any
                // navigation bar.
                int heightDifference = screenHeight - r.bottom;

                // On API 20 and up the navigation bar height is subtracted so the bar alone does
                // not count as keyboard. For example, root 1920, frame bottom 1000 and a bar of
                // 120 give 800, which is above 1920 / 5 = 384, so the keyboard counts as visible.
                if (Build.VERSION.SDK_INT >= 20) {
                    heightDifference -= getNavigationBarHeight();
                }
                // the keyboard counts as shown when it covers more than a fifth of the root view
                boolean isVisible = heightDifference > screenHeight / 5;
                // Runs on every layout pass, not only on changes, so the callback may receive the
                // same value many times.
                if (listener != null) {
                    listener.onVisibilityChanged(KeyboardVisibilityHelper.this.editText, isVisible);
                }
            }
        });
    }

    public static KeyboardVisibilityHelper create(EditText editText, Activity activity) {
        return new KeyboardVisibilityHelper(editText, activity);
    }

    /**
     * getRealMetrics needs API 17. The real display height minus the usable height is taken as the
     * bar height, and it is 0 when the two match.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getNavigationBarHeight() {
        if (activity == null) {
            return 0;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(EditText editText, boolean isVisible);
    }

    public KeyboardVisibilityHelper setListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
        return this;
    }
}
