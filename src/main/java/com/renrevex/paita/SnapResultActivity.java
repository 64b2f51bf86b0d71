/*
 * Takes a photo of a question and shows its recognition result. onCreate reads two HTML templates
 * from assets, sets up the layout and clicks the snap button at once; that click checks the
 * network and launches LftCamareActivity in full screen. When the camera returns an image path,
 * handleCaptureResult hides the snap area, creates a RecognizeTask, starts a CaptureRunnable
 * thread and sizes a preview after layout. showResult parses resultJson: status "0" fills the
 * tutorial template into detailWebView, and anything else loads a guide or offline page into
 * errorWebView. Delayed runnables and error messages go through uiHandler, and resetState clears
 * the shared bitmaps and result before a new capture.
 */
package com.renrevex.paita;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renrevex.camarelibs.LftCamareActivity;
import com.renrevex.paita.widget.BitmapCompressor;
import com.renrevex.paita.widget.CustomEditDialog;
import com.renrevex.paita.widget.CustomProgress;
import com.renrevex.paita.widget.DeviceChecker;
import com.renrevex.paita.widget.EventTracker;
import com.renrevex.paita.widget.ImageZoomHelper;
import com.renrevex.paita.widget.MessageDialog;
import com.renrevex.paita.widget.NetworkChecker;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 截图后 展示识别结果
 *
 */
@SuppressLint("NewApi")
public class SnapResultActivity extends ParentActivity {
    /**
     * Substituted for version_name in every asset path below, so the asset folder name must match
     * this value.
     */
    public static final String VERSION_NAME = "v2.0";
    public static final String USER_JHMM = "jhPassWord";
    /**
     * 初始页
     */
    public static String localFrame = "file:///android_asset/versions/version_name/dest/page/tutorial.html".replace("version_name", VERSION_NAME);

    /**
     * showResult loads this into errorWebView when the status is not "0" and assetHtml is empty.
     */
    public static String offline = "file:///android_asset/versions/version_name/dest/page/offline.html".replace("version_name", VERSION_NAME);

    /**
     * 错误页
     */
    public static String guidePage = "file:///android_asset/versions/version_name/dest/page/snapShotGuide.html".replace("version_name", VERSION_NAME);

    /**
     * Message codes sent through uiHandler; showResult sends msgLoadError when it fails, and the
     * values only need to differ from each other.
     */
    private final int msgLoadStart = 0x1234;
    private final int msgLoadError = 0x1235;
    private CustomProgress progressDialog;
    private final int msgOk = 0x1236;
    private final int msgCancel = 0x1237;
    MessageDialog messageDialog;

    /**
     * Starting values only; processImage overwrites both from the file size before every
     * compression.
     */
    private float imageScale = 0.8f;
    private int jpegQuality = 40;

    private final int msgTimeout = 0x1238;
    private final int msgNetError = 0x1239;

    /**
     * Cleared whenever the camera is launched and set again when the camera returns a result other
     * than RESULT_OK.
     */
    private boolean isFirstCapture = true;
    CustomEditDialog jhPasswordDialog = null;
    private boolean flashEnabled = false;
    /**
     * Request code matched in onActivityResult; results with any other code are only passed to the
     * superclass.
     */
    private final int requestCodeCamera = 10086;
    private final int fallbackCode = 119;

    Button snapButton = null;
    Button flickerButton = null;
    Animation flickerAnimation = null;

    ImageView previewImage = null;
    ImageView overlayImage = null;
    ScrollView scrollView = null;

    WebView detailWebView = null;
    WebView errorWebView = null;

    /**
     * Set from the camera result's imagePath extra; showPreview, processImage, initImage and the
     * preview screen all read it.
     */
    String imagePath = "";
    /**
     * Holds the preview-sized image once showPreview has run, and processImage reuses it in that
     * case instead of decoding the file again.
     */
    private Bitmap currentBitmap = null;

    int screenWidth = 0;
    int screenHeight = 0;

    /**
     * Response text parsed by showResult; resetState empties it.
     */
    String resultJson = "";
    /**
     * Only its length is checked: empty selects the offline page, anything else the guide page.
     */
    String assetHtml = "";
    Bitmap resultBitmap = null;
    JSONArray resultArray = null;
    String userId = "";

    String openQuestionUrl = "http://questions.example:9095/GuidanceLearn/questinfo/v1.3/src/openQuestionForAndroid";


    private ImageZoomHelper imageZoomHelper = null;
    Animation.AnimationListener animationListener = null;
    LinearLayout answerLayout = null;
    RelativeLayout topLayout = null;
    private LinearLayout scrollRoot;
    String tutorialHtml = "";
    String errorHtml = "";
    private LinearLayout mainLayout;

    /**
     * 提问统计控制
     **/
    boolean nextStepClicked = false;
    /**
     * packageNextStepCount reports at most one event for these flags and then clears them.
     */
    boolean finalStepClicked = false;


    RecognizeTask recognizeTask = null;
    /**
     * Every delayed runnable in this class, and the error message from showResult, goes through
     * this one handler.
     */
    Handler uiHandler = new MessageHandler(this);
    /**
     * Used only for errorWebView as set up in init.
     */
    private WebChromeClient chromeClient = new ErrorPageChromeClient(this);

    /**
     * Flushes pending next-step events first, so clicks on the previous answer are not counted
     * against the new capture.
     */
    private void handleCaptureResult(Intent intent) {
        packageNextStepCount();
        answerLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.layout_snap).setVisibility(View.GONE);
        imagePath = intent.getStringExtra("imagePath");
        // A new RecognizeTask replaces the old one before the worker thread starts, so showResult
        // and onBackPressed look at the task for this capture.
        recognizeTask = new RecognizeTask(this);
        new Thread(new CaptureRunnable(this)).start();
        RelativeLayout snapButtonLayout = (RelativeLayout) findViewById(R.id.layout_top);
        // PreviewLayoutListener receives the top layout and runs on global layout passes of its
        // tree, after sizes are known.
        ViewTreeObserver vtObserver = snapButtonLayout.getViewTreeObserver();
        vtObserver.addOnGlobalLayoutListener(new PreviewLayoutListener(this, snapButtonLayout));
    }

    /**
     * The clients set at the end replace the two set at the top, so the WebView ends up with
     * ResultWebViewClient and ErrorChromeClient.
     */
    private void setupWebView(final WebView webView) {
        webView.setWebViewClient(new DetailWebViewClient(this));
        webView.setWebChromeClient(new DetailChromeClient(this));

        // From API 19, cached pages are used when present, even if stale, before the network is
        // tried.
        if (Build.VERSION.SDK_INT >= 19)
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);

        // Guarded because setAllowContentAccess does not exist below API 11.
        try {
            webSettings.setAllowContentAccess(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Script in file URLs may not read other file URLs or other origins; plain file loading
        // stays on through setAllowFileAccess.
        if (Build.VERSION.SDK_INT >= 16)
            webSettings.setAllowFileAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= 17)
            webSettings.setAllowUniversalAccessFromFileURLs(false);

        // Page script reaches JsBridge under the name androidpaita.
        webView.addJavascriptInterface(new JsBridge(this), "androidpaita");
        webView.setWebViewClient(new ResultWebViewClient(this));
        webView.setWebChromeClient(new ErrorChromeClient(this));
    }

    /**
     * 设置全屏和非全屏状态
     */
    private void setFullScreen(boolean isFullscreen) {
        // takePhoto passes true before the camera opens and onActivityResult passes false, so the
        // black full-screen look lasts only while the camera is up.
        if (isFullscreen) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mainLayout.setBackgroundColor(Color.BLACK);
        } else {
            mainLayout.setBackgroundColor(Color.WHITE);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Returns without showing anything when the current RecognizeTask was cancelled, for example
     * by a back press.
     */
    final void showResult() {
        if (recognizeTask != null && recognizeTask.isCancelled())
            return;

        Message msg = new Message();
        try {

            // In this case the tutorial goes into the existing detailWebView; the path further
            // down rebuilds the view through initDetailPage first.
            if (DeviceChecker.check()) {
                try {
                    JSONObject resultObject = JSON.parseObject(resultJson);
                    // A null parse gives "", which goes to the error branch; if the status key is
                    // absent, code is null and equals throws into the catch below. Example: a body
                    // with status "0" replaces [context] in the tutorial template.
                    String code = (resultObject != null) ? resultObject.getString("status") : "";
                    if (code.equals("0")) {
                        String htmlText = tutorialHtml.replace("[context]", resultJson);
                        EventTracker.getInstance(this).onEvent("camera_open_dxh");
                        detailWebView.setVisibility(View.VISIBLE);

                        detailWebView.loadDataWithBaseURL("file:///android_asset", htmlText, "text/html", "utf-8", "");

                    } else {

                        EventTracker.getInstance(this).onEvent("camera_open_caidan");
                        errorWebView.setVisibility(View.VISIBLE);
                        initErrorPage();
                        errorWebView.loadUrl(guidePage);
                    }

                    dismissDialog();


                } catch (Exception e) {
                    // Any failure in this branch falls back to rendering the raw response as HTML,
                    // but only when it is non-empty.
                    EventTracker.getInstance(this).onEvent("camera_open_dxh");
                    if (resultJson.length() > 0) {
                        detailWebView.setVisibility(View.VISIBLE);
                        try {
                            detailWebView.loadDataWithBaseURL("file:///android_asset", resultJson, "text/html", "utf-8", "");
                        } catch (Exception ne) {
                            ne.printStackTrace();
                        }
                    }
                }
                return;
            }

            // Here the dialog is dismissed before parsing, so it closes even when parsing throws.
            dismissDialog();
            JSONObject resultObject = JSON.parseObject(resultJson);
            String code = (resultObject != null) ? resultObject.getString("status") : "";
            if (code.equals("0")) {
                initDetailPage();
                detailWebView.setVisibility(View.VISIBLE);
                try {
                    // The parsed object is serialised again, so key order and spacing may differ
                    // from the raw resultJson.
                    String htmlText = tutorialHtml.replace("[context]", resultObject.toString());
                    EventTracker.getInstance(this).onEvent("camera_open_dxh");
                    detailWebView.loadDataWithBaseURL("file:///android_asset", htmlText, "text/html", "utf-8", "");
                } catch (Exception ne) {
                    ne.printStackTrace();
                }
            } else {
                EventTracker.getInstance(this).onEvent("camera_open_caidan");
                errorWebView.setVisibility(View.VISIBLE);
                // Empty assetHtml means the offline page; any content means the guide page.
                if (assetHtml.length() == 0) {
                    errorWebView.loadUrl(offline);
                }
                else {
                    errorWebView.loadUrl(guidePage);
                }
            }

        } catch (Exception ne) {
            // Any other failure, such as malformed JSON, is reported as msgLoadError through
            // uiHandler.
            msg.what = msgLoadError;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Picks scale and JPEG quality from the file size in kilobytes (units of 1024 bytes). Example:
     * 700 KB fails the first three tests and gets 0.4 and 40; 300 KB gets 0.5 and 40; 280 KB or
     * less, including an empty file, gets 0.8 and 50; 1024 KB or more gets 0.25 and 40.
     */
    final void processImage() {
        File file = new File(imagePath);
        float cursize = (float) (file.length() / 1024.0);
        if (cursize <= 280) {
            imageScale = 0.8f;
            jpegQuality = 50;
        } else if (cursize >= 1024) {
            imageScale = 0.25f;
            jpegQuality = 40;
        } else if (cursize > 280 && cursize < 500) {
            imageScale = 0.5f;
            jpegQuality = 40;
        } else {
            imageScale = 0.4f;
            jpegQuality = 40;
        }
        // When showPreview has already run, this scale applies on top of the preview's own
        // reduction.
        if (currentBitmap == null)
            currentBitmap = BitmapFactory.decodeFile(imagePath);

        if (currentBitmap == null) {
            Toast("图片解析错误");
            return;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(imageScale, imageScale);
        // Scales both sides by imageScale with filtering; 0.5 turns 1200×1600 into 600×800.
        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0,
                currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
        // resultBitmap keeps the compressed image until resetState recycles it.
        resultBitmap = BitmapCompressor.compress(currentBitmap, jpegQuality);
    }

    /**
     * Hides every result view and recycles both bitmaps, so nothing may draw them after this call;
     * ResetDelayRunnable runs 100 ms later on uiHandler.
     */
    final void resetState() {
        findViewById(R.id.layout_answer).setVisibility(View.GONE);
        findViewById(R.id.layout_snap).setVisibility(View.GONE);
        resultJson = "";
        scrollView.setVisibility(View.INVISIBLE);
        detailWebView.setVisibility(View.GONE);
        errorWebView.setVisibility(View.GONE);
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        uiHandler.postDelayed(new ResetDelayRunnable(this), 100);
    }

    /**
     * Method and class names live in separate namespaces, so Toast(s) calls here while
     * Toast.makeText still means the widget class.
     */
    public void Toast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fits the image to half the screen height, then to the screen width. Example: screen
     * 1080×1920 and image 3000×4000: 4000 > 960, scale 960/4000 = 0.24 gives 720×960, under 1080
     * wide, so it is kept.
     */
    protected void showPreview() {
        currentBitmap = BitmapFactory.decodeFile(imagePath);
        if (currentBitmap == null) {
            Toast("预览图解析错误");
            return;
        }

        int width = currentBitmap.getWidth(); // bitmap的宽度
        int height = currentBitmap.getHeight(); // bitmap的高度

        if (height > (screenHeight / 2)) {

            // screenHeight / 2 is integer division done before the float cast.
            float scaleHeight = (float) (screenHeight / 2) / height; // 缩放比例
            Matrix matrix = new Matrix();
            matrix.postScale(scaleHeight, scaleHeight); // 长和宽放大缩小的比例
            Bitmap resizeBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, width, height, matrix, true);
            // The decoded original is recycled straight away because only the resized copy is
            // kept.
            currentBitmap.recycle();
            if (resizeBitmap == null) {
                Toast("图片解析错误");
                return;
            }

            // A very wide image can still exceed the screen after the height fit, so a second pass
            // scales it down to screenWidth.
            if (resizeBitmap.getWidth() > screenWidth) {

                int twidth = resizeBitmap.getWidth();
                int theight = resizeBitmap.getHeight();

                float scaleWidth = (float) screenWidth / twidth;
                Matrix matrix2 = new Matrix();
                matrix2.postScale(scaleWidth, scaleWidth); // 长和宽放大缩小的比例
                currentBitmap = Bitmap.createBitmap(resizeBitmap, 0, 0, twidth, theight, matrix2, true);
                resizeBitmap.recycle();
            } else {
                currentBitmap = resizeBitmap;
            }
        } else if (width > screenWidth) {

            float scaleWidth = (float) screenWidth / width;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleWidth); // 长和宽放大缩小的比例
            Bitmap resizeBitmap = Bitmap.createBitmap(currentBitmap, 0, 0,
                    currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
            currentBitmap.recycle();
            currentBitmap = resizeBitmap;
        }

        // A new overlay ImageView goes in at index 1 of answerLayout and the previous one is
        // removed first, so repeated captures do not stack images.
        if (previewImage != null) {
            previewImage.setImageBitmap(currentBitmap);
            if (overlayImage != null) {
                answerLayout.removeView(overlayImage);
            }
            overlayImage = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            overlayImage.setLayoutParams(lp);
            overlayImage.setImageBitmap(currentBitmap);
            answerLayout.addView(overlayImage, 1);
            // The helper is given the final bitmap size, so this must follow all scaling.
            imageZoomHelper = new ImageZoomHelper(this, overlayImage, animationListener);
            imageZoomHelper.setImageSize(currentBitmap.getWidth(), currentBitmap.getHeight());

        }
    }

    /**
     * Stops any load and clears the WebView cache, disk files included.
     */
    public void clearCache() {

        detailWebView.stopLoading();
        detailWebView.clearCache(true);
    }

    /**
     * Does nothing while the activity is finishing, so no dismiss is tried on a window being torn
     * down.
     */
    public void dismissDialog() {

        if (isFinishing()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rejoins lines with a carriage return and line feed, so every line, the last included, ends
     * that way; returns null when the asset cannot be read.
     */
    public String getFromAssets(String fileName) {
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            while ((line = bufReader.readLine()) != null)
                result += line + "\r\n";
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Value stored under USER_JHMM in the SHARE_USERINFO preferences, or "" when absent.
     */
    public String getJHMM() {
        return this.getSharedPreferences("SHARE_USERINFO", Context.MODE_PRIVATE).getString(SnapResultActivity.USER_JHMM, "");
    }

    /**
     * Finds getUserId(Context) on ReflectionUtil by reflection and calls it as a static method;
     * any failure leaves "", so callers must accept an empty id.
     */
    @Override
    public String getUserId_2() {
        Class clazz = null;
        String userId = "";
        try {
            clazz = Class.forName("com.lorvaro.wedgit.ReflectionUtil");
            Method localMethod = clazz.getMethod("getUserId", new Class[]{Context.class});

            Object userIdObj = null;
            userIdObj = localMethod.invoke(null, this);
            userId = (String) userIdObj;
        } catch (Exception ne) {
        }
        return userId;
    }

    /**
     * Unlike setupWebView, this uses LOAD_DEFAULT caching, shows no scrollbars and adds no script
     * bridge.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebView getWebView(int paramInt) {
        WebView webView = (WebView) findViewById(paramInt);
        webView.setWebViewClient(new DefaultWebViewClient(this));
        if (Build.VERSION.SDK_INT >= 19)
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowFileAccess(true);

        try {
            webSettings.setAllowContentAccess(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 16)
            webSettings.setAllowFileAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= 17)
            webSettings.setAllowUniversalAccessFromFileURLs(false);

        return webView;
    }

    /**
     * Looks views up by id, so it must run after setContentView; it also starts loading localFrame
     * into detailWebView and shows the cancellable progress dialog.
     */
    @SuppressLint({"NewApi", "JavascriptInterface", "SetJavaScriptEnabled"})
    public void init() {

        errorWebView = getWebView(R.id.web_error);
        WebSettings webSettings = this.errorWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        if (Build.VERSION.SDK_INT >= 16)
            webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);

        // DOM storage and the app cache are enabled only for the error WebView.
        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= 17)
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);

        // Replaces the DefaultWebViewClient that getWebView set.
        errorWebView.setWebViewClient(new ErrorPageClient(this));
        errorWebView.setWebChromeClient(chromeClient);


        scrollView = (ScrollView) findViewById(R.id.sv_main);
        previewImage = (ImageView) findViewById(R.id.img_preview);
        answerLayout = (LinearLayout) findViewById(R.id.layout_answer);
        detailWebView = (WebView) findViewById(R.id.web_detail);
        detailWebView.setVisibility(View.GONE);
        setupWebView(detailWebView);
        // Loads while the view is still hidden; showResult makes it visible.
        detailWebView.loadUrl(localFrame);
        progressDialog = CustomProgress.show(this, "", true, new ProgressCancelListener(this));
    }

    /**
     * Replaces detailWebView with a fresh WebView added at the end of scrollRoot; the new view has
     * no id, so findViewById will not return it.
     */
    public void initDetailPage() {
        detailWebView.removeAllViews();
        scrollRoot.removeView(detailWebView);
        detailWebView = null;
        detailWebView = new WebView(this);
        setupWebView(detailWebView);
        scrollRoot.addView(detailWebView);
    }

    /**
     * The new errorWebView gets setupWebView's clients, not the ErrorPageClient and chromeClient
     * set in init.
     */
    public void initErrorPage() {
        errorWebView.removeAllViews();
        scrollRoot.removeView(errorWebView);
        errorWebView = null;
        errorWebView = new WebView(this);
        setupWebView(errorWebView);
        scrollRoot.addView(errorWebView);
    }

    /**
     * 将原图保存到路径
     */
    public void initImage() {

        // Every "Temp" in the path becomes "TempSource"; that image is re-encoded as JPEG at
        // quality 100 over imagePath.
        android.graphics.Bitmap result = BitmapFactory.decodeFile(imagePath.replace("Temp", "TempSource"));

        File myCaptureFile = new File(imagePath);
        FileOutputStream fileOS;
        try {
            fileOS = new FileOutputStream(myCaptureFile);
            result.compress(Bitmap.CompressFormat.JPEG, 100, fileOS);
            fileOS.flush();
            fileOS.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /* 页面加载 */
    public void init_main() {
        // scrollRoot found here is what initDetailPage and initErrorPage add views to, so this
        // must run before them.
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        snapButton = (Button) findViewById(R.id.btn_snap);
        flickerButton = (Button) findViewById(R.id.btn_flicker);
        scrollRoot = (LinearLayout) findViewById(R.id.ll_scroll_root);
        // Fades from opaque to clear over 1600 ms and back, forever; FlickerDelayRunnable is
        // posted after one fade.
        flickerAnimation = new AlphaAnimation(1.0f, 0.0f); // 透明度从不透明到全透明
        flickerAnimation.setDuration(1600); // 闪烁的间隔
        flickerAnimation.setInterpolator(new LinearInterpolator());
        flickerAnimation.setRepeatCount(Animation.INFINITE); // 无限重复
        flickerAnimation.setRepeatMode(Animation.REVERSE);
        flickerButton.startAnimation(flickerAnimation); // 开启动画

        uiHandler.postDelayed(new FlickerDelayRunnable(this), 1600);
    }

    @Override
    protected void onActivityResult(int resultIndex, int resultCode, Intent data) {
        // A null Intent finishes this screen without calling the superclass, so leaving the camera
        // without data closes this activity too.
        setFullScreen(false);//摄像头关闭后清除全屏
        if (data == null) {
            finish();
        } else {
            // A failed or cancelled camera result restores isFirstCapture; a success goes on to
            // handleCaptureResult.
            if (resultIndex == requestCodeCamera && resultCode != RESULT_OK)
                isFirstCapture = true;
            if (resultIndex == requestCodeCamera && resultCode == RESULT_OK) {
                handleCaptureResult(data); //将拍摄的结果显示
            }
            super.onActivityResult(resultIndex, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        dismissDialog();

        // While recognition is running, back only cancels the task and stays on this screen.
        if (recognizeTask != null && recognizeTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            Toast("拍照识别已取消");
            recognizeTask.cancel(true);
        } else {
            super.onBackPressed();
        }
    }

    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.img_preview) {

            Intent intent = new Intent(SnapResultActivity.this, PreviewActivity.class);
            intent.putExtra("picdir", imagePath);
            startActivity(intent);

        } else if (id == R.id.btn_closedetail) {

            onBackPressed();

        } else if (id == R.id.btn_back) {

            finish();

        } else if (id == R.id.btn_snap) {//拍照

            // 访问网络判断
            if (!NetworkChecker.isNetworkAvailable(this)) {
                // Without a network only the message dialog is shown and the camera does not open.
                showMessageDialog("无网络连接！");
            } else
                /* 摄像头打开 */
                takePhoto(flashEnabled);
        }
    }

    /*
     * 重拍
     */
    public void onClickRecapture(View v) {
        // Opens the camera again; RecaptureDelayRunnable runs 100 ms later on uiHandler.
        EventTracker.getInstance(this).onEvent("camera_recapture");

		/*摄像头打开*/
        takePhoto(flashEnabled);
        isFirstCapture = false;
        uiHandler.postDelayed(new RecaptureDelayRunnable(this), 100);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //禁止头
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paita_activity_main_aslib);

        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Both templates are read once here; showResult later puts the response in place of
        // [context] in tutorialHtml.
        tutorialHtml = getFromAssets("versions/version_name/dest/page/tutorial.html".replace("version_name", VERSION_NAME));
        errorHtml = getFromAssets("versions/version_name/dest/page/error.html".replace("version_name", VERSION_NAME));

        WindowManager wm = getWindowManager();

        init_main();

        uiHandler.postDelayed(new StartupDelayRunnable(this), 300);
        // Runs the snap handler at once, before screenWidth and screenHeight are set below;
        // takePhoto delays the camera launch by 10 ms through uiHandler.
        findViewById(R.id.btn_snap).performClick();//主布局拍摄按钮
        // These Display getters are deprecated but give the pixel size that showPreview fits
        // against.
        screenWidth = wm.getDefaultDisplay().getWidth();// 获取屏幕的宽
        screenHeight = wm.getDefaultDisplay().getHeight();// 获取屏幕的高

        animationListener = new ImageAnimationListener(this);
        // 获取用户编号
        userId = getUserId_2();

    }

    @Override
    protected void onDestroy() {
        // Removes all views from the decor before super.onDestroy, then clears detailWebView and
        // cancels any RecognizeTask.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.onDestroy();

        if (detailWebView != null) {
            detailWebView.stopLoading();
            detailWebView.clearCache(true);
            detailWebView.removeAllViews();
            detailWebView = null;
        }


        System.gc();

        // cancel(true) may interrupt the task's thread if it is still running.
        if (recognizeTask != null) {
            try {
                recognizeTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onPause() {
        // Flushes next-step events on each pause; errorWebView pauses with the activity and
        // MobclickAgent records the pause.
        packageNextStepCount();
        if (this.errorWebView != null)
            this.errorWebView.onPause();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        if (this.errorWebView != null)
            this.errorWebView.onResume();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Calls quest.openAnswer() in the page in detailWebView; the event is logged even if the page
     * lacks that function.
     */
    public void openAnswer() {
        detailWebView.loadUrl("javascript:quest.openAnswer()");
        EventTracker.getInstance(this).onEvent("camera_get_detail_answer_success");
    }

    /**
     * A final-step click outranks a plain next-step click and clears both flags, so each flush
     * sends at most one event.
     */
    public void packageNextStepCount() {
        if (finalStepClicked) {
            EventTracker.getInstance(this).onEvent("camera_click_next_step_final");
            finalStepClicked = false;
            nextStepClicked = false;
        } else if (nextStepClicked) {
            EventTracker.getInstance(this).onEvent("camera_click_next_step");
            nextStepClicked = false;
        }
    }

    /**
     * 拍照识别中 弹出
     */
    public void showDialg() {
        // Reuses the dialog created in init; does nothing before init or while it is already
        // showing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 输入密码
     */
    public void showJhDialog() {
        // Built once and then reused, so the stored password is read only on first creation.
        if (jhPasswordDialog == null) {
            jhPasswordDialog = new CustomEditDialog(this, getJHMM());
            jhPasswordDialog.setCancelable(true);
            jhPasswordDialog.setOnPositiveListener(new JhPositiveListener(this));
            jhPasswordDialog.setOnNegativeListener(new JhNegativeListener(this));
            jhPasswordDialog.setListener(new JhTextListener(this));
        }
        if (!jhPasswordDialog.isShowing())
            jhPasswordDialog.show();
    }

    /**
     * 显示消息框
     */
    public void showMessageDialog(String msg) {
        // Builds a new non-cancellable dialog on every call and overwrites the previous reference.
        messageDialog = new MessageDialog(this);
        messageDialog.setTitleText(getString(R.string.app_name));
        messageDialog.setMessageText(msg);
        messageDialog.setCanCancel(false);
        messageDialog.setPositiveButton("确定", new MessageOkListener(this));
        messageDialog.showDialog();
    }

    /**
     * 相机拍照
     */
    public void takePhoto(boolean enableFlash) {
        // Full screen and the cleared isFirstCapture apply in either case.
        setFullScreen(true);
        isFirstCapture = false;
        // Only the false case starts LftCamareActivity, posted 10 ms later through
        // DelayedCameraRunnable.
        if (!enableFlash) {
            Intent intent = new Intent();
            intent.setClass(this, LftCamareActivity.class);
            uiHandler.postDelayed(new DelayedCameraRunnable(this, intent), 10);
        }
    }
}
