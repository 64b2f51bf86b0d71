package com.renrevex.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.NetworkUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrevex.lftvocieplayer.controller.PlayerController;
import com.renrevex.lftvocieplayer.data.bean.VoiceParams;
import com.renrevex.lftvocieplayer.view.DefalutPlayerView;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.video.DXHVideoFullPlayerActivity;
import com.renrevex.video.DXHVideoManager;
import com.lorvaro.wedgit.CustomEditDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.MD5;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.BookOrderInfo;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.pay.Payparam;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.QrCodeDialog;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 包含进度条的webview
 */
public class DXHWebView extends RelativeLayout implements View.OnLongClickListener {

    /**
     * The four global names under which addJavascripInterfaceObject exposes an object to page
     * scripts; the same instance is reachable through each of them.
     */
    public static final String JS_OBJECT_1 = "androiddaoxuehao";
    public static final String JS_OBJECT_2 = "jsToAndroid";
    public static final String JS_OBJECT_3 = "androidpaita";
    public static final String JS_OBJECT_4 = "androidradarbook";
    private Context mContext;
    private WebView mDXHWebView = null;
    private ProgressBar mProgressBar;
    private boolean mShowProgress = true; //是否用进度条
    private boolean mIsDestroyed = false; //是否销毁
    /**
     * The password dialog currently in use; showJhDialog dismisses it and replaces it on every
     * call.
     */
    private CustomEditDialog mJHDlg = null;
    /**
     * Stays null unless the user is a test user, so addTestHintText and onLongClick check it
     * before use.
     */
    private TextView mTestHint = null;
    private DXHWebVeiwClientListener mDXHWebVeiwClientListener;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Stored together with mRefreshLayout by setCanReferesh and only read back through the getters
     * here.
     */
    private boolean mIsCanRefresh = false;
    private EmptyView mEmptyView;
    private DXHJSBridge mDXHJSBridge;
    /**
     * Voice controller for the latest audio request; null until openMediaPlayer receives audio,
     * then released and replaced on each new audio request.
     */
    public PlayerController mController;
    /**
     * Shared view that every PlayerController created in openMediaPlayer draws into; it starts
     * hidden.
     */
    private DefalutPlayerView mDefalutPlayerView;
    /**
     * Shown with an image's address when that image is long-pressed.
     */
    private QrCodeDialog mQRCodeDecoder;

    public DXHWebView(Context context) {
        super(context);
        init(context, null); // Java 代码中new DXHWebView 会走这里
    }

    public DXHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs); // 布局文件中使用 <com.renrevex.webview.DXHWebView> 会走这里
    }

    public DXHWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The empty view fills the width and starts hidden; DXHWebViewClient gets it in init, and
     * tapping it reloads the current page.
     */
    private void addErrorView(Context context) {
        mEmptyView = new EmptyView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mEmptyView, lp);
        mEmptyView.isShowEmptyView(false);
        mEmptyView.setOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    /**
     * Registers one object under all four JS_OBJECT names on any WebView, so scripts written for
     * any of those names reach the same methods.
     */
    @SuppressLint("JavascriptInterface")
    public static void addJavascripInterfaceObject(WebView webView, Object object) {
        webView.addJavascriptInterface(object, JS_OBJECT_1); // JS方法通过 window.androiddaoxuehao.方法名()调用
        webView.addJavascriptInterface(object, JS_OBJECT_2); // JS方法通过 window.jsToAndroid.方法名()调用
        webView.addJavascriptInterface(object, JS_OBJECT_3); // JS方法通过 window.androidpaita.方法名()调用
        webView.addJavascriptInterface(object, JS_OBJECT_4); // JS方法通过 window.androidradarbook.方法名()调用
    }

    private void addProgressBar(Context context) {
        // Inflated with a null root, so the layout's own root layout params are dropped and the
        // params built below apply instead.
        mProgressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.dxh_wbb_progrssbar, null);
        mProgressBar.setMax(100);
        // The bar is 3 dp tall and pinned to the top; it is added after the WebView, so
        // RelativeLayout draws it over the page.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 3.0F));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(mProgressBar, lp);
    }

    /**
     * 显示测试用户网络提示
     */
    private void addTestHintView(Context context) {
        // An isTest value of 0 skips the view entirely; any other value creates it hidden, with 20
        // px padding on the left, top and right.
        if (DataAccessDao.getInstance().getUserInfo().getIsTest() == 0) return;
        mTestHint = new TextView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTestHint.setVisibility(GONE);
        mTestHint.setPadding(20, 20, 20, 0);
        addView(mTestHint, lp);
    }

    // 视频播放接口对象
    public static void addVideoAction(JCUserAction videoAction) {
        // Static, so the action listener applies to every JCVideoPlayer in the process, not just
        // this view.
        JCVideoPlayer.setJcUserAction(videoAction);
    }

    /**
     * Attribute index 0 of the webViewAttr styleable decides whether a WebView is created; it
     * defaults to true, and the field is only filled while it is still null.
     */
    private void addWebView(Context context, AttributeSet attrs) {
        boolean isHasWebview = true;
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.webViewAttr);
            isHasWebview = attributes.getBoolean(0, true);
        }
        if (isHasWebview && mDXHWebView == null) {
            mDXHWebView = new WebView(context);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mDXHWebView, lp);
    }

    /**
     * 检查地址是否有重定向
     *
     * @param url
     */
    private void checkUrl(final String url) {
        // Only URLs that do not match a filter keyword are probed; matching URLs need no redirect
        // check.
        if (!isDXHUrl(url)) {
            // The probe runs a network request off the main thread; its result arrives in
            // onPostExecute.
            new CheckUrlAsyncTask().execute(url);
        }
    }

    /**
     * The WebView is created first because the clients, the bridge and the settings below all act
     * on mDXHWebView.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        addWebView(context, attrs);
        mQRCodeDecoder = new QrCodeDialog(mContext);
        addProgressBar(context); // 为 DXHWebView 添加 进度条布局到RelativeLayout的顶部
        addErrorView(context); // 为 DXHWebView 添加 mEmptyView 布局，默认隐藏
        mDXHWebView.setWebChromeClient(new DXHWebChromeClient(this));
        mDXHWebView.setWebViewClient(new DXHWebViewClient(this, mEmptyView));
        if (mDXHJSBridge == null) { // 创建DXHJSBridge 供JS调用，添加对象
            // The bridge is bound to whichever activity MyApplication reports as current when this
            // view is built, not necessarily to mContext.
            mDXHJSBridge = new DXHJSBridge(MyApplication.getCurrentActivity(), mDXHWebView);
            addJavascripInterfaceObject(mDXHJSBridge);
        }
        initSettings(); // Webview的属性设置
        DXHWebViewUrlintercepter.SEFL.init(context); // 初始化链接拦截器
        addTestHintView(context); // 【测试】为 DXHWebView 添加 文本View 布局，默认隐藏
        mDefalutPlayerView = new DefalutPlayerView(getContext()); // 语音播放器
        mDefalutPlayerView.setTvDownloadVisibility(GONE); // 隐藏下载按钮
        // While the constructor runs this view has no parent yet, so getRootView() returns this
        // layout, and the player becomes one of its children.
        ViewGroup rootView = (ViewGroup) getRootView();
        rootView.addView(mDefalutPlayerView); // 将语音播放器布局(mDefalutPlayerView) 添加到根布局中
        mDefalutPlayerView.setVisibility(GONE); // 默认隐藏
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        // Most of these settings are fixed once here; loadUrl later switches JavaScript per URL
        // and setNoCache can override the cache mode.
        WebSettings webSettings = mDXHWebView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true); // 支持js
        //设置缓存
        if (NetworkUtil.isNetworkConnected(mContext)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setDatabaseEnabled(true); // 开启本地存储 API
        webSettings.setBuiltInZoomControls(true); // 设置是否支持Zoom
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false); // 不显示webView缩放按钮
        }
        //调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is switched on only for test users (isTest == 1) on
            // KitKat and later; this flag is global to all WebViews in the process.
            if (DataAccessDao.getInstance().getUserInfo().getIsTest() == 1) {
                android.webkit.WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // https访问
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Long presses on the page go to onLongClick below for image and QR handling.
        mDXHWebView.setOnLongClickListener(this);
    }

    //是否能直接跳转
    public static boolean isDXHUrl(String url) {
        // Returns true when any keyword from ApiConstants.FILTER_KEYWORDS occurs in the URL after
        // its first character; null or empty input gives false.
        if (TextUtils.isEmpty(url)) return false;
        for (int i = 0; i < ApiConstants.FILTER_KEYWORDS.length; i++) {
            String keyword = ApiConstants.FILTER_KEYWORDS[i];
            int index = url.indexOf(keyword);
            // A keyword found at index 0 is not counted. For keyword "ab", "xab" gives index 1 and
            // returns true, while "abx" gives index 0 and does not match.
            if (index > 0) return true;
        }
        return false;
    }

    //视频播放页面
    private void loadWeiKeURL(String url, String title) {
        // A null title is sent as "" so the player activity always receives a string extra.
        if (title == null) title = "";
        Intent in = new Intent();
        in.setClass(mContext, DXHVideoFullPlayerActivity.class);// 跳入视频播放页面
        in.putExtra("key_dxh_Browser_VIDEO_URL_DXHVideoFullPlayerActivity", url);
        in.putExtra("key_dxh_Browser_KEY_TITLE_DXHVideoFullPlayerActivity", title);
        mContext.startActivity(in);
    }

    //鉴权弹出
    private void showJhDialog(String pass) {
        // Any dialog still on screen is closed before a new one is built around the stored
        // password.
        if (mJHDlg != null && mJHDlg.isShowing()) {
            mJHDlg.dismiss();
        }
        mJHDlg = new CustomEditDialog(mContext, pass);
        mJHDlg.setCancelable(true);
        mJHDlg.setOnPositiveListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mJHDlg.dismiss();
            }
        });
        // The negative button is given an empty listener, so pressing it does nothing here.
        mJHDlg.setOnNegativeListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A successful password check runs openAnswer() in the page; a failed check does nothing.
        mJHDlg.setListener(new CustomEditDialog.PassCheckListener() {
            @Override
            public void callback(boolean pass) {
                if (pass) {
                    openAnswer();
                }
            }
        });
        if (!mJHDlg.isShowing()) mJHDlg.show();
    }

    public boolean canGoBack() {
        return mDXHWebView.canGoBack();
    }

    public void addDXHWebVeiwClientListener(DXHWebVeiwClientListener dxhWebVeiwClientListener) {
        mDXHWebVeiwClientListener = dxhWebVeiwClientListener;
    }

    public String addInfos(String url) {
        try {
            // 获取编码后的openId
            String openId = DataAccessDao.getInstance().getUserInfo().getOpenIdEncoded();
            URL url1 = new URL(url);
            String query = url1.getQuery();
            if (TextUtils.isEmpty(query)) { // 若无参数，加openId
                url += "?openId=" + openId;
            } else {
                // The whole URL string is searched, so an openId already present anywhere is kept
                // and no second one is added.
                if (!url.contains("openId=")) {
                    url += "&openId=" + openId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The version and channel are appended after the try block, so they are added even when
        // the URL cannot be parsed.
        url += "&version=v4.0";
        String channel = AppUtils.getMetaData(mContext, "UMENG_CHANNEL");
        url += "&dxhChannel=" + channel;
        return url;
    }

    /**
     * 用于测试
     */
    public void addTestHintText(String text) {
        if (mTestHint != null) mTestHint.setText("测试用户可以看见: " + text);
    }

    //返回键交给视频播放器处理
    public boolean backPress() {
        // Returns the video library's answer to whether it handled back, for example by leaving
        // full screen.
        return JCVideoPlayer.backPress();
    }

    //清除浏览历史记录
    public void clearHistory() {
        // The clear is posted to the WebView's message queue and runs 500 ms after this call, not
        // at once.
        mDXHWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDXHWebView.clearHistory();
            }
        }, 500);
    }

    /**
     * Sends a GET without following redirects. If the first response points to a filter-keyword
     * URL, the task stops; otherwise the original URL is opened in an outside app and the hosting
     * activity is closed.
     */
    public class CheckUrlAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                // Redirects are not followed, so a 301, 302 or 303 shows up as the response code
                // and its Location header can be inspected.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.connect();
                int responseCode = urlConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || responseCode == HttpURLConnection.HTTP_MOVED_PERM
                        || responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                    String location = urlConnection.getHeaderField("Location");
                    // An empty result tells onPostExecute to keep the page in this WebView.
                    if (isDXHUrl(location)) return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any other status, a redirect elsewhere, or a failed connection returns the original
            // URL, which is then handed off.
            return params[0];
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            // Non-empty results are opened with ACTION_VIEW and the activity is finished; any
            // exception, including mContext not being an Activity, is swallowed.
            if (!TextUtils.isEmpty(url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Closes the voice controller and marks the view destroyed. It then tears down the WebView and
     * releases the video players; errors during WebView teardown are ignored so the video cleanup
     * still runs.
     */
    public void destroy() {
        if (mController != null) {
            mController.onClose();
        }
        mIsDestroyed = true;
        if (mDXHWebView == null) return;
        try {
            mDXHWebView.stopLoading();
            WebSettings webSettings = mDXHWebView.getSettings();
            webSettings.setJavaScriptEnabled(false);
            mDXHWebView.clearHistory();
            mDXHWebView.removeAllViews();
            // The WebView is detached from its parent before destroy() so it is no longer part of
            // the view tree when its resources are freed.
            ViewParent parent = mDXHWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mDXHWebView);
            }
            mDXHWebView.destroy();
            mDXHWebView = null;
        } catch (Exception e) {
        }
        DXHVideoManager.INSTANCE.onDestroy();
        stopViedoes();
    }

    //执行 webview 对象的 js 方法
    public void evaluateJavascript(String js) {
        // Scripts run through a javascript: URL, so no return value comes back; once destroy() has
        // run, calls are ignored.
        if (isDestroyed()) return;
        mDXHWebView.loadUrl("javascript:" + js);
    }

    /**
     * Requests a book order with an empty second argument. A response that is not successful shows
     * its message; a successful one becomes a Payparam and opens the recharge preview screen.
     */
    public void getBookPayOrder(String bookId) {
        HttpRequestManger.getInstance().getDXHApis().createBookOrder(bookId, "")
                .compose(RxSchedulerHelper.<BookOrderInfo>cacheNullIoMain()).subscribe(new DefalutSubscriber<BookOrderInfo>() {
            @Override
            public void onNext(BookOrderInfo bookOrderInfo) {
                if (!bookOrderInfo.isSuccess()) {
                    ToastMgr.builder.show(bookOrderInfo.getMessage());
                    return;
                }
                Payparam para = new Payparam();
                para.setBusTradeNo("" + bookOrderInfo.getBusTradeNo());
                para.setPrice("" + bookOrderInfo.getPrice());
                para.setSubject(bookOrderInfo.getSubject());
                para.setBody(bookOrderInfo.getBody());
                para.setPayProjectName(bookOrderInfo.getProjectName());
                String uid = DataAccessDao.getInstance().getUserInfo().getOpenId();
                para.setUserId(uid);
                Intent intent = new Intent(mContext, RechargePreviewActivity.class);
                intent.putExtra("key_payparam", para);
                intent.putExtra("key_book_info", bookOrderInfo.getBookInfo());
                // Started as a new task through the helper, since mContext may not be an Activity.
                UIUtils.startLFTActivityNewTask(mContext, intent);
            }
        });
    }

    public DXHWebVeiwClientListener getDXHWebVeiwClientListener() {
        return mDXHWebVeiwClientListener;
    }

    public WebView getDXHWebView() {
        return mDXHWebView;
    }

    /**
     * The data layer builds the base headers for the URL; Referer is then set to the page the
     * WebView currently shows.
     */
    public Map<String, String> getHeaderMap(String url) {
        Map<String, String> header = DataAccessDao.getInstance().getHttpGetHeader(url);
        // loadUrl calls this before starting the new load, so the Referer is the page being left
        // rather than the new URL.
        header.put("Referer", mDXHWebView.getUrl());//设置Referer
        return header;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }


    //获取刷新状态
    public boolean getRefereshStates() {
        return mIsCanRefresh;
    }

    //是否显示进度条
    public boolean getShowProgress() {
        return mShowProgress;
    }

    //获取刷新组件
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mRefreshLayout;
    }

    public void goBack() {
        mDXHWebView.goBack();
    }


    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mDXHWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Empty URLs skip all processing. Others are trimmed and passed through addInfos before
     * headers are built and the load starts, so the headers and the test hint see the final URL.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            mDXHWebView.loadUrl(url); // 空字符串直接加载
            return;
        }
        url = url.trim();
        // URLs starting with this plain-http prefix only trigger a warning toast; the load still
        // goes ahead.
        if (!TextUtils.isEmpty(url) && url.startsWith("http://api.learnapp.example")) {
            ToastMgr.builder.show("未使用https链接");
        }
        url = addInfos(url); // 添加请求字符
        Map<String, String> headerMap = getHeaderMap(url);
        if (url.startsWith("file://")) {
            mDXHWebView.getSettings().setJavaScriptEnabled(false);
        } else {
            mDXHWebView.getSettings().setJavaScriptEnabled(true);
        }
        mDXHWebView.loadUrl(url, headerMap); // 加载url
        addTestHintText(url);
        OkHttpLogger.info(url);
        OkHttpLogger.info("header:" + headerMap.toString());
    }

    /**
     * The redirect probe runs after the load has started and only when asked; its result may move
     * the URL to an outside app.
     */
    public void loadUrl(String url, boolean checkRedirect) {
        loadUrl(url);
        if (checkRedirect) checkUrl(url);
    }

    @Override
    public boolean onLongClick(View v) {
        // Each long press also toggles the test hint, when it exists.
        if (mTestHint != null) mTestHint.setVisibility(mTestHint.getVisibility() == VISIBLE ? GONE : VISIBLE);
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            if (!TextUtils.isEmpty(result.getExtra())) {
                mQRCodeDecoder.show(result.getExtra());
            }
        }
        // Returning false leaves the long press unconsumed, so the WebView's default handling
        // still runs.
        return false;
    }

    /**
     * Pauses the voice controller, the WebView and the video players; reflection errors are
     * swallowed so video cleanup always runs.
     */
    public void onPause() {
        if(mController != null){
            mController.onPause();
        }
        try {
            // getMethod finds the public onPause of the runtime WebView class by name; any lookup
            // or invoke failure is ignored.
            Method method = mDXHWebView.getClass().getMethod("onPause");//hide the method called onPause
            method.invoke(mDXHWebView, (Object[]) null);
        } catch (Exception e) {
        }
        stopViedoes();
        DXHVideoManager.INSTANCE.onPause();
    }

    /**
     * Mirrors onPause, except that videos released there are not restarted; only the video manager
     * is told to resume.
     */
    public void onResume() {
        if(mController != null){
            mController.onResume();
        }
        try {
            Method method = mDXHWebView.getClass().getMethod("onResume");//hide the method called onResume
            method.invoke(mDXHWebView, (Object[]) null);
        } catch (Exception e) {
        }
        DXHVideoManager.INSTANCE.onResume();
    }

    /**
     * Calls openAnswer on the page's daoxuehaojs object.
     */
    public void openAnswer() {
        evaluateJavascript("daoxuehaojs.openAnswer()");
    }

    /**
     * Expects JSON with a "type" field. "audio" (checked without case) needs a connection and is
     * parsed whole into VoiceParams; "video" needs a non-empty "normal" URL and an optional
     * "title"; other types, null JSON or parse errors do nothing beyond a debug log.
     */
    public void openMediaPlayer(String value) {
        try {
                JSONObject json = JSON.parseObject(value);
                if (json == null) return;
                String type = json.getString("type");
                if ("audio".equalsIgnoreCase(type)) {
                    //语音
                    if (UIUtils.isConnectInternet(mContext)) {
                        VoiceParams bean = JSON.parseObject(value, VoiceParams.class);
                        if(mController != null){
                            // The previous controller is released before a new one takes over the
                            // shared player view.
                            mController.release();
                        }
                        mController = new PlayerController(mDefalutPlayerView);
                        mController.setVoiceParams(bean);
                    } else {
                        UIUtils.showNetInfo(mContext);
                    }
                } else if ("video".equalsIgnoreCase(type)) {
                    String url = json.getString("normal");
                    if (url != null && url.length() > 0) {
                        String title = json.getString("title");
                        loadWeiKeURL(url, title);
                    }
                }
        } catch (Exception e) {
            OkHttpLogger.debug(e.toString());
        }

    }

    public void reload() {
        if(mDXHWebView != null){
            mDXHWebView.reload();
        }
    }

    // 是否在web页面可以刷新标志
    public void setCanReferesh(SmartRefreshLayout srl, boolean canrefresh) {
        // Only stores the layout and the flag; nothing in this class acts on them.
        mRefreshLayout = srl;
        mIsCanRefresh = canrefresh;
    }

    /**
     * Turns the cache off for later loads, overriding the mode chosen in initSettings.
     */
    public void setNoCache() {
        mDXHWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * An empty stored password, or one equal to the digest of an empty string, shows a hint whose
     * cancel action opens the answer directly; any other value goes through the password dialog.
     */
    public void showJHPassword() {
        String pass = DataAccessDao.getInstance().getUserInfo().getCustodyPassword();
        if (TextUtils.isEmpty(pass) || pass.equals(new MD5().getMD5ofStr(""))) {
            UIUtils.showJhHint(mContext, new UIUtils.CancelListener() {
                @Override
                public void onClick() {
                    openAnswer();
                }
            });
            return;
        }
        showJhDialog(pass);
    }

    /**
     * The flag is stored even before the bar exists, so getShowProgress reports the request either
     * way.
     */
    public void showProgressBar(boolean show) {
        mShowProgress = show;
        if (mProgressBar != null) {
            int visibility = show ? View.VISIBLE : View.GONE;
            mProgressBar.setVisibility(visibility);
        }
    }


    /**
     * Releases every JCVideoPlayer in the process, not only those on this page.
     */
    public void stopViedoes() {
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Registers the object under all four names. If it is a DXHJSBridge it becomes the stored
     * bridge; in every case the stored bridge is then linked back to this view.
     */
    public void addJavascripInterfaceObject(Object object) {
        addJavascripInterfaceObject(mDXHWebView, object);
        if (object instanceof DXHJSBridge) {
            mDXHJSBridge = (DXHJSBridge) object;
        }
        mDXHJSBridge.setDXHWebView(this);
    }

}
