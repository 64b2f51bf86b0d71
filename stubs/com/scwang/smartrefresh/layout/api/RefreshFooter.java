package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout: the view shown below the content while it is pulled up and
 * loading more.
 */
public interface RefreshFooter extends RefreshInternal {
}
