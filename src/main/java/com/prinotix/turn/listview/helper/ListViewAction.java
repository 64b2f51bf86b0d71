/*
 * Callbacks a list screen exposes for ending a refresh or a load-more, toggling load-more,
 * starting a refresh and redrawing data.
 */
package com.prinotix.turn.listview.helper;

public interface ListViewAction {

    void refreshComplete();

    void loadMoreComplete(boolean maxPage); //加载完毕
    void notifyDataSetChanged();

    void setLoadMoreEnable(boolean enable);
    void autoRefresh(boolean scroll);

}
