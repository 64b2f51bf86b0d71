package bitmap;

import android.graphics.Bitmap;

import java.io.File;

import common.base.util.BitmapScaler;

/**
 * Loads a picture file at no more than screen size, enough to read a QR code from it.
 */
public class BitmapLoader {

    public static Bitmap loadFromFile(String path) {
        // Bounds are 1080 wide by 1920 high, a portrait full-HD screen.
        return BitmapScaler.decodeScaled(new File(path), 1080, 1920);
    }
}
