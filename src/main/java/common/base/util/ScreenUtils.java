package common.base.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, for the screens that size their views or image requests to it.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // Taken from the current display metrics, so width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The system's status bar height, 0 where the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the platform's resources. An id of 0 means the system defines no
        // such dimension.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
