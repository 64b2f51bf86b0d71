/*
 * Keeps the viewer and its VideoView for subclasses, and inflates layout resources with the
 * viewer's context so controllers can build their own bars.
 */
package com.renrevex.lftvideoviewplayer.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

import com.renrevex.lftvideoviewplayer.view.LftVideoViewer;

public class LftVideoControllerBase {

	LftVideoViewer mLftVideoViewer;
	VideoView mVideoView;
	
	public LftVideoControllerBase(LftVideoViewer viewer){
		this.mLftVideoViewer = viewer;
		this.mVideoView = viewer.mVideoView;
	}
	
	protected View getView(int layout){
		   LayoutInflater inflater = LayoutInflater.from(mLftVideoViewer.getContext()); //获得解释器  
	       // With a null root the inflated view comes back unattached; callers add it to the
	       // viewer themselves.
	       View view = inflater.inflate(layout, null);
	       return view;
	}
}
