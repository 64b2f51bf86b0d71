/*
 * Lays out a RecyclerView's items so that the first three share one row split into three columns,
 * and every later item fills a full-width row below. Column width is a third of the screen width,
 * less item 0's side margins and side decorations. Each layout pass scraps all attached views,
 * then adds, measures and places every item from the top padding down, keeping the next row's top
 * in offsetY.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import common.base.util.DensityUtil2;

/**
 * 实现散开效果的LayoutManager
 */

public class ScatteredLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Top of the next row in pixels, reset to the top padding at the start of every layout pass.
     */
    private int offsetY = 0;

    private int leftMargin, rightMargin;
    private Context context;

    public ScatteredLayoutManager(Context context) {
        super();
        this.context = context;
    }

    public int dipToPx(int dip) {
        return DensityUtil2.dip2px(context, dip);
    }

    /**
     * 布局每个item 在这里设置每个item起始及结束位置
     */
    private void layoutItems(RecyclerView.Recycler recycler) {
        // The first row starts at the top padding; the third item and every item after it move offsetY down.
        offsetY = getPaddingTop();
        // Uses the whole screen width from the system display metrics, not the RecyclerView's own
        // width.
        int parentWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // spanX is a third of the usable width. For example, a 1080px screen without item decorations and
        // 30px margins on each side gives spanX 340.
        int spanX = (parentWidth - getLeftDecorationWidth(recycler.getViewForPosition(0))
                - getRightDecorationWidth(recycler.getViewForPosition(0))
                - leftMargin - rightMargin) / 3;
        // Every item is added and laid out on each pass, including items outside the visible area.
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int height = getDecoratedMeasuredHeight(view) + getBottomDecorationHeight(view);
            Rect mRect = new Rect();
            calculateItemDecorationsForChild(view, mRect);
            switch (i) {
                case 0:
                    // A single item is centred: it spans the middle third widened by 30dp on each
                    // side, so with spanX 340 and dipToPx(30) returning 90 it runs from 250 to
                    // 770.
                    if (getItemCount() == 1) {
                        layoutDecorated(view, spanX - dipToPx(30), offsetY, spanX * 2 + dipToPx(30), offsetY + height);
                    } else if (getItemCount() == 2) {
                        // With two items the row splits at 1.5 spans: item 0 runs from 10dp to
                        // spanX*3/2, and item 1 runs from there to 10dp short of the full width.
                        layoutDecorated(view, dipToPx(10), offsetY, spanX * 3 / 2, offsetY + height);
                    } else {
                        // With three or more items the columns end at 5/6 and 5/3 of a span under
                        // integer division, so spanX 340 gives boundaries at 283 and 566.
                        layoutDecorated(view, dipToPx(10), offsetY, spanX * 5 / 6, offsetY + height);
                    }
                    break;
                case 1:
                    if (getItemCount() == 2) {
                        layoutDecorated(view, spanX * 3 / 2, offsetY, spanX * 3 - dipToPx(10), offsetY + height);
                    } else {
                        layoutDecorated(view, spanX * 5 / 6, offsetY, spanX * 5 / 3, offsetY + height);
                    }
                    break;
                case 2:
                    layoutDecorated(view, spanX * 5 / 3, offsetY, spanX * 3 - dipToPx(10), offsetY + height);
                    // Only item 2 and later items move offsetY, so items 0 and 1 share item 2's
                    // row top, and the row advances by item 2's height.
                    offsetY += height;
                    break;
                default:
                    // Later items take the full three-span width from x 0, one row each.
                    layoutDecorated(view, 0, offsetY, spanX * 3, offsetY + height);
                    offsetY += height;
                    break;
            }

        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // With no items, all views are scrapped and layout stops, because the code below needs
        // position 0 to exist.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // A pre-layout pass with nothing attached is skipped.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        // Only item 0's horizontal margins are read, and they shape the column width for every
        // item.
        RecyclerView.LayoutParams mLayoutParams = (RecyclerView.LayoutParams) recycler.getViewForPosition(0).getLayoutParams();
        leftMargin = mLayoutParams.leftMargin;
        rightMargin = mLayoutParams.rightMargin;
        // 先把所有的View先从RecyclerView中detach掉，然后标记为"Scrap"状态，表示这些View处于可被重用状态（非显示中）。
        // 实际就是把View从Parent中剥离下来
        detachAndScrapAttachedViews(recycler);
        layoutItems(recycler);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Lets RecyclerView measure itself by running this layout, so wrap_content sizes follow
        // the placed children.
        return true;
    }
}
