package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

/**
 * Stand-in for Umeng feedback: hands out the app's feedback conversation. There is no feedback
 * server, so the conversation lives in memory for as long as the app runs.
 */
public class FeedbackAgent {
    private static final Conversation DEFAULT_CONVERSATION = new Conversation();

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return DEFAULT_CONVERSATION;
    }
}
