/*
 * Keeps a separate header view pinned over an expandable list while the top visible row belongs to
 * an expanded group. onLayout and every scroll callback run updateHeader, which picks that group,
 * rebinds the header when the group changes, and finds how far the next group's row pushes it up.
 * dispatchDraw paints the header over the rows at that offset, and the touch methods swallow
 * presses on it, collapsing the group on release. The header only shows after setDockingHeader has
 * given both a view and a binder.
 */
package com.prinotix.turn.view.DockingExpandableListView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.prinotix.turn.view.callback.ItemBinder;

/**
 * An expandable list whose open group keeps its header docked at the top while its children
 * scroll under it; the next group's row pushes it up. A tap on the docked header closes the
 * group.
 */
public class DockingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private View dockingHeader;
    private ItemBinder binder;
    /**
     * -1 means no group is bound to the header yet, so the first group that docks is always bound.
     */
    private int dockedGroup = -1;
    /**
     * Vertical shift of the header, zero or negative, used both when drawing it and when
     * hit-testing touches on it.
     */
    private int headerOffset;
    /**
     * Written only by updateHeader; it gates both drawing and touch handling of the header.
     */
    private boolean headerVisible;

    public DockingExpandableListView(Context context) {
        this(context, null);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered through super so the list itself receives scroll events and can reposition
        // the header on every scroll.
        super.setOnScrollListener(this);
    }

    /** The view drawn as the docked header; binder fills it for the docked group. */
    public void setDockingHeader(View header, ItemBinder binder) {
        this.dockingHeader = header;
        this.binder = binder;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dockingHeader != null) {
            // Gives the header a size alongside the list, so updateHeader can read its height.
            measureChild(dockingHeader, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (dockingHeader != null) {
            dockingHeader.layout(0, 0, dockingHeader.getMeasuredWidth(), dockingHeader.getMeasuredHeight());
            updateHeader();
        }
    }

    private void updateHeader() {
        // Cleared first, so every early return below leaves the header hidden.
        headerVisible = false;
        if (dockingHeader == null || getExpandableListAdapter() == null || getChildCount() == 0) {
            return;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (group < 0 || !isGroupExpanded(group)) {
            return;
        }
        // The row under the header: when it belongs to the next group, it pushes the header up.
        headerOffset = 0;
        int headerHeight = dockingHeader.getHeight();
        // Walks only the rows whose top is still under the header's bottom; row 0 is the docked
        // group's own row. E.g. a 60px header over a next-group row with top 40 gives headerOffset
        // -20, sliding the header up 20px.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTop() >= headerHeight) {
                break;
            }
            long childPacked = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (i > 0 && getPackedPositionGroup(childPacked) != group) {
                headerOffset = child.getTop() - headerHeight;
                break;
            }
        }
        // Binding and measuring happen only when the docked group changes, at the list's exact
        // width and whatever height the bound content needs.
        if (group != dockedGroup) {
            dockedGroup = group;
            binder.bind(dockingHeader, group, true);
            dockingHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            dockingHeader.layout(0, 0, dockingHeader.getMeasuredWidth(), dockingHeader.getMeasuredHeight());
        }
        headerVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows, so it covers them.
        if (headerVisible) {
            canvas.save();
            canvas.translate(0, headerOffset);
            drawChild(canvas, dockingHeader, getDrawingTime());
            canvas.restore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes a press inside the header's visible area (its height plus the negative offset) so
        // the rows underneath never see it.
        if (headerVisible && ev.getAction() == MotionEvent.ACTION_DOWN
                && ev.getY() < dockingHeader.getHeight() + headerOffset) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (headerVisible && ev.getY() < dockingHeader.getHeight() + headerOffset) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // The group is copied before dockedGroup is reset; -1 makes the next docked group
                // bind again, even if it is the same one.
                int group = dockedGroup;
                collapseGroup(group);
                setSelectedGroup(group);
                dockedGroup = -1;
            }
            // Every event in the header area is consumed, down and move included, so that only the
            // release acts.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (dockingHeader != null) {
            // Recomputed on each scroll, and invalidated so dispatchDraw repaints the header at
            // its new offset.
            updateHeader();
            invalidate();
        }
    }
}
