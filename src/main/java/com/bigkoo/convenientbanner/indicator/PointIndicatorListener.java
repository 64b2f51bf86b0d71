/*
 * Keeps a row of indicator images in step with the selected banner page, then forwards every
 * callback to an optional listener given through setListener; scroll events are only forwarded.
 */
package com.bigkoo.convenientbanner.indicator;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 描述：指示器切换的监听，实现OnBannerScrollListener，页面切换时更新指示器并转发给设置的监听
 */
public class PointIndicatorListener implements OnBannerScrollListener {
    private ArrayList<ImageView> indicatorViews;
    /**
     * Index 1 is the selected-state image and index 0 the unselected one, so at least two entries
     * are needed.
     */
    private int[] indicatorResIds;
    private OnBannerScrollListener listener;

    public PointIndicatorListener(ArrayList<ImageView> indicatorViews, int[] indicatorResIds) {
        this.indicatorViews = indicatorViews;
        this.indicatorResIds = indicatorResIds;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (listener != null) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onPageSelected(int index) {
        // With 3 views and index 1, view 1 gets indicatorResIds[1] and views 0 and 2 get [0];
        // index must lie within a non-empty list, and an empty list changes no image but still
        // notifies the listener.
        int count = indicatorViews.size();
        for (int i = 0; i < count; i++) {
            indicatorViews.get(index).setImageResource(indicatorResIds[1]);
            if (index != i) {
                indicatorViews.get(i).setImageResource(indicatorResIds[0]);
            }
        }

        if (listener != null) {
            listener.onPageSelected(index);
        }
    }

    public void setListener(OnBannerScrollListener listener) {
        this.listener = listener;
    }
}
