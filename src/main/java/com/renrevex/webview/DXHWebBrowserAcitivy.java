/*
 * Shows a web page inside a DXHWebView wrapped in a pull-to-refresh layout, with a title bar, an
 * optional rating bar and an optional bottom navigation bar. Callers start it through show or
 * showFromQR, which put the URL and QR flag into the intent. onCreate reads those extras, builds
 * the views, loads the page and then attaches a JS bridge whose callbacks show or hide title-bar
 * and bottom-bar widgets through mHandler. Page-load callbacks turn the back, forward and refresh
 * buttons off while a page loads and set them again when it ends. EventBus events for payment
 * results, refresh permission and the close label arrive on the main thread between registration
 * at the end of onCreate and unregistration in onDestroy.
 */
package com.renrevex.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.event.EventEnableRefresh;
import com.prinotix.data.event.EventPay;
import com.prinotix.data.event.EventShow;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.list.CommonListHeader;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.view.MyRatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 客户端浏览器
 */
public class DXHWebBrowserAcitivy extends ParentActivity implements View.OnClickListener {
    /**
     * Boolean extra; onCreate copies it into mIsFormQR, which is passed to every loadUrl call.
     */
    public static final String KEY_FROM_QR = "KEY_FROM_QR";
    /**
     * String extra holding the page URL; an empty or absent value means no page is loaded.
     */
    public static final String KEY_URL = "key_dxh_Browser_path";
    /**
     * Int extra for the title rating; the default of 0 keeps the rating bar hidden, and neither
     * show method here sets it.
     */
    public static final String KEY_RATING = "KEY_RATING";
    /**
     * Request code checked in onActivityResult; only a RESULT_OK reply with this code reloads the
     * page.
     */
    public static final int REQCODE_VIP = 100;
    /**
     * 网页的返回键
     */
    ImageButton mIbBack;
    /**
     * 网页标题
     */
    TextView mTvTitle;
    /**
     * 标题的评分
     */
    private MyRatingBar mMyRatingBar;
    /**
     * 转发按钮
     */
    ImageButton mIbShare;
    /**
     * 更多按钮
     */
    ImageButton mIbMore;
    /**
     * 底部布局
     */
    RelativeLayout mRlDxhwebBottom;
    /**
     * 返回按钮
     */
    TextView mTvBack;
    /**
     * 网页dxhwebview
     */
    DXHWebView mWvDxh;
    /**
     * 网页上一步
     */
    ImageView mDxhWbbIvBottomL;
    /**
     * 网页下一步
     */
    ImageView mDxhWbbIvBottomR;
    /**
     * 网页刷新按钮
     */
    ImageView mDxhWbbIvBottomRefresh;
    /**
     * 用系统浏览器打开网页并跳转
     */
    ImageView mDxhWbbIvBottomE;
    /**
     * 给js的接口文件
     */
    private DXHJSBridge mDXHJSBridge;
    /**
     * 当前网页地址
     */
    private String mUrl = "";
    /**
     * 网页的描述
     */
    private String mDescription = "";
    /**
     * 异步消息机制
     */
    private Handler mHandler = new Handler();
    /**
     * 是否是二维码扫描过来的
     */
    private boolean mIsFormQR = false;
    /**
     * 评分的数值
     */
    private int mRatingNum = 0;
    /**
     * 是否可以刷新
     */
    private boolean mIsCanRefresh = true;
    /**
     * 上下拉刷新的 UI
     */
    private SmartRefreshLayout mRefreshLayout;

    /**
     * 启动模块
     *
     * @param context 上下文
     * @param path    网页路径
     */
    public static void show(Context context, String path) {
        // Builds an explicit intent for this activity and starts it through
        // UIUtils.startLFTActivity, with no QR flag, so mIsFormQR stays false.
        Intent mIntent = new Intent();
        mIntent.setClass(context, DXHWebBrowserAcitivy.class);
        mIntent.putExtra(KEY_URL, path);
        UIUtils.startLFTActivity(context, mIntent);
    }

    /**
     * 启动模块
     */
    public static void showFromQR(Context context, String path) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, DXHWebBrowserAcitivy.class);
        mIntent.putExtra(KEY_URL, path);
        // Same launch as show, plus the QR flag set to true.
        mIntent.putExtra(KEY_FROM_QR, true);
        UIUtils.startLFTActivity(context, mIntent);
    }

    /**
     * 网页加载
     *
     * @param url
     */
    public void loadLFTURL(String url) {
        // Refresh is switched off before loading; setCanReferesh then receives the layout and
        // mIsCanRefresh, so the final refresh state is left to that call.
        mRefreshLayout.setEnableRefresh(false);
        mWvDxh.loadUrl(url, mIsFormQR);
        mWvDxh.setCanReferesh(mRefreshLayout, mIsCanRefresh);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed reply, or any other request code, leaves the page as it is; the
        // super call runs in every case.
        if (requestCode == REQCODE_VIP && resultCode == RESULT_OK) {
            mWvDxh.reload();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back handling runs in order: the web view may consume the press itself, then history is
        // stepped back, and only otherwise the screen closes.
        if (mWvDxh != null) {
            if (mWvDxh.backPress()) {
                return;
            }
            // History is stepped back here only while the bottom bar is hidden; with the bar
            // visible, a press the web view did not consume goes straight to exit.
            if (mRlDxhwebBottom.getVisibility() != View.VISIBLE) {
                if (mWvDxh.canGoBack()) {
                    mWvDxh.goBack();
                    // Once the first history entry is reached, the close label is hidden again.
                    if (!mWvDxh.canGoBack()) {
                        mTvBack.setVisibility(View.GONE);
                    }
                    return;
                }
            }
        }

        exit();
    }

    /**
     * Must run after setContentView and before loadLFTURL, which uses mRefreshLayout; it also
     * reads mIsCanRefresh, which onCreate sets first.
     */
    private void initView() {
        mWvDxh = findViewById(R.id.wv_dxh);
        mIbBack = findViewById(R.id.ib_back);
        mIbBack.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mMyRatingBar = findViewById(R.id.tv_rate);
        mIbShare = findViewById(R.id.ib_share);
        mIbShare.setOnClickListener(this);
        mIbMore = findViewById(R.id.ib_more);
        mIbMore.setOnClickListener(this);
        mDxhWbbIvBottomL = findViewById(R.id.dxh_wbb_iv_bottom_l);
        mDxhWbbIvBottomL.setOnClickListener(this);
        mDxhWbbIvBottomR = findViewById(R.id.dxh_wbb_iv_bottom_r);
        mDxhWbbIvBottomR.setOnClickListener(this);
        mDxhWbbIvBottomRefresh = findViewById(R.id.dxh_wbb_iv_bottom_refresh);
        mDxhWbbIvBottomRefresh.setOnClickListener(this);
        mRlDxhwebBottom = findViewById(R.id.rl_dxhweb_bottom);
        mTvBack = findViewById(R.id.tv_back);
        mTvBack.setClickable(true);
        mTvBack.setOnClickListener(this);
        // The close label, bottom bar and share button start hidden; JS bridge callbacks and
        // EventShow events can show them later.
        mTvBack.setVisibility(View.GONE);
        mDxhWbbIvBottomE = findViewById(R.id.dxh_wbb_iv_bottom_e);
        mDxhWbbIvBottomE.setOnClickListener(this);
        mRlDxhwebBottom.setVisibility(View.GONE);
        mIbShare.setVisibility(View.GONE);
        mRefreshLayout = findViewById(R.id.recycler_view_frame);
        // When refresh is allowed a header, background and listener are installed; otherwise
        // pull-to-refresh is switched off at once.
        if (mIsCanRefresh) {
            CommonListHeader header = new CommonListHeader(DXHWebBrowserAcitivy.this);
            mRefreshLayout.setRefreshHeader(header);

            mRefreshLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Ends the pull animation at once (marked unsuccessful) and reloads, so the
                    // header does not wait for the page to finish.
                    mRefreshLayout.finishRefresh(false);
                    mWvDxh.reload();
                }
            });
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }
        // Load-more is never used on this page, whichever branch ran.
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * 在主线程里异步
     *
     * @param runnable
     */
    private void postUIThread(Runnable runnable) {
        // mHandler is created with the activity, so posted runnables run on the main thread; JS
        // bridge callbacks go through here before touching views.
        mHandler.post(runnable);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids with no case are ignored.
        switch (view.getId()) {
            case R.id.dxh_wbb_iv_bottom_l:
                // Steps back only when history allows it; changeBottomArrowStatus then sets both
                // arrows from the new history state.
                if (getWebView().canGoBack()) {
                    getWebView().goBack();
                }
                changeBottomArrowStatus();
                break;
            case R.id.dxh_wbb_iv_bottom_r:
                if (getWebView().canGoForward()) {
                    getWebView().goForward();
                }
                changeBottomArrowStatus();
                break;
            case R.id.dxh_wbb_iv_bottom_refresh:
                getWebView().reload();
                break;
            // The close label leaves the page outright, whereas ib_back goes through onBackPressed
            // and may only step back in history.
            case R.id.tv_back:
                exit();
                break;
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.dxh_wbb_iv_bottom_e:
                // Hands the current URL to any app that handles ACTION_VIEW.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(getWebView().getUrl()));
                UIUtils.startLFTActivity(this, intent);
                break;
            default:
                break;
        }
    }

    /**
     * Destroys the web view, calls UIUtils.LaunchDXH, then closes through super.onBackPressed;
     * calling the overridden onBackPressed instead would loop back into exit.
     */
    private void exit() {
        if (mWvDxh != null) {
            mWvDxh.destroy();
        }
        UIUtils.LaunchDXH(this);
        super.onBackPressed();
    }

    /**
     * 改变上一页,下一页箭头样式
     */
    private void changeBottomArrowStatus() {
        // Each arrow gets its _normal drawable and is enabled when that direction is possible, and
        // its _press drawable and disabled otherwise.
        mDxhWbbIvBottomR.setBackgroundResource(getWebView().canGoForward() ? R.drawable.dxh_wbb_arrow_r_normal : R.drawable.dxh_wbb_arrow_r_press);
        mDxhWbbIvBottomR.setEnabled(getWebView().canGoForward());
        mDxhWbbIvBottomL.setBackgroundResource(getWebView().canGoBack() ? R.drawable.dxh_wbb_arrow_l_normal : R.drawable.dxh_wbb_arrow_l_press);
        mDxhWbbIvBottomL.setEnabled(getWebView().canGoBack());
        // Re-enables refresh, undoing the disabled state set in onPageStarted.
        mDxhWbbIvBottomRefresh.setEnabled(true);
        mDxhWbbIvBottomRefresh.setBackgroundResource(R.drawable.dxh_wbb_refresh_normal);
    }

    /**
     * 可用的webview
     */
    private WebView getWebView() {
        // History and navigation calls go through this inner WebView, while loading and most
        // reloads go through the DXHWebView wrapper.
        return mWvDxh.getDXHWebView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dxhwebbrowser);
        //获取上个activity传递进来的网址
        Intent intent = getIntent();
        // A missing URL only shows a toast; the activity stays open, and loading is skipped
        // further down.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra(KEY_URL))) {
            UIUtils.toast("参数为空", Toast.LENGTH_LONG);
        }
        mUrl = intent.getStringExtra(KEY_URL);
        mIsFormQR = intent.getBooleanExtra(KEY_FROM_QR, false);
        // Keeps 0 when the extra is absent, which leaves the rating bar hidden in onPageFinished.
        mRatingNum = intent.getIntExtra(KEY_RATING, mRatingNum);
        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.indexOf("/lottery-api/mall") > 0) {
                mIsCanRefresh = false;
            }
        }

        // Runs after the flags are set so the refresh setup uses the final mIsCanRefresh.
        initView();
        if (!TextUtils.isEmpty(mUrl)) {
            loadLFTURL(mUrl);
        }
        // The bridge is built after initView because its callbacks touch the views and getWebView
        // needs mWvDxh.
        mDXHJSBridge = new DXHJSBridge(this, getWebView(), new DXHOnJsControlViewListenrer() {
            @Override
            public void onHideViewToBack() {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mIbBack.setVisibility(View.INVISIBLE);
                        mTvBack.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void setTitleText(final String title) {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvTitle.setText(title);
                    }
                });
            }

            @Override
            public void onShowViewToBack() {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mIbBack.setVisibility(View.VISIBLE);
                        mTvBack.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onHideViewToShare() {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mIbShare.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onHideViewToTopTitle() {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvTitle.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onHidetnOpenBrowser() {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mDxhWbbIvBottomE.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onHideBottom() {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mRlDxhwebBottom.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onShowBottom() {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mRlDxhwebBottom.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onShowViewToShare() {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The share button stays hidden when the AppUtils tablet check returns
                        // true.
                        if (!AppUtils.isHuaweiTablet(DXHWebBrowserAcitivy.this)) {
                            mIbShare.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onShowViewToTopTitle() {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvTitle.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onShowBtnOpenBrowser() {
                postUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mDxhWbbIvBottomE.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onGetHtmlDescription(String message) {
                // Only stores the text in a field and touches no view, so it is not posted to the
                // main thread.
                mDescription = message;
            }
        });
        // Exposes the bridge to page scripts; it is attached after the first loadLFTURL call in
        // onCreate.
        mWvDxh.addJavascripInterfaceObject(mDXHJSBridge);
        mWvDxh.addDXHWebVeiwClientListener(new DXHWebVeiwClientListener() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Arrows are set again once loading ends, undoing onPageStarted.
                changeBottomArrowStatus();
                // The page title is applied only while the title is visible, so a title hidden by
                // the JS bridge stays hidden and empty of page text.
                if (mTvTitle.getVisibility() == View.VISIBLE) {
                    mTvTitle.setText(view.getTitle());
                    if (mRatingNum != 0) {
                        mMyRatingBar.setVisibility(View.VISIBLE);
                        mMyRatingBar.setRating(mRatingNum);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //加载的时候，上一页和下一页不能操作
                mDxhWbbIvBottomR.setBackgroundResource(R.drawable.dxh_wbb_arrow_r_press);
                // While a page loads, both arrows and refresh are disabled; onPageFinished or
                // onReceivedError sets them again.
                mDxhWbbIvBottomL.setBackgroundResource(R.drawable.dxh_wbb_arrow_l_press);
                mDxhWbbIvBottomRefresh.setBackgroundResource(R.drawable.dxh_wbb_refresh_press);
                mDxhWbbIvBottomR.setEnabled(false);
                mDxhWbbIvBottomL.setEnabled(false);
                mDxhWbbIvBottomRefresh.setEnabled(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load still restores the buttons, otherwise they would stay disabled.
                changeBottomArrowStatus();
            }
        });

        // Registers the player action handler through a static call on DXHWebView.
        DXHWebView.addVideoAction(new MyUserActionStandard());
        // Registered last, after all views and the bridge exist, so event handlers find them set.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no events reach a destroyed activity.
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay event) {
        // On success the screen either closes when PayBaseActivity.PROJECT_NAME matches the
        // constant, or reloads the page 500 ms later.
        if (event.isSuccess()) {
            if ("dxh-user-book".equals(PayBaseActivity.PROJECT_NAME)) {
                supportFinishAfterTransition();
                return;
            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWvDxh.reload();
                    }
                }, 500);
            }
        }
        // Runs after a failure and after a delayed-reload success; the closing branch returns
        // before it.
        mDXHJSBridge.setRefresh(false);
    }

    /**
     * 设置是否允许下拉刷新
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(EventEnableRefresh e) {
        // A value of 0 stops any running refresh and disables pulling; any other value enables it.
        if (e.value == 0) {
            mRefreshLayout.finishRefresh();
            mIsCanRefresh = false;
            mRefreshLayout.setEnableRefresh(false);
        } else {
            mIsCanRefresh = true;
            mRefreshLayout.setEnableRefresh(true);
        }
        // Passes the new flag to the web view so it matches the layout state.
        mWvDxh.setCanReferesh(mRefreshLayout, mIsCanRefresh);
    }


    /**
     * Holds the last EventShow received; it is only written in this file.
     */
    private EventShow mEventShow;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShow(EventShow e) {
        mEventShow = e;
        // Sets the close label from the event, overriding the hidden state set in initView.
        if (e.show) {
            mTvBack.setVisibility(View.VISIBLE);
        } else {
            mTvBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWvDxh != null) {
            // Passes the activity pause to the web view; the null check covers calls before
            // initView.
            mWvDxh.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWvDxh != null) {
            // Resumes the web view with the activity, mirroring onPause.
            mWvDxh.onResume();
        }
    }

    /**
     * 全屏状态栏，隐藏与显示
     */
    class MyUserActionStandard implements fm.jiecao.jcvideoplayer_lib.JCUserAction {

        /**
         * Each numbered action type builds a text naming the action, the first extra argument, the
         * URL and the screen; types 7 and 8 also change bar tinting.
         */
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            // type 为播放器的用户操作类型编号
            switch (type) {
                case 0:
                    // objects[0] is read only when the varargs array is non-empty, so a call with
                    // no extras appends an empty string.
                    new StringBuilder().append("ON_CLICK_START_ICON title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 1:
                    new StringBuilder().append("ON_CLICK_START_ERROR title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 2:
                    new StringBuilder().append("ON_CLICK_START_AUTO_COMPLETE title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 3:
                    new StringBuilder().append("ON_CLICK_PAUSE title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 4:
                    new StringBuilder().append("ON_CLICK_RESUME title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 5:
                    new StringBuilder().append("ON_SEEK_POSITION title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 6:
                    new StringBuilder().append("ON_AUTO_COMPLETE title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 7:
                    // On entering fullscreen below API 21, status and navigation bar tint is
                    // turned off when mTintManager exists.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && mTintManager != null) {
                        mTintManager.setStatusBarTintEnabled(false);
                        mTintManager.setNavigationBarTintEnabled(false);
                    }
                    new StringBuilder().append("ON_ENTER_FULLSCREEN title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 8:
                    // On leaving fullscreen below API 21, the tint turned off in type 7 is turned
                    // back on.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && mTintManager != null) {
                        mTintManager.setStatusBarTintEnabled(true);
                        mTintManager.setNavigationBarTintEnabled(true);
                    }
                    new StringBuilder().append("ON_QUIT_FULLSCREEN title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 9:
                    new StringBuilder().append("ON_ENTER_TINYSCREEN title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 10:
                    new StringBuilder().append("ON_QUIT_TINYSCREEN title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 11:
                    new StringBuilder().append("ON_TOUCH_SCREEN_SEEK_VOLUME title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 12:
                    new StringBuilder().append("ON_TOUCH_SCREEN_SEEK_POSITION title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                // Types 101 and 102 lie outside the 0 to 12 range and are handled the same way.
                case 101:
                    new StringBuilder().append("ON_CLICK_START_THUMB title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                case 102:
                    new StringBuilder().append("ON_CLICK_BLANK title is : ")
                            .append(objects.length != 0 ? objects[0] : "").append(" url is : ").append(url)
                            .append(" screen is : ").append(screen).toString();
                    break;
                // Any type without a case is ignored.
                default:
                    break;
            }
        }
    }
}
