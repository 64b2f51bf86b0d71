/*
 * Shows a list of comment notices that the caller passes in as a serialized TopNewNoticeResultBean
 * under KEY_LIST, copying its rows into notices for the adapter. A missing, unsuccessful or
 * unreadable extra makes it toast and stop before the title and list are set up. Tapping a notice
 * opens TopNewCommentListActivity with a comment bean built from that notice's ids and commented
 * text.
 */
package com.prinotix.turn.topnew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.TopNewCommentDetailBean;
import com.prinotix.data.dto.TopNewNoticeResultBean;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.wedgit.DxhCircleImageView;

import java.util.ArrayList;

public class TopNewNoticeListActivity extends ParentActivity {

    /**
     * Extra key under which the caller must put a serializable TopNewNoticeResultBean.
     */
    public static final String KEY_LIST_NAME = "KEY_LIST";

    ListView listView;
    TopNewNoticeResultBean noticeResult;
    ArrayList<TopNewNoticeResultBean.RowsBean> notices = new ArrayList<>();
    NoticeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_new_notice_list);
        Intent intent = getIntent();
        boolean isError = false;
        // A wrong-typed extra throws on the cast, and any such exception is treated the same as a
        // missing or unsuccessful result.
        try {
            noticeResult = (TopNewNoticeResultBean) intent.getSerializableExtra(KEY_LIST_NAME);
            if (noticeResult != null && noticeResult.isSuccess()) {
                notices.clear();
                notices.addAll(noticeResult.getRows());
            } else {
                isError = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isError = true;
        }
        // On error the layout stays with no title and no adapter, since initView and initListView
        // are skipped.
        if (isError) {
            UIUtils.toast("加载出错");
            return;
        }
        initView();
        initListView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new NoticeListAdapter(this);
        listView.setAdapter(adapter);
        if (notices.size() > 0)
            adapter.notifyDataSetChanged();
    }

    private void initView() {
        setTitleBarText("消息");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Reads the activity's notices list directly, so it holds no copy of its own.
     */
    class NoticeListAdapter extends BaseAdapter {

        LayoutInflater inflater;

        public NoticeListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public Object getItem(int position) {
            return notices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            NoticeViewHolder holder ;
            // A freshly inflated row gets a holder stored in its tag; a recycled row reuses that
            // holder instead of looking its views up again.
            if (view == null) {
                holder = new NoticeViewHolder();
                view = inflater.inflate(R.layout.list_item_top_new_notice, null);
                holder.nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
                holder.headImage = (DxhCircleImageView) view.findViewById(R.id.img_userhead);
                holder.timeText = (TextView) view.findViewById(R.id.tv_time);
                holder.commentText = (TextView) view.findViewById(R.id.tv_comment);
                holder.contentText = (TextView) view.findViewById(R.id.tv_content);
                holder.sourceText = (TextView) view.findViewById(R.id.tv_source_top_new);
                view.setTag(holder);
            } else
                holder = (NoticeViewHolder) view.getTag();

            final TopNewNoticeResultBean.RowsBean row = notices.get(position);
            // 设置下划线
            holder.sourceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.sourceText.setText(row.getTitle());
            holder.nicknameText.setText(row.getUserName());
            UIUtils.displayImage(row.getHead(), holder.headImage);
            holder.commentText.setText(row.getCommentedContent());
            holder.contentText.setText(row.getContent());
            // The listener is replaced on every bind so that it captures the row now shown in this
            // recycled view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(TopNewNoticeListActivity.this, TopNewCommentListActivity.class);
                    // Only the commented text, the parent comment id and the message id carry
                    // data; the name, head, user id and time fields are set to empty strings.
                    TopNewCommentDetailBean bean = new TopNewCommentDetailBean();
                    TopNewCommentDetailBean.PcommentBean cbean = new TopNewCommentDetailBean.PcommentBean();
                    cbean.setContent(row.getCommentedContent());
                    cbean.setDateTime("");
                    cbean.setHead("");
                    cbean.setUserName("");
                    cbean.setUserId("");
                    cbean.setId(row.getPcommentId());
                    cbean.setTopNewId(row.getMessageId());
                    bean.setPcomment(cbean);
                    intent.putExtra("KEY_HEADER_INFO", bean);
                    UIUtils.startLFTActivity(TopNewNoticeListActivity.this, intent);
                }
            });

            return view;
        }

        private class NoticeViewHolder {
            public TextView nicknameText;
            public DxhCircleImageView headImage;
            public TextView timeText;
            public TextView commentText;
            public TextView contentText;
            public TextView sourceText;
        }
    }

}
