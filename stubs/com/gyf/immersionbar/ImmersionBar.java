package com.gyf.immersionbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for ImmersionBar (com.geyifeng.immersionbar): the served 3.2.2 AAR needs
 * androidx.fragment, which no registry here serves. Called members only: the status and
 * navigation bar colours (colour resources), dark status-bar icons, fitting the content below the
 * bars, applied to the activity's window by init().
 */
public class ImmersionBar {

    private final Activity activity;
    private int statusBarColorRes = -1;
    private int navigationBarColorRes = -1;
    private int flymeStatusBarFontColorRes = -1;
    private boolean statusBarDarkFont;
    private float statusBarAlpha;
    private boolean fitsSystemWindows;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    /** The icon colour of Flyme's status bar; other systems use statusBarDarkFont. */
    public ImmersionBar flymeOSStatusBarFontColor(int colorRes) {
        // Kept but never applied in this stub; the library sets this colour on Flyme.
        flymeStatusBarFontColorRes = colorRes;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        return statusBarDarkFont(darkFont, 0f);
    }

    /**
     * @param alpha where dark icons are not supported (below API 23), how far the status bar
     *              colour is darkened instead (0 to 1)
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        statusBarDarkFont = darkFont;
        statusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        // Below API 21 this stub applies nothing; the library also handles API 19 with a
        // translucent status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (statusBarColorRes != -1) {
            int color = activity.getResources().getColor(statusBarColorRes);
            if (statusBarDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                color = darken(color, statusBarAlpha);
            }
            window.setStatusBarColor(color);
        }
        if (navigationBarColorRes != -1) {
            window.setNavigationBarColor(activity.getResources().getColor(navigationBarColorRes));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = statusBarDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
    }

    private static int darken(int color, float alpha) {
        float keep = 1f - alpha;
        int r = (int) (((color >> 16) & 0xFF) * keep);
        int g = (int) (((color >> 8) & 0xFF) * keep);
        int b = (int) ((color & 0xFF) * keep);
        return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
}
