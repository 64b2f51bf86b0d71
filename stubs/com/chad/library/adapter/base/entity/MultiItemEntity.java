package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper: a list item that names its own view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
