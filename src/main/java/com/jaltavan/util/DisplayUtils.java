package com.jaltavan.util;

import android.content.Context;
import android.content.res.Resources;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

/**
 * Screen sizes and dp conversion for the live-view surfaces and the screens that import them from
 * here; the conversions are the app's own DensityUtils and ScreenUtils.
 */
public class DisplayUtils {

    /**
     * dp2px, dip2px and dpToPx give the same result.
     */
    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /**
     * Reads the system resources, so no Context is needed.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    /**
     * The system's navigation bar height for portrait or landscape, 0 where the system names none.
     */
    public static int getNavigationBarHeight(Context context, boolean portrait) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system defines no such dimension.
        int id = resources.getIdentifier(portrait ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
