/*
 * Counts down whole seconds. A java.util.Timer thread fires every 1000 ms and posts the remaining
 * count as the message what to a main-looper Handler. That handler calls onTick for nonzero
 * values, and stop then onFinish at zero. start2 and startCountdown do nothing unless the seconds
 * are positive and a listener is set; they call listener.start and begin ticking at once. pause
 * cancels the timer but keeps it, so resume can start a new one from the current remaining count.
 */
package com.prinotix.turn.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {
    private int totalSeconds;
    private int remainingSeconds;
    private Timer timer;
    private CountdownListener listener;
    private Handler handler;
    /**
     * Starts true so isFinished reports true before the first start; startTimer clears it and stop
     * sets it again.
     */
    private boolean finished=true;

    public static CountdownTimer create(int second) {
        return new CountdownTimer(second);
    }

    private CountdownTimer(int second) {
        totalSeconds = second;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                // Example with 3 seconds: messages arrive as 3, 2, 1 and 0 at 0, 1, 2 and 3
                // seconds, giving three onTick calls and then onFinish.
                if (what == 0) {
                    stop();
                    listener.onFinish();
                } else {
                    listener.onTick(what);
                }
            }
        };

    }

    private void startTimer() {
        finished=false;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Sends before decrementing, so the first tick reports the full count immediately.
                handler.sendEmptyMessage(remainingSeconds);
                remainingSeconds--;
            }
        }, 0, 1000);
    }

    public boolean isFinished(){
        return finished;
    }

    public CountdownTimer pause() {
        if (timer != null) {
            timer.cancel();
        }
        return this;
    }


    /**
     * Does nothing after stop, because stop nulls timer; after pause the cancelled timer is still
     * set, so this replaces it and continues from remainingSeconds.
     */
    public CountdownTimer resume() {
        if (timer != null ) {
            timer.cancel();
            startTimer();
        }
        return this;
    }

    public CountdownTimer setListener(CountdownListener listener) {
        this.listener = listener;
        return this;
    }

    public CountdownTimer start2(){
        if (totalSeconds>0 && listener!=null) {
            remainingSeconds = totalSeconds;
            if (timer!=null) {
                stop();
            }
            listener.start();
            startTimer();
        }
        return this;
    }

    public CountdownTimer startCountdown() {
        return start2();
    }

    public void stop() {
        if (timer != null ) {
            timer.cancel();
            timer=null;
        }
        finished=true;
    }

    public interface CountdownListener {
        void onTick(int seconds);

        void onFinish();

        void start();
    }
}
