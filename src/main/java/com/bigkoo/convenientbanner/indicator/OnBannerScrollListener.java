/*
 * Callbacks for a banner: the two RecyclerView scroll events passed on unchanged, plus
 * onPageSelected with the index of the page now shown.
 */
package com.bigkoo.convenientbanner.indicator;

import android.support.v7.widget.RecyclerView;

/**
 * 描述：banner滚动监听，onScrolled, onScrollStateChanged 对应滚动过程和滚动状态
 * onPageSelected，实现页面切换的监听
 */
public interface OnBannerScrollListener {
    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onPageSelected(int index);
}
