/*
 * Animates a view's width property between a collapsed and an expanded pixel value over 300 ms. An
 * expanded flag makes expand and collapse act only on a real change, so repeated calls do not
 * restart the animation.
 */
package com.prinotix.turn.fragment.mian.home;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

public class WidthAnimator {

    private long duration = 300;

    private View target;
    private int expandedWidth;
    private int collapsedWidth;
    /**
     * Starts false, so a collapse before any expand animates nothing.
     */
    private boolean expanded = false;


    public WidthAnimator(View target, int expandedWidth, int collapsedWidth) {
        this.target = target;
        this.expandedWidth = expandedWidth;
        this.collapsedWidth = collapsedWidth;
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void expand() {
        if(target!=null&&!expanded){
            // Starts from the view's current width rather than the opposite target. A call made
            // while an earlier animation runs therefore continues from where the view is.
            ObjectAnimator oa= ObjectAnimator.ofInt(target, "width", target.getWidth(), expandedWidth);
            oa.setDuration(duration);
            oa.start();
        }
        // Set even when target is null, so the flag follows the calls rather than the view.
        expanded=true;
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void collapse() {
        if(target!=null&&expanded){
            ObjectAnimator oa= ObjectAnimator.ofInt(target, "width", target.getWidth(), collapsedWidth);
            oa.setDuration(duration);
            oa.start();
        }
        expanded=false;
    }

}
