/*
 * Drives the scanner activity under Robolectric the way the app does. A plain host activity starts
 * it for a result, and the recorded intent is built into a live scanner. The scanner's preview
 * surface is then reported as created. One test pushes a QR frame through the scanner's own camera
 * and checks that the decoded text reaches the next screen. The other picks a blank picture from
 * the gallery and checks the failure toast while the scanner stays open.
 */
package com.renrevex.reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.an.zxing.ShowActivity;
import com.google.zxing.BarcodeFormat;
import com.prinotix.turn.TestCamera;
import com.prinotix.turn.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The scanner of the home page (MainFragment.startOcrScan). Its OCR engine here reads nothing, so
 * the codes it hands on are the QR codes it sees, and pictures from the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class OCRCaptureActivityTest {

    /**
     * Starting the scanner from a host screen gives it the same intent the app would. Robolectric
     * only records the start, so the recorded intent is taken back and built into an activity by
     * hand.
     */
    private static OCRCaptureActivity open(Activity home) {
        home.startActivityForResult(new Intent(home, OCRCaptureActivity.class), 1);
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        OCRCaptureActivity scanner = Robolectric.buildActivity(OCRCaptureActivity.class, open).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        // Robolectric's fake surface holder keeps the callbacks the scanner registered but does
        // not call them itself. Each one is told the surface exists, so the scanner sees a ready
        // preview surface.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return scanner;
    }

    @Test
    public void qrCodeSeenIsHandedOn() throws Exception {
        TestCamera.installBackCamera();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OCRCaptureActivity scanner = open(home);
        // The camera is read from the manager's private field by reflection. That way the frame
        // goes through the very camera object the scanner holds.
        Camera camera = ReflectionHelpers.getField(scanner.getCameraManager(), "camera");

        TestCamera.showFrame(camera, BarcodeFormat.QR_CODE, "DXH-PAGE-42");
        // The result may come later than the frame, so the test waits until the scanner is
        // finishing before reading the intent it started.
        Waits.until(scanner::isFinishing);
        Intent routed = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("DXH-PAGE-42", routed.getStringExtra(OCRCaptureActivity.EXTRA_QRCODE));
    }

    @Test
    public void galleryImageWithoutCodeSaysSo() throws Exception {
        TestCamera.installBackCamera();
        OCRCaptureActivity scanner = open(Robolectric.buildActivity(Activity.class).setup().get());
        // A 300 by 300 bitmap that is never drawn on, saved as a PNG in the cache, gives a real
        // picture file that holds no code.
        File picture = new File(scanner.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // pickImage is reached by reflection instead of through a view. The intent it starts is
        // then checked to be a pick.
        ReflectionHelpers.callInstanceMethod(scanner, "pickImage");
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery's answer is fed back as an OK result whose data is a file URI to the blank
        // picture.
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Waits.until(() -> "扫描失败!".equals(ShadowToast.getTextOfLatestToast()));
        // Unlike a code seen by the camera, which ends the scanner, a picture without a code
        // leaves it open.
        assertFalse(scanner.isFinishing());
    }
}
