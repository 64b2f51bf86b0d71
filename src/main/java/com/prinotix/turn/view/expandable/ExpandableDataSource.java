package com.prinotix.turn.view.expandable;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the data and views that DelegatingExpandableAdapter passes straight through.
 */
public interface ExpandableDataSource {
    /**
     * 获取child的view
     *
     * @param groupPosition group位置.
     * @param childPosition child位置.
     * @param isLastChild   是否为最后一个child.
     * @param convertView   可复用的View.
     * @param parent        某个容器
     * @return Child的View.
     */
    View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                      View convertView, ViewGroup parent);

    /**
     * 获取Group的View
     *
     * @param groupPosition Group的位置.
     * @param isExpanded    group是否被展开.
     * @param convertView   被复用的View.
     * @param parent        所依附的父View.
     * @return Group的View.
     */
    View getGroupView(int groupPosition, boolean isExpanded,
                      View convertView, ViewGroup parent);

    /**
     * 获取某个Child对应的数据
     *
     * @param groupPosition group的位置.
     * @param childPosition child的位置.
     * @return Child的数据.
     */
    Object getChild(int groupPosition, int childPosition);

    /**
     * 获取某个group所对应的数据
     *
     * @param groupPosition group的位置.
     * @return Group的数据.
     */
    Object getGroup(int groupPosition);

    /**
     * 获取group的数量
     *
     * @return Group的数量.
     */
    int getGroupCount();

    /**
     * 获取某个group的child数量
     *
     * @param groupPosition group的位置.
     * @return 某个Group的Child的数量.
     */
    int getChildCount(int groupPosition);
}
