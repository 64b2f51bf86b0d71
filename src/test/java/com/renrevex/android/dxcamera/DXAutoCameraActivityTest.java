/*
 * Opens the two camera screens the way their callers do, through their static start methods from a
 * host activity. Each test builds the screen from the captured intent and taps the parent of its
 * camera view. DXAutoCameraActivity, with the camera permission granted, finishes with RESULT_OK.
 * DXAuto3CameraActivity writes aaa.jpg into its cache directory, and the test waits for that file.
 * Each test first installs a test camera through TestCamera.
 */
package com.renrevex.android.dxcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prinotix.turn.R;
import com.prinotix.turn.TestCamera;
import com.prinotix.turn.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The front-camera test screens, opened by their own start calls: a tap on the screen. */
@RunWith(RobolectricTestRunner.class)
public class DXAutoCameraActivityTest {

    @Test
    public void tapWithCameraPermissionFinishesOk() {
        TestCamera.installBackCamera();
        // The permission is granted on the application, so the screen's permission check passes
        // before it opens the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 7, so the start is captured as a for-result launch and read with
        // getNextStartedActivityForResult.
        DXAutoCameraActivity.startForResult(host, 7);
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        DXAutoCameraActivity camera = Robolectric.buildActivity(DXAutoCameraActivity.class, open).setup().get();
        // A non-null camera object shows the view actually opened a camera before the tap.
        assertTrue(((com.google.android.cameraview.CameraView) camera.findViewById(R.id.camera_view)).getCamera1() != null);

        ((View) camera.findViewById(R.id.camera_view).getParent()).performClick();

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }

    @Test
    public void tapOnAuto3SavesThePictureTaken() {
        TestCamera.installBackCamera();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DXAuto3CameraActivity.start(host);
        Intent open = shadowOf(host).getNextStartedActivity();
        DXAuto3CameraActivity camera = Robolectric.buildActivity(DXAuto3CameraActivity.class, open).setup().get();
        File photo = new File(camera.getCacheDir(), "aaa.jpg");
        // Deleting first ensures that the file existing afterwards comes from this tap, not from
        // an earlier run.
        photo.delete();

        ((View) camera.findViewById(R.id.camera_view).getParent()).performClick();

        // Polls, because the picture is saved after the click has returned.
        Waits.until(photo::exists);
    }
}
