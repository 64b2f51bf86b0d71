/*
 * Shows one top-level comment as a header and pages through its replies, and lets the user like
 * that comment and reply to it or to any reply. onCreate reads the comment detail from the intent,
 * binds the header, builds the bottom input dialog and the list, then runs LoadCommentTask for
 * page one on the thread pool. Each task posts back to the UI thread, where onCommentsLoaded
 * merges rows into comments and tracks the next page. Replies go through PostCommentTask and
 * PostCommentResultTask, which add the new row locally. A like updates the header before its
 * request is sent, and back navigation returns the newest reply and the liked flag as result
 * extras.
 */
package com.prinotix.turn.topnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorvaro.wedgit.DateUtils;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.TopNewCommentDetailBean;
import com.prinotix.data.dto.TopNewCommentListBean;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.listview.helper.BaseRecyclerAdapter;
import com.prinotix.turn.listview.helper.BaseRecyclerViewHolder;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.ThreadPool;
import com.prinotix.turn.view.DxhEditText;
import com.prinotix.turn.view.KeyEventListener;
import com.prinotix.turn.wedgit.DxhCircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TopNewCommentListActivity extends ParentActivity {
    /**
     * Page numbers start at 1; pull-to-refresh always asks for this page, and a successful load of
     * it clears the list.
     */
    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Intent key for the serialized TopNewCommentDetailBean whose pcomment becomes the header.
     */
    public static final String EXTRA_HEADER_INFO = "KEY_HEADER_INFO";

    TextView nicknameView; // 昵称
    DxhCircleImageView headImageView; // 头像
    /**
     * Replaced by a successful page-one load that carries a pcomment; toggleReplyInput, both
     * adapters, the like path and the send path all read its pcomment.
     */
    TopNewCommentDetailBean commentDetail; // 评论头信息
    TextView sendButton; // 发送按钮
    /**
     * Shown while the input dialog is closed; toggleReplyInput hides it while the dialog is open.
     */
    LinearLayout fakeInputLayout; // 假输入框
    LinearLayout inputDialogView; // 评论输入框布局
    EditText inputEdit; // 输入框
    Dialog inputDialog; // 输入框弹出框
    /**
     * Set only by PostCommentResultTask after a successful post and returned by onBackPressed; it
     * is null when nothing was posted.
     */
    TopNewCommentListBean.RowsBean.ChildrenBean newChildComment; // 新回复的楼层
    DxhEditText realInput; // 真实输入框

    TextView  tipView;
    RelativeLayout headerItemLayout;

    RecyclerView recyclerView; // recyclerview控件
    private SmartRefreshLayout refreshLayout;
    private RefreshListView refreshController; // 刷新器

    RecyclerCommentAdapter commentAdapter; // 列表适配器
    Dialog loadingDialog;

    /**
     * Shared by both adapters, by onCommentsLoaded and by PostCommentResultTask, which inserts at
     * index 0; it is changed only on the UI thread.
     */
    List<TopNewCommentDetailBean.RowsBean> comments = new ArrayList<>(); // 评论主题集合
    /**
     * Page that the next load-more request fetches; onCommentsLoaded sets it to page + 1 while
     * more pages remain.
     */
    private int currentPage = -1; //当前加载的页码

    int topNewId = -1; // 话题ID
    /**
     * Id of the header comment; it selects which replies are fetched and is sent with each new
     * reply.
     */
    int commentId = 0; // 评论ID
    /**
     * Target of the next reply. It defaults to the header author, switches to a row's author when
     * that row is tapped, and goes back to the header author whenever the input closes.
     */
    String replyUserId = "0"; // 用来回复的用户Id
    String replyUserName = ""; // 用来回复的用户名称
    int loadedPage = -1; // 已加载的页码

    /**
     * Set once the user likes the header on this screen and returned on back navigation.
     */
    boolean praised = false; // 是否点赞

    String replyPrefix = "回复:";
    TextView praiseCountView = null; // 点赞计数

    /**
     * Created while the activity is constructed on the main thread, so delayed posts run on the UI
     * thread.
     */
    Handler handler = new Handler();

    /**
     * Opening shows the dialog, hides the fake input and starts from empty text with the default
     * hint; the keyboard is requested 100 ms after the dialog is shown.
     */
    private void toggleReplyInput(boolean visible) {
        if (visible) {
            if (inputDialog != null) {
                inputDialog.show();
                inputDialog.setContentView(inputDialogView);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showSoftInput(realInput);
                    }
                }, 100);
            }
            fakeInputLayout.setVisibility(View.GONE);
            // A row tap calls this first and then sets its own hint, which overrides the default
            // hint set here.
            realInput.setText("");
            realInput.setHint("我要评论...");
        } else {
            // The isShowing check ends the cycle with the dismiss listener: dismiss fires that
            // listener, which calls back here with false, and that second call finds the dialog
            // already closed.
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            fakeInputLayout.setVisibility(View.VISIBLE);
            realInput.clearFocus();
            // Closing always resets the reply target to the header author, so a target picked from
            // a row lasts only for the dialog session it opened.
            replyUserId = commentDetail.getPcomment().getUserId();
            replyUserName = commentDetail.getPcomment().getUserName();
            UIUtils.hideSoftInput(this);
        }
    }

    /**
     * Returns without any change when data has no pcomment. Called from onCreate before
     * initListView so the adapter receives the inflated header, then again after each like and
     * each successful load.
     */
    private void bindHeader(TopNewCommentDetailBean data) {
        if (data.getPcomment() == null) {
            return;
        }
        // The header view is inflated once and then reused, so the adapter keeps pointing at the
        // same view across rebinds.
        if (headerItemLayout == null) {
            headerItemLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.list_item_top_new_comment_list, null);
            headerItemLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        LinearLayout divider = (LinearLayout)headerItemLayout.findViewById(R.id.layout_divider);
        divider.setVisibility(View.VISIBLE);

        nicknameView = (TextView)headerItemLayout.findViewById(R.id.tv_nickname);
        nicknameView.setText(UIUtils.hideUserPhoneNo(data.getPcomment().getUserName()));
        headImageView = (DxhCircleImageView)headerItemLayout.findViewById(R.id.img_userhead);
        UIUtils.displayImage(data.getPcomment().getHead(), headImageView); // 显示头像

        TextView timeView = (TextView)headerItemLayout.findViewById(R.id.tv_time);
        timeView.setText(DateUtils.getRelativeTimeShort(data.getPcomment().getDateTime()));
        praiseCountView = (TextView)headerItemLayout.findViewById(R.id.img_dianzan_count);
        // Each bind replaces the listener; the like is sent only when a network connection is
        // reported, and otherwise the network notice is shown.
        praiseCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点赞
                if (UIUtils.isConnectInternet(TopNewCommentListActivity.this))
                    praiseComment();
                else
                    UIUtils.showNetInfo(TopNewCommentListActivity.this);
            }
        });

        // The "down" icon and red text mark a liked comment (isPraise 1); any other value gets the
        // plain icon and grey text.
        Drawable drawableDianzan = getResources().getDrawable(R.drawable.top_new_dianzan_down);
        drawableDianzan.setBounds(0, 0, drawableDianzan.getMinimumWidth(), drawableDianzan.getMinimumHeight());
        Drawable drawablePraise = getResources().getDrawable(R.drawable.top_new_dianzan);
        drawablePraise.setBounds(0, 0, drawableDianzan.getMinimumWidth(), drawableDianzan.getMinimumHeight());
        if (data.getPcomment().getIsPraise() == 1)
            praiseCountView.setCompoundDrawables(drawableDianzan, null, null,null);
        else
            praiseCountView.setCompoundDrawables(drawablePraise, null, null,null);

        if (data.getPcomment().getIsPraise() == 1)
            praiseCountView.setTextColor(getResources().getColor(R.color.dxh_red));
        else
            praiseCountView.setTextColor(getResources().getColor(R.color.grey));

        // Zero or a negative count shows just a space: a count of 0 gives " " and a count of 5
        // gives " 5".
        praiseCountView.setText( " " + (data.getPcomment().getPraiseCount() > 0 ? data.getPcomment().getPraiseCount() : ""));
        TextView msgView = (TextView)headerItemLayout.findViewById(R.id.tv_reply_content);
        msgView.setText(data.getPcomment().getContent());
    }

    // 更新点赞状态
    private void updatePraiseState(int isPraise, int count, String userName, String head) {
        // Applies a like state and count to the existing header views without rebinding; the
        // nickname and avatar change only when userName and head are non-empty.
        praiseCountView.setText(count > 0 ? ( " " + count) : " ");

        Drawable drawableDianzan = getResources().getDrawable(R.drawable.top_new_dianzan_down);
        drawableDianzan.setBounds(0, 0, drawableDianzan.getMinimumWidth(), drawableDianzan.getMinimumHeight());
        Drawable drawablePraise = getResources().getDrawable(R.drawable.top_new_dianzan);
        drawablePraise.setBounds(0, 0, drawableDianzan.getMinimumWidth(), drawableDianzan.getMinimumHeight());

        if (isPraise == 1)
            praiseCountView.setCompoundDrawables(drawableDianzan, null, null,null);
        else
            praiseCountView.setCompoundDrawables(drawablePraise, null, null,null);

        if (isPraise == 1)
            praiseCountView.setTextColor(getResources().getColor(R.color.dxh_red));
        else
            praiseCountView.setTextColor(getResources().getColor(R.color.grey));

        if (!TextUtils.isEmpty(userName))
            nicknameView.setText(userName);
        if (!TextUtils.isEmpty(head))
            UIUtils.displayImage(head, headImageView); // 显示头像
    }

    // 提交评论到网络
    private void submitComment(String text, String parentId, String commentedUserId, String commentedUserName) {
        // The reply target and text were passed in as arguments before toggleReplyInput(false)
        // resets replyUserId and replyUserName, so the post still goes to the user chosen for this
        // reply.
        UIUtils.hideSoftInput(this);
        toggleReplyInput(false);
        inputEdit.setText("");
        inputEdit.setHint("我要评论...");
        ThreadPool.getInstance().execute(new PostCommentTask(this, text, commentedUserId, commentedUserName));
    }

    // 点赞
    private void praiseComment() {
        // Likes at most once. The local flag and count are set before the request, so a second tap
        // returns here.
        if (commentDetail.getPcomment().getIsPraise() == 1)
            return; // 已经点过赞
        praised = true; // 点过赞
        // 更新数据
        commentDetail.getPcomment().setIsPraise(1);
        // The header shows the new count at once. The request's success flag is only logged and
        // never changes the header.
        commentDetail.getPcomment().setPraiseCount(commentDetail.getPcomment().getPraiseCount() + 1);
        bindHeader(commentDetail);
        // 提交到网络
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    final UserInfo info = DataAccessDao.getInstance().getUserInfo();
                    // Runs on a pool thread and sends the header comment's id together with the
                    // topic id.
                    JSONObject reply = HttpRequest.getInstance().userCommentPraise(info.getOpenId(), topNewId, "" + commentDetail.getPcomment().getId());
                    if (reply != null) {
                        boolean success = reply.getBoolean("success");
                        OkHttpLogger.printIfEnabled("userCommentPraise", "" + success);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        ThreadPool.getInstance().execute(task);
    }

    /** 初始化列表视图 */
    public void initListView() {
        // Touches outside do not cancel the loading dialog; a cancel, such as from the back key,
        // dismisses it and finishes the whole activity.
        loadingDialog = UIUtils.getLFTProgressDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                    TopNewCommentListActivity.this.finish();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.recycler_view_frame);
        refreshController = new RefreshListView(refreshLayout, recyclerView);
        //构造适配器
        commentAdapter = new RecyclerCommentAdapter(this, comments, R.layout.list_item_top_new_comment_list,
                headerItemLayout);
        // The adapter receives headerItemLayout, which bindHeader in onCreate has already
        // inflated.
        recyclerView.setAdapter(commentAdapter);
        refreshController.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(ListRefreshView listView) {
                // Refresh always restarts at page one, whose successful load replaces the list.
                ThreadPool.getInstance().execute(new LoadCommentTask(FIRST_PAGE));
            }

            @Override
            public void onLoadMore(ListRefreshView listView) {
                // onCommentsLoaded has already advanced currentPage to the next unfetched page, so
                // it is used here as is.
                ThreadPool.getInstance().execute(new LoadCommentTask(currentPage));
            }
        });
        // Without a connection no load starts and only the network notice is shown; the list stays
        // empty until a refresh.
        if (UIUtils.isConnectInternet(this)) {
            loadingDialog.show();
            // 在子线程中加载评论
            ThreadPool.getInstance().execute(new LoadCommentTask(FIRST_PAGE));
        } else {
            UIUtils.showNetInfo(this);
        }
    }

    /* 初始化评论输入框 */
    public void initInputDialog() {
        // 底部弹出评论输入框
        inputDialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.top_new_input_dialog, null);
        // sendButton and realInput come from the dialog layout, while inputEdit and
        // fakeInputLayout are looked up in the activity layout.
        sendButton = (TextView )inputDialogView.findViewById(R.id.tv_send);
        realInput = (DxhEditText)inputDialogView.findViewById(R.id.et_input_real);
        KeyEventListener keyListener = new KeyEventListener() {
            @Override
            public Boolean onKey(KeyEvent event) {
                // The back key closes an open dialog and consumes the event while the input method
                // is active; in every other case this returns false so the default key handling
                // continues.
                InputMethodManager inputMethodManager = (InputMethodManager) TopNewCommentListActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 监听返回键
                        if (inputDialog != null && inputDialog.isShowing()) {
                            toggleReplyInput(false);
                            return true;
                        }
                    }
                }
                return false;
            }
        };
        realInput.setKeyListener(keyListener);
        // The dialog window spans the full width, wraps its content height and sits at the bottom
        // of the screen.
        inputDialog = new Dialog(this, R.style.top_new_input_dialog);
        Window window = inputDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        // Every dismissal, including ones not started by toggleReplyInput, passes through
        // toggleReplyInput(false), so the fake input and the reply target are restored.
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toggleReplyInput(false);
            }
        });
        inputEdit = (EditText)findViewById(R.id.et_input);
        // Tapping the fake input opens the real input dialog.
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleReplyInput(true);
            }
        });
        fakeInputLayout = (LinearLayout)findViewById(R.id.layout_input_fake);
        realInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled for any non-empty text, including text made only of spaces; the
                // send click handles empty text with a toast.
                if (!TextUtils.isEmpty(s)) {
                    sendButton.setEnabled(true);
                    sendButton.setBackgroundResource(R.drawable.top_new_send_button_enable);
                }
                else {
                    sendButton.setEnabled(false);
                    sendButton.setBackgroundResource(R.drawable.rect_green_disable_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /** 获取评论数据 */
    public void onCommentsLoaded(TopNewCommentDetailBean data, int page) {
        // Runs on the UI thread. Both the refresh and load-more indicators are stopped, whichever
        // gesture started the load.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        currentPage = page;
        refreshController.finishRefresh();
        refreshController.finishLoadMore();
        if (data != null && data.isSuccess()) {
            // Page one replaces the list; later pages are merged into it.
            if (page == FIRST_PAGE) {
                comments.clear();
            } else {
                refreshController.finishLoadMore();
            }
            for (TopNewCommentDetailBean.RowsBean row : data.getRows()) {
                // A row equal to one already held, by the row type's equals, is removed and added
                // again at the end, so it appears once, in the order of the latest page.
                if (!comments.contains(row)) {
                    comments.add(row);
                }
                else {
                    // 移动到末尾
                    int index = comments.indexOf(row);
                    comments.remove(index);
                    comments.add(row);
                }
            }
            commentAdapter.notifyDataSetChanged();

            // 计算是否可以继续加载
            if (currentPage < data.getMaxpage()) {
                // Example: with maxpage 3, loading page 1 sets currentPage to 2 and keeps
                // load-more on; loading page 3 leaves currentPage at 3, which is not below 3, so
                // load-more is turned off.
                currentPage = page + 1;
                refreshController.setEnableLoadMore(true);
            } else {
                refreshController.setEnableLoadMore(false);
            }
        } else {
            refreshController.finishLoadMore();
            // A null or unsuccessful result stops load-more until the next refresh.
            refreshController.setEnableLoadMore(false);
            UIUtils.toast("查询失败");
        }
    }


    /** 返回事件 */
    @Override
    public void onBackPressed() {
        // Returns the newest reply posted here (null if none) and whether the header was liked
        // here, as extras for the calling screen.
        Intent intent = new Intent(this, TopNewPreviewActivity.class);
        intent.putExtra("KEY_COMMENT_ITEM", newChildComment);
        intent.putExtra("KEY_COMMENT_PRAISE", praised);
        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    /** 点击事件 */
    public void onClick( View v) {
        if (v.getId() == R.id.btn_back) { // 返回事件
            onBackPressed();
        } else if (v.getId() == R.id.img_dianzan_count) {
            // 点赞由头部视图上的监听器处理
        } else if (v.getId() == R.id.tv_send) { // 提交评论
            // The text comes from the dialog's realInput; the reply goes to the last tapped row's
            // author or, by default, the header author.
            String message = realInput.getText().toString();
            if (TextUtils.isEmpty(message)) {
                UIUtils.toast("说点什么吧");
            } else {
                // 提交到网络
                if (UIUtils.isConnectInternet(this))
                    submitComment(message, "" + commentDetail.getPcomment().getId(), replyUserId, replyUserName);
                else
                    UIUtils.showNetInfo(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setContentView(R.layout.activity_top_new_comment_list);
        // 默认输入模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 设置标题
        setTitleBarText("详情");
        final Intent intent = getIntent();

        try {

            // A missing extra or one of another type throws inside the try block, and the screen
            // ends with the load-error toast and no list or input set up.
            commentDetail = (TopNewCommentDetailBean)intent.getSerializableExtra(EXTRA_HEADER_INFO);
            topNewId = commentDetail.getPcomment().getTopNewId();
            // A topic id of zero or less is treated as bad data, and nothing else is set up.
            if (topNewId > 0) {
                commentId= commentDetail.getPcomment().getId();
                // 默认回复楼主
                replyUserId = "" + commentDetail.getPcomment().getUserId();
                replyUserName = "" + commentDetail.getPcomment().getUserName();
                // The header must be bound before initListView, which hands headerItemLayout to
                // the adapter.
                bindHeader(commentDetail);

                // 初始化评论框
                initInputDialog();

                // 初始化列表视图
                initListView();

                // Closes the loading dialog after 2 seconds, whether or not the first page has
                // arrived.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                    }
                }, 2000);

            } else {
                UIUtils.toast("数据异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.toast("加载出错");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The null check covers an onCreate that failed before initInputDialog ran.
        if (inputEdit != null)
            inputEdit.clearFocus();

        super.onResume();
    }

    /**RecyclerView Adapter*/
    class RecyclerCommentAdapter extends BaseRecyclerAdapter {
        /**
         * Binds the comments list, with headerItemLayout passed to the base adapter as its header
         * view.
         */
        public RecyclerCommentAdapter(Context mContext, List datas,
                                        int cellLayoutId, View headerView) {
            super(mContext, datas, cellLayoutId, headerView);
        }
        @Override
        protected void bindViewHolder(List list, RecyclerView.ViewHolder holder, int position) {
            RecyclerCommentViewHolder rHolder = (RecyclerCommentViewHolder) holder;
            final TopNewCommentDetailBean.RowsBean row = (TopNewCommentDetailBean.RowsBean) list.get(position);
            // Views are looked up again on every bind instead of being reused from earlier binds
            // of the same holder.
            rHolder.avatarView  = (DxhCircleImageView) rHolder.itemView.findViewById(R.id.img_userhead);
            rHolder.nicknameView = (TextView)rHolder.itemView.findViewById(R.id.tv_nickname);
            rHolder.timeView = (TextView)rHolder.itemView.findViewById(R.id.tv_time);
            rHolder.praiseView = (TextView)rHolder.itemView.findViewById(R.id.img_dianzan_count);
            rHolder.contentView = (TextView)rHolder.itemView.findViewById(R.id.tv_reply_content);

            // Per-row like buttons are hidden; only the header can be liked.
            rHolder.praiseView.setVisibility(View.GONE);
            // "刚刚" marks a row added locally by PostCommentResultTask and is shown as is; any
            // other value goes through the relative-time formatter.
            String dateTime = row.getDateTime().equals("刚刚") ? row.getDateTime() : DateUtils.getRelativeTimeShort(row.getDateTime());
            rHolder.timeView.setText(dateTime);
            UIUtils.displayImage(row.getHead(), rHolder.avatarView); // 显示头像
            rHolder.nicknameView.setText(TextUtils.isEmpty(row.getUserName()) ? "用户" : UIUtils.hideUserPhoneNo(row.getUserName()));
            rHolder.contentView.setText(TextUtils.isEmpty(row.getContent()) ? "" : row.getContent());
            // A reply to someone other than the header author gets a prefix naming that user, and
            // the tint starts at offset 2, right after the two-character prefix word; with
            // commentedUserName "abc" the span covers offsets 2 to 5.
            if (!row.getCommentedUserId().equals(commentDetail.getPcomment().getUserId())) {
                // 回复不是楼主
                String prefix = ( "回复" + UIUtils.hideUserPhoneNo(row.getCommentedUserName()) + ":");
                prefix = prefix + row.getContent();
                SpannableStringBuilder message = new SpannableStringBuilder(prefix);
                message.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_bg)), 2, 2 + row.getCommentedUserName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                rHolder.contentView.setText(message);
            }
            // Tapping a row points the reply at that row's author; the hint is set after
            // toggleReplyInput because opening resets it.
            rHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyUserName = row.getUserName();
                    replyUserId = row.getUserId();
                    toggleReplyInput(true);
                    realInput.setHint("回复 " + UIUtils.hideUserPhoneNo(row.getUserName()) + ":");
                }
            });
        }


        @Override
        protected RecyclerView.ViewHolder getViewHolder(View childView, boolean isHeader) {
            return new RecyclerCommentViewHolder(childView, isHeader);
        }

        @Override
        protected int getChildItemViewType(int childPosition) {
            return 0;
        }

        @Override
        protected View getLayoutView(ViewGroup parent,int type) {
            return null;
        }


    }

    /**
     * Holds the row's views, which bindViewHolder fills on each bind.
     */
    class RecyclerCommentViewHolder extends BaseRecyclerViewHolder {
        DxhCircleImageView avatarView;// 头像
        TextView nicknameView; // 昵称
        TextView timeView; // 时间
        TextView praiseView; // 点赞
        TextView contentView; // 评论内容
        public RecyclerCommentViewHolder(View itemView, boolean isHeader) {
            super(itemView, isHeader);
        }
    }

    /**
     * List adapter over the same comments list, with the same row rules as RecyclerCommentAdapter;
     * it caches looked-up views in the tag of each recycled row.
     */
    class CommentAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;

        public CommentAdapter(Context ctx) {
            context = ctx;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = null;
            ViewHolder holder = null;
            // A row is inflated and its views cached only when no recycled view is passed in.
            if (convertView == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.list_item_top_new_comment_list, null);
                holder.avatarView  = (DxhCircleImageView)v.findViewById(R.id.img_userhead);
                holder.nicknameView = (TextView)v.findViewById(R.id.tv_nickname);
                holder.timeView = (TextView)v.findViewById(R.id.tv_time);
                holder.praiseView = (TextView)v.findViewById(R.id.img_dianzan_count);
                holder.contentView = (TextView)v.findViewById(R.id.tv_reply_content);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                v = convertView;
            }
            final TopNewCommentDetailBean.RowsBean row = comments.get(position);
            holder.praiseView.setVisibility(View.GONE);
            // 显示时间
            String dateTime = row.getDateTime().equals("刚刚") ? row.getDateTime() : DateUtils.getRelativeTimeShort(row.getDateTime());
            holder.timeView.setText(dateTime);
            UIUtils.displayImage(row.getHead(), holder.avatarView); // 显示头像
            holder.nicknameView.setText(TextUtils.isEmpty(row.getUserName()) ? "用户" : UIUtils.hideUserPhoneNo(row.getUserName()));
            holder.contentView.setText(TextUtils.isEmpty(row.getContent()) ? "" : row.getContent());
            if (!row.getCommentedUserId().equals(commentDetail.getPcomment().getUserId())) {
                // 回复不是楼主
                String prefix = ( "回复" + UIUtils.hideUserPhoneNo(row.getCommentedUserName()) + ":");
                prefix = prefix + row.getContent();
                SpannableStringBuilder message = new SpannableStringBuilder(prefix);
                message.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_bg)), 2, 2 + row.getCommentedUserName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.contentView.setText(message);
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyUserName = row.getUserName();
                    replyUserId = row.getUserId();
                    toggleReplyInput(true);
                    realInput.setHint("回复 " + UIUtils.hideUserPhoneNo(row.getUserName()) + ":");
                }
            });
            return v;
        }

        private class ViewHolder {
            public DxhCircleImageView avatarView;// 头像
            public TextView nicknameView; // 昵称
            public TextView timeView; // 时间
            public TextView praiseView; // 点赞
            public TextView contentView; // 评论内容
        }
    }

    // 加载评论
    class LoadCommentTask implements Runnable {
        /**
         * Becomes non-empty when the request returns null or throws; the error toast after the try
         * block is posted only in that case.
         */
        String errorMessage = "";
        private int page;

        public LoadCommentTask(int page) {
            this.page = page;
        }

        @Override
        public void run() {
            try {
                final UserInfo info = DataAccessDao.getInstance().getUserInfo();
                // Fetches PAGE_SIZE replies of this page for commentId, using the encoded open id.
                final JSONObject reply  = HttpRequest.getInstance().getOneComment(
                        info.getOpenIdEncoded(), PAGE_SIZE, page, commentId);
                if (reply != null) {
                    // 继续解析响应结果
                    final TopNewCommentDetailBean detail = JSON.parseObject(reply.toString(), TopNewCommentDetailBean.class);
                    // A successful page-one response that has a pcomment replaces commentDetail
                    // entirely. Otherwise the existing pcomment is kept.
                    if (page == FIRST_PAGE && detail.isSuccess() && detail.getPcomment() != null)
                        commentDetail = detail;
                    else
                        commentDetail.setPcomment(commentDetail.getPcomment());

                    // The success path rebinds the header from the loaded detail and hands the
                    // rows to onCommentsLoaded, which also advances paging.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (detail.isSuccess()) {
                                // 显示楼主
                                bindHeader(detail);
                                if (detail.getPcomment() != null) {
                                    // The reply target is filled from the loaded header only when
                                    // it is empty, so a target picked from a row is kept.
                                    if (TextUtils.isEmpty(replyUserId))
                                        replyUserId = detail.getPcomment().getUserId();
                                    if (TextUtils.isEmpty(replyUserName))
                                        replyUserName = detail.getPcomment().getUserName();
                                }
                                onCommentsLoaded(detail, page);
                            } else {
                                // The failure is reported here on the UI thread.
                                refreshController.finishRefresh();
                                refreshController.finishLoadMore();
                                UIUtils.toast("加载失败");
                            }
                        }
                    });

                } else {
                    errorMessage = "数据异常";
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = "加载出错";
            }
            // Stays empty when a reply arrived, because that path reports through the runnable
            // posted above.
            if (!TextUtils.isEmpty(errorMessage)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshController.finishRefresh();
                        refreshController.finishLoadMore();
                        UIUtils.toast(errorMessage);
                    }
                });
            }
        }
    }
}
