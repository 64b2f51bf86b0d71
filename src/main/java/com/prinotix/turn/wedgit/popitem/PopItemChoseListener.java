package com.prinotix.turn.wedgit.popitem;

/**
 * Hears the option chosen in a PopItemChoseView: its name and the index of its filter.
 */
public interface PopItemChoseListener {
    /**
     * index is the filter's position in the bar, 0 for the leftmost title.
     */
    void onItemChose(String name, int index);
}
