/*
 * Draws a divider strip over each visible RecyclerView child, either below the child or to its
 * right. The constructor fixes the orientation and creates the Paint. setColor and setSize feed
 * the paint colour and strip thickness; size starts at 0, which gives empty rectangles until it is
 * set. onDrawOver runs after the children are drawn, picks the draw routine from the orientation,
 * and so paints the dividers on top of the items.
 */
package com.prinotix.turn.listview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DefaultRecyclerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Paint paint;
    private int color;
    /**
     * Divider thickness in pixels, added to the start edge of each strip.
     */
    private int size;
    private int orientation;

    public DefaultRecyclerItemDecoration() {
        this(VERTICAL);
    }

    public DefaultRecyclerItemDecoration(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }

    /**
     * Despite its name, this draws a horizontal line under each child. The line spans the parent's
     * padded width, starts just past the child's bottom margin and is size pixels tall; e.g. a
     * bottom of 200, a margin of 8 and a size of 2 give a strip from 208 to 210.
     */
    protected void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // RecyclerView children carry RecyclerView.LayoutParams, so the cast lets the margin
            // be read.
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + size;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    /**
     * Draws a vertical strip to the right of each child. It spans the parent's padded height,
     * starts past the right margin and is size pixels wide.
     */
    protected void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + size;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // VERTICAL selects drawHorizontal because vertically stacked items are separated by
        // horizontal lines. Any other value, including HORIZONTAL, selects drawVertical.
        if (orientation == VERTICAL) {
            drawHorizontal(canvas, parent);
        } else {
            drawVertical(canvas, parent);
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setSize(int size) {
        this.size = size;
    }
}
