/*
 * Reads the reply list from the activity's conversation on every call rather than holding its own
 * list, so after a sync UiHandler only needs notifyDataSetChanged to show new messages. Until the
 * activity has a conversation, the list has no rows.
 */
package com.dramenia;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramenia.model.FeedbackModel;
import com.prinotix.turn.R;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The messages of the feedback conversation: the developer's on the left, the user's on the right.
 */
public class FeedbackAdapter extends BaseAdapter {

    private final CustomActivity activity;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public FeedbackAdapter(CustomActivity activity) {
        this.activity = activity;
    }

    private List<Reply> replies() {
        return activity.conversation.getReplyList();
    }

    @Override
    public int getCount() {
        // With no conversation the count is 0, so getItem and getView, which read the list
        // directly, are not called.
        return activity.conversation == null ? 0 : replies().size();
    }

    @Override
    public Reply getItem(int position) {
        return replies().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set each time; a reused row would otherwise
        // keep the previous message's colour and side.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_feedback_reply, parent, false);
        }
        Reply reply = getItem(position);
        // Any other type, dev_reply included, is drawn as the developer's message on the left.
        boolean fromUser = FeedbackModel.TYPE_USER_REPLY.equals(reply.type);
        TextView date = (TextView) convertView.findViewById(R.id.fb_reply_date);
        TextView content = (TextView) convertView.findViewById(R.id.fb_reply_content);
        date.setText(dateFormat.format(new Date(reply.created_at)));
        content.setText(reply.content);
        content.setBackgroundColor(fromUser ? Color.parseColor("#D6E9FC") : Color.WHITE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) content.getLayoutParams();
        // Gravity here aligns the bubble inside its row and relies on the content view's parent
        // being a LinearLayout.
        lp.gravity = fromUser ? Gravity.RIGHT : Gravity.LEFT;
        content.setLayoutParams(lp);
        return convertView;
    }
}
