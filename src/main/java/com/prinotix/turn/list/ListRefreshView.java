/*
 * Controls a pull-to-refresh list: enable or trigger refresh and load-more, then finish them,
 * optionally delayed.
 */
package com.prinotix.turn.list;

public interface ListRefreshView {
    void setEnableRefresh(boolean enabled);
    void setEnableLoadMore(boolean enabled);
    void autoRefresh();
    void finishRefresh();
    void finishRefresh(int delay);
    void finishLoadMore();
    void finishLoadMoreDelayed(int delay);
    void autoLoadMore();
}
