package com.renrevex.camarelibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.prinotix.turn.TestCamera;
import com.renrevex.camarelibs.view.Preview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LftCamareActivityTest {

    /** The question camera as TpActivity and SnapResultActivityExt open it: shoot, crop, get the path. */
    @Test
    public void questionCameraReturnsCroppedImagePath() throws Exception {
        TestCamera.installBackCamera();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivityForResult(new Intent(caller, LftCamareActivity.class), 1);
        Intent open = shadowOf(caller).getNextStartedActivityForResult().intent;
        LftCamareActivity camera = Robolectric.buildActivity(LftCamareActivity.class, open).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Preview preview = camera.getPreview();
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        camera.clickedTakePhoto(null);
        TestCamera.showFrame(preview.getCamera(), null, null);

        ShadowActivity.IntentForResult draw = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(DrawImageActivity.class.getName(), draw.intent.getComponent().getClassName());
        DrawImageActivity crop = Robolectric.buildActivity(DrawImageActivity.class, draw.intent).setup().get();
        crop.findViewById(R2.Id.Button_crop).performClick();
        shadowOf(camera).receiveResult(draw.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra(LftCamareActivity.EXTRA_IMAGE_PATH);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, size);
        assertTrue(new File(path).length() > 0);
        assertTrue(size.outWidth > 0 && size.outHeight > 0);
    }
}
