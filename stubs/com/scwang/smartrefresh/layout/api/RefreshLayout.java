package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout: the refresh layout as its listeners, headers and footers see it.
 */
public interface RefreshLayout {
}
