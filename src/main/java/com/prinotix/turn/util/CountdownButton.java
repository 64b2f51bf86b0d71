/*
 * Turns a TextView into a countdown button driven by a Handler that reposts one message id at a
 * fixed interval. start and finish set remainingMillis and post the first message. Each message
 * either counts down and shows the seconds left while the view is unclickable, or, at zero,
 * restores the idle text, makes the view clickable and calls the listener. The view is held
 * through a weak reference, so ticking stops once the view has been collected.
 */
package com.prinotix.turn.util;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 倒计时按钮
 */

public class CountdownButton {

    private final int TICK_MESSAGE = 10010;
    private long totalMillis = 60000L;
    private String idleText = "重新获取";
    private long intervalMillis = 1000L;
    private CountdownListener countdownListener;
    private long remainingMillis;
    private int enabledColor = android.R.color.holo_blue_light;
    private int disabledColor = android.R.color.darker_gray;
    private WeakReference<TextView> textViewRef;

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this object, and that thread must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TICK_MESSAGE) {
                // With the 60000 ms default and 1000 ms interval, the first message shows 59
                // seconds and the sixtieth reaches 0; the next message then takes the else branch
                // and ends the countdown.
                if (remainingMillis > 0) {
                    remainingMillis -= intervalMillis;
                    updateText(false);
                    if (textViewRef.get() != null)
                        handler.sendEmptyMessageDelayed(TICK_MESSAGE, intervalMillis);
                } else {
                    updateText(true);
                }
            }
        }
    };


    private CountdownButton(TextView textView) {
        this.textViewRef = new WeakReference<>(textView);
    }

    public static CountdownButton create(TextView textView) {
        return new CountdownButton(textView);
    }

    /**
     * The enabled branch acts only while the view is unclickable, so onFinish fires once per
     * countdown even if extra messages arrive. A listener must be set before a countdown ends,
     * because it is called without a null check.
     */
    private void updateText(boolean isEnabled) {
        TextView textView = textViewRef.get();
        if (textView != null) {
            if (isEnabled) {
                if (!textView.isClickable()) {
                    textView.setClickable(isEnabled);
                    textView.setText(idleText);
                    countdownListener.onFinish();
                }
            } else {
                if (textView.isClickable()) {
                    textView.setClickable(isEnabled);
                }
                // Integer division truncates, so 59500 ms shows as 59.
                textView.setText(remainingMillis / 1000 + "秒后" + idleText);
            }
        }

    }

    /**
     * Posts a message with zero remaining, which ends the countdown on the next handler pass. A
     * delayed tick already in the queue still arrives, but it finds the view clickable and changes
     * nothing.
     */
    public CountdownButton finish() {
        this.remainingMillis = 0;
        handler.sendEmptyMessage(TICK_MESSAGE);
        return this;
    }

    public CountdownButton setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
        return this;
    }


    public CountdownButton setColors(@ColorRes int enabledColor, @ColorRes int disabledColor) {
        this.enabledColor = enabledColor;
        this.disabledColor = disabledColor;
        return this;
    }

    public CountdownButton setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
        return this;
    }

    /**
     * Pending ticks are removed before the supplied listener runs, which halts any countdown in
     * progress.
     */
    public CountdownButton setClickListener(@NonNull final View.OnClickListener clickListener) {
        TextView textView = textViewRef.get();
        if (textView != null)
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.removeMessages(TICK_MESSAGE);
                    if (clickListener != null)
                        clickListener.onClick(v);
                }
            });
        return this;
    }

    /**
     * Resets remainingMillis to totalMillis and posts an immediate message, so setTotalMillis must
     * be called first for it to take effect.
     */
    public CountdownButton start() {
        this.remainingMillis = totalMillis;
        handler.sendEmptyMessage(TICK_MESSAGE);
        return this;
    }

    public interface CountdownListener {
        void onFinish();
    }


}
