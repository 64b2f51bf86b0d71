/*
 * Enum singleton that passes activity lifecycle calls on to registered video controllers. add()
 * stores each controller with its URL and title. onPause pauses every one, onResume re-applies
 * each stored URL and title, and onDestroy releases all and empties the list.
 */
package com.renrevex.video;

import com.renrevex.lftvideoviewplayer.controller.LftVideoViewerController;

import java.util.ArrayList;

public enum DXHVideoManager {

    INSTANCE;
	
	private class VideoItem{
		public LftVideoViewerController player;
		public String url;
		public String title;
	}
	
	/**
	 * Created lazily by the first add(), so each lifecycle method returns at once until something
	 * registers; duplicate registrations are kept.
	 */
	private ArrayList<VideoItem> mVideoList = null;
	
	/**
	 * 注册一个视频播放器
	 * @param player
	 * @param title
	 * @param url
	 */
	public void add(LftVideoViewerController player,String url,String title){
		if(mVideoList == null){
			mVideoList = new ArrayList<VideoItem>();
		}
		VideoItem item = new VideoItem();
		item.player = player;
		item.title = title;
		item.url = url;
		mVideoList.add(item);
	}
	
	
	public void onDestroy(){
		if(mVideoList == null) return;
		// Released players are removed from the list, so later onPause or onResume calls skip them.
		for (VideoItem _item : mVideoList) {
			_item.player.release();
		}
		mVideoList.clear();
	}
	
	public void onPause(){
		if(mVideoList == null) return;
		for (VideoItem _item : mVideoList) {
			_item.player.onPause();
		}
	}
	
	public void onResume(){
		if(mVideoList == null) return;
		for (VideoItem _item : mVideoList) {
			_item.player.setUrl(_item.url);
			_item.player.setTititle(_item.title);
		}
	}
}
