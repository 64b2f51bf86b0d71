/*
 * Drives a screen's entry animation. startAnimate slides five views up after a 100 ms delay, and
 * when that slide-in ends, the shared bEndAnimate flag is set and the head view spins once.
 * addHeadAnimation replays the spin one second later, but only if the flag is already set.
 */
package com.prinotix.turn.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public enum MainAnimUtil {

    SELF;

    /**
     * Set to true by SlideInEndListener when the slide-in finishes; read on the main thread by
     * addHeadAnimation.
     */
    boolean bEndAnimate = false;

    final void headAnimate(View headView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(headView, "rotation", 0f, 360f);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    public void addHeadAnimation(final View headView) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bEndAnimate) {
                    headAnimate(headView);
                }
            }
        },1000);
    }

    public void addSendBtnAnimation(View sendView) {
        // Pulses alpha between 1 and 0.3 with no end, 2.5 s each way, because REVERSE mode plays
        // every repeat backwards.
        ObjectAnimator animator = ObjectAnimator.ofFloat(sendView, "alpha", 1f, 0.3f);
        animator.setDuration(2500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    public boolean isbEndAnimate() {
        return bEndAnimate;
    }

    public void setbEndAnimate(boolean bEndAnimate) {
        this.bEndAnimate = bEndAnimate;
    }

    public void startAnimate(View headView,View titleView,View btnLeft,View btnRIght,View btnBottom) {
        new Handler(Looper.getMainLooper()).postDelayed(
            new SlideInRunnable(this,headView,titleView,btnLeft,btnRIght,btnBottom)
        ,100);
    }
}
