/*
 * Drives a snap-a-question screen: the camera returns a photo, which is uploaded for search, and
 * the result is shown in a web page, with a voice player and a pay-success prompt. An extra
 * session id opens an existing question instead, which is fetched by id. Otherwise the camera
 * opens at once. Two AsyncTasks do the network work, and their results reach the page through
 * sendDataToWeb, which holds data back until the page has loaded. JavaScript bridge messages and
 * task pre-steps are routed through messageHandler, so the UI changes run on the main thread. The
 * current picture path in mPicDir is shared by the preview, the upload and cleanup.
 */
package com.renrevex.paita;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.util.BitmapScaler;
import common.base.util.ConfigUtil;
import common.base.util.FileUtil;
import common.base.util.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrevex.camarelibs.LftCamareActivity;
import com.renrevex.lftvocieplayer.controller.PlayerController;
import com.renrevex.lftvocieplayer.data.bean.VoiceParams;
import com.renrevex.lftvocieplayer.view.DefalutPlayerView;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.paita.image.BitmapUtils;
import com.renrevex.paita.net.HttpHelper;
import com.renrevex.paita.net.ServerUrls;
import com.renrevex.paita.widget.ApiLevelUtil;
import com.renrevex.paita.widget.BitmapEncoder;
import com.renrevex.paita.widget.CustomProgress;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebVeiwClientListener;
import com.renrevex.webview.DXHWebView;
import com.lorvaro.wedgit.CustomEditDialog;
import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.MD5;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.radar.RadarQuestActivity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.PromptDialog;
import com.prinotix.turn.util.ThreadPool;
import com.prinotix.turn.util.ToastMgr;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SnapResultActivityExt extends ParentActivity
{

	private static final int ANIM_DURATION = 1000; // milliseconds
	/**
	 * Used both as the compression argument for the uploaded thumbnail and as part of its file
	 * name.
	 */
	private static final int THUMB_SIZE = 60;
	private static final int CAMERA_REQUEST_CODE = 0x1234;
	/**
	 * When this extra is non-empty, the screen loads that stored question instead of opening the
	 * camera.
	 */
	public static final String KEY_SNAP_SID = "KEY_SNAP_SID";
	public static final String KEY_SNAPPIC_PATH = "KEY_SNAPPIC_PATH";
	public static String ASSETS_GUIDE_PATH = "file:///android_asset/" + "versions/v2.1/dest/page/snapShotGuide.html";
	public static final String PAGE_VERSION = "v2.1";
	private static String tutorialPath = "versions/" + PAGE_VERSION + "/dest/page/tutorial.html";
	public PlayerController mController;
	/**
	 * Static, so every instance shares these values; initData refreshes them on each resume from
	 * the stored user info.
	 */
	private static String openId = "";
	private static String custodyPassword = "";
	private String webUrl = "";
	/**
	 * Either a local file path or a URL starting with "http". Any local file here is deleted on
	 * destroy and before a retake.
	 */
	public String mPicDir = "";
	private TextView rightButton;
	private ImageView previewImage = null;
	private DXHWebView webView = null;
	private RelativeLayout mainLayout = null;
	private RelativeLayout topBarLayout = null;
	private ImageView fakePreviewImage = null;
	private ImageView introImage = null;
	private CustomEditDialog passwordDialog = null;
	private CustomProgress progressDialog = null;
	private SnapUploadTask snapUploadTask = null;
	private QuestFetchTask questFetchTask = null;
	private DefalutPlayerView voicePlayerView;
	/**
	 * Written on a pool thread in handleCapturedImage and read or recycled by SnapUploadTask;
	 * postFile sets it back to null.
	 */
	private Bitmap snapBitmap = null;
	/**
	 * Holds the latest data that arrived before the page had finished loading. onPageFinished
	 * sends it, and it stays set afterwards, so each later page finish sends it again.
	 */
	private String pendingJson = "";
	private boolean pageLoaded = false;
	private PromptDialog vipDialog;
	private Activity activity;
	/**
	 * Built on the main thread during construction, so it is bound to the main looper; bridge
	 * messages sent here are handled on the UI thread.
	 */
	Handler messageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			int tag = msg.what;
			switch (tag)
			{
				// With no stored password, or one equal to the MD5 of an empty string, the answer
				// opens directly; otherwise the password dialog must pass first.
				case 30868:
				{
					custodyPassword = DataAccessDao.getInstance().getUserInfo().getCustodyPassword();
					if (TextUtils.isEmpty(custodyPassword) ||
						custodyPassword.equals(new MD5().getMD5ofStr("")))
					{//没有设置密码
						openAnswer();
					}
					else
					{
						showPasswordDialog(custodyPassword);
					}
					break;
				}
				case 30866:
				{
					Intent intent = new Intent(SnapResultActivityExt.this, RadarQuestActivity.class);
					// The bridge must put a HashMap of strings in msg.obj; any other type throws
					// ClassCastException here.
					HashMap<String, String> map = (HashMap<String, String>) msg.obj;
					String url = RadarQuestActivity.getRadarUrlBySid(map);
					intent.putExtra(RadarQuestActivity.KEY_URL, url);
					UIUtils.startLFTActivity(SnapResultActivityExt.this, intent);
					break;
				}
				case 30871: {
					// Hides the picture so the voice player takes its place; the player's close
					// listener shows the picture again.
					previewImage.setVisibility(View.GONE);
					VoiceParams voiceParams = JSON.parseObject((String) msg.obj, VoiceParams.class);
					mController.setVoiceParams(voiceParams);
				}
					break;
				case 30865:
					webView.loadUrl((String) msg.obj);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_snapresult);
		initViews();
		loadIntentData();
		EventBusUtils.register(this);
	}

	@Override
	protected void onDestroy()
	{
		// Running tasks are cancelled so their results are not delivered to a dead activity. The
		// local picture file is then removed.
		super.onDestroy();
		cancelTask(snapUploadTask);
		cancelTask(questFetchTask);
		FileUtils.deleteQuietly(new File(mPicDir));
		EventBusUtils.unregister(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		webView.onPause();
		if (mController != null) {
			mController.onPause();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		webView.onResume();
		// Runs on every resume, not only on create, so openId and the password follow any change
		// made in another screen.
		initData();
		if (mController != null) {
			mController.onResume();
		}
	}

	private void initData()
	{
		UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
		openId = userInfo.getOpenId();
		custodyPassword = userInfo.getCustodyPassword();
	}

	/**
	 * Only tasks in the RUNNING state are cancelled, with interruption; pending or finished tasks
	 * are left alone.
	 */
	private void cancelTask(final AsyncTask task)
	{
		if (task != null && task.getStatus().equals(AsyncTask.Status.RUNNING))
		{
			task.cancel(true);
		}
	}

	/**
	 * Full screen with a black background is used while handing over to the camera. The reverse
	 * branch restores the flags and the white background when its result comes back.
	 */
	private void setFullScreen(boolean fullScreen)
	{
		if (fullScreen)
		{
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			mainLayout.setBackgroundColor(Color.BLACK);
		}
		else
		{
			mainLayout.setBackgroundColor(Color.WHITE);

			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	private void checkVipStatus()
	{
		HttpRequestManger.getInstance().getDXHApis()
			.getMemberInfo()
			.compose(RxSchedulerHelper.cacheNullIoMain())
			.subscribe(new ProgressSubscriber<MemberInfo>(new LoadingDialog2(activity)) {
				@Override
				public void onNext(MemberInfo memberInfo)
				{
					// Only an isvip value of 1 tells the page to refresh the order status; any
					// other value does nothing.
					if (memberInfo.getIsvip() == 1)
					{
						webView.evaluateJavascript("quest.payOrderStatus()");
					}
				}
			});
	}

	private void handleCapturedImage(Intent data)
	{
		String imgPath = data.getStringExtra("imagePath");

		if (!FileUtil.exists(imgPath))
		{
			UIUtils.toast("没有找到图片");
			return;
		}

		// Copies the capture to a new name in the same directory with the current millis in front.
		// For example, /d/a.jpg becomes /d/<millis>a.jpg. The original is then deleted, so each
		// capture has a unique path.
		File ori = new File(imgPath);
		File file = new File(ori.getAbsolutePath().replace(ori.getName(),
			"") + System.currentTimeMillis() + ori.getName());

		try
		{
			FileUtils.copyFile(ori, file);
			ori.delete();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			UIUtils.toast("图片处理异常");
			return;
		}

		mPicDir = file.getAbsolutePath();

		loadWebPage(webView, "");

		snapUploadTask = new SnapUploadTask();

		// Decoding the scaled bitmap happens off the main thread, and the upload starts only if
		// decoding succeeded. The search path and device argument depend on the API level.
		ThreadPool.getInstance().execute(new Runnable()
		{

			@Override
			public void run()
			{
				snapBitmap = BitmapUtils.loadScaledBitmap(mPicDir);
				if (snapBitmap == null) return;

				if (ApiLevelUtil.isHighApiLevel())
				{
					snapUploadTask.execute("1", ServerUrls.ocrSearchPath, "1", mPicDir, "android");
				}
				else
				{
					snapUploadTask.execute("1", ServerUrls.ocrSearchJsonPath, "1", mPicDir, "");
				}
			}
		});

		// A second, screen-fitted decode is made for display; the scaled snapBitmap is kept for
		// upload.
		final Bitmap bmp = BitmapUtils.loadBitmapFitScreen(this, mPicDir);
		if (bmp == null)
		{
			UIUtils.toast("图片处理有误");
			return;
		}

		previewImage.setVisibility(View.INVISIBLE);
		previewImage.setImageBitmap(bmp);
		fakePreviewImage.setImageBitmap(bmp);
		fakePreviewImage.setVisibility(View.VISIBLE);
		// Waits for the first layout so topBarLayout has a measured height before the animation
		// positions are computed. The listener removes itself so the animation runs once.
		fakePreviewImage.getViewTreeObserver().addOnGlobalLayoutListener(
			new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					fakePreviewImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					animateSnapToPreview(bmp);
				}
			});
	}

	public void dismissDialog()
	{
		if (isFinishing()) return;
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	public void initViews()
	{
		setTitleBarText(getString(R.string.guide_camera));
		rightButton = (TextView) findViewById(R.id.btn_right);
		setButtonStyle(true, rightButton, "再查一题");
		mainLayout = (RelativeLayout) findViewById(R.id.ll_main);
		topBarLayout = (RelativeLayout) findViewById(R.id.snap_result_top);
		fakePreviewImage = (ImageView) findViewById(R.id.img_preview_fake);
		previewImage = (ImageView) findViewById(R.id.img_preview);
		introImage = (ImageView) findViewById(R.id.iv_intro);
		webView = (DXHWebView) findViewById(R.id.web_detail);
		loadWebPage(webView, webUrl);
		initWebView();

		voicePlayerView = findViewById(R.id.voice_palayer_view);
		mController = new PlayerController(voicePlayerView);
		// After the voice player closes, the picture comes back only for a local file; a URL
		// picture stays hidden.
		mController.addCloseListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPicDir.toLowerCase().startsWith("http")) {
					previewImage.setVisibility(View.GONE);
				} else {
					previewImage.setVisibility(View.VISIBLE);
				}
			}
		});
		// Cancelling this dialog cancels both network tasks, so backing out of the spinner stops
		// any pending search or fetch.
		progressDialog = CustomProgress.show(this, "", true,
			new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					cancelTask(snapUploadTask);
					cancelTask(questFetchTask);
					UIUtils.toast("请求已取消");
					dialog.dismiss();
				}
			});
	}

	private void initWebView()
	{
		webView.showProgressBar(false);
		// Bridge callbacks are only forwarded to messageHandler, so all page-driven actions are
		// handled in handleMessage.
		webView.addJavascripInterfaceObject(new DXHJSBridge(this, webView
			.getDXHWebView(), new DXHJSBridge.JsBridgeCallBack()
		{

			@Override
			public void action(Message msg)
			{
				messageHandler.sendMessage(msg);
			}
		}));

		webView.addDXHWebVeiwClientListener(new DXHWebVeiwClientListener()
		{

			@Override
			public void onReceivedError(WebView arg0, int arg1, String arg2,
										String arg3)
			{
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				// pageLoaded gates sendDataToWeb: data sent while a page is loading is stored in
				// pendingJson instead of being evaluated.
				pageLoaded = false;
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				pageLoaded = true;
				if (!TextUtils.isEmpty(pendingJson))
				{
					sendDataToWeb(pendingJson);
				}
			}
		});
	}

	private void loadWebPage(DXHWebView webView, String url)
	{
	}

	private void loadTutorialPage()
	{
        // The flag picks the test or the production server address; either one is wrapped by
        // ApiConstants.server.
        String tutorialUrl = ApiConstants.useTestServer ?
                ApiConstants.server("https://api-test.learnapp.example/LFT-GuidanceLearn/versions/v2.8/dest/android/page/quest/tutorialWeb.html?version=v4.0") :
                ApiConstants.server("https://api.learnapp.example/LFT-GuidanceLearn/versions/v2.8/dest/android/page/quest/tutorialWeb.html?version=v4.0");
		webView.loadUrl(tutorialUrl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Full screen is always left first, because takePhoto entered it before launching the
		// camera.
		setFullScreen(false);

		if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK)
		{
			try
			{
				handleCapturedImage(data);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			// A preview that was never laid out means there is nothing to show, such as a
			// cancelled first capture, so the screen closes. Otherwise it stays on the previous
			// result.
			if (previewImage.getHeight() == 0)
			{
				finish();
			}
			else
			{
				super.onActivityResult(requestCode, resultCode, data);
			}

		}
	}

	@Override
	public void onBackPressed()
	{
		if (mController != null) {
			mController.release();
		}
		super.onBackPressed();
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.img_preview:
				Intent intent = new Intent(SnapResultActivityExt.this, ImgPreviewActivity.class);
				intent.putExtra("key-images", mPicDir);
				startActivity(intent);
				break;
			case R.id.btn_back:
			{
				finish();
				break;
			}
			case R.id.btn_right:
			{
				if (UIUtils.isConnectInternet(this))
				{
					// A player with a non-zero height is on screen, so it is closed before the
					// retake.
					if (voicePlayerView.getHeight() != 0) {
						if (mController != null) {
							mController.onClose();
						}
					}
					takePhoto();
				}
				else
				{
					UIUtils.toast("无网络连接！");
				}
				break;
			}
			default:
				break;
		}
	}

	public void showDialg()
	{
		if (progressDialog != null && !progressDialog.isShowing())
		{
			progressDialog.show();
		}
	}

	public void openAnswer()
	{
		webView.evaluateJavascript("daoxuehaojs.openAnswer()");
	}

	/**
	 * The web page and the intro are hidden during capture. The old picture file is removed right
	 * away; the new capture gets a fresh name in handleCapturedImage.
	 */
	public void takePhoto()
	{
		setFullScreen(true);
		webView.setVisibility(View.GONE);
		introImage.setVisibility(View.GONE);

		Intent intent = new Intent();
		intent.setClass(this, LftCamareActivity.class);
		startActivityForResult(intent, CAMERA_REQUEST_CODE);
		FileUtils.deleteQuietly(new File(mPicDir));
	}

	private void loadIntentData()
	{
		Intent intent = getIntent();

		if (intent != null)
		{
			String sid = intent.getStringExtra(KEY_SNAP_SID);
			if (!TextUtils.isEmpty(sid))
			{
				loadTutorialPage();
				// A missing picture extra becomes "", which updateSnapPreview treats as no
				// picture: the retake button and the title are hidden.
				mPicDir = intent.getStringExtra(KEY_SNAPPIC_PATH);
				if (mPicDir == null)
				{
					mPicDir = "";
				}

				updateSnapPreview();

				questFetchTask = new QuestFetchTask();
				questFetchTask.execute(sid);
				return;
			}
		}
		takePhoto();
	}

	/**
	 * Only a status of "0" shows the web page and passes the data. A null input, a parse error or
	 * any other status leaves the intro image shown instead.
	 */
	private void showSnapResult(final String dataJson)
	{
		if (dataJson != null)
		{
			try
			{
				JSONObject json = JSON.parseObject(dataJson);
				if (json != null)
				{
					String status = json.getString("status");
					if (status != null && status.equals("0"))
					{
						webView.setVisibility(View.VISIBLE);
						introImage.setVisibility(View.GONE);

						sendDataToWeb(dataJson);

						return;
					}
				}
			}
			catch (Exception e)
			{
				OkHttpLogger.info(e.toString());
				ToastMgr.builder.show("拍照数据解析有误");
			}
		}

		webView.setVisibility(View.GONE);
		introImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Input that parses as JSON is treated as no usable result, and the intro image is shown. A
	 * non-empty string that fails to parse is passed on to loadWebPage as page content.
	 */
	private void showSearchResult(final String dataJson)
	{
		try
		{
			JSON.parseObject(dataJson);
			webView.setVisibility(View.GONE);
			introImage.setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
			if (dataJson.length() > 0)
			{
				webView.setVisibility(View.VISIBLE);
				introImage.setVisibility(View.GONE);
				loadWebPage(webView, dataJson);
			}
			else
			{
				UIUtils.toast("数据有误");
			}
		}
	}

	private void showPasswordDialog(String password)
	{
		// Any dialog still showing is dismissed before a new one is built, so two never stack.
		if (null != passwordDialog && passwordDialog.isShowing())
		{
			passwordDialog.dismiss();
		}

		passwordDialog = new CustomEditDialog(this, password);
		passwordDialog.setCancelable(true);
		passwordDialog.setOnPositiveListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				passwordDialog.dismiss();
			}
		});
		passwordDialog.setOnNegativeListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			}
		});
		// The answer opens only when the dialog reports true through this callback; the positive
		// button just dismisses.
		passwordDialog.setListener(new CustomEditDialog.PassCheckListener()
		{
			@Override
			public void callback(boolean isTrue)
			{
				if (isTrue)
				{
					openAnswer();
				}
			}
		});

		if (!passwordDialog.isShowing())
		{
			passwordDialog.show();
		}
	}

	private void updateSnapPreview()
	{
		if (mPicDir.length() == 0)
		{
			rightButton.setVisibility(View.GONE);
			setTitleBarText("");
		}
		else
		{
			UIUtils.displayImage(mPicDir, previewImage);
		}

		// Both picture views start hidden whatever the path; a later message or the player's close
		// listener decides when the real picture appears.
		fakePreviewImage.setVisibility(View.GONE);
		previewImage.setVisibility(View.GONE);
	}

	private void animateSnapToPreview(Bitmap bmp)
	{
		Point p = ScreenUtil.getScreenSize(this);

		int finalWidth = p.x;
		// The view ends rotated by 90 degrees, so the bitmap width acts as its height, and its
		// height as its width. On a 1080x1920 screen with a 144 px bar and a 1080x810 bitmap,
		// finalHeight = (1920-144-1080)/2 = 348 and finalX = 1080-(1080-810)/2 = 945, with integer
		// division.
		float finalHeight = (p.y - topBarLayout.getMeasuredHeight() - bmp.getWidth()) / 2.0f;
		float finalX = finalWidth - (finalWidth - bmp.getHeight()) / 2;

		BitmapUtils.animateViewToOrigin(fakePreviewImage, ANIM_DURATION, 90.0f,
			finalHeight, finalX, new Animator.AnimatorListener()
			{
				@Override
				public void onAnimationStart(Animator animator)
				{
				}

				@Override
				public void onAnimationEnd(Animator animator)
				{
					fakePreviewImage.setVisibility(View.GONE);
					previewImage.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationCancel(Animator animator)
				{
				}

				@Override
				public void onAnimationRepeat(Animator animator)
				{
				}
			});
	}

	private void sendDataToWeb(String dataJson)
	{
		if (pageLoaded)
		{
			// The JSON is spliced into the call as a literal object argument, so dataJson must
			// itself be valid JavaScript.
			webView.evaluateJavascript("daoxuehaojs.setData(" + dataJson + ")");
		}
		else
		{
			pendingJson = dataJson;
		}
	}

	private class QuestFetchTask extends AsyncTask<String, Integer, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Posted to the main handler because the execute call can come from a pool thread, and
			// the dialog must be shown on the UI thread.
			messageHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					showDialg();
				}
			});
		}

		@Override
		protected String doInBackground(String... strings)
		{
			String sid = strings[0];
			org.json.JSONObject question = HttpRequest.getInstance().getQuestBySID(sid);
			// Stays "" when no question comes back, and that empty string is still sent on to the
			// page.
			String dataJson = "";
			if (question != null)
				dataJson = question.toString();
			return dataJson;
		}

		@Override
		protected void onPostExecute(String dataJson)
		{
			dismissDialog();
			if (questFetchTask != null && questFetchTask.isCancelled()) return;

			sendDataToWeb(dataJson);
		}
	}

	private class SnapUploadTask extends AsyncTask<String, Integer, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			messageHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					loadTutorialPage();
					showDialg();
				}
			});
		}

		@Override
		protected String doInBackground(String... params)
		{
			// params[1] is the search path, params[2] the count and params[4] the device tag sent
			// to the server.
			String path = params[1];
			String num = params[2];
			String device = params[4];
			String ret;
			if (ConfigUtil.useKeySearch())
			{
				Map<String, String> param1 = new HashMap<String, String>();
				// In key mode the decoded bitmap is encoded into a key, URL-encoded, and sent with
				// a GET instead of uploading an image.
				String encodekey = URLEncoder.encode(BitmapEncoder.encode(snapBitmap));
				param1.put("num", num);
				param1.put("key", encodekey);
				param1.put("device", device);
				param1.put("userId", openId);
				ret = HttpHelper.get(ServerUrls.searchServiceUrl + path,
					param1);
			}
			else
			{
				ret = postFile(path, num, device, openId);
			}
			// The server reply is trimmed before it is shown, so surrounding whitespace does not
			// reach the JSON parse.
			return ret.trim();
		}

		@Override
		protected void onPostExecute(String dataJson)
		{
			dismissDialog();
			if (snapUploadTask != null && snapUploadTask.isCancelled()) return;

			if (ConfigUtil.useKeySearch())
			{
				showSearchResult(dataJson);
			}
			else
			{
				showSnapResult(dataJson);
			}
		}

		private String postFile(String path, String num, String device, String userId)
		{
			File imgFile = new File(mPicDir);
			// The thumbnail sits beside the picture with "_60" in front of its name. For example,
			// /d/123a.jpg gives /d/_60123a.jpg. It is deleted after the upload.
			String dir = imgFile.getAbsolutePath().replace(imgFile.getName(), "");
			String thumbName = "_" + THUMB_SIZE + imgFile.getName();
			String thumbImgPath = dir + thumbName;
			BitmapScaler.saveCompressed(snapBitmap, thumbImgPath, THUMB_SIZE);
			// The bitmap is recycled right after the thumbnail is written; snapBitmap must not be
			// used again for this capture.
			snapBitmap.recycle();
			snapBitmap = null;
			Map<String, String> param = new HashMap<String, String>();
			param.put("image", thumbImgPath);
			Map<String, String> param1 = new HashMap<String, String>();
			param1.put("num", num);
			param1.put("device", device);
			param1.put("userId", userId);
			String ret = HttpHelper.upload(ServerUrls.searchServiceUrl + "search.json",
				param, param1);
			new File(thumbImgPath).delete();
			return ret;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventPay event) {
		// A successful or QR payment shows the VIP prompt only when the project name matches. One
		// dialog is reused and not shown twice, and its button rechecks the VIP status.
		if (event.isSuccess() || event.getIsQRPay()) {
			if ("dxh-user-vip".equals(PayBaseActivity.PROJECT_NAME)) {
				if (vipDialog == null) {
					vipDialog = new PromptDialog(activity);
				}
				if (!vipDialog.isShowing()) {
					vipDialog.setPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							checkVipStatus();
						}
					});
					vipDialog.showPaySuccessVip();
				}
			}
		}
	}
}
