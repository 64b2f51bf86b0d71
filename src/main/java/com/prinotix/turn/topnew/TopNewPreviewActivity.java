/*
 * Shows one article preview: a web page sits as the header of a RecyclerView, and the article's
 * comments are listed below it. onCreate reads the article detail from the intent, initView builds
 * the web view and the input dialog, and initListView hands that web view to the adapter as its
 * header. When the page finishes loading, a CommentLoader fetches comment page 1 on ThreadPool,
 * and onResut merges each result into the shared comments list on the main thread. Taps on rows
 * record a reply target (selectedPosition and the reply* fields), which sendComment and
 * onActivityResult later use to update that row.
 */
package com.prinotix.turn.topnew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebVeiwClientListener;
import com.renrevex.webview.DXHWebView;
import com.lorvaro.wedgit.DateUtils;
import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.api.HttpResult;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.TopNewCommentDetailBean;
import com.prinotix.data.dto.TopNewCommentListBean;
import com.prinotix.data.dto.TopNewDetailHeaderFooter;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.topnew.TopNewFragment;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.listview.helper.BaseRecyclerAdapter;
import com.prinotix.turn.listview.helper.BaseRecyclerViewHolder;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.ThreadPool;
import com.prinotix.turn.view.DxhEditText;
import com.prinotix.turn.view.KeyEventListener;
import com.prinotix.turn.wedgit.DxhCircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 头条预览页面：网页内容作为列表头部，下方展示评论列表
 */
@SuppressWarnings("deprecation")
public class TopNewPreviewActivity extends ParentActivity {

    /**
     * PAGE_SIZE is the row count sent with each getComment request. FIRST_PAGE marks the page
     * whose result replaces the list instead of being merged into it.
     */
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_PAGE = 1;
    /**
     * Request code used when the full reply list is opened; onActivityResult only reacts to
     * results carrying this code.
     */
    public static final int REQUEST_CODE_UPDATE_LISTITEM = 35;
    /**
     * The first two keys read extras from the reply-list result; KEY_HEADER_AND_FOOTER reads the
     * article detail from the starting intent.
     */
    public static final String KEY_COMMENT_LIST_CHILDREN = "KEY_COMMENT_ITEM";
    public static final String KEY_COMMENT_LIST_PRAISE = "KEY_COMMENT_PRAISE";
    public static final String KEY_HEADER_AND_FOOTER = "KEY_HEADER_AND_FOOTER";

    /**
     * Text placed between the replier's and the replied user's names. The bind code and the
     * two-name span helper both use its length to place the second color span.
     */
    public static String divider = "回复";

    /**
     * Created in initView and passed to the adapter as the list header, so it scrolls with the
     * comments.
     */
    DXHWebView webView;
    /**
     * commentEntry is the always-visible placeholder that opens the dialog when tapped;
     * replyEditText lives inside the dialog and holds the text that is sent.
     */
    EditText commentEntry;
    DxhEditText replyEditText;
    /**
     * Null when the intent lacks it; in that case no views are initialized and every field below
     * stays at its default.
     */
    TopNewDetailHeaderFooter detail;
    TextView sendButton;
    Dialog inputDialog;
    LinearLayout inputDialogView;
    TextView shareButton;
    TextView toTopButton;
    LinearLayout fakeInputLayout;
    LoadingDialog2 loadingDialog;
    RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RefreshListView refreshHelper;
    private CommentAdapter adapter;

    /**
     * The same list instance is given to the adapter, so changing it and then notifying the
     * adapter redraws the rows. Changes happen through the handler post in onResut, runOnUiThread
     * in sendComment, and onActivityResult.
     */
    ArrayList<TopNewCommentListBean.RowsBean> comments = new ArrayList<>();
    /**
     * -1 until the first result arrives. After that it holds the page to request on load-more:
     * after page 1 of maxpage 3 it becomes 2; after the last page it stays equal to that page.
     */
    private int currentPage = -1;
    /**
     * Reply target for the next send. "0", "0" and "" mean a top-level comment on the article. Row
     * taps set these values, and setInputVisible(false) restores them.
     */
    String replyParentId = "0";
    String replyUserId = "0";
    String replyUserName = "";
    /**
     * Index into comments of the row being replied to or opened; sendComment's reply branch and
     * onActivityResult update this row. Stays -1 until a row is tapped.
     */
    int selectedPosition = -1;
    /**
     * Set to true on a worker thread only when the article praise request reports success;
     * onBackPressed turns it into an activity result.
     */
    boolean praised = false;

    /**
     * Must run before initListView, which reads webView as the adapter header. The dialog is built
     * before the listeners that show it, and the web view is created last.
     */
    private void initView() {


        shareButton = (TextView) bind(R.id.tv_share);
        // The share button is hidden when AppUtils' tablet check returns true.
        if (AppUtils.isHuaweiTablet(this)) {
            shareButton.setVisibility(View.GONE);

        }
        toTopButton = (TextView) bind(R.id.tv_to_top);
        fakeInputLayout = (LinearLayout) bind(R.id.layout_fake);
        commentEntry = (EditText) bind(R.id.et_input);
        toTopButton.setVisibility(View.GONE);
        // Inflated once with no parent; setInputVisible attaches this same view to the dialog each
        // time it opens, so the text field and button references below stay valid.
        inputDialogView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.top_new_input_dialog, null);

        replyEditText = (DxhEditText) inputDialogView.findViewById(R.id.et_input_real);

        sendButton = (TextView) inputDialogView.findViewById(R.id.tv_send);

        initInputDialog();
        // Back while the keyboard is active and the dialog is showing closes the dialog and
        // consumes the key by returning true. Otherwise it returns false, and normal back handling
        // continues.
        KeyEventListener keyEventListener = new KeyEventListener() {
            @Override
            public Boolean onKey(KeyEvent event) {
                //对back键监听
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpen = imm.isActive();
                if (isOpen) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (inputDialog != null && inputDialog.isShowing()) {
                            // 隐藏输入框
                            setInputVisible(false);
                            return true;
                        }
                    }
                }

                return false;
            }
        };
        replyEditText.setKeyListener(keyEventListener);
        commentEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setInputVisible(true);
            }
        });
        // The send button is enabled only when there is text. Whitespace-only text still enables
        // it, so the tv_send case in onClick checks the trimmed text again.
        replyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(s)) {
                    sendButton.setEnabled(true);
                    sendButton.setBackgroundResource(R.drawable.top_new_send_button_enable);
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setBackgroundResource(R.drawable.rect_green_disable_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Created here so initListView can pass it to the adapter as the header.
        webView = initWebview();


    }

    /**
     * Opening shows the dialog, clears the text and resets the hint, but keeps the reply target.
     * Callers replying to someone therefore set the hint and target after this call. Closing
     * dismisses the dialog, restores the placeholder, resets the reply target to top-level and
     * hides the keyboard.
     */
    private void setInputVisible(boolean isShow) {
        if (isShow) {
            if (inputDialog != null) {
                inputDialog.show();
                // The content view is attached after show(), and the same inflated view is reused
                // each time.
                inputDialog.setContentView(inputDialogView);
                // Asks for the keyboard again 100 ms later, once the dialog window is up, in
                // addition to the immediate request below.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showSoftInput(replyEditText);
                    }
                }, 100);
            }
            fakeInputLayout.setVisibility(View.GONE);
            replyEditText.setText("");
            replyEditText.setHint("我要评论...");
            // 显示软键盘
            UIUtils.showSoftInput(replyEditText);
        } else {
            // dismiss() fires the dismiss listener, which calls this method again; by then
            // isShowing() is false, so that nested call skips dismissing and only repeats the
            // resets.
            if (inputDialog != null && inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            replyEditText.clearFocus();
            fakeInputLayout.setVisibility(View.VISIBLE);
            // Any closing of the input restores the top-level target, so the next plain comment is
            // not sent as a reply.
            replyParentId = "0";
            replyUserId = "0";
            replyUserName = "";
            // 隐藏软键盘
            UIUtils.hideSoftInput(this);

        }
    }

    /**
     * Builds a full-width, bottom-aligned dialog with zero decor padding. Its dismiss listener
     * sends every dismissal through setInputVisible(false), whatever closed it, so the placeholder
     * and reply state are always restored.
     */
    private void initInputDialog() {

        inputDialog = new Dialog(this, R.style.top_new_input_dialog);
        Window dialogWindow = inputDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 隐藏输入框
                setInputVisible(false);
            }
        });

    }

    /**
     * Positions are adapter positions, where 0 is the web header, as the note in sendComment
     * states. Any positive position shows the article title (empty if it has none) and the to-top
     * button; 0 clears the title and hides the button.
     */
    private void scrollToPositionAndTitle(int position) {


        recyclerView.scrollToPosition(position);
        String title = "";
        if (position > 0) {
            title = TextUtils.isEmpty(detail.getTitle()) ? "" : detail.getTitle();
            setTitleBarText(title);
            toTopButton.setVisibility(View.VISIBLE);
        } else {
            setTitleBarText("");
            toTopButton.setVisibility(View.GONE);
        }
    }

    /**
     * 给本条新闻打赞
     */
    private void praise() {

        if (detail.getIsPraise() != 2) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject contentStr = HttpRequest.getInstance().userPraise(DataAccessDao.getInstance().getUserInfo().getOpenId(), detail.getTopnewid());
                        if (contentStr != null) {
                            OkHttpLogger.printIfEnabled("userPraise", "" + contentStr.get("success"));
                            boolean praise = contentStr.getBoolean("success");
                            if (praise) {
                                praised = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            detail.setPraiseCount(detail.getPraiseCount() + 1);
            detail.setIsPraise(2);
        }
    }

    /**
     * User data is read on the calling thread before the input closes. setInputVisible(false)
     * resets the reply fields, but the arguments already hold their values, so the request still
     * uses the original target.
     */
    private void sendComment(final String content, final String pId, final String commentedUserId, final String commentedUserName) {

        final String userId = DataAccessDao.getInstance().getUserInfo().getOpenId();
        final int topNewId = detail.getTopnewid();
        final String nickName = DataAccessDao.getInstance().getUserInfo().getNickName();
        final String userHead = DataAccessDao.getInstance().getUserInfo().getHead();
        // 隐藏输入框
        setInputVisible(false);
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Starts as a failure, so a null response or any exception leads to the failure
                // toast below.
                final HttpResult httpResult = new HttpResult();
                httpResult.success = false;
                try {
                    JSONObject contentStr = HttpRequest.getInstance().userComment(userId, topNewId, content, pId, nickName, commentedUserId, commentedUserName);
                    if (contentStr != null) {
                        httpResult.message = contentStr.getString("message");
                        boolean success = contentStr.getBoolean("success");
                        if (success) {
                            httpResult.success = success;
                            httpResult.id = contentStr.getInt("id");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty replied-user name means a reply to the row at
                        // selectedPosition; an empty one (the default "") means a new top-level
                        // comment.
                        boolean hasCommentedUser = !TextUtils.isEmpty(commentedUserName);
                        if (httpResult.success) {
                            if (hasCommentedUser) {
                                TopNewCommentListBean.RowsBean rowsBean = comments.get(selectedPosition);
                                TopNewCommentListBean.RowsBean.ChildrenBean childrenBean = new TopNewCommentListBean.RowsBean.ChildrenBean();
                                childrenBean.setContent(content);
                                childrenBean.setUserName(nickName);
                                childrenBean.setUserId(userId);
                                childrenBean.setId(httpResult.id);
                                childrenBean.setCommentedUserId(commentedUserId);
                                childrenBean.setCommentedUserName(commentedUserName);
                                if (rowsBean.getChildren() == null) {
                                    rowsBean.setChildren(new ArrayList<TopNewCommentListBean.RowsBean.ChildrenBean>());
                                }

                                // Inserted at index 0 so the new reply becomes the first preview
                                // line when the row is bound.
                                rowsBean.getChildren().add(0, childrenBean);
                                rowsBean.setChildrenCount(rowsBean.getChildrenCount() + 1);
                                notifyItemChangedWithoutHeader();
                                scrollToPositionAndTitle(selectedPosition);

                            } else {
                                // 本条新闻发的评论

                                TopNewCommentListBean.RowsBean rowsBean = new TopNewCommentListBean.RowsBean();
                                rowsBean.setChildrenCount(0);
                                rowsBean.setId(httpResult.id);
                                rowsBean.setContent(content);
                                rowsBean.setPraiseCount(0);
                                rowsBean.setIsPraise(2);
                                // This literal is shown as is by bindViewHolder, which checks for
                                // it instead of passing the value to DateUtils.
                                rowsBean.setDateTime("刚刚");
                                rowsBean.setUserId(userId);
                                rowsBean.setId(httpResult.id);
                                rowsBean.setHead(userHead);
                                rowsBean.setSource("");
                                rowsBean.setUserName(nickName);

                                // The new top-level comment goes to the front of the list, which
                                // is adapter position 1 because the header is at 0.
                                comments.add(0, rowsBean);
                                notifyItemChangedWithoutHeader();
                                // 滑动到第一条评论，注意前面还有头View，所以这里的position 是 1
                                scrollToPositionAndTitle(1);
                            }

                        } else {
                            // Shows the server's message when one came back, otherwise a generic
                            // retry text.
                            if (TextUtils.isEmpty(httpResult.message)) {
                                UIUtils.toast("评论失败，请重试");
                            } else {
                                UIUtils.toast(httpResult.message);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Needs webView to exist already. The adapter shares the comments list, scroll events drive
     * the title bar and to-top button, and the refresh layout triggers comment loading.
     */
    public void initListView() {
        recyclerView = (RecyclerView) bind(R.id.listview);
        refreshLayout = (SmartRefreshLayout) bind(R.id.recycler_view_frame);
        refreshHelper = new RefreshListView(refreshLayout, recyclerView);
        adapter = new CommentAdapter(this, comments, R.layout.list_item_top_new_reply, webView);
        adapter.setHeaderWebView(webView.getDXHWebView());
        recyclerView.setAdapter(adapter);
        // 滚动时更新标题栏和回到顶部按钮
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Picasso requests tagged with this activity are paused while the list settles
                // after a fling and resumed when it is dragged or idle.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.get().resumeTag(TopNewPreviewActivity.this);
                } else {
                    Picasso.get().pauseTag(TopNewPreviewActivity.this);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The first downward scroll shows the title and the to-top button; the visibility
                // check stops the title from being reset on every later scroll step.
                if (dy > 0 && toTopButton.getVisibility() != View.VISIBLE) {

                    //滚动了
                    String title = "";
                    title = TextUtils.isEmpty(detail.getTitle()) ? "" : detail.getTitle();

                    setTitleBarText(title);

                    toTopButton.setVisibility(View.VISIBLE);
                }
                // When the first attached child's top edge sits at 0, the list counts as back at
                // the top, and the title and button are cleared.
                if (recyclerView.getChildAt(0) != null) {
                    int top = recyclerView.getChildAt(0).getTop();
                    if (top == 0) {
                        //回到顶部了
                        setTitleBarText("");
                        toTopButton.setVisibility(View.GONE);
                    }
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Load-more asks for currentPage, which onResut has already moved to the next page.
        // Refresh asks for page 1, whose result replaces the list.
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView view) {

                ThreadPool.getInstance().execute(new CommentLoader(currentPage));
            }

            @Override
            public void onRefresh(ListRefreshView view) {

                ThreadPool.getInstance().execute(new CommentLoader(1));
            }
        });


    }

    /**
     * 创建作为列表头部的网页视图
     *
     * @return
     */
    public DXHWebView initWebview() {
        DXHWebView webview = new DXHWebView(this);
        webview.showProgressBar(false);

        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for ACTION_DOWN keeps that one event from the WebView's own touch
                // handling; later events of the gesture return false and still reach it.
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });

        // Full width and content height, so the header is as tall as the rendered page.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webview.setLayoutParams(params);
        DXHJSBridge dxhjsBridge = new DXHJSBridge(this, webview.getDXHWebView());
        webview.addJavascripInterfaceObject(dxhjsBridge);
        webview.addDXHWebVeiwClientListener(new DXHWebVeiwClientListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 300 ms after each page-finished callback, the loading dialog is dismissed and
                // comment page 1 is requested when there is network access; every such callback
                // reloads page 1.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        if (UIUtils.isConnectInternet(TopNewPreviewActivity.this)) {
                            ThreadPool.getInstance().execute(new CommentLoader(1));
                        } else {
                            UIUtils.showNetInfo(TopNewPreviewActivity.this);
                        }
                    }
                }, 300);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });

        return webview;
    }

    /**
     * Colors characters [0, start.length()) of all, so all must begin with text of that length. If
     * start is longer than all, setSpan throws. Example: all "Tom:hi" with start "Tom" colors
     * offsets 0 to 3.
     */
    public static SpannableStringBuilder getSpannableStringBuilder(Context context, String all, String start, int startColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(all);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(startColor));
        builder.setSpan(blueSpan, 0, start.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return builder;
    }

    /**
     * 给回复者和被回复者的名字上色
     *
     * @param
     * @return
     */
    public static SpannableStringBuilder getSpannableStringBuilder(Context context, String all, String start, String end, String divider, int startColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(all);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(startColor));
        builder.setSpan(blueSpan, 0, start.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_bg));
        int start2 = start.length() + divider.length();
        int end2 = start2 + end.length();
        builder.setSpan(blueSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Binds rows from the shared comments list below the web header. The position passed to
     * bindViewHolder indexes the data list, so it is also the index into comments that the click
     * handlers record.
     */
    class CommentAdapter extends BaseRecyclerAdapter {

        @Override
        protected View getLayoutView(ViewGroup parent, int viewType) {
            return null;
        }

        /**
         * Sets a reply to the row's own author, under that row. Position 0 is scrolled to adapter
         * position 1, so the scroll does not land on the header. The hint and reply fields are set
         * after setInputVisible(true), because that call resets the hint.
         */
        private void clickUserNameOrHead(final int position, final TopNewCommentListBean.RowsBean item) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    selectedPosition = position;
                    scrollToPositionAndTitle(selectedPosition);
                    if (position == 0) {
                        scrollToPositionAndTitle(selectedPosition + 1);
                    }
                    setInputVisible(true);
                    replyEditText.requestFocus();
                    replyEditText.setHint("回复 " + UIUtils.hideUserPhoneNo(item.getUserName()) + ":");
                    UIUtils.showSoftInput(commentEntry);
                    replyParentId = "" + item.getId();
                    replyUserId = item.getUserId();
                    replyUserName = item.getUserName();
                }
            });
        }

        /**
         * Every row uses the same view type, 0.
         */
        @Override
        protected int getChildItemViewType(int position) {
            return 0;
        }

        public CommentAdapter(Context context, List datas, int layoutResId, View headerView) {
            super(context, datas, layoutResId, headerView);
        }


        @Override
        protected void bindViewHolder(List datas, RecyclerView.ViewHolder holder, final int position) {
            final TopNewCommentListBean.RowsBean rowsBean = (TopNewCommentListBean.RowsBean) datas.get(position);

            final CommentViewHolder commentHolder = ((CommentViewHolder) holder);
            View convertView = holder.itemView;
            commentHolder.img_userhead = (DxhCircleImageView) convertView.findViewById(R.id.img_userhead);
            commentHolder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            commentHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            commentHolder.tv_reply_count = (TextView) convertView.findViewById(R.id.tv_reply_count);
            commentHolder.img_dianzan_count = (TextView) convertView.findViewById(R.id.img_dianzan_count);
            commentHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            commentHolder.tv_first_comment = (TextView) convertView.findViewById(R.id.tv_first_comment);
            commentHolder.tv_second_comment = (TextView) convertView.findViewById(R.id.tv_second_comment);
            commentHolder.tv_view_all_comment = (TextView) convertView.findViewById(R.id.tv_view_all_comment);
            commentHolder.layout_reply_list = (LinearLayout) convertView.findViewById(R.id.layout_reply_list);
            commentHolder.layout_reply_list.setVisibility(rowsBean.getChildrenCount() > 0 ? View.VISIBLE : View.GONE);
            commentHolder.tv_first_comment.setVisibility(View.GONE);
            commentHolder.tv_second_comment.setVisibility(View.GONE);
            commentHolder.tv_view_all_comment.setVisibility(View.GONE);

            // A positive reply count is expected to come with a non-null children list, because
            // size() is called on it here.
            if (rowsBean.getChildrenCount() > 0) {
                if (rowsBean.getChildren().size() >= 1) {
                    commentHolder.tv_first_comment.setVisibility(View.VISIBLE);
                    TopNewCommentListBean.RowsBean.ChildrenBean childrenBean = rowsBean.getChildren().get(0);
                    SpannableStringBuilder builder;
                    // A reply to the row's own author is shown as "name:content" with one colored
                    // name. Any other reply is shown as "name回复other:content" with two colored
                    // names.
                    if (childrenBean.getCommentedUserId().equals(rowsBean.getUserId())) {
                        // 原文
                        String all = UIUtils.hideUserPhoneNo(childrenBean.getUserName()) + ":" + childrenBean.getContent();
                        // 蓝色
                        builder = TopNewPreviewActivity.getSpannableStringBuilder(TopNewPreviewActivity.this, all,
                                childrenBean.getUserName(), R.color.blue_bg);
                    } else {
                        // 原文
                        String all = UIUtils.hideUserPhoneNo(childrenBean.getUserName()) + divider +
                                UIUtils.hideUserPhoneNo(childrenBean.getCommentedUserName()) + ":" + childrenBean.getContent();
                        // 蓝色,divide色
                        builder = TopNewPreviewActivity.getSpannableStringBuilder(TopNewPreviewActivity.this, all,
                                childrenBean.getUserName(), childrenBean.getCommentedUserName(), divider, R.color.blue_bg);
                    }

                    commentHolder.tv_first_comment.setText(builder);

                    //点击第一条直接回复，位置需要加一
                    commentHolder.tv_first_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedPosition = position;
                            scrollToPositionAndTitle(selectedPosition);
                            if (position == 0) {
                                scrollToPositionAndTitle(selectedPosition + 1);
                            }
                            setInputVisible(true);
                            replyEditText.setHint("回复 " + UIUtils.hideUserPhoneNo(rowsBean.getChildren().get(0).getUserName()) + ":");
                            replyParentId = "" + rowsBean.getId();
                            replyUserId = rowsBean.getChildren().get(0).getUserId();
                            replyUserName = rowsBean.getChildren().get(0).getUserName();
                        }
                    });
                }
            }
            // Same rendering and click handling as the first preview, using child index 1, and
            // only when at least two children were loaded.
            if (rowsBean.getChildrenCount() >= 1) {
                if (rowsBean.getChildren().size() >= 2) {
                    commentHolder.tv_second_comment.setVisibility(View.VISIBLE);
                    TopNewCommentListBean.RowsBean.ChildrenBean childrenBean = rowsBean.getChildren().get(1);
                    SpannableStringBuilder builder;
                    if (childrenBean.getCommentedUserId().equals(rowsBean.getUserId())) {
                        // 原文
                        String all = UIUtils.hideUserPhoneNo(childrenBean.getUserName()) + ":" + childrenBean.getContent();
                        // 蓝色
                        builder = TopNewPreviewActivity.getSpannableStringBuilder(TopNewPreviewActivity.this, all,
                                childrenBean.getUserName(), R.color.blue_bg);
                    } else {
                        // 原文
                        String all = UIUtils.hideUserPhoneNo(childrenBean.getUserName()) + divider +
                                UIUtils.hideUserPhoneNo(childrenBean.getCommentedUserName()) + ":" + childrenBean.getContent();
                        // 蓝色,divide色
                        builder = TopNewPreviewActivity.getSpannableStringBuilder(TopNewPreviewActivity.this, all,
                                childrenBean.getUserName(), childrenBean.getCommentedUserName(), divider, R.color.blue_bg);
                    }
                    commentHolder.tv_second_comment.setText(builder);
                    //点击第二条直接回复
                    commentHolder.tv_second_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedPosition = position;
                            scrollToPositionAndTitle(selectedPosition);
                            if (position == 0) {
                                scrollToPositionAndTitle(selectedPosition);
                            }
                            setInputVisible(true);
                            replyEditText.setHint("回复 " + UIUtils.hideUserPhoneNo(rowsBean.getChildren().get(1).getUserName()) + ":");
                            replyParentId = "" + rowsBean.getId();
                            replyUserId = rowsBean.getChildren().get(1).getUserId();
                            replyUserName = rowsBean.getChildren().get(1).getUserName();
                        }
                    });
                }
            }
            // Resets the reply area and shows it again only when the row has replies, the same
            // outcome as the first visibility call above.
            commentHolder.layout_reply_list.setVisibility(View.GONE);

            if (rowsBean.getChildrenCount() > 0) {
                commentHolder.layout_reply_list.setVisibility(View.VISIBLE);
            }
            // With three or more replies, a "view all N replies" link opens the full reply list
            // for a result. It passes a header bean copied from this row and records
            // selectedPosition so onActivityResult updates this row.
            if (rowsBean.getChildrenCount() >= 3) {

                commentHolder.tv_view_all_comment.setVisibility(View.VISIBLE);
                commentHolder.tv_view_all_comment.setText("查看全部" + rowsBean.getChildrenCount() + "条回复");
                commentHolder.tv_view_all_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        //进入评论页面
                        Intent intent = new Intent(TopNewPreviewActivity.this, TopNewCommentListActivity.class);
                        TopNewCommentDetailBean topNewCommentDetail = new TopNewCommentDetailBean();
                        TopNewCommentDetailBean.PcommentBean pcomment = new TopNewCommentDetailBean.PcommentBean();
                        pcomment.setIsPraise(rowsBean.getIsPraise());
                        pcomment.setContent(rowsBean.getContent());
                        pcomment.setChildrenCount(rowsBean.getChildrenCount());
                        pcomment.setDateTime(rowsBean.getDateTime());
                        pcomment.setHead(rowsBean.getHead());
                        pcomment.setUserName(rowsBean.getUserName());
                        pcomment.setUserId(rowsBean.getUserId());
                        pcomment.setId(rowsBean.getId());
                        pcomment.setPraiseCount(rowsBean.getPraiseCount());
                        pcomment.setTopNewId(detail.getTopnewid());
                        topNewCommentDetail.setPcomment(pcomment);
                        intent.putExtra("KEY_HEADER_INFO", topNewCommentDetail);
                        UIUtils.startLFTActivityForResult(TopNewPreviewActivity.this, intent, REQUEST_CODE_UPDATE_LISTITEM);

                    }
                });

            }
            // Zero or negative counts show nothing. Counts below 10000 show as is. Counts below
            // 10,000,000 show whole ten-thousands plus "万+", so 123456 becomes "12万+". Larger
            // counts show the fixed text.
            int praiseCount = rowsBean.getPraiseCount();
            String strInt = "";
            if (praiseCount > 0) {
                if (praiseCount < 10000) {
                    strInt = praiseCount + "";

                } else if (praiseCount < 10000000) {
                    strInt = praiseCount / 10000 + "万+";
                } else {
                    strInt = "数不清";
                }
            }

            commentHolder.img_dianzan_count.setText(" " + strInt);
            // An isPraise value of 1 draws the count in red and uses the pressed icon; any other
            // value uses grey and the plain icon.
            if (rowsBean.getIsPraise() == 1) {
                commentHolder.img_dianzan_count.setTextColor(getResources().getColor(R.color.dxh_red));
            } else {
                commentHolder.img_dianzan_count.setTextColor(getResources().getColor(R.color.grey));
            }

            // Both icons get the pressed icon's minimum size as bounds, so switching states does
            // not change the icon's size.
            Drawable liked = getResources().getDrawable(R.drawable.top_new_dianzan_down);
            liked.setBounds(0, 0, liked.getMinimumWidth(), liked.getMinimumHeight());
            Drawable unlike = getResources().getDrawable(R.drawable.top_new_dianzan);
            unlike.setBounds(0, 0, liked.getMinimumWidth(), liked.getMinimumHeight());

            if (rowsBean.getIsPraise() == 1) {
                commentHolder.img_dianzan_count.setCompoundDrawables(liked, null, null, null);
            } else {
                commentHolder.img_dianzan_count.setCompoundDrawables(unlike, null, null, null);
            }
            // Needs network access, and does nothing once isPraise is 1. The row is marked and
            // counted at once, and the request runs in the background. Its response is only
            // logged, so a failed request leaves the local change in place.
            commentHolder.img_dianzan_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UIUtils.isConnectInternet(TopNewPreviewActivity.this)) {
                        UIUtils.showNetInfo(TopNewPreviewActivity.this);
                        return;
                    }
                    if (rowsBean.getIsPraise() == 1) {
                        return;
                    }
                    rowsBean.setIsPraise(1);
                    rowsBean.setPraiseCount(rowsBean.getPraiseCount() + 1);
                    adapter.notifyDataSetChanged();
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject contentStr = HttpRequest.getInstance().userCommentPraise(DataAccessDao.getInstance().getUserInfo().getOpenId(),
                                        detail.getTopnewid(), "" + rowsBean.getId());
                                if (contentStr != null) {

                                    OkHttpLogger.printIfEnabled("userCommentPraise", "" + contentStr.getBoolean("success"));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

            String userName = rowsBean.getUserName();
            commentHolder.tv_nickname.setText(UIUtils.hideUserPhoneNo(userName));
            UIUtils.displayImage(rowsBean.getHead(), commentHolder.img_userhead);
            String time = "";
            // The "刚刚" value set for comments posted in this session is shown as is; other values
            // go through DateUtils. A null date time would throw here.
            if (rowsBean.getDateTime().startsWith("刚刚")) {
                time = rowsBean.getDateTime();
            } else {
                time = DateUtils.getRelativeTimeShort(rowsBean.getDateTime());
            }
            commentHolder.tv_time.setText(time);
            commentHolder.tv_comment.setText(rowsBean.getContent());
            if (rowsBean.getChildrenCount() > 0) {
                commentHolder.tv_reply_count.setVisibility(View.VISIBLE);
                commentHolder.tv_reply_count.setText(rowsBean.getChildrenCount() + "条回复");
            } else {
                commentHolder.tv_reply_count.setVisibility(View.INVISIBLE);
            }
            // The avatar and the nickname both start a reply to this row's author.
            commentHolder.img_userhead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickUserNameOrHead(position, rowsBean);
                }
            });
            commentHolder.tv_nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickUserNameOrHead(position, rowsBean);
                }
            });

        }

        @Override
        protected RecyclerView.ViewHolder getViewHolder(View view, boolean isChild) {

            return new CommentViewHolder(view, isChild);
        }
    }

    /**
     * Its fields are filled in by bindViewHolder on every bind, not by the constructor.
     */
    class CommentViewHolder extends BaseRecyclerViewHolder {

        DxhCircleImageView img_userhead;
        TextView tv_nickname;
        TextView tv_time;
        TextView tv_reply_count;
        TextView img_dianzan_count;
        TextView tv_comment;
        TextView tv_first_comment;
        TextView tv_second_comment;
        TextView tv_view_all_comment;
        LinearLayout layout_reply_list;

        public CommentViewHolder(View view, boolean isChild) {
            super(view, isChild);


        }
    }


    /**
     * Refreshes the whole data set, with or without a header, so that added or removed comments
     * are picked up as well as changed ones.
     */
    public void notifyItemChangedWithoutHeader() {
        List datas = adapter.getDatas();

        // Returns without notifying when the adapter has no data list.
        if (datas == null) {
            return;
        }
        if (adapter.getHeaderView() != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created during construction on the main thread, so the posts and delayed runnables that use
     * it run on the main thread.
     */
    Handler handler = new Handler();


    /**
     * Applies what the full reply list returned to the row at selectedPosition. A returned reply
     * goes to the front of its children and raises the reply count by one; a praise flag sets
     * isPraise to 1 and raises the praise count by one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_UPDATE_LISTITEM) {
            TopNewCommentListBean.RowsBean.ChildrenBean item = (TopNewCommentListBean.RowsBean.ChildrenBean) data.getSerializableExtra(TopNewPreviewActivity.KEY_COMMENT_LIST_CHILDREN);
            boolean praise = data.getBooleanExtra(TopNewPreviewActivity.KEY_COMMENT_LIST_PRAISE, false);
            if (item != null) {
                comments.get(selectedPosition).getChildren().add(0, item);
                comments.get(selectedPosition).setChildrenCount(comments.get(selectedPosition).getChildrenCount() + 1);
            }
            if (praise) {
                comments.get(selectedPosition).setIsPraise(1);
                comments.get(selectedPosition).setPraiseCount(comments.get(selectedPosition).getPraiseCount() + 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns RESULT_OK with the article id under "PRAISED_TOP_NEW_ID" only after an article
     * praise request has succeeded; otherwise no result is set.
     */
    @Override
    public void onBackPressed() {
        if (praised) {
            Intent i = new Intent(this, TopNewFragment.class);
            i.putExtra("PRAISED_TOP_NEW_ID", detail.getTopnewid());
            setResult(RESULT_OK, i);
        }
        finish();
        super.onBackPressed();
    }

    /**
     * The loading dialog is created first, because the web view's page-finished callback dismisses
     * it. With detail present and network access, the page URL loads, and the dialog is also
     * dismissed after 2000 ms whether or not the page has finished. Any exception shows a toast
     * and closes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_new_preview);


        loadingDialog =    new LoadingDialog2(this);
        Intent intent = getIntent();
        try {
            // Without detail no views are set up. The activity stays open and only shows a toast,
            // so lifecycle methods that use webView skip it while it is null.
            detail = (TopNewDetailHeaderFooter) intent.getSerializableExtra(KEY_HEADER_AND_FOOTER);
            if (detail != null) {
                initView();
                initListView();

                if (UIUtils.isConnectInternet(this)) {
                    loadingDialog.show();
                    UIUtils.loadLFTURL(this, webView.getDXHWebView(), detail.getUrl());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    }, 2000);
                } else {
                    UIUtils.showNetInfo(this);
                }
            } else {
                UIUtils.toast("数据异常");
            }

        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.toast("加载出错");
            finish();
        }


    }

    @Override
    protected void onDestroy() {
        // webView is non-null only when detail was present and initView ran.
        if (webView != null) {
            webView.addDXHWebVeiwClientListener(null);
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    /**
     * Clears focus from the placeholder input before the activity resumes.
     */
    @Override
    protected void onResume() {
        if (commentEntry != null)
            commentEntry.clearFocus();
        super.onResume();
        if (webView != null)
            webView.onResume();
    }

    /**
     * Runs the merge on the main thread through handler. Both refresh indicators are finished
     * first, so a failed or null result also ends the spinner. A successful page 1 replaces the
     * list. Rows equal to one already listed replace it in place, and the rest are appended.
     */
    public void onResut(final TopNewCommentListBean jsonResult, final int page) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentPage = page;
                refreshHelper.finishRefresh();
                refreshHelper.finishLoadMore();
                if (jsonResult != null && jsonResult.isSuccess()) {
                    if (page == FIRST_PAGE) {
                        comments.clear();
                    } else {
                        refreshHelper.finishLoadMore();
                    }
                    List<TopNewCommentListBean.RowsBean> newComments = jsonResult.getRows();
                    for (TopNewCommentListBean.RowsBean rowsBean : newComments) {
                        if (!comments.contains(rowsBean)) {
                            comments.add(rowsBean);
                        } else {
                            int indexOf = comments.indexOf(rowsBean);
                            comments.set(indexOf, rowsBean);
                        }
                    }
                    // With exactly one comment the adapter is fully refreshed; otherwise only the
                    // list is refreshed through notifyItemChangedWithoutHeader.
                    if (comments.size() == 1) {
                        adapter.notifyDataSetChanged();
                    } else {
                        notifyItemChangedWithoutHeader();
                    }
                    // Example: page 1 with maxpage 3 sets currentPage to 2 and keeps load-more on;
                    // page 3 leaves currentPage at 3 and turns load-more off.
                    if (currentPage < jsonResult.getMaxpage()) {
                        currentPage = page + 1;
                        refreshHelper.setEnableLoadMore(true);
                    } else {
                        refreshHelper.setEnableLoadMore(false);
                    }

                } else {
                    refreshHelper.finishLoadMore();
                    refreshHelper.setEnableLoadMore(false);
                    if (page == FIRST_PAGE) {
                        UIUtils.toast("加载评论失败");
                    }
                }

            }
        });
    }

    /**
     * Handles clicks for four view ids: back, to-top, send and share. Sending uses the reply
     * target that is current at the time of the click. Sharing cuts the overview to its first 20
     * characters and passes it in two arguments.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_to_top:
                //回到头部
                scrollToPositionAndTitle(0);
                setTitleBarText("");
                toTopButton.setVisibility(View.GONE);
                break;
            case R.id.tv_send:
                String comment = replyEditText.getText().toString();
                // Whitespace-only input shows a prompt and clears the field instead of sending.
                if (TextUtils.isEmpty(comment.trim())) {
                    UIUtils.toast("说点什么吧");
                    replyEditText.setText("");
                } else {
                    if (UIUtils.isConnectInternet(this)) {
                        sendComment(comment, replyParentId, replyUserId, replyUserName);
                    } else {
                        UIUtils.showNetInfo(this);
                    }
                }
                break;
            case R.id.tv_share:
                String title = detail.getTitle();
                String shareUrl = detail.getShareUrl();
                String overview = detail.getOverview();
                String imgUrl = detail.getImgUrl();
                if (!TextUtils.isEmpty(overview)) {
                    if (overview.length() > 20) {
                        overview = overview.substring(0, 20);
                    }
                }
                UIUtils.showShare(TopNewPreviewActivity.this, title, shareUrl, overview, overview, imgUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on ThreadPool. It fetches one comment page for the article and parses it with fastjson.
     * Any exception or null response leaves the bean null, and onResut is still called, so the
     * refresh indicators always finish.
     */
    class CommentLoader implements Runnable {
        /**
         * The default of 1 is always overwritten by the constructor argument.
         */
        private int mPage = 1;

        public CommentLoader(int page) {
            mPage = page;
        }

        @Override
        public void run() {

            TopNewCommentListBean commentListBean = null;
            try {
                String openId = DataAccessDao.getInstance().getUserInfo().getOpenIdEncoded();
                JSONObject result = HttpRequest.getInstance().getComment(openId, detail.getTopnewid(), PAGE_SIZE, mPage);
                if (result != null) {
                    commentListBean = JSON.parseObject(result.toString(), TopNewCommentListBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onResut(commentListBean, mPage);
        }
    }
}
