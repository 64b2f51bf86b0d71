/*
 * Expandable list adapter that passes counts, data and views straight to an ExpandableDataSource
 * and adds only ids, selectability and a row-type classification based on the live expanded state
 * of its ExpandableListView.
 */
package com.prinotix.turn.view.expandable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.prinotix.turn.view.callback.ItemTypeResolver;

public class DelegatingExpandableAdapter extends BaseExpandableListAdapter implements ItemTypeResolver {

    private Context context;

    private ExpandableListView listView;
    private ExpandableDataSource dataSource;

    public DelegatingExpandableAdapter(Context context, ExpandableListView listView, ExpandableDataSource dataSource) {
        this.context = context;
        this.listView = listView;
        this.dataSource = dataSource;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // A child position of -1 stands for the group row and is TYPE_GROUP only while the group
        // is collapsed; for an expanded group it falls through, so with zero children -1 equals
        // count minus one and gives TYPE_LAST_CHILD. With three children, child 2 is
        // TYPE_LAST_CHILD and 0 and 1 are TYPE_CHILD.
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return TYPE_GROUP;
        } else if (childPosition == getChildrenCount(groupPosition) - 1) {
            return TYPE_LAST_CHILD;
        } else {
            return TYPE_CHILD;
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataSource.getChild(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports the same id, 0.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        return dataSource.getChildView(groupPosition, childPosition, b, view, viewGroup);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataSource.getChildCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataSource.getGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return dataSource.getGroupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are their positions.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        return dataSource.getGroupView(groupPosition, b, view, viewGroup);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is reported as clickable.
        return true;
    }
}
