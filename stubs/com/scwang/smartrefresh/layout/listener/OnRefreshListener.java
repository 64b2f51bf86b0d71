package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout: called when the layout starts refreshing.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
