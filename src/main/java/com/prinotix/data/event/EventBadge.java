package com.prinotix.data.event;

/**
 * Badge change on a main tab (pos is the tab's ordinal); count is added to the unread count.
 */
public class EventBadge {
    private int pos;
    private boolean show;
    private int count;

    /**
     * count stays 0 here, so nothing is added to the unread count.
     */
    public EventBadge(int pos, boolean show) {
        this.pos = pos;
        this.show = show;
    }

    public EventBadge(int pos, boolean show, int count) {
        this(pos, show);
        this.count = count;
    }

    public int getPos() {
        return pos;
    }

    public boolean isShow() {
        return show;
    }

    public int getCount() {
        return count;
    }
}
