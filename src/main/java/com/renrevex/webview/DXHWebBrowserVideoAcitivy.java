/*
 * Shows a web page with a video player above it, both chosen by intent extras, and lets the page
 * and the user control the surrounding bars. onCreate inflates and binds the layout only when a
 * connection is present. initData then loads the page with extra headers, queues one video in the
 * player and hooks page-load and player callbacks. The bridge listener changes bar, title, share
 * and browser-button visibility through the handler, and records in mIsShowBottom whether the
 * bottom bar should show, which showFrame consults. Going to landscape hides the frame and sizes
 * the player to the screen; back or close returns to portrait first.
 */
package com.renrevex.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;

import java.util.ArrayList;
import java.util.Map;

public class DXHWebBrowserVideoAcitivy extends ParentActivity {
    /**
     * Both extras must be non-empty for initData to load anything; otherwise only a toast is
     * shown.
     */
    public static final String KEY_URL = "key_dxh_Browser_URL"; // 链接
    public static final String KEY_VIDEO_URL = "key_dxh_Browser_VIDEO_URL"; // 视频url

    /**
     * Bound views are filled by the generated binder in onCreate, are null before that and are
     * null again after unbind.
     */
    @Bind(R.id.ib_back)
    ImageButton mIbBack;
    @Bind(R.id.tv_back)
    TextView mTvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.ib_share)
    ImageButton mIbShare;
    @Bind(R.id.ib_more)
    ImageButton mIbMore;
    @Bind(R.id.top_bar)
    RelativeLayout mTopBar;
    @Bind(R.id.video_player)
    SuperVideoPlayer mVideoPlayer;
    @Bind(R.id.video_wrapper)
    FrameLayout mVideoWrapper;
    @Bind(R.id.wv_dxh)
    DXHWebView mWvDxh;
    @Bind(R.id.dxh_wbb_iv_bottom_l)
    ImageView mDxhWbbIvBottomL;
    @Bind(R.id.dxh_wbb_iv_bottom_r)
    ImageView mDxhWbbIvBottomR;
    @Bind(R.id.dxh_wbb_iv_bottom_e)
    ImageView mDxhWbbIvBottomE;
    @Bind(R.id.dxh_wbb_iv_bottom_refresh)
    ImageView mDxhWbbIvBottomRefresh;
    @Bind(R.id.rl_dxhweb_bottom)
    RelativeLayout mRlDxhwebBottom;
    @Bind(R.id.bottum_wrapper)
    LinearLayout mBottumWrapper;


    /**
     * All three start as empty strings. The two urls are replaced from the intent in initData, and
     * mDescription is replaced by the page bridge. While mDescription is empty, sharing falls back
     * to the page title.
     */
    private String mUrl = ""; // 加载的url
    private String mVideoUrl = ""; // 视频url
    private String mDescription = ""; // 网站中的描述

    /**
     * Built during construction with the no-argument constructor, so it posts to the looper of the
     * thread creating the activity, which is the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Remembers the bottom-bar visibility last requested, so that showFrame brings the bar back
     * after fullscreen only if it is meant to show.
     */
    private boolean mIsShowBottom = false; // 是否显示底部


    /**
     * Each view change below is posted to mHandler rather than run in place, so a callback made
     * from another thread still touches the views on the handler's thread.
     */
    private DXHJSBridge mDXHJSBridge = new DXHJSBridge(this, mWvDxh, new DXHOnJsControlViewListenrer() {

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
        public void onShowViewToShare() {
            postUIThread(new Runnable() {
                @Override
                public void run() {
                    mIbShare.setVisibility(View.VISIBLE);
                }
            });
        }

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
        public void setTitleText(final String text) {
            postUIThread(new Runnable() {
                @Override
                public void run() {
                    mTvTitle.setText(text);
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
        public void onShowViewToTopTitle() {
            postUIThread(new Runnable() {
                @Override
                public void run() {
                    mTvTitle.setVisibility(View.VISIBLE);
                }
            });
        }

        // The flag is set in the same posted runnable as the visibility, so showFrame, also on the
        // main thread, sees the two agree.
        @Override
        public void onHideBottom() {
            postUIThread(new Runnable() {
                @Override
                public void run() {
                    mBottumWrapper.setVisibility(View.GONE);
                    mIsShowBottom = false;
                }
            });
        }

        @Override
        public void onShowBottom() {
            postUIThread(new Runnable() {
                @Override
                public void run() {
                    mBottumWrapper.setVisibility(View.VISIBLE);
                    mIsShowBottom = true;
                }
            });
        }

        // Stored without posting, because it only sets a string that the share click reads later.
        @Override
        public void onGetHtmlDescription(String description) {
            mDescription = description;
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

        // INVISIBLE rather than GONE keeps the button's space in the bottom bar.
        @Override
        public void onHidetnOpenBrowser() {
            postUIThread(new Runnable() {
                @Override
                public void run() {
                    mDxhWbbIvBottomE.setVisibility(View.INVISIBLE);
                }
            });
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a connection nothing is inflated or bound; a toast is shown and the activity
        // finishes with its bound fields still null.
        if (UIUtils.isConnectInternet(this)) {
            setContentView(R.layout.activity_dxhwebbrowservideo);
            // Binding must come before initData, which reads the bound views at once.
            ButterKnife.bind(this);
            initData();

        } else {
            MyApplication.ToastMgr.builder.show("请检查网络链接！");
            finish();
        }

    }

    private void initData() {
        // Share starts hidden until the bridge asks to show it. mIsShowBottom starts from the
        // visibility the layout itself declares.
        mIbShare.setVisibility(View.GONE);
        mIsShowBottom = mBottumWrapper.getVisibility() == View.VISIBLE;

        Intent intent = getIntent();

        // Both the page url and the video url are required. If either is missing or empty, nothing
        // is loaded and only a toast appears.
        if (null != intent && !TextUtils.isEmpty(intent.getStringExtra(KEY_URL)) && !TextUtils.isEmpty(intent.getStringExtra(KEY_VIDEO_URL))) {

            mUrl = intent.getStringExtra(KEY_URL);
            loadLFTURL(mUrl); // 加载云平台url

            mVideoUrl = intent.getStringExtra(KEY_VIDEO_URL);

            if (null != mVideoUrl) {
                // The player takes a list of videos, each carrying a list of urls; here each list
                // holds the single entry built from mVideoUrl.
                VideoUrl videoUrl = new VideoUrl();
                videoUrl.setFormatUrl(mVideoUrl);
                ArrayList<VideoUrl> urlList = new ArrayList<>();
                urlList.add(videoUrl);
                Video video = new Video();
                video.setVideoUrl(urlList);
                ArrayList<Video> videoList = new ArrayList<>();
                videoList.add(video);
                mVideoPlayer.loadMultipleVideo(videoList, 0, 0, 0);
                // Closing and switching page type keep orientation, player page type and the
                // surrounding frame in step; a finished video changes nothing.
                mVideoPlayer.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
                    @Override
                    public void onCloseVideo() {
                        showFrame(true);
                        // Closing in landscape also returns to portrait and the shrunk player;
                        // closing in portrait only restores the frame.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mVideoPlayer.setPageType(MediaController.PageType.SHRINK);
                        }

                    }

                    @Override
                    public void onSwitchPageType() {
                        // Toggles on the requested orientation. Landscape goes back to portrait,
                        // SHRINK and a visible frame; anything else goes to landscape, EXPAND and
                        // a hidden frame, so the player fills the screen.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            mVideoPlayer.setPageType(MediaController.PageType.SHRINK);
                            showFrame(true);
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            mVideoPlayer.setPageType(MediaController.PageType.EXPAND);
                            showFrame(false);
                        }

                    }

                    @Override
                    public void onPlayFinish() {

                    }
                });
            }
            // When a page finishes, the arrows are recalculated from history. The page title is
            // copied into the title view only while that view is visible.
            mWvDxh.addDXHWebVeiwClientListener(new DXHWebVeiwClientListener() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    changeBottomArrowStatus();
                    if (mTvTitle.getVisibility() == View.VISIBLE) {
                        mTvTitle.setText(view.getTitle());
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // While a page loads, back, forward and refresh show their press drawables and
                    // are disabled until onPageFinished recalculates them.
                    mDxhWbbIvBottomR.setBackgroundResource(R.drawable.dxh_wbb_arrow_r_press);
                    mDxhWbbIvBottomL.setBackgroundResource(R.drawable.dxh_wbb_arrow_l_press);
                    mDxhWbbIvBottomRefresh.setBackgroundResource(R.drawable.dxh_wbb_refresh_press);
                    mDxhWbbIvBottomR.setEnabled(false);
                    mDxhWbbIvBottomL.setEnabled(false);
                    mDxhWbbIvBottomRefresh.setEnabled(false);
                }
            });

            mWvDxh.addJavascripInterfaceObject(mDXHJSBridge);
        } else {
            UIUtils.toast("参数为空", 1);
        }
    }

    /**
     * 加载云平台url
     *
     * @param url url
     */
    public void loadLFTURL(String url) {
        // The headers the application returns for this url are sent along with the page request.
        Map<String, String> extraHeaders = ((MyApplication) getApplicationContext()).a(url);
        mWvDxh.loadUrl(url, extraHeaders);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets fullscreen and gives the player the full screen size in pixels. Portrait
        // clears fullscreen and no-limits, then sets the player to the screen width and to the
        // height DensityUtil.dip2px gives for 200.
        if (mVideoPlayer != null) {
            // Reads the resource configuration rather than newConfig; any orientation other than
            // landscape or portrait leaves the player unchanged.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //land
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();
                //设置全屏
                float width = DensityUtil.getWidthInPx(this);
                float height = DensityUtil.getHeightInPx(this);
                // The player's existing layout params are edited in place.
                mVideoPlayer.getLayoutParams().height = (int) height;
                mVideoPlayer.getLayoutParams().width = (int) width;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //port
                WindowManager.LayoutParams attr = getWindow().getAttributes();
                // Clears only the fullscreen bit in the window attributes and writes them back,
                // leaving other flags as they are.
                attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attr);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                float width = DensityUtil.getWidthInPx(this);
                float defaultHeight = DensityUtil.dip2px(this, 200.0F);
                mVideoPlayer.getLayoutParams().height = (int) defaultHeight;
                mVideoPlayer.getLayoutParams().width = (int) width;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses both the page and the video. onResume resumes only the page, so the video is not
        // restarted here.
        mWvDxh.pause();
        mVideoPlayer.pausePlay(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWvDxh.resume();
    }

    /**
     * The top bar and the web view follow isShowFrame directly. The bottom bar follows it only
     * when mIsShowBottom is true and otherwise stays GONE, so showFrame(true) never reveals a
     * bottom bar the bridge hid.
     */
    private void showFrame(boolean isShowFrame) {
        int visibility = isShowFrame ? View.VISIBLE : View.GONE;
        mTopBar.setVisibility(visibility);
        mWvDxh.setVisibility(visibility);
        if (mIsShowBottom) {
            mBottumWrapper.setVisibility(visibility);
        } else {
            mBottumWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only leaves fullscreen. In portrait it closes the player, destroys
        // the web view, then finishes through the default back handling.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            showFrame(true);
        } else {
            mVideoPlayer.close();
            mWvDxh.destroy();
            super.onBackPressed();
        }
    }

    @OnClick({R.id.ib_back, R.id.tv_back})
    public void onClick1(View view) { // ib_back,tv_back
        // Both back controls go through onBackPressed, so fullscreen is left before the activity
        // closes.
        switch (view.getId()) {
            case R.id.ib_back:
                onBackPressed();

                break;

            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    private void changeBottomArrowStatus() {
        // Each arrow shows its normal drawable and is enabled only when the web view has history
        // in that direction, while refresh is always re-enabled. For example, on a first page with
        // no history both arrows stay greyed and disabled.
        mDxhWbbIvBottomR.setBackgroundResource(mWvDxh.canGoForward() ? R.drawable.dxh_wbb_arrow_r_normal : R.drawable.dxh_wbb_arrow_r_press);
        mDxhWbbIvBottomR.setEnabled(mWvDxh.canGoForward());
        mDxhWbbIvBottomL.setBackgroundResource(mWvDxh.canGoBack() ? R.drawable.dxh_wbb_arrow_l_normal : R.drawable.dxh_wbb_arrow_l_press);
        mDxhWbbIvBottomL.setEnabled(mWvDxh.canGoBack());
        mDxhWbbIvBottomRefresh.setEnabled(true);
        mDxhWbbIvBottomRefresh.setBackgroundResource(R.drawable.dxh_wbb_refresh_normal);
    }

    @OnClick({R.id.dxh_wbb_iv_bottom_l, R.id.dxh_wbb_iv_bottom_r, R.id.dxh_wbb_iv_bottom_e, R.id.dxh_wbb_iv_bottom_refresh, R.id.ib_share})
    public void onClick(View view) {
        // ib_more is not in the annotation's list, so its clicks never reach this method.
        switch (view.getId()) {
            case R.id.ib_share: // 分享
                // When no description has come from the page, the page title serves as both the
                // share title and the share text.
                UIUtils.uMengShare(this, mWvDxh.getTitle(),
                        TextUtils.isEmpty(mDescription) ? mWvDxh.getTitle() : mDescription,
                        R.drawable.dxh_logo,
                        mWvDxh.getUrl());
                break;
            case R.id.dxh_wbb_iv_bottom_l:
                if (mWvDxh.canGoBack()) {
                    mWvDxh.goBack();
                }
                // Arrows are recalculated right after the call; onPageFinished recalculates them
                // again once the navigation loads.
                changeBottomArrowStatus();

                break;

            case R.id.dxh_wbb_iv_bottom_r:
                if (mWvDxh.canGoForward()) {
                    mWvDxh.goForward();
                }
                changeBottomArrowStatus();
                break;

            case R.id.dxh_wbb_iv_bottom_e:
                // The current page url goes into an ACTION_VIEW intent, which is passed to
                // UIUtils.startLFTActivity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mWvDxh.getUrl()));
                UIUtils.startLFTActivity(this, intent);
                break;

            case R.id.dxh_wbb_iv_bottom_refresh:
                mWvDxh.reload();
                break;

        }
    }

    /**
     * Queues r on mHandler, so it runs on a later pass of the handler's looper, not before this
     * method returns.
     */
    private void postUIThread(Runnable r) {
        mHandler.post(r);
    }
}
