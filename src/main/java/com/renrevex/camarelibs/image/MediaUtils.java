package com.renrevex.camarelibs.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Picked-media paths, file copies, a screenshot of the screen, and a guard against double taps.
 */
public class MediaUtils {
    private static final long FAST_CLICK_MS = 800;
    private static long lastClickTime;

    /** The file path behind a file: or content: Uri, or null when there is none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // The provider is asked for the DATA column. A provider without that column gives null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // Only the first row is read, so an empty cursor gives null.
            if (cursor.moveToFirst() && column >= 0) {
                path = cursor.getString(column);
            }
            cursor.close();
        }
        return path;
    }

    public static boolean copyFile(String from, String to) {
        try {
            // commons-io overwrites an existing target and makes its parent folders. Any
            // IOException ends in false.
            FileUtils.copyFile(new File(from), new File(to));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** What the activity's window shows now, as a bitmap. */
    public static Bitmap captureScreen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The size is at least 1x1 because createBitmap throws for a zero size, as it is before
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** True for a tap that comes within FAST_CLICK_MS of the last one that was let through. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example with taps at 0, 500 and 900 ms: 500 is fast (500 < 800) and is not recorded,
        // while 900 passes because 900 - 0 >= 800.
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        // Only taps that are let through move the window forward.
        lastClickTime = now;
        return false;
    }
}
