/*
 * Turns a RecyclerView's free scrolling into whole-page steps, where one page is the view's width
 * or height depending on which axis the layout manager scrolls. The scroll listener adds every
 * dx/dy into running offsets. When scrolling goes idle, it turns the distance from the last
 * settled offset into a synthetic velocity and hands it to the fling listener. The fling listener
 * picks a target page, and a single reused ValueAnimator drives scrollBy toward that page's
 * offset; its end callback records the new settled offset and reports the page. setSkipPages,
 * scrollToPage and resetScrollState read the stored view, so attachToRecyclerView must come first.
 */
package com.prinotix.turn.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * 只支持分页
 */

public class PagingScrollHelper {

    private RecyclerView recyclerView = null;
    private ScrollListener scrollListener = new ScrollListener();
    private FlingListener flingListener = new FlingListener();
    private ValueAnimator settleAnimator = null;
    /**
     * Running totals of the dx/dy reported by onScrolled since the last reset; the animator
     * measures each scrollBy step against these.
     */
    private int scrollOffsetY = 0;
    private int scrollOffsetX = 0;
    /**
     * Offsets captured when the last settle animation ended; the page they fall on is the base
     * from which the next fling counts.
     */
    private int settledOffsetY = 0;
    private int settledOffsetX = 0;
    private int itemCount;
    /**
     * Visible positions read at the end of a settle. The starting -1/-2 keep the end-of-list
     * checks from matching before a read, except that an item count of 0 still equals -1 + 1.
     */
    private int firstVisiblePosition=-1,lastVisiblePosition=-2;
    /**
     * Number of pages setSkipPages moves from the last settled page; a negative value moves back.
     */
    private int skipPages;
    /**
     * Pending scrollToPage target; -1 means none, and onFling clears it once used.
     */
    private int targetPosition=-1;

    private ORIENTATION orientation = ORIENTATION.HORIZONTAL;

    private PagingScrollHelper.OnPageChangeListener pageListener;

    private PassThroughTouchListener touchListener = new PassThroughTouchListener();

    /**
     * Integer division of the running offset by the viewport size, e.g. offset 2160 in a 1080-wide
     * view is page 2; the view must be laid out with a non-zero size.
     */
    private int getCurrentPage() {
        if (orientation == ORIENTATION.VERTICAL) {
            return scrollOffsetY / recyclerView.getHeight();
        }
        return scrollOffsetX / recyclerView.getWidth();
    }

    private int getLastSettledPage() {
        if (orientation == ORIENTATION.VERTICAL) {
            return settledOffsetY / recyclerView.getHeight();
        }
        return settledOffsetX / recyclerView.getWidth();
    }

    /**
     * Integer.MAX_VALUE on both axes is the velocity onFling treats as a skip request, so the jump
     * starts at once from the last settled page rather than from the current position.
     */
    public void setSkipPages(int pages) {
        this.skipPages = pages;
        flingListener.onFling(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void setOnPageChangeListener(PagingScrollHelper.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    /**
     * Positions count from 1: onFling turns the zero velocity plus target into page
     * targetPosition-1, animated from offset 0, so scrollToPage(3) in a 1080-wide view animates 0
     * to 2160. The list is first moved to item 0 and the offsets zeroed so that the animation
     * start matches.
     */
    public void scrollToPage(int position){
        recyclerView.scrollToPosition(0);
        resetScrollState();
        targetPosition=position;
        flingListener.onFling(0,0);
    }

    /**
     * Replaces any fling, scroll and touch listener already on the view, since each of these
     * setters holds a single listener.
     */
    public void attachToRecyclerView(RecyclerView rv) {
        if (rv == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        this.recyclerView = rv;
        rv.setOnFlingListener(flingListener);
        rv.setOnScrollListener(scrollListener);
        rv.setOnTouchListener(touchListener);
        resetScrollState();
    }

    /**
     * Orientation is rechecked here, with vertical winning if both axes scroll. Without a layout
     * manager nothing changes, not even the offsets. The animator is cancelled before zeroing
     * because cancelling a running animator runs its end callback, which copies the scroll offsets
     * into the settled ones; zeroing afterwards leaves all four at 0.
     */
    public void resetScrollState() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (layoutManager.canScrollVertically()) {
            orientation = ORIENTATION.VERTICAL;

        } else if (layoutManager.canScrollHorizontally()) {
            orientation = ORIENTATION.HORIZONTAL;

        } else {
            orientation = ORIENTATION.NULL;
        }
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        scrollOffsetX = 0;
        settledOffsetY = 0;
        settledOffsetX = 0;
        scrollOffsetY = 0;
    }

    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            // Settling happens only once a scroll comes to rest.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (orientation != ORIENTATION.NULL) {
                    int velocityX = 0;
                    int velocityY = 0;
                    if (orientation == ORIENTATION.VERTICAL) {
                        // Being more than half a viewport from the settled page counts as a page
                        // turn. With height 1000 and settled offset 0, an offset of 600 gives
                        // velocity 1000 (next page), while 400 gives 0 and the fling snaps back to
                        // page 0.
                        boolean spill = Math.abs(scrollOffsetY - settledOffsetY) > recyclerView.getHeight() / 2;
                        if (spill) {
                            velocityY = scrollOffsetY - settledOffsetY >= 0 ? 1000 : -1000;
                        }
                    } else {
                        boolean spill = Math.abs(scrollOffsetX - settledOffsetX) > recyclerView.getWidth() / 2;
                        if (spill) {
                            velocityX = scrollOffsetX - settledOffsetX >= 0 ? 1000 : -1000;
                        }
                    }

                    // Routed through the fling listener so that a released drag and a real fling
                    // settle the same way.
                    flingListener.onFling(velocityX, velocityY);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollOffsetY += dy;
            scrollOffsetX += dx;
        }
    }

    private class FlingListener extends RecyclerView.OnFlingListener {
        @Override
        public boolean onFling(int velocityX, int velocityY) {

            if (orientation == ORIENTATION.NULL) {
                return false;
            }

            // The target comes from the settled page, not the current one, so apart from skips a
            // fling moves at most one page from where the last settle ended.
            int lastSettledPage = getLastSettledPage();
            int start, end;

            if (orientation == ORIENTATION.VERTICAL) {
                start = scrollOffsetY;
                if (velocityY == Integer.MAX_VALUE) {
                    lastSettledPage+=skipPages;
                }else if (velocityY < 0) {
                    lastSettledPage--;
                }else if (velocityY > 0) {
                    lastSettledPage++;
                } else if(targetPosition!=-1){
                    lastSettledPage=targetPosition-1;
                     start=0;
                    targetPosition=-1;
                }

                end = lastSettledPage * recyclerView.getHeight();
            } else {
                start = scrollOffsetX;
                if (velocityX == Integer.MAX_VALUE) {
                    lastSettledPage+=skipPages;
                }else if (velocityX < 0) {
                    lastSettledPage--;
                } else if (velocityX > 0) {
                    lastSettledPage++;
                } else if(targetPosition!=-1){
                    lastSettledPage=targetPosition-1;
                    start=0;
                    targetPosition=-1;
                }
                end = lastSettledPage * recyclerView.getWidth();
            }

            // Created on first use and then reused, so the listeners below are attached once;
            // later flings cancel and retarget it.
            if (settleAnimator == null) {
                settleAnimator = ValueAnimator.ofInt(start, end);
                settleAnimator.setDuration(300);
                settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator anim) {
                        // Each frame scrolls by the gap between the animated value and the running
                        // offset, which onScrolled then advances, so the list follows the animated
                        // absolute position.
                        int value = (int) anim.getAnimatedValue();
                        if (orientation == ORIENTATION.VERTICAL) {
                            int deltaY = value - scrollOffsetY;
                            if (deltaY == 0) return;
                            recyclerView.scrollBy(0, deltaY);
                        } else {
                            int deltaX = value - scrollOffsetX;
                            recyclerView.scrollBy(deltaX, 0);
                        }
                    }
                });
                settleAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (pageListener != null) {
                            pageListener.onPageChanged(getCurrentPage());
                        }
                        // Recording the settled offset here makes the next fling count from the
                        // page just reached.
                        settledOffsetY = scrollOffsetY;
                        settledOffsetX = scrollOffsetX;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if(layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                        }
                        // Requires an adapter. If the first visible item is the adapter's last
                        // item, or the last visible item is item 0, resetScrollState zeroes all
                        // offsets so page numbers count again from the current position.
                        itemCount=recyclerView.getAdapter().getItemCount();
                        if(itemCount==firstVisiblePosition+1){
                            resetScrollState();
                        }
                        if(lastVisiblePosition==0){
                            resetScrollState();
                        }

                    }
                });
            } else {
                // Cancelling runs the end callback of a running animation, so the page listener
                // fires and the settled offsets update before the new range starts.
                settleAnimator.cancel();
                settleAnimator.setIntValues(start, end);
            }

            settleAnimator.start();
            return true;
        }
    }

    /**
     * Returns false so touches are never consumed here and RecyclerView keeps its usual touch
     * handling.
     */
    private class PassThroughTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

    public interface OnPageChangeListener {

        void onPageChanged(int page);

    }

    /**
     * NULL marks a layout manager that scrolls on neither axis; fling handling and idle settling
     * then do nothing.
     */
    private enum ORIENTATION {
        HORIZONTAL,
        VERTICAL,
        NULL
    }

}
