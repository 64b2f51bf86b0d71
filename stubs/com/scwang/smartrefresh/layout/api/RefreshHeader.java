package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout: the view shown above the content while it is pulled down and
 * refreshing.
 */
public interface RefreshHeader extends RefreshInternal {
}
