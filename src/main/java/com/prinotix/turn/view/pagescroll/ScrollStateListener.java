/*
 * Receives the state reached when a drag's snap animation finishes.
 */
package com.prinotix.turn.view.pagescroll;

public interface ScrollStateListener {
    void onStateChanged(ScrollState state);
}
