package com.renrevex.android.dxcamera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Screen size, and the camera's answer given as a file Uri.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // This is in pixels, for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Ends the camera with the photo's Uri as data and its path under "key_img_result". */
    public static void returnImageUri(Activity activity, Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        // This uses the same key as CameraParams.KEY_IMG_RESULT, so getImageResult finds it.
        // getPath is the file path only for a file: Uri.
        intent.putExtra("key_img_result", uri.getPath());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
