/*
 * Drives the LftCamareActivity question camera and its DrawImageActivity crop screen, advancing
 * the main looper by hand. The shoot test idles past the delayed preview creation and fires the
 * preview surface callbacks itself. It then takes a picture and feeds a frame through TestCamera,
 * runs the crop screen from the intent the camera started, and hands the crop result back with
 * receiveResult, ending with a path to a decodable image. The gallery test returns a pick result
 * and checks that the crop receives a same-length copy. The last two tests cover an unreadable
 * path and taps made before the preview exists.
 */
package com.renrevex.camarelibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import com.prinotix.turn.TestCamera;
import com.renrevex.camarelibs.view.Preview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LftCamareActivityTest {

    /** The question camera as TpActivity and SnapResultActivityExt open it: shoot, crop, get the path. */
    @Test
    public void questionCameraReturnsCroppedImagePath() throws Exception {
        TestCamera.installBackCamera();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Started for result from a caller, as the app's screens do, so the camera's setResult has
        // somewhere to go.
        caller.startActivityForResult(new Intent(caller, LftCamareActivity.class), 1);
        Intent open = shadowOf(caller).getNextStartedActivityForResult().intent;
        LftCamareActivity camera = Robolectric.buildActivity(LftCamareActivity.class, open).setup().get();

        // 600 ms of looper time lets the delayed preview creation run; the last test relies on the
        // same delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Preview preview = camera.getPreview();
        SurfaceHolder holder = preview.getHolder();
        // Shadow surfaces are never created on their own, so every registered callback is told
        // about the surface by hand, using the preview's real holder.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // A further 50 ms runs any work the surface callbacks posted, before the shutter is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        camera.clickedTakePhoto(null);
        // Delivers a frame to the preview's camera to complete the picture; the null arguments are
        // passed through as the helper accepts them.
        TestCamera.showFrame(preview.getCamera(), null, null);

        ShadowActivity.IntentForResult draw = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(DrawImageActivity.class.getName(), draw.intent.getComponent().getClassName());
        DrawImageActivity crop = Robolectric.buildActivity(DrawImageActivity.class, draw.intent).setup().get();
        // The crop button sets the crop screen's result, which is then read back from its shadow.
        crop.findViewById(R2.Id.Button_crop).performClick();
        // The crop's result is routed back into the camera under the same intent, which makes the
        // camera finish with the image path.
        shadowOf(camera).receiveResult(draw.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra(LftCamareActivity.EXTRA_IMAGE_PATH);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decoding bounds only fills outWidth and outHeight without loading pixels, which is
        // enough to prove the file is a readable image.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        assertTrue(new File(path).length() > 0);
        assertTrue(size.outWidth > 0 && size.outHeight > 0);
    }

    /** A picture chosen from the gallery goes to cropping as the camera's own copy. */
    @Test
    public void galleryPictureIsCroppedFromACopy() throws Exception {
        TestCamera.installBackCamera();
        LftCamareActivity camera = Robolectric.buildActivity(LftCamareActivity.class).setup().get();
        File picture = new File(camera.getCacheDir(), "question.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 200 by 100 PNG is written, so the gallery pick points at a readable file.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Passes a real View, unlike the null used by the other click helpers here.
        camera.clickedChosePhoto(new View(camera));
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A file: uri stands in for the gallery's reply data.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent draw = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(DrawImageActivity.class.getName(), draw.getComponent().getClassName());
        assertTrue(draw.getBooleanExtra(LftCamareActivity.EXTRA_PIC_FROM, false));
        File copy = new File(draw.getStringExtra(LftCamareActivity.EXTRA_IMAGE_PATH));
        // The crop gets a different file of the same length as the original, rather than the
        // picked file itself.
        assertNotEquals(picture, copy);
        assertEquals(picture.length(), copy.length());
    }

    /** Cropping a picture file that cannot be read is cancelled instead of showing an empty crop. */
    @Test
    public void unreadablePictureCancelsTheCrop() {
        // PARAM_TYPE_OBJ_BITMAP_PATH tells the crop screen to load its picture from the path
        // extra, and that path cannot be read.
        Intent open = new Intent()
                .putExtra(LftCamareActivity.EXTRA_PARAM_TYPE, LftCamareActivity.PARAM_TYPE_OBJ_BITMAP_PATH)
                .putExtra(LftCamareActivity.EXTRA_IMAGE_PATH, "/nonexistent/question.jpg");
        DrawImageActivity crop = Robolectric.buildActivity(DrawImageActivity.class, open).setup().get();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    /** Focus mode and camera switch tapped before the delayed preview exists do nothing. */
    @Test
    public void tapsBeforeThePreviewExistsAreIgnored() {
        TestCamera.installBackCamera();
        LftCamareActivity camera = Robolectric.buildActivity(LftCamareActivity.class).setup().get();
        // Both taps happen before any looper time passes, while the preview has not been created;
        // the test fails only if either one throws.
        camera.clickedFocusMode(null);
        camera.clickedSwitchCamera(null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The preview appears only after the 600 ms idle, which confirms the taps above came
        // before it existed.
        assertTrue(camera.getPreview() != null);
    }
}
