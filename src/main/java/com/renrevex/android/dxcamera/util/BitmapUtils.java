package com.renrevex.android.dxcamera.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap steps of the camera: turn, scale, read the photo's EXIF turn, decode and save as JPEG.
 */
public class BitmapUtils {

    /**
     * At 0 degrees createBitmap may return the source itself. Recycle the source only if the
     * result is a different object.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The width (x) and height (y) of the image file at path, read from its header (-1 when unreadable). */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }

    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** How far the photo at path is turned by its EXIF orientation: 0, 90, 180 or 270. */
    public static int readDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // A missing tag, ORIENTATION_NORMAL and the mirrored orientations all count as not
                // turned.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as not turned, so the caller never sees the exception.
            return 0;
        }
    }

    /** Writes bitmap as a JPEG to path (making its folder); false when it could not be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // A bare file name has no parent, and then no folder is made.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // Always written at JPEG quality 100.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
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
