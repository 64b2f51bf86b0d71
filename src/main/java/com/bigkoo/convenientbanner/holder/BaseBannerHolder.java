/*
 * Base for banner RecyclerView item holders, which set up child views once on creation and then
 * show one item of type T each time bindData is called.
 */
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义banner holder基类
 */

public abstract class BaseBannerHolder<T> extends RecyclerView.ViewHolder {
    public BaseBannerHolder(View itemView) {
        super(itemView);
        // This runs inside the superclass constructor, before subclass field initializers, so an
        // initializer on a field that initView2 assigns would overwrite that value.
        initView2(itemView);
    }

    /**
     * 初始化view
     *
     * @param itemView
     */
    protected abstract void initView2(View itemView);

    /**
     * 设置数据（显示数据到view上）
     *
     * @param data
     */
    public abstract void bindData(T data);
}
