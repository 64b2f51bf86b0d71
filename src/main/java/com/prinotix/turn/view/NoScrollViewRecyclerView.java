/*
 * A RecyclerView whose scrolling by touch can be switched off and on with setCanScroll.
 */
package com.prinotix.turn.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewRecyclerView extends RecyclerView {

    private boolean isCanScroll = true;

    public NoScrollViewRecyclerView(Context context) {
        super(context);
    }

    public NoScrollViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While disabled, this returns false without asking RecyclerView, so no drag is
        // intercepted from children.
        return isCanScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While disabled, the list consumes no touch, so it cannot be dragged.
        return isCanScroll && super.onTouchEvent(e);
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }
}
