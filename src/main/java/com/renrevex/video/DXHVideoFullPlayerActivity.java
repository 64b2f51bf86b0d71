/*
 * Plays one video URL full screen. start() refuses an empty URL and passes the URL and title as
 * intent extras. onCreate finishes if there is no network or no URL. On Jelly Bean and later it
 * forwards to DXHVideoActivity; below that it loads the URL into a landscape SuperVideoPlayer.
 * onPause and onBackPressed then pause or close that player.
 */
package com.renrevex.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.tedcoder.wkvideoplayer.model.Video;
import com.android.tedcoder.wkvideoplayer.model.VideoUrl;
import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ToastMgr;

import java.util.ArrayList;

/**
 * 全屏播放视频界面
 * */

public class DXHVideoFullPlayerActivity extends Activity {

	public static final String KEY_VIDEO_URL = "key_dxh_Browser_VIDEO_URL_DXHVideoFullPlayerActivity";
	public static final String KEY_TITLE = "key_dxh_Browser_KEY_TITLE_DXHVideoFullPlayerActivity";
	/**
	 * Assigned only when onCreate gets past the network, extra and platform checks and inflates
	 * the layout.
	 */
	SuperVideoPlayer videoPlayer;

	// 视频地址
	private String videoUrl = "";
	/**
	 * Null or empty URLs stop here with a toast. A null title is sent as an empty string, which
	 * onCreate also does for an absent title.
	 */
	public static void start(Activity context, String url, String title){
		if(TextUtils.isEmpty(url)){
			ToastMgr.builder.show("链接为空");
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, DXHVideoFullPlayerActivity.class);
		intent.putExtra(KEY_VIDEO_URL, url);
		intent.putExtra(KEY_TITLE, title == null ? "" : title);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		videoPlayer.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 没有联网
		if(!UIUtils.isConnectInternet(this)){
			ToastMgr.builder.show("请检查网络链接！");
			finish();
			return;
		}
		// 获取传递的参数
		Intent intent = getIntent();
		if(intent == null){
			UIUtils.toast("参数为空", 1);
			finish();
			return;
		}
		// 如果没有视频地址直接返回
		if(TextUtils.isEmpty(intent.getStringExtra(KEY_VIDEO_URL))){
			UIUtils.toast("参数为空", 1);
			finish();
			return;
		}
		// 获取标题
		String titile = intent.getStringExtra(KEY_TITLE);
		titile = titile == null ? "" : titile;
		videoUrl = intent.getStringExtra(KEY_VIDEO_URL);

		// From Jelly Bean on, playback is handed to DXHVideoActivity and this activity finishes
		// without building the player below.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			Intent intent2 = new Intent(this,DXHVideoActivity.class);
			// The forwarded extras use DXHVideoActivity's own key strings, not KEY_VIDEO_URL and
			// KEY_TITLE, and the free-net flag is always false from here.
			intent2.putExtra("DXHVideoActivity_KEY_URL",videoUrl);
			intent2.putExtra("DXHVideoActivity_KEY_TITLE",titile);
			intent2.putExtra("DXHVideoActivity_KEY_FREE_NET",false);
			startActivity(intent2);
			finish();
			return;
		}

		setContentView(R.layout.activity_dxhvideofullplayer);

		videoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player);
		if(!TextUtils.isEmpty(titile))
			videoPlayer.setTitle(titile);

		// 视频连接
		final ArrayList<VideoUrl> videoList = new ArrayList<VideoUrl>();

		// The URL goes in as a single VideoUrl inside a single Video, so the player receives a
		// one-item list.
		VideoUrl videoUrl2 = new VideoUrl();
		videoUrl2.setFormatUrl(videoUrl);

		videoList.add(videoUrl2);

		Video video = new Video();
		video.setVideoUrl(videoList);

		ArrayList<Video> videos = new ArrayList<Video>();
		videos.add(video);

		videoPlayer.loadMultipleVideo(videos, 0, 0, 0);

		// All three callbacks are empty, so closing, switching page type or finishing playback
		// triggers nothing in this activity.
		videoPlayer.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
			@Override
			public void onCloseVideo() {

			}

			@Override
			public void onSwitchPageType() {

			}

			@Override
			public void onPlayFinish() {

			}
		});
		videoPlayer.forceLandscapeMode();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		videoPlayer.pausePlay(true);
	}

}
