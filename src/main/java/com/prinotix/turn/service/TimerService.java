/*
 * Foreground service that runs a single countdown, sized from the stored dxh_eye_time, and reports
 * its end through the shared TimerManager. The action of each intent from TimerManager decides
 * whether the countdown is restarted, kept or stopped along with the service.
 */
package com.prinotix.turn.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.CountdownTimer;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.SharePreUtils;

public class TimerService extends Service {
	private TimerManager manager;
	private CountdownTimer timer;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private void startTimer(){
		// The first character is read as a number of hours, so a stored value starting with '2'
		// gives 2*60*60 = 7200 seconds.
		int hour = Integer.parseInt(SharePreUtils.SELF.getString("dxh_eye_time").substring(0, 1));
		int totalSecond = hour *60*60;
		
		// Nothing happens while a countdown is already running, which makes the continue action do
		// nothing in that case.
		if (timer == null) {
			/** 倒计时 */
			timer = CountdownTimer.create(totalSecond).setListener(new CountdownTimer.CountdownListener() {
				@Override
				public void onTick(int tick) {
					OkHttpLogger.info("ss == " + tick);
				}
				
				@Override
				public void start() {
				
				}
				
				@Override
				public void onFinish() {
					timer.stop();
					manager.notifyTimeUp();
				}
			});
			timer.start2();
		}
	}
	
	private void stopTimer(){
		if (timer != null) {
			timer.stop();
			timer = null;
			manager = null;
		}
		stopSelf();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		AppUtils.startForegroundNotification(this);
		
		manager = TimerManager.getInstance(this);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent comes from the system restarting the service, and it is ignored.
		if (intent != null) {
			String action = intent.getAction();
			if (TimerManager.ACTION_TIMER_EYE_OPEN.equals(action)){
				// The open action drops any running countdown first, so startTimer builds a fresh
				// one.
				if (timer != null){
					timer.stop();
					timer = null;
				}
				startTimer();
			}
			else if (TimerManager.ACTION_TIMER_EYE_CLOSE.equals(action)){
				stopTimer();
			}
			else if (TimerManager.ACTION_TIMER_EYE_CONTINUE.equals(action)){
				startTimer();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
