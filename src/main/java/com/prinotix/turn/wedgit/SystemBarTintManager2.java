package com.prinotix.turn.wedgit;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status and navigation bars of translucent-bar screens (before Android 5, where the
 * window cannot colour them): a view of each bar's height is laid over the window's edge and
 * tinted.
 */
public class SystemBarTintManager2 {

    private final View statusBarTintView;
    private final View navigationBarTintView;

    public SystemBarTintManager2(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = addTintView(activity, decor, barHeight(activity, "status_bar_height"), Gravity.TOP);
        navigationBarTintView = addTintView(activity, decor, barHeight(activity, "navigation_bar_height"), Gravity.BOTTOM);
    }

    private static int barHeight(Activity activity, String name) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static View addTintView(Activity activity, ViewGroup decor, int height, int gravity) {
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        view.setVisibility(View.GONE);
        decor.addView(view);
        return view;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundResource(res);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintResource(int res) {
        navigationBarTintView.setBackgroundResource(res);
    }
}
