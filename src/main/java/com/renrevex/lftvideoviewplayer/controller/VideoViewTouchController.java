/*
 * Turns vertical drags on the video view into screen brightness changes on the left half and
 * music-stream volume changes on the right half, writing a percentage label. onTouch passes
 * ACTION_DOWN to the supplied listener, then on each move compares the step since the last applied
 * position with a 20 px threshold to decide whether the drag is vertical. Each applied step
 * changes the level by three times the fraction of screen height moved; horizontal drags change
 * nothing.
 */
package com.renrevex.lftvideoviewplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renrevex.lftvideoviewplayer.util.DensityUtil;

/**
 * 播放器一般触摸处理器
 */
public class VideoViewTouchController implements View.OnTouchListener {
	private Activity mContext;
	private AudioManager mAudioManager;

	private float width;
	private float height;

	private float mLastMotionX;
	private float mLastMotionY;
	private int startX;
	private int startY;
	private TextView mPercent;
	private View.OnTouchListener mOnTouchListener;
	/**
	 * Minimum movement in pixels, per axis, before a move step counts.
	 */
	private int threshold = 20;

	public VideoViewTouchController(Activity context,TextView percent, View.OnTouchListener listener) {
		mPercent = percent;
		mContext = context;
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		// width splits the screen into the brightness and volume halves; height scales each step.
		width = DensityUtil.getWidthInPx(mContext);
		height = DensityUtil.getHeightInPx(mContext);
		
		mOnTouchListener = listener;
	};

	/**
	 * 减小亮度
	 * 
	 * @param y
	 */
	private void lightDown(float y) {
		// E.g. height 1920 and a 64 px step give (int)(255 × 64/1920 × 3) = 25 levels; the result
		// is clamped to 1..255.
		int distant = (int) (255 * (y / height) * 3);

		int nowLightness = LightnessController.getLightness(mContext);
		int lightness = nowLightness - distant;
		if (lightness <= 0)
			lightness = 1;
		else if (lightness >= 255)
			lightness = 255;

		LightnessController.setLightness(mContext, lightness);
		showPercent(lightness, false);
	}

	/**
	 * 增大亮度
	 * 
	 * @param y
	 */
	private void lightUp(float y) {
		int distant = (int) (255 * (y / height) * 3);

		int nowLightness = LightnessController.getLightness(mContext);
		int lightness = nowLightness + distant;
		if (lightness <= 0)
			lightness = 1;
		else if (lightness >= 255)
			lightness = 255;

		LightnessController.setLightness(mContext, lightness);
		showPercent(lightness, false);
	}

	/**
	 * 显示百分比
	 * 
	 * @param h
	 *            百份比
	 */
	private void showPercent(int h, boolean flag) {
		// flag true means volume, where h is already a percent; false means brightness 0..255
		// converted to a percent. The label is made visible only for volume and set to GONE for
		// brightness.
		String volume;
		int progress = h;
		if (!flag) {
			volume = "亮度";
			progress = (int) (((float) h / 255) * 100);
		} else {
			volume = "音量";
		}
		volume += (progress + "%");
		if (!flag && progress == 0) {
			volume = "最暗";
		} else if (flag && progress == 0) {
			volume = "静音";
		}
		mPercent.setVisibility(flag?View.VISIBLE:View.GONE);
		mPercent.setText(volume);
	}

	/**
	 * 减小音量
	 * 
	 * @param y
	 */
	private void volumeDown(float y) {
		// E.g. max 15, height 1920 and a 64 px step give (int)1.5 = 1 step down, floored at 0.
		int max = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 计算所需的变化量
		int distant = (int) (max * (y / height) * 3);
		// 取出系统现在的音量
		int nowVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// 计算最后系统应该有的音量
		int volume = nowVolume - distant;
		
		// 小于0就变为0
		if (volume < 0)
			volume = 0;
		// 修改音量
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

		volume *= 100;
		// Integer percent, e.g. volume 7 of 15 gives 700/15 = 46.
		int progress = volume / max;
		showPercent(progress, true);
	}

	/**
	 * 增大音量
	 * 
	 * @param y
	 */
	private void volumeUp(float y) {
		// 获取手机允许的最大音量
		int max = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		// 计算所需的变化量
		int distant = (int) (max * (y / height) * 3);
		
		// 取出系统现在的音量
		int nowVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		// 计算最后系统应该有的音量
		int volume = nowVolume + distant;
		// 大于最大值就变为最大值
		if (volume > max)
			volume = max;
		// 修改音量
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

		volume *= 100;
		int progress = volume / max;
		showPercent(progress, true);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 触摸点坐标
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The forwarded listener's return value is ignored.
			mOnTouchListener.onTouch(v, event);
			mLastMotionX = x;
			mLastMotionY = y;
			startX = (int) x;
			startY = (int) y;
			break;

		case MotionEvent.ACTION_MOVE:
			// 获的相对位置变化
			float distanceX = x - mLastMotionX;
			float distanceY = y - mLastMotionY;
			
			boolean isX = false;
			float absdistanceX = Math.abs(distanceX);
			float absdistanceY = Math.abs(distanceY);
			// isX is true for vertical drags: both axes over threshold picks vertical when Y is
			// larger, only Y over picks vertical, only X over picks horizontal.
			if(absdistanceX>threshold&&absdistanceY>threshold){
				if(absdistanceX<absdistanceY)
					isX = true;
			}else if(absdistanceX<threshold&&absdistanceY>threshold){
				isX = true;
			}else if(absdistanceX>threshold&&absdistanceY<threshold){
				isX = false;
			}else{
				// Below threshold (or exactly at it) the last position is not updated, so small
				// moves add up until one crosses the threshold.
				break;
			}
			if(isX){
				// 左半屏调节亮度，右半屏调节音量
				if (x < width / 2) {
					// Positive distanceY is a downward drag, which lowers the level.
					if (distanceY > 0) {
						lightDown(Math.abs(distanceY));
					} else if (distanceY < 0) {
						lightUp(Math.abs(distanceY));

					}

				} else {
					if (distanceY > 0) {
						volumeDown(Math.abs(distanceY));
					} else if (distanceY < 0) {
						volumeUp(Math.abs(distanceY));
					}
				}
			}else{
				if (distanceX > 0) {
					
				} else if (distanceX < 0) {
					
				}
			}
			// 更新坐标
			mLastMotionX = x;
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
			// startY is not reset, and startX and startY are only stored, never read.
			mLastMotionX = 0;
			mLastMotionY = 0;
			startX = 0;
			mPercent.setVisibility(View.GONE);
			break;
		}

		// Returning true keeps the move and up events coming to this listener.
		return true;
	}

}
