/*
 * Runs the album-to-clip path end to end. The chooser asks the album for a picture, and the test
 * answers with a 1200 by 800 JPEG written to the cache dir. The chooser then starts the clip
 * screen for a result. That screen is laid out by hand and confirmed, and its result is handed
 * back to the chooser, which finishes with the path of the saved square. Results between screens
 * are passed with receiveResult, since Robolectric starts no real activities.
 */
package com.prinotix.turn.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A picture picked from the album is clipped to a square of at most 500 px. */
@RunWith(RobolectricTestRunner.class)
public class ClipChoseActivityTest {

    @Test
    public void pickedPictureIsClippedToASquare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets up the app's libraries on the test application before any screen is built.
        MyApplication.instance.initLibraries(app);
        // Storage permissions are granted up front so no permission request stops the album flow.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(app.getCacheDir(), "album.jpg");
        // A blank 1200 by 800 picture, wider than tall and larger than 500 px both ways, so the
        // result has to be both cropped to a square and scaled down.
        ImageIO.write(new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB), "jpg", picked);

        ClipChoseActivity chooser = Robolectric.buildActivity(ClipChoseActivity.class,
                new Intent(app, ClipChoseActivity.class)).setup().get();
        chooser.onClickAlbum(null);
        ShadowActivity.IntentForResult album = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(chooser).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult clip = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(ClipImageActivity.class.getName(), clip.intent.getComponent().getClassName());
        ClipImageActivity clipper = Robolectric.buildActivity(ClipImageActivity.class, clip.intent).setup().get();
        View frame = clipper.findViewById(R.id.clipImageLayout);
        // The clip frame gets an explicit 720 by 1100 size because no real layout pass runs here;
        // without it the frame would have no area to clip from.
        frame.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1100, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 720, 1100);
        clipper.findViewById(R.id.btn_right).performClick();
        // The clip screen finishes only after saving, so the test waits for that before reading
        // its result.
        Waits.until(clipper::isFinishing);

        ShadowActivity clipped = shadowOf(clipper);
        // Hands the clip screen's own result code and intent to the chooser, as the system would
        // deliver them.
        shadowOf(chooser).receiveResult(clip.intent, clipped.getResultCode(), clipped.getResultIntent());
        assertTrue(chooser.isFinishing());
        String path = shadowOf(chooser).getResultIntent().getStringExtra(ClipChoseActivity.KEY_IMAGE_PATH);
        Bitmap square = BitmapFactory.decodeFile(path);
        // The 1200 by 800 source comes out 500 by 500: cropped to a square, then held to 500 px.
        assertEquals(500, square.getWidth());
        assertEquals(500, square.getHeight());
    }
}
