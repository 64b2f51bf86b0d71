/*
 * Hosts a WebView that loads the address passed under KEY_URL, with a title bar whose back,
 * cancel, share and more controls go through onClick. onCreate stores the intent, looks up the
 * views, creates the JsBridge around the shared handler and only then sets up the WebView, so the
 * intent, views and bridge all exist before initWebView runs. Load progress switches the bar
 * between a loading state, with the progress bar and cancel shown, and a finished state at 100.
 * Sharing, video playback, file opening and back navigation are package-level helpers, and the
 * bridge is exposed to page scripts as jsToAndroid.
 */
package com.renrevex.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.renrevex.camarelibs.image.PathManager;
import com.renrevex.lftvideoviewplayer.LftVideoViewDefalutActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class BrowserActivity extends ParentActivity implements View.OnClickListener {

    WebView webView;
    private TextView titleView;
    private TextView cancelView;
    ImageButton backButton;
    ImageButton shareButton;
    ImageButton moreButton;
    private ListView moreList;
    private JsBridge jsBridge;
    private Intent intent;


    /**
     * Intent extra with the address to load; when it is missing or empty, initWebView only shows a
     * toast and leaves webView null.
     */
    public final static String KEY_URL = "key_dxh_Browser_path";  // 跳转到webKEY
    public final static String KEY = "key-from-and-purpose";  // 跳转到webKey-1
    public final static String ORDER_NUM = "order-num";   // 跳转到webKey_2
    public final static String ORDER_NAME = "order-name";  // 跳转到webKey_3
    public final static String ORDER_PRICE = "order-price";  // 跳转到webKey_4
    public final static String KEY_OBJECT = "key-object";  // 跳转到webKey-1_1
    public final static String KEY_REMOTE_PAY = "key-remote-pay";  // 跳转到webKey-1_2
    public final static String ORDER_PAY_TYPE = "order-pay-type";  // 跳转到webKey-1_3
    private String url;
    private ProgressBar progressBar;

    Context context;
    protected DataAccessDao dataAccessDao;

    protected UserInfo userInfo;

    /**
     * When empty, the plain share fills this from the page title the first time it is used.
     */
    String shareTitle = "";  // 分享标题

    Handler handler = new UiHandler(this);

    private boolean titleChange;


    private void initViews() {
        // Reads the intent field, so onCreate has to assign it before calling initViews.
        titleChange = intent.getBooleanExtra("TITLE_CHANGE", false);
        // 页标题
        titleView = (TextView) this.findViewById(R.id.txt_tit);
        cancelView = (TextView) this.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(this);
        // 返回按钮
        backButton = (ImageButton) this.findViewById(R.id.img_top_back);
        backButton.setOnClickListener(this);
        // 分享按钮
        shareButton = (ImageButton) this.findViewById(R.id.img_share);
        shareButton.setOnClickListener(this);
        // 更多按钮
        moreButton = (ImageButton) this.findViewById(R.id.img_more);
        moreButton.setOnClickListener(this);
        // 更多内容
        moreList = (ListView) this.findViewById(R.id.list_view_more);

    }

    /**
     * 分享
     *
     * @param context
     * @param title
     * @param tips
     * @param url
     */
    final void share(Context context, String title, String tips, String url) {
        // Calls UIUtils.showShare by reflection with six arguments; any lookup or invocation error
        // is printed and the share is dropped.
        try {
            Class<?> classType = Class.forName("com.lorvaro.wedgit.UIUtils");
            Method method = classType.getMethod("showShare", Context.class,
                    String.class, String.class, String.class, String.class,
                    String.class);
            String u = null;
            try {
                // Cuts the page address at its last ampersand, so a?x=1&t=5 becomes a?x=1. With no
                // ampersand, lastIndexOf gives -1, substring throws, and the catch keeps the full
                // address.
                u = this.webView.getUrl().substring(0,
                        this.webView.getUrl().lastIndexOf("&"));
            } catch (Exception ex) {
                u = this.webView.getUrl();

            }

            // A null or empty page address skips the share.
            if (!TextUtils.isEmpty(this.webView.getUrl())) {
                method.invoke(null, context, title, u, tips, "", "");  // 最后一个参数用来传Image的路径
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 隐藏控件
     *
     * @param view
     */
    final void hideView(View view, int id) {
        // A given view is used directly; the id is looked up only when view is null.
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            this.findViewById(id).setVisibility(View.GONE);
        }
    }



    /**
     * 播放视频
     */
    final void startVideo(String url, String title) {
        // A null title is passed on as an empty string.
        if (null == title) {
            title = "";
        }
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(),
                LftVideoViewDefalutActivity.class);
        intent.putExtra("LftVideoViewDefalutActivity-KEY-URL", url);
        intent.putExtra("LftVideoViewDefalutActivity-KEY-TITLE", title);
        startActivity(intent);
    }





    /**
     * 判断是否是web url.
     *
     * @param url
     * @return
     */
    final boolean isHttpUrl(String url) {
        // Prefix check only, so any string starting with http matches, https included; url must
        // not be null.
        return (url.startsWith("http") || url.startsWith("https"));
    }



    @SuppressLint("NewApi")
    private void initWebView() {
        // 读取要加载的地址
        url = intent.getStringExtra(KEY_URL);
        if (url == null || url.length() == 0) {
            UIUtils.toast("参数为空", Toast.LENGTH_LONG);
        } else {
            webView = (WebView) this.findViewById(R.id.webview);
            progressBar = (ProgressBar) findViewById(R.id.progressbar);
            // Loading is handed to PageLoadTask with the address, and the settings below are
            // applied after execute has been called.
            PageLoadTask loadTask = new PageLoadTask(this);
            loadTask.execute(url);

            // 以下代码作用是设置WebView加载页面
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            // On API 16 and later, pages from file addresses may not read other files or
            // cross-origin content, while general file access is turned on just below.
            if(Build.VERSION.SDK_INT >= 16){
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setUseWideViewPort(true);
            //设置内置缩放控件
            settings.setLoadWithOverviewMode(true);
            settings.setBuiltInZoomControls(true);
            // Keeps pinch zoom but hides the on-screen zoom buttons where the setting exists.
            if (Build.VERSION.SDK_INT >= 11) {
                settings.setDisplayZoomControls(false);
            }
            // 设置自定义浏览器内置插件
            webView.addJavascriptInterface(jsBridge, "jsToAndroid");
            // 设置浏览器自定义响应事件
            webView.setWebChromeClient(new ChromeClient(this));
            webView.setWebViewClient(new PageClient(this));
        }
    }

    /**
     * 加载进度条的更新函数.
     *
     * @param progress
     */
    final void updateProgress(int progress) {
        try{
            // Each update shows the bar and swaps the back button for cancel; only exactly 100
            // swaps them back, so a load that stops earlier leaves cancel showing. Exceptions,
            // such as when the bar was never found because no address was given, are printed and
            // ignored.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
            backButton.setVisibility(View.INVISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 显示控件
     */
    final void showView(View view, int id) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            this.findViewById(id).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 赋值标题
     */
    final void setTitleText(String text) {
        if (titleView != null && text != null) {
            // Titles longer than 8 characters are cut to 8 plus an ellipsis, so Introduction
            // becomes Introduc...
            if (text.length() > 8) {
                text = text.substring(0, 8) + "...";
            }
            titleView.setText(text);
        }
    }


    /**
     * 调用系统浏览器
     *
     * @param url
     */
    final void callSystemBrowser(String url) {
        // Opening the system browser is delegated to the bridge.
        this.jsBridge.OnCallSystemBrowser(url);
    }

    /**
     * 显示加载失败
     */
    final void showLoadError() {
        this.hideView(shareButton, R.id.img_share);
        // Replaces the page with the bundled error page after hiding the share button.
        webView.loadUrl("file:///android_asset/loadingError.html");
    }

    /**
     * 打开文档
     * @param url
     */
    final void openFile(String url)
    {
        //取得文件的后缀名
        String end=MimeTypeMap.getFileExtensionFromUrl(url);
        //判断文件的类型(视频/图片/pdf/word/excel...)
        String type=MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), type);
            UIUtils.startLFTActivity(this,intent);

    }

    /**
     * 图文分享
     */
    final void shareWithImage() {
        try {
            Class<?> classType = Class.forName("com.lorvaro.wedgit.UIUtils");
            Method method = classType.getMethod("showShare", Context.class,
                    String.class, String.class, String.class, String.class,
                    String.class);
            String u = null;
            try {
                u = this.webView.getUrl().substring(0,
                        this.webView.getUrl().lastIndexOf("&"));
            } catch (Exception ex) {
                u = this.webView.getUrl();

            }
            PathManager manager = PathManager.getInstance(this);
            // The image path is the Image base path plus msg_id and .JPEG; a missing msg_id gives
            // -1.JPEG.
            int id = this.intent.getIntExtra("msg_id", -1);
            String image;
            image = manager.getBasePath("Image")+"/"+id+".JPEG";
            if (!TextUtils.isEmpty(this.webView.getUrl())) {
                // Passes page title, trimmed address, msg_summary, null and the image path, in
                // that order.
                method.invoke(null, (Context) this, this.webView.getTitle(), u, this.intent.getStringExtra("msg_summary"), null, image);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 回退事件
     */
    final void goBack() {
        // Steps back through WebView history first; with none, it finishes, first starting the
        // BACKTOMAIN action when this is the task root.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (isTaskRoot()) {
                Intent intent = new Intent("com.prinotix.turn.action.BACKTOMAIN");
                UIUtils.startLFTActivity(this, intent);
            }
            this.finish();
        }
    }
    /**
     * 加载URL
     *
     * @param url
     */
    public void loadLFTURL(String url) {
        // 取得附加请求头
        Map<String, String> extraHeaders = ((MyApplication) getApplicationContext())
                .getRequestHeaders(url);
        webView.loadUrl(url, extraHeaders);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_share) {
            String summary = this.intent.getStringExtra("msg_summary");
            // A non-empty msg_summary extra selects the image share; otherwise the plain share
            // sends the page title with shareTitle as tips.
            if (summary != null && summary.length() > 0) {
                this.shareWithImage();
            } else {
                if (shareTitle == null || shareTitle.length() == 0) {
                    shareTitle = webView.getTitle();
                }
                this.share(this, webView.getTitle(), shareTitle,
                        webView.getUrl());
            }

        } else if (view.getId() == R.id.img_top_back) {
            this.goBack();
        } else if (view.getId() == R.id.txt_cancel) {
            // Cancel only stops the current load; progress updates decide when the back button
            // returns.
            this.webView.stopLoading();
        }else if (view.getId() == R.id.img_more) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_activity_browser);
        context = this;
        dataAccessDao = ((MyApplication) getApplication()).getDataAccessDao();
        userInfo = dataAccessDao.getUserInfo();
        // Stored before initViews and initWebView, which both read it.
        this.intent = this.getIntent();
        this.initViews();
        // The bridge gets the same handler the activity uses.
        this.jsBridge = new JsBridge(this.handler);
        initWebView();
    }



    @Override
    protected void onDestroy() {
        // webView is null when no address was given, so it is only destroyed when it was set up.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;

        // Back is handled by goBack and the key is reported as consumed; other keys fall through
        // to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            goBack();

        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }



    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed only on API 11 and later and only if it was set up.
        if (Build.VERSION.SDK_INT >= 11 && webView != null) {
            webView.onResume();
        }

    }


    /**
     * 设置WebView的ZoomControl不显示.
     */
    public void setZoomControlGone(View view) {
        // Replaces the WebView's private mZoomButtonsController field by reflection with a
        // controller whose zoom controls are hidden; if the field does not exist, the exception is
        // printed and nothing changes.
        Class classType;
        Field field;
        try {
            classType = WebView.class;
            field = classType.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
                    view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }


}
