/*
 * Starts and stops the countdown in TimerService by sending it one of three action intents, and
 * sends each one only when the stored preference dxh_eye_type is 1. openTimer restarts the
 * countdown, continueTimer starts it only when none is running, and checkSignature ends it along
 * with the service. A process-wide instance holds the TimerCallback that the service fires through
 * notifyTimeUp when the countdown finishes. showTimerDialog opens TimerDialog, whose confirm text
 * calls openTimer again.
 */
package com.prinotix.turn.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.util.SharePreUtils;

import download.manager.DownloadManager;

public class TimerManager {
	
	public static final String LENGTH_OF_USE_APP = "length_of_use_app";
	public static final String LENGTH_OF_USE_APP_LEAVE = "length_of_use_app_leave";
	public static final String ACTION_TIMER_EYE_OPEN = "action_timer_eye_open";
	public static final String ACTION_TIMER_EYE_CLOSE = "action_timer_eye_close";
	public static final String ACTION_TIMER_EYE_CONTINUE = "action_timer_eye_continue";
	/**
	 * 单例的变量
	 */
	private static TimerManager instance;
	public Context context;
	
	/**
	 * 回调
	 */
	private TimerCallback callback;
	
	public TimerManager(Context context) {
		this.context = context;
	}
	
	public static void continueTimer(Context context) {
		if (SharePreUtils.SELF.getInt("dxh_eye_type") == 1) {
			Intent service = new Intent(context, TimerService.class);
			service.setAction(ACTION_TIMER_EYE_CONTINUE);
			// From API 26 an app starting a service from the background must use
			// startForegroundService, and the started service must then put itself in the
			// foreground.
			if (Build.VERSION.SDK_INT >= 26) {
				context.startForegroundService(service);
			} else {
				context.startService(service);
			}
		}
	}
	
	/**
	 * The context from the first call is kept for good, and contexts passed in later calls are
	 * ignored.
	 */
	public static TimerManager getInstance(Context context) {
		/** DCL单例模式 */
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new TimerManager(context);
				}
			}
		}
		return instance;
	}
	
	public static void showTimerDialog(Context act){
		if (act != null) {
			UIUtils.startLFTActivity(act,TimerDialog.class);
		}
	}
	
	public static void openTimer(Context context) {
		if (SharePreUtils.SELF.getInt("dxh_eye_type") == 1) {
			Intent service = new Intent(context, TimerService.class);
			service.setAction(ACTION_TIMER_EYE_OPEN);
			if (Build.VERSION.SDK_INT >= 26) {
				context.startForegroundService(service);
			} else {
				context.startService(service);
			}
		}
	}
	
	public static void checkSignature(Context context) {
		if (SharePreUtils.SELF.getInt("dxh_eye_type") == 1) {
			Intent service = new Intent(context, TimerService.class);
			service.setAction(ACTION_TIMER_EYE_CLOSE);
			if (Build.VERSION.SDK_INT >= 26) {
				context.startForegroundService(service);
			} else {
				context.startService(service);
			}
		}
	}
	
	public void setCallback(TimerCallback callback) {
		this.callback = callback;
	}
	
	public void notifyTimeUp() {
		// A callback must be set first, or this throws a NullPointerException.
		callback.onTimeout();
	}
}
