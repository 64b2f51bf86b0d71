package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Stand-in for ConvenientBanner: the holder of one banner page, as its callers write it
 * (initView, updateUI), on the tree's BaseBannerHolder.
 */
public abstract class Holder<T> extends BaseBannerHolder<T> {

    public Holder(View itemView) {
        super(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);

    @Override
    protected void initView2(View itemView) {
        initView(itemView);
    }

    @Override
    public void bindData(T data) {
        updateUI(data);
    }
}
