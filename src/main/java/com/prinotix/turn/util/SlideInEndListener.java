/*
 * Ends the slide-in started by SlideInRunnable: once the whole set finishes, it sets the owner's
 * flag and spins the head view.
 */
package com.prinotix.turn.util;

import android.animation.Animator;

class SlideInEndListener implements Animator.AnimatorListener {
    final SlideInRunnable runnable;

    SlideInEndListener(SlideInRunnable runnable){
        this.runnable = runnable;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is set before the spin so that later addHeadAnimation calls replay it.
        runnable.owner.bEndAnimate = true;
        runnable.owner.headAnimate(runnable.view1);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
