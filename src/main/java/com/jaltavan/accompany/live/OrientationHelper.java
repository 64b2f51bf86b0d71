/*
 * Turns sensor angle readings into orientation requests for the activity it was built from, but
 * only while the system auto-rotate setting is on. Each reading falls into one of four angle
 * bands, and the matching orientation is requested unless that branch's skip check holds.
 */
package com.jaltavan.accompany.live;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

public class OrientationHelper extends OrientationEventListener {
    private static final String TAG = "MyOrientationListener";
    private Activity activity;

    /**
     * The context must be an Activity; any other Context fails the cast here with
     * ClassCastException.
     */
    public OrientationHelper(Context context) {
        super(context);
        activity = ((Activity) context);
    }

    // 判断系统是否开启了重力感应
    private boolean isAutoRotateOn() {
        // A missing setting counts as 0 and only the value 1 counts as on, so auto-rotate is
        // treated as off when the setting was never written.
        return Settings.System.getInt(activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        final String message = "orention" + orientation;

        // Both checks read the same setting; the second returns early if it has been turned off since
        // the first, otherwise the orientation branches run.
        if (isAutoRotateOn()) {
            if (!isAutoRotateOn()) {
                // 重力感应再次检查已关闭时，就return掉
                return;
            }

            // Read once per event and compared in every branch below; a request is made only when
            // this value differs from the branch's target.
            final int activityOrientation = activity.getResources().getConfiguration().orientation;

            // The bands are open at 45, 135, 225 and 315, so those exact angles match no branch
            // and leave the request unchanged. So does -1, which the listener reports when the
            // device lies flat. Example: 30 or 330 selects portrait, 270 landscape, 90 reverse
            // landscape and 180 reverse portrait.
            if (orientation >= 0 && orientation < 45
                    || orientation > 315) {  //设置竖屏
                if (activityOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orientation != 9) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if (orientation > 225 && orientation < 315) { //设置横屏
                if (activityOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if (orientation > 45 && orientation < 135) {// 设置反向横屏
                if (activityOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else if (orientation > 135 && orientation < 225) {
                if (activityOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }
            }
        }
    }
}
