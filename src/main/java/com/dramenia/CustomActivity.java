/*
 * Shows a feedback conversation screen and keeps it synced. onCreate loads the stored user and
 * wires the list, send button and pull-to-refresh. It then takes the default conversation from a
 * feedback agent and binds it to the adapter. syncConversation makes sure a welcome reply with
 * reply_id dev is in the conversation, then syncs it and refreshes the list, so the adapter and
 * conversation fields must be set before it runs. Scrolling to the bottom is deferred through the
 * shared handler. The help link and the right title button both open the same help page in
 * BrowserActivity.
 */
package com.dramenia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renrevex.browser.BrowserActivity;
import com.lorvaro.wedgit.UIUtils;
import com.dramenia.model.FeedbackModel;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.R;
import com.prinotix.turn.ui.welcome.WelcomeActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomActivity extends ParentActivity {

    private final int ownerTypeUser = 2;
    private final int ownerTypeNone = 0;
    private final int ownerTypeDev = 1;
    FeedbackAdapter adapter;
    Conversation conversation;
    EditText contentInput;
    private Button sendButton;
    ListView replyList;
    SwipeRefreshLayout refreshLayout;
    private final String tag = CustomActivity.class.getName();
	private final String devId = "dev";
	/**
	 * Handler shared with the scroll task that scrollToBottom posts; it is created as a field so
	 * it exists before any view work in onCreate.
	 */
	Handler handler = new UiHandler(this);
    private FeedbackAgent feedbackAgent;
    Context context;
    FeedbackModel feedbackModel;
    DataAccessDao dataAccessDao;
    UserInfo userInfo;
    /**
     * Must run after setContentView, since every view is looked up by id; both listeners are built
     * with this activity.
     */
    private void initViews(){
        this.setTitleBarText(R.string.dxh_feedback);
        this.setButtonStyle(true,(TextView) this.findViewById(R.id.btn_right),"常见问题");
        replyList = (ListView) this.findViewById(R.id.fb_reply_list);
        sendButton = (Button)this.findViewById(R.id.fb_send_btn);
        contentInput = (EditText) this.findViewById(R.id.fb_send_content);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.fb_reply_refresh);

        sendButton.setOnClickListener(new SendClickListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    final void syncConversation() {
		/*
		 * 判断 id = dev 的 Reply 是否存在， 如果不存在，添加 id = dev 的欢迎语 Reply
		 */
        boolean isExist = false;
        // A null reply list counts as empty, so the welcome reply is added in that case.
        List<Reply> replyList = conversation.getReplyList();
        if (replyList != null) {
            for (int i = 0; i < replyList.size(); i++) {
                // The comparison ignores case, so a reply_id of DEV also counts as the welcome
                // entry and stops the search.
                if (replyList.get(i).reply_id.equalsIgnoreCase(this.devId)) {
                    isExist = true;
                    break;
                }
            }
        }
        if (!isExist) {
            JSONObject obj = new JSONObject();
            try {
                // The welcome reply is stamped with the current time whenever no dev reply was
                // found.
                long time = System.currentTimeMillis();
                obj.put("content",
                        "我们只有一个宗旨，让吐槽来得更犀利，让鼓励来得更深情，有啥想说的，大声说出来吧，留下宝贵建议和使用感受！");
                obj.put("created_at", time);
                obj.put("type", "dev_reply");
                obj.put("content_type", "text_reply");
                obj.put("status", "sent");
                obj.put("audio_duration", -1);
                obj.put("reply_id", devId);
                Reply reply = Reply.fromJson(obj);
                conversation.addReply(reply);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The list is refreshed right after sync is called, so local replies, including a new
        // welcome one, show without waiting for the callback.
        conversation.sync(new SyncCallback(this));
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }
    public void scrollToBottom() {
		// Deferred by 100 ms on the shared handler instead of scrolling at once.
		handler.postDelayed(new ScrollTask(this), 100);
	}
    @Override
    public void onBackPressed() {
        // When this is the only activity in its task, the welcome screen is started first so the
        // user lands there; the normal back handling then still finishes this screen.
        if(this.isTaskRoot()) {

            Intent intent = new Intent(this,WelcomeActivity.class);
            UIUtils.startLFTActivity(this, intent);
        }
        super.onBackPressed();
    }



    public void onClick(View view) {
        // text_help and btn_right build the same intent; the current time appended to the address
        // makes each request address distinct.
        switch (view.getId())
        {
            case R.id.text_help:
            {
                Intent intent = new Intent(this,BrowserActivity.class);
                intent.putExtra(BrowserActivity.KEY_URL,ApiConstants.server("http://app.example:9095/GuidanceLearn/versions/v2.2/dest/android/page/quest/help.html?time=")+System.currentTimeMillis());
                UIUtils.startLFTActivity(this,intent);
                break;
            }
            case R.id.btn_right:
            {
                Intent intent = new Intent(this,BrowserActivity.class);
                intent.putExtra(BrowserActivity.KEY_URL,ApiConstants.server("http://app.example:9095/GuidanceLearn/versions/v2.2/dest/android/page/quest/help.html?time=")+System.currentTimeMillis());
                UIUtils.startLFTActivity(this,intent);
                break;
            }
            case R.id.btn_back:
            {
                this.onBackPressed();
                break;
            }
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        context = this;

        // User info is read once here and not refreshed later in this class.
        dataAccessDao = ((MyApplication) getApplication()).getDataAccessDao();
        userInfo = dataAccessDao.getUserInfo();

        // Has to come before setAdapter, because replyList is only assigned inside initViews.
        this.initViews();
        feedbackAgent = new FeedbackAgent(this);
        // The conversation comes from a second agent instance, not from the feedbackAgent field.
        conversation = new FeedbackAgent(this).getDefaultConversation();
        adapter = new FeedbackAdapter(this);
        replyList.setAdapter(adapter);
        // A scroll is queued here and again from syncConversation; both only post delayed tasks.
        CustomActivity.this.scrollToBottom();
        this.syncConversation();
        ((MyApplication)CustomActivity.this.getApplication()).feedbackCount = 0;
        feedbackModel = new FeedbackModel();
        FeedbackHelper.getInstance(this).setStatus(2);
    }

    /**
     * Builds a developer-type text reply marked sent with reply_id tips and the current time;
     * returns null if adding a field fails.
     */
    private Reply buildReply(String info) {
        JSONObject obj = new JSONObject();
        Reply r = null;
        long time = System.currentTimeMillis();
        try {
            obj.put("content", info);
            obj.put("created_at", time);
            obj.put("type", "dev_reply");
            obj.put("content_type", "text_reply");
            obj.put("status", "sent");
            obj.put("audio_duration", -1);
            obj.put("reply_id", "tips");
            r = Reply.fromJson(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return r;
    }
}
