/*
 * Shows a web page inside an activity with a top bar, an optional bottom navigation bar and a URL
 * box for entering test addresses. onCreate loads the URL from the intent, or a previously saved
 * test URL in its place. It then wires a JavaScript bridge whose callbacks show or hide bar parts
 * and set the title. It also adds a page listener that locks the back, forward and refresh buttons
 * while a page loads and unlocks them by history when loading finishes. Clicks and the system back
 * key navigate history or leave the screen, and a subscribed event can trigger a reload when the
 * bridge has asked for one.
 */
package com.renrevex.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.ToastMgr;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DXHWebBrowserActivityTest extends ParentActivity implements View.OnClickListener {

	/**
	 * Preferences key for the last URL accepted from the edit box; on a later onCreate a non-empty
	 * value here replaces the URL passed in the intent.
	 */
	private static final String KEY_BROWSER_TEST_URL = "browser_test_url";

	/**
	 * Intent extra holding the start URL; show() writes it and onCreate requires it to be
	 * non-empty.
	 */
	public static final String KEY_URL = "key_dxh_Browser_path";

	/**
	 * 数据来源URL
	 */
	private String mUrl = "";

	DXHWebView         mWvDxh;
	ImageButton        mIbBack;
	TextView           mTvTitle;
	ImageButton        mIbShare;
	ImageButton        mIbMore;
	ImageView          mDxhWbbIvBottomL;
	ImageView          mDxhWbbIvBottomR;
	ImageView          mDxhWbbIvBottomRefresh;
	RelativeLayout     mRlDxhwebBottom;
	TextView           mTvBack;
	ImageView          mDxhWbbIvBottomE;
	/**
	 * Last description handed over by the bridge; it is only stored, and is set directly on the
	 * calling thread without posting.
	 */
	private String     mDescription = "";
	private DXHJSBridge mDXHJSBridge;
	/**
	 * Created along with the activity, so it is tied to the thread that constructs the activity;
	 * postUIThread relies on this to run bridge callbacks on that thread.
	 */
	private Handler mHandler = new Handler();
	EditText mEditTextUrl;


	/**
	 * Rebuilds the bottom bar from the web view's history: each arrow gets its normal image and is
	 * enabled only if that direction is possible, otherwise it gets the pressed image and is
	 * disabled. Refresh is always re-enabled, which undoes the lock set in onPageStarted.
	 */
	private void changeBottomArrowStatus() {
		mDxhWbbIvBottomR.setBackgroundResource(
				getWebView().canGoForward() ? R.drawable.dxh_wbb_arrow_r_normal : R.drawable
						.dxh_wbb_arrow_r_press);
		mDxhWbbIvBottomR
				.setEnabled(getWebView().canGoForward());
		mDxhWbbIvBottomL.setBackgroundResource(
				getWebView().canGoBack() ? R.drawable.dxh_wbb_arrow_l_normal : R.drawable
						.dxh_wbb_arrow_l_press);
		mDxhWbbIvBottomL
				.setEnabled(getWebView().canGoBack());
		mDxhWbbIvBottomRefresh.setEnabled(true);
		mDxhWbbIvBottomRefresh.setBackgroundResource(R.drawable.dxh_wbb_refresh_normal);
	}

	/**
	 * 退出功能
	 */
	private void exit(){
		// The web view is destroyed before the activity leaves, so nothing may touch mWvDxh after
		// exit() runs.
		mWvDxh.destroy();

		UIUtils.LaunchDXH(this);
		// Calls the parent back handling directly, which skips this class's onBackPressed override
		// and its history checks.
		super.onBackPressed();

	}

	/**
	 * 获取DXHWebView
	 */
	private WebView getWebView() {
		// Bottom-bar actions work on this inner WebView, while back-key handling goes through
		// DXHWebView itself.
		return mWvDxh.getDXHWebView();
	}

	private void initView() {
		mWvDxh = (DXHWebView) findViewById(R.id.wv_dxh);
		mIbBack = (ImageButton) findViewById(R.id.ib_back);
		mIbBack.setOnClickListener(this);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mIbShare = (ImageButton) findViewById(R.id.ib_share);
		mIbShare.setOnClickListener(this);
		mIbMore = (ImageButton) findViewById(R.id.ib_more);
		mIbMore.setOnClickListener(this);
		mDxhWbbIvBottomL = (ImageView) findViewById(R.id.dxh_wbb_iv_bottom_l);
		mDxhWbbIvBottomL.setOnClickListener(this);
		mDxhWbbIvBottomR = (ImageView) findViewById(R.id.dxh_wbb_iv_bottom_r);
		mDxhWbbIvBottomR.setOnClickListener(this);
		mDxhWbbIvBottomRefresh = (ImageView) findViewById(R.id.dxh_wbb_iv_bottom_refresh);
		mDxhWbbIvBottomRefresh.setOnClickListener(this);
		mRlDxhwebBottom = (RelativeLayout) findViewById(R.id.rl_dxhweb_bottom);
		mTvBack = (TextView) findViewById(R.id.tv_back);
		mTvBack.setClickable(true);
		mTvBack.setOnClickListener(this);
		mDxhWbbIvBottomE = (ImageView) findViewById(R.id.dxh_wbb_iv_bottom_e);
		mDxhWbbIvBottomE.setOnClickListener(this);
		mEditTextUrl = (EditText) findViewById(R.id.et_url);
		mEditTextUrl.clearFocus();
		// The bottom bar and share button start hidden; only the bridge's show callbacks make them
		// visible.
		mRlDxhwebBottom.setVisibility(View.GONE);
		mIbShare.setVisibility(View.GONE);
		mWvDxh.setNoCache();
	}

	private void postUIThread(Runnable runnable){
		mHandler.post(runnable);
	}

	/**
	 * 打开浏览器
	 * @param context
	 * @param url
	 */
	public static void show(Context context, String url) {
		Intent intent = new Intent();
		intent.setClass(context, DXHWebBrowserActivityTest.class);
		intent.putExtra(KEY_URL, url);
		// The URL is not checked here; an empty or missing one makes onCreate show a toast and
		// stop before loading anything.
		UIUtils.startLFTActivity(context, intent);
	}

	public void loadLFTURL(String url){
		mWvDxh.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		// Order matters: the view gets the first chance to consume the press, then history goes
		// back one page, and the activity exits only when no history is left.
		if (mWvDxh.backPress()) {
			return;
		}
		if (mWvDxh.canGoBack()) {
			mWvDxh.goBack();
			return;
		}
		exit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		    case R.id.btn_sure:
				String url = mEditTextUrl.getText().toString().trim();
				if(TextUtils.isEmpty(url)) return;
				if(!url.startsWith("http")) {
					ToastMgr.builder.show("链接有误");
					return;
				}
				// Only a URL that passed both checks is saved, so it becomes the start page on
				// later launches.
				SharePreUtils.SELF.putString(KEY_BROWSER_TEST_URL,url);
				loadLFTURL(url);
				break;
			case R.id.ib_back:
			case R.id.tv_back:
				exit();
				break;
			case R.id.dxh_wbb_iv_bottom_l:
				if (getWebView().canGoBack()) {
					getWebView().goBack();
				}
				// Arrow images are recomputed from canGoBack and canGoForward after the step,
				// whether or not a step was taken.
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
			case R.id.dxh_wbb_iv_bottom_e:
				// Hands the current page address to another app through ACTION_VIEW; getUrl() is
				// read at click time, so it reflects any navigation since the first load.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getWebView().getUrl()));
				UIUtils.startLFTActivity(this, intent);
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dxhwebbrowser_tst);
		initView();
		Intent intent = getIntent();
		// When this branch is taken, initView has run, but no page, bridge, page listener or event
		// registration is set up.
		if (intent == null || TextUtils.isEmpty(intent.getStringExtra(KEY_URL))) {
			UIUtils.toast("参数为空",Toast.LENGTH_LONG);
			return;
		}
		mUrl = intent.getStringExtra(KEY_URL);
		// Example: the intent carries URL A and the preferences hold B, so B is loaded and shown
		// in the edit box; A is used only while nothing is saved.
		String test = SharePreUtils.SELF.getString(KEY_BROWSER_TEST_URL);
		if(!TextUtils.isEmpty(test)) {
			mUrl=test;
		}
		loadLFTURL(mUrl);
		mEditTextUrl.setText(mUrl);
		// Every callback except the description posts its view change through postUIThread rather
		// than touching views on the calling thread.
		mDXHJSBridge = new DXHJSBridge(this, getWebView(), new DXHOnJsControlViewListenrer() {
			@Override
			public void onShowBtnOpenBrowser() {
				postUIThread(() -> mDxhWbbIvBottomE.setVisibility(View.VISIBLE));
			}

			@Override
			public void onHideViewToBack() {
				postUIThread(() -> {
					mIbBack.setVisibility(View.INVISIBLE);
					mTvBack.setVisibility(View.INVISIBLE);
				});
			}

			@Override
			public void onShowViewToBack() {
				postUIThread(() -> {
					mIbBack.setVisibility(View.VISIBLE);
					mTvBack.setVisibility(View.VISIBLE);
				});

			}

			@Override
			public void onHideViewToTopTitle() {
				postUIThread(() -> mTvTitle.setVisibility(View.GONE));

			}

			@Override
			public void onShowViewToTopTitle() {
				postUIThread(() -> mTvTitle.setVisibility(View.VISIBLE));
			}

			@Override
			public void setTitleText(final String title) {
				postUIThread(() -> mTvTitle.setText(title));
			}

			@Override
			public void onHideViewToShare() {
				postUIThread(() -> mIbShare.setVisibility(View.GONE));
			}

			@Override
			public void onShowViewToShare() {
				postUIThread(() -> mIbShare.setVisibility(View.VISIBLE));
			}

			@Override
			public void onGetHtmlDescription(String description) {
				mDescription = description;
			}

			@Override
			public void onHidetnOpenBrowser() {
				postUIThread(() -> mDxhWbbIvBottomE.setVisibility(View.INVISIBLE));
			}

			@Override
			public void onShowBottom() {
				postUIThread(() -> mRlDxhwebBottom.setVisibility(View.VISIBLE));

			}

			@Override
			public void onHideBottom() {
				postUIThread(() -> mRlDxhwebBottom.setVisibility(View.GONE));

			}
		});

		mWvDxh.addJavascripInterfaceObject(mDXHJSBridge);
		mWvDxh.addDXHWebVeiwClientListener(new DXHWebVeiwClientListener() {
			@Override
			public void onPageFinished(WebView view, String url) {
				changeBottomArrowStatus();
				// The page title overwrites a title set by the bridge only while the title view is
				// visible; a hidden title keeps its text.
				if (mTvTitle.getVisibility()==View.VISIBLE) {
					mTvTitle.setText(view.getTitle());
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String
					failingUrl) {

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Locks all three bottom buttons with pressed images until onPageFinished calls
				// changeBottomArrowStatus.
				mDxhWbbIvBottomR
						.setBackgroundResource(R.drawable.dxh_wbb_arrow_r_press);
				mDxhWbbIvBottomL
						.setBackgroundResource(R.drawable.dxh_wbb_arrow_l_press);
				mDxhWbbIvBottomRefresh
						.setBackgroundResource(R.drawable.dxh_wbb_refresh_press);
				mDxhWbbIvBottomR
						.setEnabled(false);
				mDxhWbbIvBottomL
						.setEnabled(false);
				mDxhWbbIvBottomRefresh
						.setEnabled(false);
			}
		});
		//添加视频播放监听
		DXHWebView.addVideoAction(new MyUserActionStandard());

		// Registration happens only after the URL check has passed, while onDestroy unregisters in
		// every case.
		EventBusUtils.register(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtils.unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final EventPay eventPay) {
		// A reload happens only when the event reports success and the bridge flag is set; the
		// flag is cleared in every case, so one request yields at most one reload.
		if(eventPay.isSuccess()){
			if(mDXHJSBridge.isRefresh()){
				mWvDxh.getDXHWebView().reload();
			}
		}
		mDXHJSBridge.setRefresh(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWvDxh.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWvDxh.onResume();
	}

	/**
	 * Listener passed to the static DXHWebView.addVideoAction. Only types 7 and 8 do anything, and
	 * only below API 21 when the inherited mTintManager is not null; every other type is ignored.
	 */
	class MyUserActionStandard implements JCUserAction {

		@Override
		public void onEvent(int type, String url, int screen, Object... objects) {
			switch (type) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					break;
				case 5:
					break;
				case 6:
					break;
				// entering fullscreen
				case 7:
					if (Build.VERSION.SDK_INT < 21 && mTintManager!=null) {
						mTintManager.setStatusBarTintEnabled(false);
						mTintManager.setNavigationBarTintEnabled(false);
					}
					break;
				// leaving fullscreen
				case 8:
					if (Build.VERSION.SDK_INT < 21 && mTintManager!=null) {
						mTintManager.setStatusBarTintEnabled(true);
						mTintManager.setNavigationBarTintEnabled(true);
					}
					break;
				case 9:
					break;
				case 10:
					break;
				case 11:
					break;
				case 12:
					break;
			}

		}
	}
}
