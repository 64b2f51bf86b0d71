/*
 * Lets one oversized child be dragged and flung in both directions at once. The child is measured
 * without limits so it keeps its natural size, and scrollTo clamps every position to between 0 and
 * the child's excess over the view. Touches are intercepted once a move passes the touch slop on
 * either axis; onTouchEvent then scrolls by each move's delta and, on release, starts a fling on
 * the shared OverScroller, which computeScroll steps frame by frame.
 */
package com.prinotix.turn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * Scrolls its one child both ways: a content larger than the view (a big page image) is dragged
 * horizontally and vertically, and flung.
 */
public class HVScrollView extends FrameLayout {

    private final OverScroller scroller;
    /**
     * Distance a finger must move, in pixels, before a gesture counts as a drag.
     */
    private final int touchSlop;
    /**
     * Last touch position, shared by interception and touch handling so deltas carry on across the
     * hand-off.
     */
    private float lastX, lastY;
    private boolean dragging;
    private android.view.VelocityTracker velocityTracker;

    public HVScrollView(Context context) {
        this(context, null);
    }

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Both parent specs are ignored: the child is measured with no limit, so a large image
        // keeps its full size instead of being squeezed into the view.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // Routes FrameLayout's margin-aware measuring through the same unbounded measure, so
        // margins are not taken off.
        measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    private int maxScrollX() {
        // Excess of the first child's width over the view, never negative; e.g. child 1500 and
        // view 1000 give 500; with no child it is 0.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    private int maxScrollY() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamping here covers drags, flings and smooth scrolls alike, since scrollBy and
        // computeScroll both end in scrollTo.
        super.scrollTo(Math.max(0, Math.min(x, maxScrollX())), Math.max(0, Math.min(y, maxScrollY())));
    }

    public void smoothScrollTo(int x, int y) {
        // The distance runs from the current offsets to the target, which is clamped only as each
        // step passes through scrollTo.
        scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY());
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's next position and asks for another frame, until the
        // scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // A press while a fling is still running is taken at once, so onTouchEvent can
                // stop the fling.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        // Once true, later events of the gesture go to onTouchEvent; up or cancel there set it
        // back to false.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = android.view.VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any running fling or smooth scroll.
                scroller.forceFinished(true);
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is last minus current, so content follows the finger; e.g. a finger
                // moving from x=300 to 280 raises scrollX by 20.
                scrollBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second and negated, since scroll offsets grow opposite
                // to finger motion; the fling stays inside the same range that scrollTo allows.
                velocityTracker.computeCurrentVelocity(1000);
                scroller.fling(getScrollX(), getScrollY(), (int) -velocityTracker.getXVelocity(),
                        (int) -velocityTracker.getYVelocity(), 0, maxScrollX(), 0, maxScrollY());
                postInvalidateOnAnimation();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Shared with up: the tracker is recycled and nulled so that the next gesture
                // obtains a fresh one.
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Consumes every event, so the rest of a gesture that starts here keeps arriving.
        return true;
    }
}
