package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng feedback: the messages of a feedback conversation. With no feedback server,
 * a sync answers that no reply came in and that the messages added since the last sync were sent.
 */
public class Conversation {
    private final List<Reply> replies = new ArrayList<>();
    private int synced = 0;

    public interface SyncListener {
        void onReceiveDevReply(List<Reply> replies);

        void onSendUserReply(List<Reply> replies);
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addReply(Reply reply) {
        replies.add(reply);
    }

    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<>(replies.subList(synced, replies.size()));
        synced = replies.size();
        listener.onReceiveDevReply(new ArrayList<Reply>());
        listener.onSendUserReply(sent);
    }
}
