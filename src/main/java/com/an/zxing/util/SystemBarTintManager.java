/*
 * The constructor adds two hidden views to the window's decor: one pinned to the top at the status
 * bar's height, and one pinned to the bottom at the navigation bar's height. The setters then only
 * toggle their visibility or set their background. Nothing is tinted until the matching
 * set…TintEnabled(true) is called, and the colour setters work whether or not a bar view is shown.
 */
package com.an.zxing.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar and the navigation bar where the system cannot (Android 4.4, with
 * translucent bars): a view of the bar's height is laid behind each bar in the window's decor.
 */
public class SystemBarTintManager {
    private final View statusBarView;
    private final View navigationBarView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarView = addBarView(decor, barHeight(activity.getResources(), "status_bar_height"), Gravity.TOP);
        navigationBarView = addBarView(decor, barHeight(activity.getResources(), "navigation_bar_height"), Gravity.BOTTOM);
    }

    private static int barHeight(Resources resources, String name) {
        // Reads the framework's own dimension by name; when a device defines none, the id is 0 and
        // the view gets height 0, so enabling it shows nothing.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static View addBarView(ViewGroup decor, int height, int gravity) {
        View view = new View(decor.getContext());
        // The decor view is a FrameLayout, so these params with gravity pin the view to the top or
        // bottom edge over the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        view.setVisibility(View.GONE);
        decor.addView(view);
        return view;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    public void setStatusBarTintResource(int res) {
        statusBarView.setBackgroundResource(res);
    }

    public void setNavigationBarTintColor(int color) {
        navigationBarView.setBackgroundColor(color);
    }

    public void setNavigationBarTintResource(int res) {
        navigationBarView.setBackgroundResource(res);
    }

    /** Both bars in one colour. */
    public void setTintColor(int color) {
        setStatusBarTintColor(color);
        setNavigationBarTintColor(color);
    }

    public void setTintResource(int res) {
        setStatusBarTintResource(res);
        setNavigationBarTintResource(res);
    }
}
