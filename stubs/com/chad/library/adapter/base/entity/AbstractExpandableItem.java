package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper: an expandable item that keeps its sub items and its
 * expanded state; subclasses give the level.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    private boolean expanded = false;
    /**
     * Never null here, unlike the library's list.
     */
    private final List<T> subItems = new ArrayList<>();

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return subItems;
    }

    public void addSubItem(T subItem) {
        subItems.add(subItem);
    }
}
