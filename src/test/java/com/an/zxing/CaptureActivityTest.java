/*
 * Drives CaptureActivity through Robolectric with a camera supplied by TestCamera. Each test feeds
 * the scanner one frame and checks the code it hands back. The open helper stands in for the
 * surface the system would create, and camera reaches into the activity for the camera it opened
 * so the frame can be pushed to it. Each test then waits for the scanner to finish before reading
 * its result. A camera has to be installed before open, since opening is what makes the scanner
 * look for one.
 */
package com.an.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.TestCamera;
import com.prinotix.turn.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * Robolectric's fake surface holder never reports its surface as created on its own, so every
     * registered callback is told here; without it the scanner would not get as far as its
     * preview.
     */
    private static CaptureActivity open(Intent intent) {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return scanner;
    }

    private static Camera camera(CaptureActivity scanner) {
        // Reads the private field camera of the private field cameraManager by name, so renaming
        // either field breaks these tests at run time, not at compile time.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(scanner, "cameraManager"), "camera");
    }

    /** The scanner as the personal centre opens it: the code it sees is answered and routed to ShowActivity. */
    @Test
    public void qrCodeInTheCameraImageIsDecodedAndRouted() throws Exception {
        TestCamera.installBackCamera();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The request code is only passed through; the scanner's intent is taken back from the
        // home activity's shadow and built with open.
        home.startActivityForResult(new Intent(home, CaptureActivity.class), 1280);
        CaptureActivity scanner = open(shadowOf(home).getNextStartedActivityForResult().intent);

        TestCamera.showFrame(camera(scanner), BarcodeFormat.QR_CODE, "DXH-BOOK-8001");
        // The result is read only once the scanner has called finish, because the decoded frame
        // reaches it asynchronously.
        Waits.until(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        String code = shadowOf(scanner).getResultIntent().getStringExtra(CaptureActivity.EXTRA_RESULT);
        assertEquals("DXH-BOOK-8001", code);

        // The returned code goes through the app's own router with the home activity as context,
        // which must start ShowActivity carrying that same code.
        UIUtils.handleQRCodeResult(code, home);
        Intent routed = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), routed.getComponent().getClassName());
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, routed).setup().get();
        assertEquals("DXH-BOOK-8001", ((TextView) show.findViewById(R.id.tv_qrcode)).getText().toString());
    }

    /** "Find a book by its bar code" (UIUtils.startCaptureActivity) reads the book's EAN-13. */
    @Test
    public void bookScannerReadsBarCodes() throws Exception {
        TestCamera.installBackCamera();
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        UIUtils.startCaptureActivity(search, 2);
        CaptureActivity scanner = open(shadowOf(search).getNextStartedActivityForResult().intent);

        TestCamera.showFrame(camera(scanner), BarcodeFormat.EAN_13, "9787107176692");
        Waits.until(scanner::isFinishing);
        assertEquals("9787107176692", shadowOf(scanner).getResultIntent().getStringExtra(CaptureActivity.EXTRA_RESULT));
    }

    /** A device without a camera: the scanner says so and closes with no code. */
    @Test
    public void withoutCameraScannerSaysSoAndCloses() {
        // With no camera info registered, the scanner is expected to close at once, show the
        // framework error toast and leave RESULT_CANCELED.
        ShadowCamera.clearCameraInfo();
        CaptureActivity scanner = open(new Intent());
        assertTrue(scanner.isFinishing());
        assertEquals(scanner.getString(R.string.msg_camera_framework_bug), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }
}
