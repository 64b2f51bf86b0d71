/*
 * Builds and starts the staggered slide-in posted by MainAnimUtil.startAnimate; view1 is the head
 * view that spins afterwards.
 */
package com.prinotix.turn.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

class SlideInRunnable implements Runnable {
    final MainAnimUtil owner;
    final View view1;final View view2;final View view3;final View view4;final View view5;

    SlideInRunnable(MainAnimUtil owner, View view1, View view2, View view3, View view4, View view5){
        this.owner = owner;
        this.view1 = view1; this.view2 = view2;this.view3 = view3;this.view4 = view4;this.view5 = view5;
    }
    @Override
    public void run() {
        // Each view starts 100 px below its resting place and moves back to translationY 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view1, "translationY", 100f, 0f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view2, "translationY", 100f, 0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view3, "translationY", 100f, 0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view4, "translationY", 100f, 0f);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(view5, "translationY", 100f, 0f);
        // Delays from 0 to 400 ms stagger the views. With the 800 ms duration and interpolator set
        // on the set, which apply to every child, the last view stops 1200 ms after start, and
        // only then does the end listener fire.
        animator1.setStartDelay(100);
        animator2.setStartDelay(200);
        animator3.setStartDelay(300);
        animator4.setStartDelay(400);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, animator1, animator2, animator3,animator4);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(800);
        animatorSet.addListener(new SlideInEndListener(this));
        animatorSet.start();
    }
}
