/*
 * Adds spacing around grid items in a RecyclerView. RecyclerView calls the getItemOffsets
 * override, which gives each item a left inset and a bottom inset of spacing, except the item at
 * position 0 in textbook mode. getItemOffsets1 is a separate public method that splits spacing
 * across spanCount columns. The private helpers count or detect full-width items, either from
 * BookChoosePageAdapter data or from the GridLayoutManager span-size lookup.
 */
package com.prinotix.turn.listview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinotix.data.dto.BookChosePageUnit;
import com.prinotix.turn.book.adapt.BookChoosePageAdapter;

import java.util.List;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private boolean includeEdge;
    private boolean mIsTextBook=false;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge,boolean isTextBook) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        mIsTextBook=isTextBook;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 教材模式下第一个item不加偏移
        if (!mIsTextBook) {
            // left uses += so the spacing adds to any inset already in outRect, while bottom is
            // set outright.
            outRect.left += spacing;
            outRect.bottom = spacing;
        }else{
            // In textbook mode, the item at layout position 0 gets neither inset.
            if (parent.getChildLayoutPosition(view)!=0) {
                outRect.left += spacing;
                outRect.bottom = spacing;
            }
        }

    }


    /**
     * 获取真实位置
     */
    private int getRealPos(RecyclerView recyclerView, int pos) {
        // Requires a GridLayoutManager; any other layout manager throws ClassCastException here.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();

        //对pos-1个item判断种类
        for (int index = pos - 1; index >= 0; index--) {
            if (spanSizeLookup.getSpanSize(index) != 1) {
                // This walks back to the nearest item whose span size is not 1 and returns the
                // count of ordinary items between it and pos. For example, a header at 3 and a pos
                // of 7 give 7-3-1 = 3. With no such item, pos itself is returned.
                int temp = pos - index - 1;
                return temp;
            }
        }
        return pos;
    }

    /**
     * 计算出非一正常的item的个数 仅仅针对adapter为BookChoosePageAdapter的情况 判断item是否为非正常的item需要使用adapter重写方法
     */
    private int getSpanCountSum(RecyclerView recyclerView, int pos) {
        // Requires a BookChoosePageAdapter, and pos must not exceed the data size. The result
        // counts the items before pos that carry a title.
        BookChoosePageAdapter adapter = (BookChoosePageAdapter) recyclerView.getAdapter();
        List<BookChosePageUnit> data = adapter.getData();
        int rst = 0;
        for (int i = 0; i < pos; i++) {
            if (data.get(i).isHaveTitle()) {
                rst += 1;
            }
        }
        return rst;
    }

    /**
     * 计算出非一正常的item的个数 可用于任何注册了LayoutManager的情况
     */
    private int getSpanCountSumExt(RecyclerView recyclerView, int pos) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // This gives the same count from the span-size lookup, so any item whose span is not 1
        // counts.
        int rst = 0;
        for (int i = 0; i < pos; i++) {
            if (spanSizeLookup.getSpanSize(i) != 1) {
                rst += 1;
            }
        }
        return rst;
    }

    private boolean isUnnormal(RecyclerView recyclerView, int pos) {
        BookChoosePageAdapter adapter = (BookChoosePageAdapter) recyclerView.getAdapter();
        List<BookChosePageUnit> data = adapter.getData();
        // pos must be a valid index into the adapter data.
        return data.get(pos).isHaveTitle();
    }

    private boolean isUnnormalExt(RecyclerView recyclerView, int pos) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        return !(spanSizeLookup.getSpanSize(pos) == 1);
    }

    public void getItemOffsets1(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With includeEdge, a spanCount of 3 and a spacing of 12, columns 0, 1 and 2 get left
            // 12, 8, 4 and right 4, 8, 12. Each inner gap then totals 12, and so do the outer
            // edges.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing /spanCount;

            //第一行
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing; //item bottom
        } else {
            // Without edges, the same numbers give left 0, 4, 8 and right 8, 4, 0, so only inner
            // gaps get spacing. Rows after the first also get a top inset instead of the first
            // row.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing /spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
