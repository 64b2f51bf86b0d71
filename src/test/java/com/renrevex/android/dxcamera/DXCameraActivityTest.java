/*
 * Tests the camera activity under Robolectric with a fake back camera installed and the camera
 * permission granted. One test starts it as a host would, through CameraParams, then follows the
 * intent for result, clicks the capture area and feeds a frame. It checks that the activity
 * finishes with RESULT_OK, that it returns the path named in the params, and that the saved image
 * is taller than wide. The other test starts it through its own static helper and checks the
 * request code and that it stays open.
 */
package com.renrevex.android.dxcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.BitmapFactory;

import com.google.android.cameraview.CameraView;
import com.prinotix.turn.R;
import com.prinotix.turn.TestCamera;
import com.prinotix.turn.Waits;
import com.renrevex.android.dxcamera.data.CameraParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DXCameraActivityTest {

    /** The homework camera as HomeworkActivity opens it: the shot frame is saved, its path answered. */
    @Test
    public void homeworkCameraReturnsItsPhoto() throws Exception {
        // The fake camera and the permission are both set up before the camera activity is built
        // and set up.
        TestCamera.installBackCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity homework = Robolectric.buildActivity(Activity.class).setup().get();
        CameraParams.newInstance().setQuality(100).setFolder("").setFileName("").startForResult(homework, 4660);
        ShadowActivity.IntentForResult open = shadowOf(homework).getNextStartedActivityForResult();
        DXCameraActivity camera = Robolectric.buildActivity(DXCameraActivity.class, open.intent).setup().get();

        camera.findViewById(R.id.btn_camera_area).performClick();
        // The capture click alone does not finish the activity. The frame fed into the view's
        // Camera1 object completes the shot, and only then does the wait for finishing apply.
        TestCamera.showFrame(((CameraView) camera.findViewById(R.id.camera_view)).getCamera1(), null, null);
        Waits.until(camera::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = CameraParams.getImageResult(shadowOf(camera).getResultIntent());
        assertEquals(open.intent.<CameraParams>getParcelableExtra(CameraParams.KEY_NAME).getImagePath(), path);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and builds no
        // bitmap, which is enough to check the orientation.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        // The landscape frame is turned upright for the portrait screen.
        assertTrue(size.outHeight > size.outWidth);
    }

    /** Opened through its own start helper, the camera gets what it is opened with. */
    @Test
    public void theCamerasOwnStartOpensIt() {
        TestCamera.installBackCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DXCameraActivity.startForResult(host, 7);
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, open.requestCode);
        DXCameraActivity camera = Robolectric.buildActivity(DXCameraActivity.class, open.intent).setup().get();
        assertFalse(camera.isFinishing());
    }
}
