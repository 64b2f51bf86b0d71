/*
 * Wraps a SmartRefreshLayout around a RecyclerView to give pull-down refresh and pull-up load-more
 * behind the ListRefreshView interface. The constructor sets up header and footer once, hiding
 * each one when it is not wanted. If the list has no layout manager, a vertical
 * LinearLayoutManager is installed. Callers register a RefreshListener, which receives this
 * wrapper and should call the matching finish method when loading ends. The fluent setters return
 * this for chaining.
 */
package com.prinotix.turn.list;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class RefreshListView implements ListRefreshView{

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CommonListHeader header;
    private ClassicsFooter footer;

    private Context context;
    private RecyclerView.LayoutManager layoutManager;


    public RefreshListView(View rootView, RecyclerView view) {
        this(rootView, view, true, true);
    }

    public RefreshListView(View rootView, RecyclerView view, boolean showHeader, boolean showFooter) {
        recyclerView = view;

        // The root view must itself be a SmartRefreshLayout, or this cast throws.
        refreshLayout = (SmartRefreshLayout) rootView;
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setEnableOverScrollDrag(true);
        context = refreshLayout.getContext();

        // The header is created even when hidden, so the header background setters always have a
        // target.
        header = new CommonListHeader(context);
        if (showHeader) {
            refreshLayout.setRefreshHeader(header);
            refreshLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
        }
        else {
            // Hidden header: registered with zero size, zero header height and zero drag rate, so
            // a downward pull neither shows it nor moves the content.
            refreshLayout.setRefreshHeader(header, 0, 0);
            refreshLayout.setHeaderHeight(0);
            refreshLayout.setDragRate(0);
        }

        if (showFooter) {
            footer = new ClassicsFooter(context);
            // Zero finish duration ends load-more without pausing on the footer's finished state.
            footer.setFinishDuration(0);
            footer.setTextSizeTitle(13);
            footer.setDrawableSize(13);
            // Footer spans the full screen width and is 30 dp tall, converted to pixels for the
            // current density.
            refreshLayout.setRefreshFooter(footer, ScreenUtils.getScreenWidth(context), DensityUtils.dp2px(context, 30));
        }
        else {
            // No footer: the field stays null, so getFooter returns null and the footer background
            // setters do nothing.
            refreshLayout.setFooterHeight(0);
            refreshLayout.setEnableLoadMore(false);
        }

        // set layout manager
        if (recyclerView.getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        refreshLayout.setEnableLoadMore(enabled);
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        refreshLayout.setEnableRefresh(enabled);
    }

    @Override
    public void autoRefresh() {
        if (refreshLayout == null)
            return;

        // Zero delay starts the refresh at once, which fires the registered onRefresh callback.
        refreshLayout.autoRefresh(0);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishRefresh(int millis) {
        refreshLayout.finishRefresh(millis);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void finishLoadMoreDelayed(int millis) {
        refreshLayout.finishLoadMore(millis);
    }

    @Override
    public void autoLoadMore() {
        refreshLayout.autoLoadMore();
    }

    /**
     * Ends both refresh and load-more whichever one is running.
     */
    public void finishAll() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public RefreshListView setRefreshListener(final RefreshListener listener) {
        // Callbacks receive this wrapper as ListRefreshView, so handlers can finish loading
        // without keeping their own reference; calling again replaces both listeners.
        final ListRefreshView view = this;
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout pullToRefreshLayout) {
                listener.onRefresh(view);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout pullToRefreshLayout) {
                listener.onLoadMore(view);
            }
        });

        return this;
    }

    public RefreshListView setBackgroundColorValue(int colorInt) {
        refreshLayout.setBackgroundColor(colorInt);
        return this;
    }
    public RefreshListView setBackgroundResource(int resId) {
        refreshLayout.setBackgroundResource(resId);
        return this;
    }
    /**
     * The compat and plain variants behave the same; footer variants do nothing when the footer
     * was not shown.
     */
    public RefreshListView setFooterBackgroundResourceCompat(int resId) {
        if (footer != null) footer.setBackgroundResource(resId);
        return this;
    }
    public RefreshListView setHeaderBackgroundResourceCompat(int resId) {
        if (header != null) header.setBackgroundResource(resId);
        return this;
    }
    public RefreshListView setFooterBackgroundResource(int resId) {
        if (footer != null) footer.setBackgroundResource(resId);
        return this;
    }
    public RefreshListView setHeaderBackgroundResource(int resId) {
        if (header != null) header.setBackgroundResource(resId);
        return this;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public RefreshListView setLayoutManager(RecyclerView.LayoutManager manager) {
        layoutManager = manager;
        recyclerView.setLayoutManager(manager);

        return this;
    }

    /**
     * Replaces the installed header with a classic one, but the header field still points at the
     * earlier header, so the header background setters affect that one instead.
     */
    public RefreshListView useClassicsHeader() {
        ClassicsHeader header = new ClassicsHeader(context);
        refreshLayout.setRefreshHeader(header);

        return this;
    }

    public View getFooter() {
        return footer;
    }

}
