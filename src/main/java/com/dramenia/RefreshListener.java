/*
 * Hands each pull to the activity's syncConversation; UiHandler stops the spinner once the sync
 * reports back.
 */
package com.dramenia;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pulling the conversation down fetches new replies.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CustomActivity activity;

    public RefreshListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.syncConversation();
    }
}
