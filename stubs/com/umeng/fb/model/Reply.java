package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Umeng feedback: one message of a feedback conversation.
 */
public class Reply {
    public String content;
    public String type;
    public long created_at;
    public String reply_id;

    public static Reply fromJson(JSONObject json) throws JSONException {
        Reply reply = new Reply();
        reply.content = json.getString("content");
        reply.type = json.getString("type");
        reply.created_at = json.getLong("created_at");
        reply.reply_id = json.getString("reply_id");
        return reply;
    }
}
