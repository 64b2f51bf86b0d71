package com.dramenia.model;

import com.umeng.fb.model.Reply;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the messages the user sends in the feedback chat.
 */
public class FeedbackModel {

    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";

    /**
     * A text message from the user, stamped now; null if it can't be built.
     */
    public Reply buildUserReply(String content) {
        // The same millisecond stamps created_at and reply_id. For example, time 123 gives
        // user_123.
        long time = System.currentTimeMillis();
        JSONObject obj = new JSONObject();
        try {
            obj.put("content", content);
            obj.put("created_at", time);
            obj.put("type", TYPE_USER_REPLY);
            obj.put("content_type", "text_reply");
            obj.put("status", "not_sent");
            obj.put("audio_duration", -1);
            // Two messages built in the same millisecond get the same reply_id.
            obj.put("reply_id", "user_" + time);
            return Reply.fromJson(obj);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
