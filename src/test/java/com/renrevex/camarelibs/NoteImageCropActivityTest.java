/*
 * Drives the crop screen end to end under Robolectric. A blank 400x200 JPEG is written to the
 * cache directory and opened in NoteImageCropActivity with the extras for a path-type image. The
 * photo is rotated with the rotate button, and the crop window's top-left corner is dragged
 * outward before cropping. Only the size of the output is checked, by decoding the bounds of the
 * file named in the result intent. The drag uses the Edge coordinates that hold the crop window
 * after layout.
 */
package com.renrevex.camarelibs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renrevex.edmodo.cropper.CropImageView;
import com.renrevex.edmodo.cropper.cropwindow.edge.Edge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NoteImageCropActivityTest {

    /**
     * Builds one MotionEvent with equal down and event times and no meta state, and sends it
     * straight to the given view.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * The portrait crop screen as LftCamareActivity opens it: the photo comes in turned upright, is
     * turned back with the rotate button, and the crop window, widened to the top-left corner of
     * the picture, gives that part of it.
     */
    @Test
    public void cropAndRotateAnImage() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank bitmap is enough because only the output size is checked.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NoteImageCropActivity.class)
                .putExtra(LftCamareActivity.EXTRA_PARAM_TYPE, LftCamareActivity.PARAM_TYPE_IMG_PATH)
                .putExtra(LftCamareActivity.EXTRA_IMAGE_PATH, photo.getAbsolutePath())
                .putExtra(LftCamareActivity.EXTRA_SHOW_GUIDELINES, true)
                .putExtra(LftCamareActivity.EXTRA_PIC_FROM, false);
        NoteImageCropActivity crop = Robolectric.buildActivity(NoteImageCropActivity.class, open).setup().get();
        // Rotation happens before the Edge coordinates are read, so they describe the window over
        // the rotated picture.
        crop.findViewById(R.id.btn_roate).performClick();

        CropImageView cropView = crop.findViewById(R.id.NoteCropImageView);
        // The touches go to the crop view's second child, not to the CropImageView itself.
        View overlay = ((ViewGroup) cropView).getChildAt(1);
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        // Dividing by 0.8 treats the starting window as 80% of the shown picture in each
        // direction. For example, a 320-pixel-wide window gives a shown width of 400.
        float shownWidth = (Edge.RIGHT.getCoordinate() - left) / 0.8f;
        float shownHeight = (Edge.BOTTOM.getCoordinate() - top) / 0.8f;
        touch(overlay, MotionEvent.ACTION_DOWN, left, top);
        // If the 80% window is centred, its margin is a tenth of the shown size, so this move puts
        // the corner on the picture's top-left corner.
        touch(overlay, MotionEvent.ACTION_MOVE, left - shownWidth / 10, top - shownHeight / 10);
        touch(overlay, MotionEvent.ACTION_UP, left - shownWidth / 10, top - shownHeight / 10);
        crop.findViewById(R.id.btn_crop).performClick();

        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getStringExtra(LftCamareActivity.EXTRA_IMAGE_PATH), size);
        // The expected 360x180 is 90% of 400x200 in each direction: the window now covers all but
        // the right and bottom margins. A delta of 2 allows for rounding between view and bitmap
        // scales.
        assertEquals(360, size.outWidth, 2);
        assertEquals(180, size.outHeight, 2);
    }
}
