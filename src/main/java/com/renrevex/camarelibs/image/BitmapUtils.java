package com.renrevex.camarelibs.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap steps of the camera and crop screens: size of an image file, sampled decode, turn, scale
 * and JPEG save.
 */
public class BitmapUtils {

    /** Width (x) and height (y) of the image file, without decoding it; 0 x 0 when unreadable. */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded leaves -1 in the bounds, which is clamped here to 0.
        return new Point(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    /** Decodes the file at the largest power-of-two sample that keeps it at least reqWidth x reqHeight. */
    public static Bitmap decodeSampledPath(String path, int reqWidth, int reqHeight) {
        Point size = getImageSize(path);
        int sample = 1;
        // The sample doubles while the halved size still covers the request. Example: 4000x3000
        // with a request of 1000x750 gives 2, then 4 (1000x750), then stops at 8 because 500 <
        // 1000.
        while (size.x / (sample * 2) >= reqWidth && size.y / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample is always a power of two, and a file no larger than the request keeps a
        // sample of 1.
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static boolean saveAsJpeg(Bitmap bitmap, String path) {
        return saveAsJpegWithQuality(bitmap, path, 100);
    }

    /** Writes bitmap as a JPEG of this quality to path; false when it could not be written. */
    public static boolean saveAsJpegWithQuality(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return false;
        }
        try {
            // No folder is created here, so the parent folder of path must already exist.
            OutputStream out = new FileOutputStream(new File(path));
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                // The stream is closed even when compress throws. A failed close also ends in
                // false.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
