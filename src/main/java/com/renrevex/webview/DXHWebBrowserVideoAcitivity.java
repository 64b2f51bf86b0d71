/*
 * Hosts a video player above a web page, both fed from two intent extras, and keeps their layout
 * in step with screen orientation. onCreate checks connectivity, then loads the page with per-URL
 * headers and a single video. It also wires page-load callbacks that lock and unlock the bottom
 * navigation arrows. Script bridge callbacks show or hide toolbar widgets through a main-thread
 * Handler. Going landscape hides the top bar, page and bottom bar so the expanded player fills the
 * screen; the back key or closing the video returns to portrait. mIsShowBottom records whether the
 * bottom bar should come back when the frame is restored.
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
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.util.DensityUtil;
import com.android.tedcoder.wkvideoplayer.view.MediaController;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ToastMgr;

import java.util.ArrayList;
import java.util.Map;

/**
 * View fields stay null until initView runs after setContentView in onCreate, so the click and
 * page callbacks depend on that order.
 */
public class DXHWebBrowserVideoAcitivity extends ParentActivity implements
		View.OnClickListener {

	/**
	 * url
	 */
	public final static String KEY_URL = "key_dxh_Browser_URL";

	/**
	 * video url
	 */
	public final static String KEY_VIDEO_URL = "key_dxh_Browser_VIDEO_URL";

	private String mUrl = "";

	private String mVideoUrl = "";

	/**
	 * Filled by the script bridge's onGetHtmlDescription callback.
	 */
	private String mDescription = "";

	ImageButton mIbBack;

	TextView mTvBack;

	TextView mTvTitle;

	ImageButton mIbShare;

	ImageButton mIbMore;

	RelativeLayout mTopBar;

	SuperVideoPlayer mVideoPlayer;

	FrameLayout mVideoWrapper;

	DXHWebView mWvDxh;

	ImageView mDxhWbbIvBottomL;

	ImageView mDxhWbbIvBottomR;

	ImageView mDxhWbbIvBottomE;

	ImageView mDxhWbbIvBottomRefresh;

	RelativeLayout mRlDxhwebBottom;

	LinearLayout mBottumWrapper;

	@Override
	public void onBackPressed() {
		// In landscape the back key only leaves fullscreen: portrait orientation, shrunk player
		// and restored frame. It does not navigate or close.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// 切换为竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// 切换播放器为缩小模式
			mVideoPlayer.setPageType(MediaController.PageType.SHRINK);
			showFrame(true);
		} else {
			// While the bottom bar is visible the back key always exits. Otherwise it steps back
			// through web history and exits only once no history is left.
			if (mBottumWrapper.getVisibility() == View.VISIBLE
					|| mWvDxh.canGoBack() == false) {
				exit();
			} else {
				mWvDxh.goBack();
			}

		}
	}

	/**
	 * 退出
	 */
	private void exit() {
		// Releases the player and the web view before the default back handling finishes the
		// activity.
		mVideoPlayer.close();
		mWvDxh.destroy();
		super.onBackPressed();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		// Must run after setContentView; before that every lookup returns null.
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mTvBack = (TextView) findViewById(R.id.tv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);

		mIbShare = (ImageButton) findViewById(R.id.ib_share);
		mIbMore = (ImageButton) findViewById(R.id.ib_more);

		mTopBar = (RelativeLayout) findViewById(R.id.top_bar);

		mVideoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player);
		mVideoWrapper = (FrameLayout) findViewById(R.id.video_wrapper);

		mWvDxh = (DXHWebView) findViewById(R.id.wv_dxh);

		mDxhWbbIvBottomL = (ImageView) findViewById(R.id.dxh_wbb_iv_bottom_l);
		mDxhWbbIvBottomR = (ImageView) findViewById(R.id.dxh_wbb_iv_bottom_r);
		mDxhWbbIvBottomE = (ImageView) findViewById(R.id.dxh_wbb_iv_bottom_e);
		mDxhWbbIvBottomRefresh = (ImageView) findViewById(R.id.dxh_wbb_iv_bottom_refresh);

		mRlDxhwebBottom = (RelativeLayout) findViewById(R.id.rl_dxhweb_bottom);

		mBottumWrapper = (LinearLayout) findViewById(R.id.bottum_wrapper);

		// Each registered control routes to onClick, which switches on the view id.
		mIbShare.setOnClickListener(this);

		mDxhWbbIvBottomL.setOnClickListener(this);
		mDxhWbbIvBottomR.setOnClickListener(this);
		mDxhWbbIvBottomRefresh.setOnClickListener(this);
		mDxhWbbIvBottomE.setOnClickListener(this);

		mIbBack.setOnClickListener(this);
		mTvBack.setOnClickListener(this);

	}

	/**
	 * Mirrors the web view's history into the arrows: normal drawable and enabled when a move is
	 * possible, pressed drawable and disabled otherwise. It undoes the lock set in onPageStarted
	 * and also runs right after an arrow tap.
	 */
	private void changeBottomArrowStatus() {
		mDxhWbbIvBottomR
				.setBackgroundResource(getWebView().canGoForward() ? R.drawable.dxh_wbb_arrow_r_normal
						: R.drawable.dxh_wbb_arrow_r_press);
		mDxhWbbIvBottomR.setEnabled(getWebView().canGoForward());
		mDxhWbbIvBottomL
				.setBackgroundResource(getWebView().canGoBack() ? R.drawable.dxh_wbb_arrow_l_normal
						: R.drawable.dxh_wbb_arrow_l_press);
		mDxhWbbIvBottomL.setEnabled(getWebView().canGoBack());
		mWvDxh.setEnabled(true);
		mWvDxh.setBackgroundResource(R.drawable.dxh_wbb_refresh_normal);
	}

	/**
	 * All navigation, reload and URL reads go through the inner WebView held by the wrapper.
	 */
	private WebView getWebView() {
		return mWvDxh.getDXHWebView();
	}

	/**
	 * Headers are looked up for this exact URL and sent along with the request.
	 */
	public void loadLFTURL(String url) {
		Map<String, String> map = DataAccessDao.getInstance().getHttpGetHeader(url);
		getWebView().loadUrl(url, map);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
		case R.id.tv_back:
			exit();
			break;
		case R.id.dxh_wbb_iv_bottom_l:
			if (getWebView().canGoBack()) {
				getWebView().goBack();
			}
			// Refreshes the arrows at once, without waiting for the page callbacks.
			changeBottomArrowStatus();
			break;
		case R.id.dxh_wbb_iv_bottom_r:
			if (getWebView().canGoForward()) {
				getWebView().goForward();
			}
			changeBottomArrowStatus();
			break;
		case R.id.dxh_wbb_iv_bottom_refresh:
			// Reload leaves the arrows alone; onPageStarted and onPageFinished update them.
			getWebView().reload();
			break;
		case R.id.dxh_wbb_iv_bottom_e:
			// Passes the current page URL to an external viewer as an ACTION_VIEW intent.
			UIUtils.startLFTActivity(this, new Intent(Intent.ACTION_VIEW,
					Uri.parse(getWebView().getUrl())));
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without connectivity the activity finishes before setContentView, so no views or loads
		// are created.
		if (!UIUtils.isConnectInternet(this)) {
			ToastMgr.builder.show("请检查网络链接！");
			finish();
			return;
		}
		setContentView(R.layout.activity_dxhwebbrowservideo);
		// 初始化界面
		initView();
		// Share starts hidden and appears only when the page's script calls onShowViewToShare.
		mIbShare.setVisibility(View.GONE);
		// Seeds the flag from the layout's initial bottom-bar visibility, so showFrame knows
		// whether to bring the bar back.
		mIsShowBottom = mBottumWrapper.getVisibility() == View.VISIBLE;
		Intent intent = getIntent();
		// Both extras must be non-empty. If either is missing, nothing loads and only a toast is
		// shown.
		if (intent != null
				&& !TextUtils.isEmpty(intent.getStringExtra(KEY_URL))
				&& !TextUtils.isEmpty(intent.getStringExtra(KEY_VIDEO_URL))) {
			mUrl = intent.getStringExtra(KEY_URL);
			loadLFTURL(mUrl);
			mVideoUrl = intent.getStringExtra(KEY_VIDEO_URL);

			// 加载视频
			if (mVideoUrl != null) {
				// Wraps the single URL as one VideoUrl inside one Video, giving the player a
				// one-element list.
				VideoUrl url = new VideoUrl();
				url.setFormatUrl(mVideoUrl);
				ArrayList<VideoUrl> videoList = new ArrayList<>();
				videoList.add(url);

				Video video = new Video();
				video.setVideoUrl(videoList);
				ArrayList<Video> videos = new ArrayList<Video>();
				videos.add(video);
				mVideoPlayer.loadMultipleVideo(videos, 0, 0, 0);
				// Keeps requested orientation, player page type and frame visibility in step with
				// the player's own controls.
				mVideoPlayer
						.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
							@Override
							public void onCloseVideo() {
								// The frame is restored first, then the screen leaves landscape if
								// it was there.
								showFrame(true);
								if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
									// 切换为竖屏
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
									// 切换播放器为缩小模式
									mVideoPlayer
											.setPageType(MediaController.PageType.SHRINK);
								}
							}

							@Override
							public void onSwitchPageType() {
								// Toggles between the two modes. Landscape becomes portrait with a
								// shrunk player and visible frame; anything else becomes landscape
								// with an expanded player and hidden frame.
								if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
									// 切换为竖屏
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
									// 切换播放器为缩小模式
									mVideoPlayer
											.setPageType(MediaController.PageType.SHRINK);
									showFrame(true);
								} else {
									// 切换为全屏
									setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
									// 切换播放器为放大模式
									mVideoPlayer
											.setPageType(MediaController.PageType.EXPAND);
									showFrame(false);
								}
							}

							@Override
							public void onPlayFinish() {

							}
						});
			}

			mWvDxh.addDXHWebVeiwClientListener(new DXHWebVeiwClientListener() {
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
				}

				// While a page loads, both arrows and the web view are disabled and drawn pressed.
				// onPageFinished restores them through changeBottomArrowStatus.
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					// 设置界面
					mDxhWbbIvBottomR
							.setBackgroundResource(R.drawable.dxh_wbb_arrow_r_press);
					mDxhWbbIvBottomL
							.setBackgroundResource(R.drawable.dxh_wbb_arrow_l_press);
					mWvDxh.setBackgroundResource(R.drawable.dxh_wbb_refresh_press);
					mDxhWbbIvBottomR.setEnabled(false);
					mDxhWbbIvBottomL.setEnabled(false);
					mWvDxh.setEnabled(false);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					changeBottomArrowStatus();
					// The page title is copied only while the title view is shown; the script can
					// also set it through setTitleText.
					if (mTvTitle.getVisibility() == View.VISIBLE) {
						mTvTitle.setText(view.getTitle());
					}
				}
			});

			// Every view change requested through the bridge is posted to the main thread with
			// postUIThread, not applied in the callback itself.
			mWvDxh.addJavascripInterfaceObject(new DXHJSBridge(this,
					getWebView(), new DXHOnJsControlViewListenrer() {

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
						public void onShowViewToTopTitle() {
							postUIThread(new Runnable() {

								@Override
								public void run() {
									mTvTitle.setVisibility(View.VISIBLE);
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
						public void onShowBtnOpenBrowser() {
							postUIThread(new Runnable() {

								@Override
								public void run() {
									mDxhWbbIvBottomE.setVisibility(View.VISIBLE);
								}
							});
						}

						@Override
						public void onShowBottom() {
							postUIThread(new Runnable() {

								@Override
								public void run() {
									mBottumWrapper.setVisibility(View.VISIBLE);
									// Keeps the flag in step with the bar so a later
									// showFrame(true) restores it.
									mIsShowBottom = true;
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
						public void onHideViewToShare() {
							postUIThread(new Runnable() {

								@Override
								public void run() {
									mIbShare.setVisibility(View.GONE);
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
						public void onHidetnOpenBrowser() {
							postUIThread(new Runnable() {

								@Override
								public void run() {
									mDxhWbbIvBottomE
											.setVisibility(View.INVISIBLE);
								}
							});
						}

						@Override
						public void onHideBottom() {
							postUIThread(new Runnable() {

								@Override
								public void run() {
									mBottumWrapper.setVisibility(View.GONE);
									// With the flag false, showFrame keeps the bar gone even when
									// the frame is shown again.
									mIsShowBottom = false;
								}
							});
						}

						@Override
						public void onGetHtmlDescription(String description) {
							// Only a field is written here, so the value is stored without posting
							// to the main thread.
							mDescription = description;
						}

					}));
		} else {
			UIUtils.toast("参数为空", Toast.LENGTH_LONG);
		}

	}

	private boolean mIsShowBottom = false;

	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run there.
	 */
	private Handler mHandler = new Handler();

	private void postUIThread(Runnable runnable) {
		mHandler.post(runnable);
	}

	/**
	 * Description:配置改变
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In landscape the window goes fullscreen and the player is resized. The local names are
		// crossed, but the net result is player height from getHeightInPx and width from
		// getWidthInPx.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			getWindow().getDecorView().invalidate();

			float height = DensityUtil.getWidthInPx(this);
			float width = DensityUtil.getHeightInPx(this);
			mVideoPlayer.getLayoutParams().height = (int) width;
			mVideoPlayer.getLayoutParams().width = (int) height;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			final WindowManager.LayoutParams attrs = getWindow()
					.getAttributes();
			// Clears fullscreen by masking its bit out of the window attributes, then also drops
			// layout-no-limits.
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			float height = DensityUtil.getWidthInPx(this);
			// In portrait the player is the full screen width and a fixed 200 dp tall, converted
			// to pixels.
			float width = DensityUtil.dip2px(this, 200.f);
			mVideoPlayer.getLayoutParams().height = (int) width;
			mVideoPlayer.getLayoutParams().width = (int) height;
		}
	}

	/**
	 * Description:显示和关闭界面
	 */
	private void showFrame(boolean isShow) {
		// The bottom bar follows the frame only if the page asked for it. With mIsShowBottom
		// false, showFrame(true) still leaves the bar gone.
		int visible = isShow ? View.VISIBLE : View.GONE;
		mTopBar.setVisibility(visible);
		mWvDxh.setVisibility(visible);
		if (mIsShowBottom) {
			mBottumWrapper.setVisibility(visible);
		} else {
			mBottumWrapper.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards resume to the web view wrapper, paired with onPause below.
		mWvDxh.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWvDxh.onPause();
		// Playback is paused whenever the activity leaves the foreground; onRestart calls restart
		// on the player.
		mVideoPlayer.pausePlay(true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		mVideoPlayer.restart();
	}

}
