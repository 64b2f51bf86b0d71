/*
 * Shows a camera preview in which the user holds a round button to read text through the bitmap
 * scanner, and accepts a reading once it proves stable. Camera opening waits until the preview
 * surface exists and happens again on each resume. onPause stops the decode handler and closes the
 * camera. Readings arrive as messages on captureHandlerMessages, which accepts a text when two
 * consecutive readings match, or takes the longest after six. The accepted text is returned to the
 * caller through setResult. A second path decodes a QR code from a picked image file and hands its
 * text to a method found by reflection, falling back to ShowActivity.
 */
package com.renrevex.reg;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.circlebuttonlib.CircleButtonViewN;
import com.renrevex.reg.a.CameraManager;
import com.renrevex.reg.a.CaptureConfig;
import com.renrevex.reg.b.BitmapScanner;
import com.renrevex.reg.b.DebugLog;
import com.renrevex.reg.decode.BitmapLuminanceSource;
import com.renrevex.reg.decode.CaptureActivityHandler;
import com.renrevex.reg.decode.DecodeHelper;
import com.renrevex.reg.decode.DialogCloseListener;
import com.renrevex.reg.view.ViewfinderView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeReader;
import com.gardanex.ocr.EngineUtils;
import com.an.zxing.ShowActivity;
import com.prinotix.turn.util.TaskExecutor;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Registers itself as the surface callback, so the camera opens from surfaceCreated when the
 * surface is not ready at resume time.
 */
public class OCRCaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = OCRCaptureActivity.class.getSimpleName();

    public static final String EXTRA_RESULT = "result";
    /**
     * Extra key for the QR text passed to ShowActivity.
     */
    public static final String EXTRA_QRCODE = "bc_qrcode";
    /**
     * Extra key under which returnResult puts the accepted text in the result intent.
     */
    public static final String EXTRA_DXH_REG = "bc_dxh_reg";

    public static final int MSG_RESERVED = 0x666;
    /**
     * What value of readings posted to captureHandlerMessages, with the text as the message
     * object.
     */
    public static final int MSG_SHOW_TEXT = 0x667;

    private String resultText;// 扫描到二维码/条码
    /**
     * Latest reading after truncation to eight characters; returnResult sends it.
     */
    private String scannedText = "";
    /**
     * Every nonempty reading for the life of the activity; the acceptance rules look only at its
     * size and its last two entries.
     */
    private ArrayList<String> scanResults = new ArrayList<>();

    public final static String MAIN_COLOR_KEY = "KEY_MAIN_COLOR";
    public final static String IS_ADD_OCRKEY_KEY = "KEY_IS_ADD_OCRKEY";
    /**
     * Default label, replaced by a nonempty MAIN_TEXT_KEY extra; used in the title and the
     * viewfinder hint.
     */
    private String mainText = "示例码";
    public final static String MAIN_TEXT_KEY = "KEY_MAIN_TEXT";

    public final static String STATUSBAR_COLOR_KEY = "KEY_STATUSBAR_COLOR";

    private CameraManager cameraManager;
    private DecodeHelper decodeHelper;
    private CaptureActivityHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether onResume opens the camera
     * at once or waits for the callback.
     */
    private boolean surfaceReady;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private ViewfinderView viewfinderView;
    private TextView txtTitle;
    private TextView txtCancel;
    private TextView lightButton;

    public SharedPreferences preferences;
    /**
     * Loaded from the "currentState" preference (default "qrcode") and written back in onDestroy.
     */
    public static String lastState;
    private SurfaceView previewView;
    private SurfaceHolder surfaceHolder;
    private CaptureConfig config;
    private RelativeLayout bottomLayout;
    private CircleButtonViewN buttonView;
    private BitmapScanner bitmapScanner;

    /** 从相册选择图片 */
    private static final int PICK_IMAGE_REQUEST_CODE = 100;
    /**
     * Posted by the gallery decode thread with the QR Result as the object.
     */
    private static final int MSG_SCAN_SUCCESS = 300;
    private static final int MSG_SCAN_FAILED = 303;

    private String imagePath;
    private Bitmap scanBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the extra is absent, the add-key flag defaults to true.
        extractIntentExtras();

        // 识别
        EngineUtils.SELF.init(this, this.getFilesDir());

        setContentView(R.layout.dxhreg_activity_capture);

        // Must run before onResume, which uses cameraManager and decodeHelper, and before
        // onDestroy, which writes through preferences.
        initManagers();

        findLoadViews();

        bitmapScanner = new BitmapScanner(this);
    }

    private void extractIntentExtras() {
        Intent intent = this.getIntent();
        if (null != intent) {
            EngineUtils.SELF.setAddKey(intent.getBooleanExtra(IS_ADD_OCRKEY_KEY, true));
        }
    }

    /**
     * 截取前8个字符
     *
     */
    public String createProgressDialog(String text) {
        // Null and empty text come back unchanged; "ABCDEFGHIJ" becomes "ABCDEFGH".
        if (!TextUtils.isEmpty(text)) {
            if (text.length() > 8) {
                text = text.substring(0, 8);
            }
        }
        return text;
    }

    private void initManagers() {
        surfaceReady = false;
        decodeHelper = new DecodeHelper(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        lastState = preferences.getString("currentState", "qrcode");
        cameraManager = new CameraManager(this);
    }

    private void findLoadViews() {

        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        // A value of 0 means no custom color, so the layout's own background stays.
        if (0 != mainColor) {
            titleBar.setBackgroundColor(mainColor);
        }
        previewView = (SurfaceView) findViewById(R.id.preview_view);

        txtCancel = (TextView) findViewById(R.id.txt_top_back);
        txtCancel.setBackgroundResource(R.drawable.reg_btn_back_top_sel);
        txtTitle = (TextView) findViewById(R.id.txt_tit);
        Intent intent = getIntent();
        if (null != intent) {
            String maintext = intent.getStringExtra(MAIN_TEXT_KEY);
            // Only a nonempty extra replaces the default label.
            if (!TextUtils.isEmpty(maintext))
                this.mainText = intent.getStringExtra(MAIN_TEXT_KEY);
        }
        txtTitle.setText(mainText + "扫描");
        lightButton = (TextView) findViewById(R.id.txt_light);
        lightButton.setOnClickListener(this);
        txtCancel.setOnClickListener(this);

        bottomLayout = (RelativeLayout) findViewById(R.id.dxhreg_bottom_title);

        buttonView = (CircleButtonViewN) findViewById(R.id.btn_circlebutton);

        if (0 != mainColor) {
            buttonView.setNormalColor(mainColor);
        }
        // Pressing enables scanning and restarts decoding, and releasing disables it, so readings
        // are taken only while the button is held.
        buttonView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    viewfinderView.isShowScanLine(true);
                    bitmapScanner.setScanEnabled(true);
                    if (null != captureHandler) {
                        captureHandler.restartPreviewAndDecode();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    viewfinderView.isShowScanLine(false);
                    bitmapScanner.setScanEnabled(false);
                }

                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeHelper.onActivity();
        // The viewfinder is fetched here, so onPause and returnResult depend on an earlier
        // onResume having set it.
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setHintText(this.mainText);
        viewfinderView.setCameraManager(cameraManager);

        captureDisplayMetrics();
        surfaceHolder = previewView.getHolder();
        // A surface that survived the pause is used at once; otherwise the camera opens later from
        // surfaceCreated.
        if (surfaceReady) {
            openCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        decodeHelper.onResume();
    }

    public void captureDisplayMetrics() {
        viewfinderView.drawViewfinder();
    }

    /**
     * 打开相机
     *
     * @param surfaceHolder
     */
    private void openCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Makes repeated calls harmless while the driver is already open.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is built once per open cycle; onPause nulls it so the next resume builds
            // a fresh one.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet, cameraManager);
            }
        } catch (IOException ioe) {
            // I/O failures and unexpected runtime failures both show the same dialog; its OK
            // button and cancel action both go to DialogCloseListener.
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
    }

    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.launcher_icon);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new DialogCloseListener(this));
        builder.setOnCancelListener(new DialogCloseListener(this));
        builder.show();
    }

    @Override
    protected void onPause() {
        // The handler is stopped before the driver closes, so no decode work is left using the
        // camera.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        decodeHelper.onPause();
        cameraManager.closeDriver();
        // Unregisters the callback only when no surface ever arrived, which is when onResume added
        // it.
        if (!surfaceReady) {
            ((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
        }
        viewfinderView.stop();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        viewfinderView.start();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        decodeHelper.shutdown();
        saveCurrentState();
        super.onDestroy();
        System.gc();
    }

    private void saveCurrentState() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("currentState", lastState);
        // commit writes synchronously, so the state is stored before the activity is torn down.
        editor.commit();
    }

    /**
     * Only the result text is used; it is dispatched and then the activity finishes.
     */
    public void handleDecodeResult(Result result, Bitmap barcode, float scaleFactor) {
        decodeHelper.onActivity();
        resultText = result.getText();
        dispatchResult(resultText);
        finish();
    }

    /**
     * 将图片送去识别
     *
     */
    public void decodeBitmapAsync(final Result result, final Bitmap barcode, final float scaleFactor) {
        decodeHelper.onActivity();

        // Recognition runs on the shared executor rather than the UI thread; its outcome comes
        // back as messages on captureHandlerMessages.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                bitmapScanner.recognize(barcode, captureHandlerMessages);
            }
        });
    }

    public void decodeBitmap(Bitmap barcode) {
        bitmapScanner.submit(barcode, captureHandlerMessages);
    }

    /** 结果决定处理后通知主界面进行返回 */
    private Handler captureHandlerMessages = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message hides the progress indicator, including the gallery path's success and
            // failure.
            hideProgress();
            int tag = msg.what;
            switch (tag) {
                case MSG_SCAN_SUCCESS:
                    Result result = (Result) msg.obj;
                    handleDecodeResult(result, null, 0f);
                    break;
                case MSG_SHOW_TEXT:
                    DebugLog.d("MSG_SHOW_TEXT ");
                    scannedText = (String) msg.obj;
                    // An empty reading counts for nothing and just restarts decoding.
                    if (TextUtils.isEmpty(scannedText)) {
                        if (null != captureHandler)
                            captureHandler.restartPreviewAndDecode();
                    } else {
                        DebugLog.d("MSG_SHOW_TEXT ");
                        scannedText = createProgressDialog(scannedText);
                        scanResults.add(scannedText);
                        DebugLog.d("result count = " + scanResults.size());

                        // 结果超过5次时取最长的
                        if (scanResults.size() > 5) {
                            ArrayList<String> tempList = new ArrayList<>();
                            tempList.addAll(scanResults);
                            // The comparator subtracts lengths, so a longer string sorts before a
                            // shorter one.
                            Collections.sort(tempList, new Comparator() {

                                @Override
                                public int compare(Object lhs, Object rhs) {
                                    String t1 = (String) lhs;
                                    String t2 = (String) rhs;
                                    return compareByLength(t1, t2);
                                }

                                /** 按长度比较字符串 */
                                public int compareByLength(String str1, String str2) {
                                    return str2.length() - str1.length();
                                }

                            });
                            scannedText = tempList.get(0);
                            returnResult();// 返回最长的
                        } else if (scanResults.size() > 1) {
                            String str_now = scanResults.get(scanResults.size() - 1);
                            String str_last = scanResults.get(scanResults.size() - 2);

                            // 连续两次一样
                            if (str_now.equals(str_last)) {
                                returnResult();
                            } else if (null != captureHandler) {
                                captureHandler.restartPreviewAndDecode();
                            }
                        } else if (null != captureHandler) {
                            captureHandler.restartPreviewAndDecode();
                        }
                    }
                    break;
                case MSG_SCAN_FAILED:
                    showToast("扫描失败!");
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera twice.
        if (!surfaceReady) {
            surfaceReady = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next onResume wait for a new surface before opening the camera.
        surfaceReady = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    private void pickImage() {
        Intent gallery = new Intent();
        gallery.setAction(Intent.ACTION_PICK);
        gallery.setType("image/*");

        // The picked image comes back in onActivityResult under request code 100.
        startActivityForResult(gallery, PICK_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other result codes are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case PICK_IMAGE_REQUEST_CODE:
                    Uri uri = data.getData();

                    // The path is resolved on the UI thread; decoding runs on a new thread, and
                    // the outcome is posted to the handler, which also hides the progress
                    // indicator.
                    imagePath = resolveUriPath(uri);

                    showProgress("正在扫描......");
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Result result = decodeQrImage(imagePath);
                            if (null != result) {
                                Message m = captureHandlerMessages.obtainMessage();
                                m.what = MSG_SCAN_SUCCESS;
                                m.obj = result;

                                captureHandlerMessages.sendMessage(m);
                            } else {
                                captureHandlerMessages.sendEmptyMessage(MSG_SCAN_FAILED);
                            }
                        }
                    }).start();
                    break;
            }
        }
    }

    /** 解析二维码 */
    public Result decodeQrImage(String pathName) {
        // A path that could not be resolved (null or empty) gives no result, which the caller
        // reports as a failed scan.
        if (TextUtils.isEmpty(pathName)) {
            return null;
        }
        Result result = null;

        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        // 先获取原大小
        options.inJustDecodeBounds = true;
        scanBitmap = BitmapFactory.decodeFile(pathName, options);
        options.inJustDecodeBounds = false;

        // The sample size scales the height toward 200 pixels. A 1000-pixel-high image gives
        // 1000/200 = 5, and anything under 200 high gives 0, which is raised to 1.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(pathName, options);
        // Unreadable or non-image files end here with null.
        if (scanBitmap == null) {
            return null;
        }
        BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);

        BinaryBitmap bitmap1 = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));

        QRCodeReader reader = new QRCodeReader();
        try {
            // A successful decode returns at once; each listed ZXing exception is printed and the
            // method falls through to null.
            return reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (ChecksumException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (FormatException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return result;
    }

    /** 点击事件 */
    @Override
    public void onClick(View v) {
        if (v == txtCancel) {
            finish();
        } else if (lightButton == v) {
            try {
                cameraManager.toggleLight(lightButton);
            } catch (Exception e) {

            }
        }
    }

    // 返回识别结果
    private void returnResult() {
        // An empty text is never returned as a result.
        if (0 == scannedText.length()) {
            return;
        }
        DebugLog.d("result ok");
        // The scan line and the scanner are stopped before finishing, so no further readings get
        // posted.
        viewfinderView.stop();
        viewfinderView.isShowScanLine(false);
        bitmapScanner.setScanEnabled(false);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_DXH_REG, scannedText);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Loads a class by name and calls its static handleQRCodeResult(String, Context). If the class
     * or method is missing, or the call throws, the text is shown in ShowActivity instead.
     */
    private void dispatchResult(String result) {
        Class<?> clz = null;
        Method method = null;
        try {
            clz = Class.forName("com.lorvaro.wedgit.UIUtils");
            method = clz.getMethod("handleQRCodeResult", String.class, android.content.Context.class);
            method.invoke(null, result, this);
        } catch (Exception e) {
            openShowActivity();
        }
    }

    private void openShowActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ShowActivity.class);
        // Reads the resultText field, which handleDecodeResult sets just before dispatching.
        intent.putExtra(EXTRA_QRCODE, resultText);
        startActivity(intent);
    }

    @SuppressWarnings({"deprecation", "unused"})
    private String resolveUriPath(Uri uri) {
        try {
            String path = "";
            // A null uri or a null scheme throws here, and the catch turns that into a null path.
            if (uri.getScheme().equals("file")) {
                path = uri.getPath();
            } else {
                // Non-file schemes go to the content query.
                path = queryDataPath(this, uri);
            }
            return path;
        } catch (Exception e) {
            return null;
        }
    }

    private String queryDataPath(Context context, Uri uri) {
        if (uri == null)
            return null;
        String path = null;
        String scheme = uri.getScheme();
        // A scheme-less uri is taken as a plain path.
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] DATA_PROJECTION = {Images.ImageColumns.DATA};
            // Queries only the image data column and reads the first row; a missing cursor, an
            // empty result or an absent column leaves the path null.
            Cursor cur = context.getContentResolver().query(uri, DATA_PROJECTION, null, null, null);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    int columnIndex = cur.getColumnIndex(Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        path = cur.getString(columnIndex);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cur.close();
            }
        }
        return path;
    }
}
