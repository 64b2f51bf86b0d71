/*
 * Opens the camera once the activity is resumed and its preview surface exists, whichever happens
 * last, then pulls preview frames one at a time through frameHandler on the main thread. Each
 * frame is decoded on TaskExecutor's worker, and the outcome comes back to the UI thread: a found
 * code finishes the screen with RESULT_OK, and otherwise one more frame is requested. surfaceReady
 * links the surface callbacks to onResume. onPause drops any queued frame and closes the camera,
 * so frames flow only between resume and pause.
 */
package com.an.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.prinotix.turn.util.TaskExecutor;
import com.renrevex.reg.a.CameraManager;
import com.renrevex.reg.decode.CaptureActivityHandler;
import com.renrevex.reg.view.ViewfinderView;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * Scans a QR code (or, with QRCODE_KEY_SCAN_TYPE 1, a book's bar code) with the camera and returns
 * its text under "bc_qrcode". QRCODE_KEY_TITLE and QRCODE_KEY_SCAN_HINT name the screen and the
 * hint under the scan box.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    public static final String KEY_SCAN_TYPE = "QRCODE_KEY_SCAN_TYPE";
    public static final String KEY_TITLE = "QRCODE_KEY_TITLE";
    public static final String KEY_SCAN_HINT = "QRCODE_KEY_SCAN_HINT";
    public static final String EXTRA_RESULT = "bc_qrcode";
    public static final int SCAN_TYPE_BAR_CODE = 1;
    private static final int MSG_FRAME = 1;

    private CameraManager cameraManager;
    private Map<DecodeHintType, Object> hints;
    private SurfaceView previewView;
    /**
     * True from surfaceCreated to surfaceDestroyed; when the surface outlived a pause, onResume
     * can open the camera at once because no new surfaceCreated will come.
     */
    private boolean surfaceReady;

    /**
     * Bound to the main looper; a MSG_FRAME message carries the frame bytes in obj, its width in
     * arg1 and its height in arg2.
     */
    private final Handler frameHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FRAME) {
                decodeFrame((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity_capture);
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE);
        cameraManager = new CameraManager(this);
        final TextView lightView = (TextView) findViewById(R.id.titlebar_tv_right);
        new TitleBuilder(this)
                .setTitleText(TextUtils.isEmpty(title) ? "扫一扫" : title)
                .setLeftTxt(R.drawable.qrcode_btn_back_top_sel)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightTxt("开灯")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cameraManager.toggleLight(lightView);
                    }
                });
        ViewfinderView viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        String hint = intent.getStringExtra(KEY_SCAN_HINT);
        viewfinderView.setHintText(TextUtils.isEmpty(hint) ? "将二维码放入框内，即可自动扫描" : hint);
        // Scan type 1 widens decoding to retail bar codes and Code 128 as well as QR; any other
        // value, including the default 0 when the extra is absent, passes null formats, with UTF-8
        // as the character set either way.
        hints = CaptureActivityHandler.buildHints(intent.getIntExtra(KEY_SCAN_TYPE, 0) == SCAN_TYPE_BAR_CODE
                ? Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE)
                : null, "UTF-8");
        previewView = (SurfaceView) findViewById(R.id.preview_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (surfaceReady) {
            openCamera(previewView.getHolder());
        } else {
            previewView.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Removing the queued frame first means no decode starts on a frame after the driver is
        // closed.
        frameHandler.removeMessages(MSG_FRAME);
        cameraManager.closeDriver();
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        // Both onResume and surfaceCreated can reach here, so a camera that is already open is
        // left as it is.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
            // Only one frame is asked for; the next is requested after that frame fails to decode,
            // so at most one decode runs at a time.
            cameraManager.requestPreviewFrame(frameHandler, MSG_FRAME);
        } catch (IOException | RuntimeException e) {
            // A failed open leaves the result unset, so the caller receives RESULT_CANCELED.
            showToast(R.string.msg_camera_framework_bug);
            finish();
        }
    }

    /** Reads the frame on the worker thread; a code ends the screen, else the next frame is read. */
    private void decodeFrame(final byte[] data, final int width, final int height) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                byte[] upright = CaptureActivityHandler.rotateToPortrait(data, width, height);
                // After the rotation the image is height wide and width tall, hence the swapped
                // sizes.
                final Result result = CaptureActivityHandler.decode(upright, height, width, hints);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The decode can end after the screen was closed, by back or by an earlier
                        // result; then the outcome is dropped.
                        if (isFinishing()) {
                            return;
                        }
                        if (result != null) {
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_RESULT, result.getText());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (cameraManager.isOpen()) {
                            cameraManager.requestPreviewFrame(frameHandler, MSG_FRAME);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opening happens only on the first surfaceCreated after the surface was destroyed.
        if (!surfaceReady) {
            surfaceReady = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
