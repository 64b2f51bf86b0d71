package com.prinotix.data.event;

/**
 * Asks the main screen to show the tab at pos.
 */
public class EventTabPos {
    /**
     * pos is fixed at construction.
     */
    private int pos;

    public EventTabPos(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
