/*
 * Receives pull-down refresh and pull-up load-more requests from a refresh list.
 */
package com.prinotix.turn.list;

public interface RefreshListener {
    void onRefresh(ListRefreshView view);   // 下拉刷新
    void onLoadMore(ListRefreshView view);  // 上拉加载
}
