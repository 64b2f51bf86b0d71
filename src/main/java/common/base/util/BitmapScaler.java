package common.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before they are shown or uploaded: decodes a file at a bounded size, scales a
 * bitmap, and writes it back as JPEG.
 */
public class BitmapScaler {

    /**
     * Decodes the file with the largest power-of-two sample that still leaves it at least
     * maxWidth x maxHeight (a 3000x4000 photo bounded by 1080x1920 decodes at 1500x2000).
     * Null when the file is no image.
     */
    public static Bitmap decodeScaled(File file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sample = 1;
        // Doubles only while the halved size still covers both bounds, so the result never drops
        // below them. An image already smaller decodes at sample 1. For a file that is no image,
        // outWidth is -1, the loop ends at once and the second decode returns null.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Factor 0.5 on 1500x2000 gives 750x1000, filtered for smooth edges. The source bitmap is not
     * recycled here.
     */
    public static Bitmap scale(Bitmap bitmap, float factor) {
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap to path as JPEG of the given quality (0-100); false when it could not.
     */
    public static boolean saveWithQuality(Bitmap bitmap, String path, int quality) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // A failed compress also returns false. The stream is closed in finally either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Same as saveWithQuality under another name.
     */
    public static boolean saveCompressed(Bitmap bitmap, String path, int quality) {
        return saveWithQuality(bitmap, path, quality);
    }
}
