/*
 * Runs when the downward hint scroll from ScrollTask ends, scrolling the same ScrollView back to
 * the top over 900 ms and recording through markListScrolled that the hint has played.
 */
package com.prinotix.turn.util;

import android.animation.Animator;

class ScrollEndListener implements Animator.AnimatorListener{
    final ScrollTask scrollTask;
    public ScrollEndListener(ScrollTask scrollTask){
        this.scrollTask=scrollTask;
    }
    @Override
    public void onAnimationStart(Animator animation) {

    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // Passing null means the return scroll triggers no further callback.
        scrollTask.promotionManager.smoothScrollTo(scrollTask.scrollView, 0, 0, null, 900);
        scrollTask.promotionManager.markListScrolled();
    }
    @Override
    public void onAnimationCancel(Animator animation) {

    }
    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
