/*
 * Moves the list to its last row, index count minus one; with no adapter or no rows it does
 * nothing.
 */
package com.dramenia;

/**
 * Scrolls the conversation to its last message.
 */
public class ScrollTask implements Runnable {

    private final CustomActivity activity;

    public ScrollTask(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adapter != null && activity.adapter.getCount() > 0) {
            activity.replyList.setSelection(activity.adapter.getCount() - 1);
        }
    }
}
