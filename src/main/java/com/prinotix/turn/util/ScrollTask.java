/*
 * Runnable that fillPromotionList posts to scroll the promotion list down to scrollDistance over
 * 1500 ms, passing itself to ScrollEndListener so the end callback can reach the manager and the
 * view.
 */
package com.prinotix.turn.util;

import android.widget.ScrollView;

class ScrollTask implements Runnable {
    final PromotionManager promotionManager;
    final ScrollView scrollView;
    final int scrollDistance;

    ScrollTask(PromotionManager promotionManager, ScrollView scrollView, int scrollDistance) {
        this.promotionManager = promotionManager;
        this.scrollView = scrollView;
        this.scrollDistance = scrollDistance;
    }

    @Override
    public void run() {
        ScrollEndListener listener=new ScrollEndListener(this);
        // Scrolls to an absolute y of scrollDistance, not by that amount from the current
        // position.
        promotionManager.smoothScrollTo(scrollView, 0, scrollDistance, listener, 1500);
    }
}
