package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout: what the layout asks of a header or footer. It shows the view,
 * tells it each change of state, and on finish waits the milliseconds it returns before moving it
 * back out of sight.
 */
public interface RefreshInternal {
    View getView();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    int onFinish(RefreshLayout layout, boolean success);
}
