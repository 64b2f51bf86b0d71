package com.dramenia;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * The end of a conversation sync: the chat shows what came in and what was sent.
 */
public class SyncCallback implements Conversation.SyncListener {

    private final CustomActivity activity;

    public SyncCallback(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        // Both outcomes post the same message, and the handler does the UI work on the main
        // looper.
        activity.handler.sendEmptyMessage(UiHandler.MSG_SYNCED);
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
        activity.handler.sendEmptyMessage(UiHandler.MSG_SYNCED);
    }
}
