/*
 * Runs on the main looper, so sync results posted from SyncCallback reach the list on the UI
 * thread: the spinner stops, the list reloads and it scrolls to the end.
 */
package com.dramenia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The feedback chat's main-thread handler: shows the conversation again after a sync.
 */
public class UiHandler extends Handler {

    public static final int MSG_SYNCED = 1;

    private final CustomActivity activity;

    public UiHandler(CustomActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A sync can finish after the screen closed; then nothing is touched.
        if (msg.what == MSG_SYNCED && !activity.isFinishing()) {
            activity.refreshLayout.setRefreshing(false);
            activity.adapter.notifyDataSetChanged();
            activity.scrollToBottom();
        }
    }
}
