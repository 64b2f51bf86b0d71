/*
 * Blank or whitespace-only input only shows a hint. A built reply is added to the local
 * conversation before syncConversation runs.
 */
package com.dramenia;

import android.text.TextUtils;
import android.view.View;

import com.lorvaro.wedgit.UIUtils;
import com.umeng.fb.model.Reply;

/**
 * The send button: adds the typed message to the conversation and syncs it.
 */
public class SendClickListener implements View.OnClickListener {

    private final CustomActivity activity;

    public SendClickListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UIUtils.toast("请输入反馈内容");
            return;
        }
        Reply reply = activity.feedbackModel.buildUserReply(content);
        // If the reply can't be built, the typed text stays in the box for another try.
        if (reply == null) {
            return;
        }
        activity.contentInput.setText("");
        activity.conversation.addReply(reply);
        activity.syncConversation();
    }
}
