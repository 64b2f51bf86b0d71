/*
 * Drives the playback interface of an LftVideoViewer. It inflates top, center and bottom bars and
 * wires play/pause, fullscreen, quit, the seek bar and touch gestures. A Timer posts
 * MSG_UPDATE_TIME every 500 ms to the main-thread handler, which refreshes the time text and seek
 * progress and hides the bars after they have been visible for 5000 ms. Fullscreen requests an
 * orientation change, then 2000 ms later flips mIsFull, notifies the listener and updates the
 * viewer and button. onPause records the position and play state that start(url) uses to resume;
 * setUrl and start restart the timer, and stop and release cancel it.
 */
package com.renrevex.lftvideoviewplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.renrevex.lftvideoviewplayer.R;
import com.renrevex.lftvideoviewplayer.util.AnimaUtil;
import com.renrevex.lftvideoviewplayer.util.Utils;
import com.renrevex.lftvideoviewplayer.view.LftVideoViewer;

import java.util.Timer;
import java.util.TimerTask;

public class LftVideoViewerController extends LftVideoControllerBase implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener {

	/**
	 * Sent with a delay by fullToggle and handled in mHandler.
	 */
	private static final int MSG_FULL_TOGGLE =257;
	/**
	 * 定时器更新时间间隔
	 */
	private static final int TIMER_GAP = 500;
	/**
	 * 定时器更新message what
	 */
	private static final int MSG_UPDATE_TIME = 256;
	/** 状态 自由状态 */
	private static final int STATUS_NOT_PLAY = 16;
	/** 状态 暂停状态 */
	private static final int STATUS_PLAYED = STATUS_NOT_PLAY + 1;

	/**
	 * Ten timer ticks of TIMER_GAP (10 × 500 = 5000 ms) with the bars visible hide them.
	 */
	private static final int CONTROLLER_SHOW_TIME = 5000;

	/** 播放按钮 */
	Button mBtnStart;

	/** 全屏按钮 */
	Button mBtnFull;

	SeekBar mSeekBar;
	TextView mTextViewTime;

	/** 状态 */
	int mLastStatus = STATUS_NOT_PLAY;
	/**
	 * -1 means no saved position; start() uses this to choose between seeking and starting.
	 */
	int mLastPlayPosition = -1;

	/**
	 * Runs on its own thread and only posts messages, so all view work happens in mHandler.
	 */
	Timer mTimer;

	/**
	 * Milliseconds the bars have stayed visible; a touch resets it to 0.
	 */
	private int mControllerShowTime = 0;
	/**
	 * Changed only by the MSG_FULL_TOGGLE handler and never re-read from the configuration, so it
	 * can differ from isFullScreen().
	 */
	private boolean mIsFull = false;
	
	private View mTop;
	private View mBottom;

	private TextView mTitle;
	Button mQuit;
	private IFullListener mIFullListener;

	/**
	 * 定时器handler 负责定时时间的显示 负责控制栏和标题栏的显示
	 */
	Handler mHandler = new Handler() {
		// Time and seek progress refresh only while playing; a paused video keeps the last values
		// shown.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_TIME:
				if (mVideoView.isPlaying()) {
					String time = Utils.formatVideoTime(
							mVideoView.getCurrentPosition(),
							mVideoView.getDuration());
					mTextViewTime.setText(time);
					mSeekBar.setProgress(mVideoView.getCurrentPosition());

					// Secondary progress is the buffered position, so playback that has passed it
					// brings up the loading indicator, e.g. buffered 30000 ms and current 31000 ms
					// shows it.
					if (mSeekBar.getSecondaryProgress() < mVideoView
							.getCurrentPosition())
						showProgress(true);
					else
						showProgress(false);
				}

				// Runs on every tick, playing or not, so the bars also hide while paused.
				handleControllerDisplay();
				break;
			case MSG_FULL_TOGGLE:
				mIsFull = !mIsFull;
				if(mIFullListener!=null)
				mIFullListener.full(mIsFull);
				mLftVideoViewer.fullToggle();
				btnFullToggle();
			}
		}
	};
	private TextView mPercent;
	private VideoViewTouchController mTouchController;
	private LinearLayout mCenterLayer;

	public LftVideoViewerController(LftVideoViewer viewer) {
		super(viewer);

		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mBtnStart
						.setBackgroundResource(R.drawable.lft_video_view_tui_ic_mediacontroller_play);
			}
		});
		// Order matters: addTop calls isCanFull, which reads mBtnFull set in addBottom, and the
		// touch controller below needs mPercent from addCenter.
		addBottom(viewer);
		addCenter(viewer);
		addTop(viewer);

		// The viewer's context must be an Activity. This listener runs on ACTION_DOWN: it resets
		// the display timer and shows or hides the bars; the touch controller ignores its return
		// value.
		mTouchController = new VideoViewTouchController((Activity)viewer.getContext(),mPercent, new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mControllerShowTime = 0;

				if(mBottom.getVisibility()==View.VISIBLE){
					AnimaUtil.showTopBottom(mTop, mBottom, false,
							mLftVideoViewer.getContext(), mHandler);
				}else{
					AnimaUtil.showTopBottom(mTop, mBottom, true,
							mLftVideoViewer.getContext(), mHandler);
				}
				return false;
			}
		});
		mVideoView.setOnTouchListener(mTouchController);
	}

	private void addBottom(LftVideoViewer viewer) {
		View view = getView(R.layout.lft_video_view_bottom);

		mBtnStart = (Button) view.findViewById(R.id.lft_video_btn_start);
		mBtnStart.setOnClickListener(this);

		mBtnFull = (Button) view.findViewById(R.id.lft_video_btn_full);
		mBtnFull.setOnClickListener(this);

		mTextViewTime = (TextView) view.findViewById(R.id.lft_video_time);
		mSeekBar = (SeekBar) view.findViewById(R.id.lft_video_seekbar);
		mSeekBar.setOnSeekBarChangeListener(this);

		int indicatorNormalRes = R.drawable.lft_video_view_indicator_normal;
		// For example, 20 dp at density 2.0 gives (int)(40 + 0.5) = 40 px.
		int dp = dp2px(viewer.getContext(), 20);
		BitmapDrawable thumbDrawable = getNewDrawable(
				(Activity) viewer.getContext(), indicatorNormalRes, dp, dp);

		mSeekBar.setThumb(thumbDrawable);
		viewer.addBottomView(view);
		mBottom = view;
	}

	private void addCenter(LftVideoViewer viewer) {
		View view = getView(R.layout.lft_video_view_center);
		mPercent = (TextView) view.findViewById(R.id.tv_percent);
		mCenterLayer = (LinearLayout) view.findViewById(R.id.ll_center_layer);
		// Hides the center layer once, 2500 ms after construction.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mCenterLayer.setVisibility(View.GONE);
			}
		}, 2500);
		viewer.addCenterView(view);
	}

	private void addTop(LftVideoViewer viewer) {
		View view = getView(R.layout.lft_video_view_top);
		mTitle = (TextView) view.findViewById(R.id.lft_video_title);

		mQuit = (Button) view.findViewById(R.id.lft_video_btn_quit);
		mQuit.setOnClickListener(this);
		// Quit shows only when the full button is not visible at construction; later calls to
		// hideFullBtn or setFull do not bring it back.
		if (isCanFull())
			mQuit.setVisibility(View.GONE);

		viewer.addTopView(view);
		mTop = view;
	}

	/**
	 * Any orientation other than landscape or portrait falls back to requesting portrait.
	 */
	public void fullToggle() {
		int res = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		if (getConfigurationOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
			res = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else if (getConfigurationOrientation() == Configuration.ORIENTATION_PORTRAIT) {
			res = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		((Activity) mLftVideoViewer.getContext()).setRequestedOrientation(res);
		// The handler acts 2000 ms later, so btnFullToggle reads the configuration after the
		// requested rotation has had that time.
		mHandler.sendEmptyMessageDelayed(MSG_FULL_TOGGLE, 2000);
	}

	/**
	 * 播放和暂停切换
	 */
	private void btnStartToggle() {
		// The check uses the live player state, and the icon shows the next action: play when
		// paused, pause when playing.
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
			mBtnStart
					.setBackgroundResource(R.drawable.lft_video_view_tui_ic_mediacontroller_play);
		} else {
			mVideoView.start();
			mBtnStart
					.setBackgroundResource(R.drawable.lft_video_view_tui_ic_mediacontroller_pause);
		}
	}

	private int getConfigurationOrientation() {
		return mLftVideoViewer.getContext().getResources().getConfiguration().orientation;
	}

	/**
	 * Called each tick; bars are hidden once the counter reaches CONTROLLER_SHOW_TIME, then the
	 * counter restarts.
	 */
	private void handleControllerDisplay() {
		// 控制栏显示超时后自动隐藏
		if (mBottom.getVisibility() == View.VISIBLE) {
			mControllerShowTime += TIMER_GAP;
			if (mControllerShowTime >= CONTROLLER_SHOW_TIME) {
				mControllerShowTime = 0;

					AnimaUtil.showTopBottom(mTop, mBottom, false,
							mLftVideoViewer.getContext(), mHandler);
			}
		}
	}

	/**
	 * The loading indicator shown here stays until onPrepared hides it.
	 */
	private void init() {
		mVideoView.requestFocus();
		showProgress(true);
		initTimer();
	}

	/**
	 * A cancelled Timer cannot be rescheduled, so any running one is cancelled and replaced;
	 * repeated setUrl or start calls therefore never stack timers.
	 */
	private void initTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mTimer = new Timer();

		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(MSG_UPDATE_TIME);
			}
		};

		// First tick fires at once, then every TIMER_GAP ms.
		mTimer.schedule(task, 0, TIMER_GAP);
	}

	public int dp2px(Context context, float dpVal) {
		return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Decodes the resource, scales it to the exact pixel size, and sets the target density to the
	 * display's so the drawable is drawn at that size.
	 */
	public BitmapDrawable getNewDrawable(Activity context, int srcImgId,
			int width, int height) {
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				srcImgId);
		Bitmap scalebm = Bitmap.createScaledBitmap(bm, width, height, true);
		BitmapDrawable mbitmapDrawable = new BitmapDrawable(scalebm);

		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mbitmapDrawable.setTargetDensity(dm.densityDpi);
		return mbitmapDrawable;
	}

	public void hideFullBtn() {
		mBtnFull.setVisibility(View.GONE);
	}

	/**
	 * Reports only the full button's visibility; hideFullBtn and setFull make it false.
	 */
	public boolean isCanFull() {
		return mBtnFull.getVisibility() == View.VISIBLE;
	}

	/**
	 * Derived from the current orientation, unlike mIsFull.
	 */
	public boolean isFullScreen() {
		return getConfigurationOrientation() == Configuration.ORIENTATION_LANDSCAPE;
	}

	

	@Override
	public void onClick(View v) {
		if (v == mBtnStart) {
			btnStartToggle();
		} else if (v == mBtnFull) {
			fullToggle();
		} else if (v == mQuit) {
			((Activity)mLftVideoViewer.getContext()).finish();
		}
	}

	private void btnFullToggle() {
		
		int c = mLftVideoViewer.getContext().getResources().getConfiguration().orientation;
		if (c == Configuration.ORIENTATION_LANDSCAPE) {
			mBtnFull.setBackgroundResource(R.drawable.lft_video_view_full_screen_small);
		} else  if (c == Configuration.ORIENTATION_PORTRAIT) {
			mBtnFull.setBackgroundResource(R.drawable.lft_video_view_full_screen_big);
		}
	}

	public void onPause() {
		// The position is saved whether or not the video was playing; start(url) later decides
		// from mLastStatus whether to resume playback.
		mLastPlayPosition = mVideoView.getCurrentPosition();
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
			mLastStatus = STATUS_PLAYED;
		} else {
			mLastStatus = STATUS_NOT_PLAY;
		}
		stop();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		showProgress(false);
		// The seek bar range is the duration in milliseconds, so progress, seekTo and
		// getCurrentPosition share one unit.
		mSeekBar.setMax(mp.getDuration());

		mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Converts buffer percent to milliseconds, e.g. 40% of 120000 ms gives 48000.
				int second = (int) (((float) percent / 100.0f) * mp
						.getDuration());
				mSeekBar.setSecondaryProgress(second);
			}
		});
	}

	
	/**
	 * Loads at the last saved position without starting playback, leaving the play icon shown.
	 */
	public void onResume(String url){
		setUrl(url);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeks only when the thumb is released, not during the drag.
		int current = seekBar.getProgress();
		mVideoView.seekTo(current);
	}

	public void release() {
		stop();
		if (mVideoView != null)
			mVideoView.stopPlayback();
	}

	public void setFull() {
		mBtnFull.setVisibility(View.GONE);
		// Hiding the full button here also makes isCanFull() return false.
		mLftVideoViewer.setFull();
	}
	
	public void setFullListener(IFullListener listener){
		this.mIFullListener = listener;
	}

	public void setTititle(String title) {
		mTitle.setText(checkTitle(title));
	}

	private String checkTitle(String title) {
		// Titles over 25 characters become their first 25 plus "...", e.g. 30 characters give 28.
		if (title.length() > 25)
			return title.substring(0, 25) + "...";
		return title;
	}

	public void setUrl(String url) {
		init();
		mLftVideoViewer.loadUrl(url, mLastPlayPosition);
		mBtnStart.setBackgroundResource(R.drawable.lft_video_view_tui_ic_mediacontroller_play);
	}
	
	public void showProgress(boolean flag) {
		mLftVideoViewer.mProgress.setVisibility(flag?View.VISIBLE:View.GONE);
	}

	/**
	 * 按上次暂停时的状态加载视频并恢复播放位置
	 */
	public void start(String url) {
		// Played before pause: reload at the saved position and play. Otherwise load from the
		// start; with a saved position (e.g. 15000 ms) it only seeks there, and with -1 it starts
		// playing.
		init();
		if (mLastStatus == STATUS_PLAYED) {
			mLftVideoViewer.loadUrl(url, mLastPlayPosition);
			mLftVideoViewer.start();
		} else if (mLastStatus == STATUS_NOT_PLAY) {
			mLftVideoViewer.loadUrl(url);
			if (mLastPlayPosition != -1)
				mVideoView.seekTo(mLastPlayPosition);
			else
				mLftVideoViewer.start();
		}
	}

	/**
	 * Stops only the UI timer; playback itself is untouched.
	 */
	public void stop() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	/**
	 * 全屏监听
	 * 当横竖屏状态改变后调用
	 *
	 */
	public interface IFullListener{
		/**
		 * Receives mIsFull after the toggle.
		 */
		public void full(boolean flag);
	}
}
