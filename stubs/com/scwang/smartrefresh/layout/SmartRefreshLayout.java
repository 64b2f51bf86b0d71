/*
 * Unlike SmartRefreshLayout, which takes nested scroll events from its content, this stub sees a
 * pull only through its own touch events. It takes over a vertical move past the touch slop when
 * the content, or a view under the finger, cannot scroll further that way. It then shifts the
 * content by the drag rate, and header and footer follow. So setEnableNestedScroll and
 * setEnableOverScrollDrag have empty bodies here and change nothing, while in the library they
 * switch nested scrolling and over-scroll dragging.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout: wraps one content view. Pulling the content down while it is
 * at its top shows the header; let go past the header's height and the layout refreshes, calling
 * the refresh listener. Pulling up at the bottom does the same with the footer and the load-more
 * listener. finishRefresh()/finishLoadMore() move them back out of sight.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private View content;
    private RefreshInternal header;
    private RefreshInternal footer;
    private int headerHeight = -1;
    private int footerHeight = -1;
    private float dragRate = 0.5f;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSetByCaller = false;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private RefreshState state = RefreshState.None;
    private float offset = 0;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging = false;
    private boolean pullingDown = false;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshInternal) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshInternal) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            putHeader(new ClassicsHeader(getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (footer == null) {
            putFooter(new ClassicsFooter(getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshInternal)) {
            content = child;
        }
    }

    public void setRefreshHeader(RefreshHeader header) {
        setRefreshHeader(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setRefreshHeader(RefreshHeader header, int width, int height) {
        putHeader(header, width, height);
    }

    public void setRefreshFooter(RefreshFooter footer, int width, int height) {
        putFooter(footer, width, height);
        if (!loadMoreSetByCaller) {
            enableLoadMore = true;
        }
    }

    private void putHeader(RefreshInternal newHeader, int width, int height) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(header.getView(), new LayoutParams(width, height, Gravity.TOP));
        moveSpinner(offset);
    }

    private void putFooter(RefreshInternal newFooter, int width, int height) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(footer.getView(), new LayoutParams(width, height, Gravity.BOTTOM));
        moveSpinner(offset);
    }

    /** The header's height in dp; by default the header's own height. */
    public void setHeaderHeight(float heightDp) {
        headerHeight = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
        moveSpinner(offset);
    }

    /** The footer's height in dp; by default the footer's own height. */
    public void setFooterHeight(float heightDp) {
        footerHeight = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
        moveSpinner(offset);
    }

    /** How far the content follows the finger: 0.5 moves it half as far. */
    public void setDragRate(float rate) {
        dragRate = rate;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        loadMoreSetByCaller = true;
        enableLoadMore = enabled;
    }

    /** Nothing to set: the layout follows the content's own scrolling either way. */
    public void setEnableNestedScroll(boolean enabled) {
    }

    /** Nothing to set: the content is only dragged to refresh or to load more. */
    public void setEnableOverScrollDrag(boolean enabled) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
        if (!loadMoreSetByCaller) {
            enableLoadMore = true;
        }
    }

    /**
     * In this stub, once the delay has passed and the layout is idle with refresh enabled, it goes
     * straight to Refreshing. The library first animates the header down through the pulling
     * states.
     */
    public void autoRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None && enableRefresh) {
                    startRefresh();
                }
            }
        }, delayed);
    }

    public void autoLoadMore() {
        if (state == RefreshState.None && enableLoadMore) {
            startLoadMore();
        }
    }

    public void finishRefresh() {
        finishRefresh(0, true);
    }

    public void finishRefresh(int delayed) {
        finishRefresh(delayed, true);
    }

    public void finishRefresh(boolean success) {
        finishRefresh(0, success);
    }

    private void finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(RefreshState.Refreshing, RefreshState.RefreshFinish, header, success);
            }
        }, delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0);
    }

    public void finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(RefreshState.Loading, RefreshState.LoadFinish, footer, true);
            }
        }, delayed);
    }

    private void finish(RefreshState busy, RefreshState finished, RefreshInternal view, boolean success) {
        if (state != busy) {
            return;
        }
        setState(finished);
        int wait = view != null ? view.onFinish(this, success) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTo(0);
                setState(RefreshState.None);
            }
        }, wait);
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateTo(heightOf(header, headerHeight));
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateTo(-heightOf(footer, footerHeight));
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private int heightOf(RefreshInternal view, int setHeight) {
        if (view == null) {
            return 0;
        }
        return setHeight >= 0 ? setHeight : view.getView().getHeight();
    }

    /** Shifts the content by this many pixels, the header above it and the footer below it. */
    private void moveSpinner(float value) {
        offset = value;
        if (content != null) {
            content.setTranslationY(value);
        }
        if (header != null) {
            header.getView().setTranslationY(value - heightOf(header, headerHeight));
        }
        if (footer != null) {
            footer.getView().setTranslationY(value + heightOf(footer, footerHeight));
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveSpinner(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean canPull = enableRefresh || enableLoadMore;
        return handleTouch(ev) || (canPull && ev.getActionMasked() == MotionEvent.ACTION_DOWN) || super.onTouchEvent(ev);
    }

    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && state == RefreshState.None && Math.abs(dy) > touchSlop
                        && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    if (dy > 0 && enableRefresh && header != null && !canScroll(content, -1, ev.getX(), ev.getY())) {
                        dragging = true;
                        pullingDown = true;
                    } else if (dy < 0 && enableLoadMore && footer != null && !canScroll(content, 1, ev.getX(), ev.getY())) {
                        dragging = true;
                        pullingDown = false;
                    }
                    downY = ev.getY();
                }
                if (dragging) {
                    drag((ev.getY() - downY) * dragRate);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void drag(float value) {
        if (pullingDown) {
            float pulled = Math.max(0, value);
            moveSpinner(pulled);
            boolean past = pulled > 0 && pulled >= heightOf(header, headerHeight);
            RefreshState next = past ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh;
            if (state != next) {
                setState(next);
            }
        } else {
            float pulled = Math.min(0, value);
            moveSpinner(pulled);
            boolean past = pulled < 0 && -pulled >= heightOf(footer, footerHeight);
            RefreshState next = past ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad;
            if (state != next) {
                setState(next);
            }
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animateTo(0);
            if (state != RefreshState.None) {
                setState(RefreshState.None);
            }
        }
    }

    /** Whether the view, or a view inside it under the point, can scroll further this way. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float localX = x - view.getLeft() - view.getTranslationX() + group.getScrollX();
            float localY = y - view.getTop() - view.getTranslationY() + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (localX >= child.getLeft() && localX < child.getRight() && localY >= child.getTop() && localY < child.getBottom()
                        && canScroll(child, direction, localX, localY)) {
                    return true;
                }
            }
        }
        return false;
    }
}
