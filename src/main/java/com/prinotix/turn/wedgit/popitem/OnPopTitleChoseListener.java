package com.prinotix.turn.wedgit.popitem;

/**
 * Asked to load the options of the last filter of a PopItemChoseView when its title is tapped;
 * the caller then sets the data again and calls changeEdition() to open them.
 */
public interface OnPopTitleChoseListener {
    /**
     * While this listener is set, tapping the last title opens nothing by itself.
     */
    void request();
}
