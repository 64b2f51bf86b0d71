/*
 * Shows a paged list of feedback entries for the sid passed in by the caller, sorted by creation
 * time or by praise count, and lets the user praise an entry or open a screen to submit new
 * feedback. Pull-to-refresh and load-more call refreshData and loadMoreData, which fetch a page on
 * ThreadPool and hand the JSON to handleResult, which parses it on the UI thread into
 * feedbackItems. FeedBackAdapter binds each item, building an ImageView pager with indicator dots
 * from the comma-separated image list. The shared state is feedbackItems, currentPage and the
 * static orderType, read by background requests and written on the UI thread.
 */
package com.prinotix.turn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorvaro.wedgit.DateUtils;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.MyFeedBackListItem;
import com.prinotix.data.dto.MyFeedBackListResult;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.listview.helper.BaseRecyclerAdapter;
import com.prinotix.turn.listview.helper.BaseRecyclerViewHolder;
import com.prinotix.turn.util.ThreadPool;
import com.prinotix.turn.wedgit.DxhCircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyFeedBackListActivity extends ParentActivity {

    //我的反馈 - 提交反馈 sid的缓存key
    static final String SID_FOR_FEEDBACK = "sid-for-feedback";
    //listView头部view
    private RelativeLayout headerView;
    //尚无见解View
    private RelativeLayout noFeedbackLayout;
    //刷新组件
    private SmartRefreshLayout refreshLayout;
    //刷新辅助类
    private RefreshListView refreshHelper;


    /**
     * Backs the RecyclerView with feedbackItems and puts headerView, which holds the two sort
     * labels, above the rows.
     */
    private FeedBackAdapter adapter;
    RecyclerView recyclerView;

    //按时间排序文字
    TextView timeTextView;
    //按点赞数排序文字
    TextView praiseTextView;

    //屏幕高度
    private int screenHeight;
    /**
     * Only screenHeight is read in this class, to size each row's image area.
     */
    private int screenWidth;
    private int densityDpi;
    private float density;
    //反馈列表
    private List<MyFeedBackListItem> feedbackItems = new ArrayList<MyFeedBackListItem>();
    /**
     * Static, so one value is shared by every instance; onCreate rebuilds it with the current sid
     * and page size, leaving the page number to be appended.
     */
    private static String listUrl = "";
    //上一页传入的反馈列表id
    private String sid = "";
    //第一页的页码
    private static final int FIRST_PAGE = 1;
    /**
     * Page size sent with each list request.
     */
    private static final int ROWS_PER_PAGE = 10;
    /**
     * Page number that the next load-more request asks for; handleResult advances it after each
     * successful page.
     */
    private int currentPage = 0;//当前页
    /**
     * Static, so the chosen sort survives into later instances of this screen in the same process;
     * its enum name is sent as the sort parameter.
     */
    private static ORDER_TYPE orderType = ORDER_TYPE.createtime;
    /**
     * Created in initView, so it must not be used before initView runs.
     */
    Dialog progressDialog;

    /**
     * Constant names are sent verbatim through toString() as the sort field of the request.
     */
    public static enum ORDER_TYPE {
        createtime,//按时间排序
        praise_count//按点赞排序
    }

    ;

    //默认排序方式
    ORDER_TYPE defaultOrderType = ORDER_TYPE.createtime;

    /**
     * Read once in onCreate; the praise handler fetches the user info again instead of using this
     * field.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feed_back_list);

        // getStringExtra returns null when the extra is absent, and that null is then concatenated
        // into the URL and sent with each request.
        sid = getIntent().getStringExtra(SID_FOR_FEEDBACK);
        listUrl = "https://api.feedback.example/LFT-GuidanceLearn/dxhComment/v2.0/selectDxhComments?sid=" + sid + "&rows=" + ROWS_PER_PAGE + "&page=";

        userInfo = DataAccessDao.getInstance().getUserInfo();

        initScreenMetrics();

        // initView must run before the network check because it creates progressDialog and
        // refreshHelper, both used right below.
        initView();

        //获取网络数据
        if (UIUtils.isConnectInternet(MyFeedBackListActivity.this)) {
            progressDialog.show();
            refreshHelper.autoRefresh();
        } else {
            UIUtils.showNetInfo(MyFeedBackListActivity.this);
        }

    }

    /**
     * Built during construction on the main thread, so runnables posted to it from the praise
     * worker run on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Wires the header, empty-state view, refresh helper, adapter and progress dialog; the refresh
     * listener routes pull-down to refreshData and pull-up to loadMoreData.
     */
    private void initView() {
        setTitleBarText("天才们的见解");

        //头部view
        headerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.myfeedback_header, null);
        praiseTextView = (TextView) headerView.findViewById(R.id.tv_bypraise);
        timeTextView = (TextView) headerView.findViewById(R.id.tv_bytime);
        noFeedbackLayout = (RelativeLayout) bind(R.id.layout_no_feedback);
        recyclerView = (RecyclerView) bind(R.id.listview);

        refreshLayout = (SmartRefreshLayout) bind(R.id.recycler_view_frame);
        // Wraps the refresh layout and list so this class drives refresh and load-more through one
        // helper.
        refreshHelper = new RefreshListView(refreshLayout, recyclerView);

        adapter = new FeedBackAdapter(this, feedbackItems, R.layout.my_feedback_listitem_new, headerView);
        recyclerView.setAdapter(adapter);

        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView refreshLayout) {
                loadMoreData();
            }

            @Override
            public void onRefresh(ListRefreshView refreshLayout) {
                refreshData();
            }
        });

        refreshHelper.autoRefresh();

        // performClick on the already-active sort label reaches onClick, which breaks at once when
        // orderType already matches, so here only the label colours change.
        if (defaultOrderType.equals(ORDER_TYPE.praise_count)) {
            praiseTextView.performClick();
            timeTextView.setTextColor(getResources().getColor(R.color.grey));
            praiseTextView.setTextColor(getResources().getColor(R.color.blue_bg));
        } else {
            timeTextView.performClick();
            praiseTextView.setTextColor(getResources().getColor(R.color.grey));
            timeTextView.setTextColor(getResources().getColor(R.color.blue_bg));
        }

        progressDialog = UIUtils.getLFTProgressDialog(MyFeedBackListActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);

        // Cancelling the loading dialog (for example with back) closes the whole screen rather
        // than leaving an empty list.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                    MyFeedBackListActivity.this.finish();
                }
            }
        });

    }

    /**
     * Reads the display size and density into fields once per creation.
     */
    private void initScreenMetrics() {
        WindowManager wm = this.getWindowManager();

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        densityDpi = metrics.densityDpi;
        density = metrics.density;
    }

    /**
     * Always requests FIRST_PAGE with the current orderType; handleResult then clears the list
     * before adding rows, which is how a sort change or returning from new feedback replaces the
     * list.
     */
    private void refreshData() {
        //获取网络数据
        if (UIUtils.isConnectInternet(MyFeedBackListActivity.this)) {

            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = HttpRequest
                            .getInstance()
                            .selectDxhComments(sid, ROWS_PER_PAGE, FIRST_PAGE, orderType.toString());
                    handleResult(json, FIRST_PAGE);
                    // The UI block posted by handleResult sets currentPage again from page, so
                    // this value is replaced once that block runs.
                    currentPage = FIRST_PAGE;
                }
            });

        } else {
            UIUtils.showNetInfo(MyFeedBackListActivity.this);
        }
    }

    /**
     * Requests currentPage, which handleResult already advanced past the last loaded page; for
     * example after page 1 loads with maxPage 3 it asks for page 2.
     */
    private void loadMoreData() {
        if (UIUtils.isConnectInternet(MyFeedBackListActivity.this)) {

            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = HttpRequest
                            .getInstance()
                            .selectDxhComments(sid, ROWS_PER_PAGE, currentPage, orderType.toString());
                    handleResult(json, currentPage);
                }
            });

        } else {
            UIUtils.showNetInfo(MyFeedBackListActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 257 is the request code used when opening MyFeedBackActivity in onClick, so a successful
        // submit reloads the list from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 257) {
            refreshData();
        }

    }

    //处理请求到的数据
    private void handleResult(final JSONObject json, final int page) {

        // Runs on the worker thread, so all view and list updates are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                //设置当前页
                currentPage = page;

                // Both spinners are stopped first because this one method serves both refresh and
                // load-more.
                refreshHelper.finishRefresh();
                refreshHelper.finishLoadMore();
                //如果为空，则是未加载到数据
                if (json == null) {
                    refreshHelper.finishLoadMore();
                    refreshHelper.setEnableLoadMore(false);
                    if (page == FIRST_PAGE) {
                        UIUtils.toast("加载数据出错");
                    }
                    return;
                }

                MyFeedBackListResult result = null;
                try {
                    // fastjson maps the JSON into the result object; a parse exception leaves
                    // result null and is handled below.
                    result = JSON.parseObject(json.toString(), MyFeedBackListResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //解析对应json数据出错
                if (result == null) {
                    refreshHelper.finishRefresh();
                    refreshHelper.finishLoadMore();
                    refreshHelper.setEnableLoadMore(false);
                    UIUtils.toast("解析数据出错");
                    return;
                }

                //如果当前是第一页，则清空数据
                if (page == FIRST_PAGE) {
                    feedbackItems.clear();
                } else {
                    refreshHelper.finishLoadMore();
                }

                if (result.isSuccess()) {
                    List<MyFeedBackListItem> temp = result.getRows();
                    if (temp != null && temp.size() > 0) {
                        for (int i = 0; i < temp.size(); i++) {
                            MyFeedBackListItem item = temp.get(i);
                            // contains uses the item's equals, so rows equal to one already shown,
                            // such as ones shifted between pages, are skipped.
                            if (!feedbackItems.contains(item)) {
                                feedbackItems.add(item);
                            }
                        }
                    }

                    //判断是否已经是最后一页
                    if (currentPage < result.getMaxPage()) {
                        currentPage = page + 1;
                        refreshHelper.setEnableLoadMore(true);
                    } else {
                        refreshHelper.setEnableLoadMore(false);
                    }

                } else {
                    // A reply with success false keeps any earlier rows but stops paging; on a
                    // first page the list was already cleared, so the empty view shows.
                    refreshHelper.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();

                // Swaps to the no-feedback view when nothing is left after this result, and back
                // when rows exist.
                if (feedbackItems.size() <= 0) {
                    noFeedbackLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    noFeedbackLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Its view fields are filled by bindViewHolder on every bind rather than in the constructor.
     */
    class FeedBackViewHolder extends BaseRecyclerViewHolder {

        //头像
        DxhCircleImageView avatarView;
        //图片列表
        public ViewPager pager;
        public LinearLayout dotsLayout;
        //内容
        TextView contentView;
        //昵称
        TextView nicknameView;
        //时间
        TextView timeView;
        //点赞数
        TextView countView;
        //点赞图标
        ImageView praiseIcon;
        //图片布局
        FrameLayout imagesLayout;

        public FeedBackViewHolder(View itemView, boolean isItemViewCanClick) {
            super(itemView, isItemViewCanClick);
        }
    }

    /**
     * Rows are built from BaseRecyclerAdapter, which takes the data list, row layout id and header
     * view; this subclass supplies the holder type and the per-row binding.
     */
    class FeedBackAdapter extends BaseRecyclerAdapter {

        private Context context;

        public FeedBackAdapter(Context context, List data, int normalLayoutId, View headerView) {
            super(context, data, normalLayoutId, headerView);
            this.context = context;
        }

        @Override
        protected RecyclerView.ViewHolder getViewHolder(View view, boolean isItemViewCanClick) {
            return new FeedBackViewHolder(view, isItemViewCanClick);
        }

        @Override
        protected void bindViewHolder(List data, RecyclerView.ViewHolder viewHolder, final int position) {

            final FeedBackViewHolder holder = (FeedBackViewHolder) viewHolder;
            final MyFeedBackListItem item = (MyFeedBackListItem) data.get(position);

            View itemView = holder.itemView;

            holder.avatarView = (DxhCircleImageView) itemView.findViewById(R.id.img_userhead);
            holder.pager = (ViewPager) itemView.findViewById(R.id.pager);
            holder.dotsLayout = (LinearLayout) itemView.findViewById(R.id.layout_dots);
            holder.contentView = (TextView) itemView.findViewById(R.id.tv_content);
            holder.nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            holder.timeView = (TextView) itemView.findViewById(R.id.tv_time);
            holder.countView = (TextView) itemView.findViewById(R.id.tv_count);
            holder.praiseIcon = (ImageView) itemView.findViewById(R.id.img_dianzan);
            holder.imagesLayout = (FrameLayout) itemView.findViewById(R.id.layout_imgs);

            // A null praise count is shown as 0.
            holder.countView.setText((item.getPraise_count() == null ? 0 : item.getPraise_count()) + "");
            UIUtils.displayImage(item.getHead(), holder.avatarView);
            holder.contentView.setText(item.getContent());
            holder.nicknameView.setText(item.getNickname());

            // Falls back to the raw createTime string when no relative time is produced.
            String time = DateUtils.getRelativeTime(item.getCreateTime());
            if (time != null && time.length() > 0) {
                holder.timeView.setText(time);
            } else {
                holder.timeView.setText(item.getCreateTime());
            }

            ViewGroup.LayoutParams params = holder.imagesLayout.getLayoutParams();
            // The image area is fixed at a third of the screen height, for example 640 pixels on a
            // 1920-pixel-high screen.
            params.height = screenHeight / 3;
            holder.imagesLayout.setLayoutParams(params);

            // img is a comma-separated list of image addresses; an empty or null value hides the
            // image area.
            if (item.getImg() != null && item.getImg().length() > 0) {
                holder.imagesLayout.setVisibility(View.VISIBLE);

                holder.dotsLayout.setVisibility(View.GONE);

                // Each part gets its own ImageView whose tag is its index, so a click opens the
                // preview at that image.
                String[] url = item.getImg().split(",");

                ArrayList<ImageView> images = new ArrayList<ImageView>();
                String urlOK = "";
                for (int i = 0; i < url.length; i++) {
                    String subUrl = url[i];
                    if (i < url.length - 1) {
                        urlOK += (subUrl + "@80p,");
                    } else {
                        urlOK += (subUrl + "@80p");
                    }

                    ImageView view = new ImageView(context);
                    view.setTag(i);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    view.setClickable(true);
                    // The thumbnail loads the address with the "@30p" suffix appended.
                    UIUtils.displayImage(url[i] + "@30p", view);

                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(MyFeedBackListActivity.this, ImgPreviewActivity.class);
                            // Builds the preview list by adding "@80p" after every address, so
                            // "a,b" becomes "a@80p,b@80p".
                            i.putExtra("key-images", item.getImg().replaceAll(",", "@80p,") + "@80p");
                            i.putExtra("key-index", ((Integer) v.getTag()).intValue());
                            UIUtils.startLFTActivity(MyFeedBackListActivity.this, i);
                        }
                    });

                    images.add(view);
                }

                // One LayoutParams object is shared by all dots, each with a 3-pixel margin.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.dotsLayout.removeAllViews();

                final ArrayList<ImageView> dots = new ArrayList<ImageView>();
                dots.clear();
                // Dots are shown only for more than one image; the first starts as focused to
                // match page 0.
                if (item.getImg() != null && item.getImg().split(",").length > 1) {
                    holder.dotsLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < url.length; i++) {
                        ImageView dot = new ImageView(context);
                        lp.setMargins(3, 3, 3, 3);
                        dot.setLayoutParams(lp);
                        dot.setBackgroundResource(R.drawable.page_indicator_unfocused);
                        if (i == 0)
                            dot.setBackgroundResource(R.drawable.page_indicator_focused);

                        holder.dotsLayout.addView(dot);
                        dots.add(dot);
                    }
                }

                ImagePagerAdapter ipa = new ImagePagerAdapter(context, images);
                holder.pager.setAdapter(ipa);
                holder.pager.setCurrentItem(0);
                // On each page change every other dot is set unfocused and the selected one
                // focused, keeping exactly one highlighted.
                holder.pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int i) {
                        for (int j = 0; j < dots.size(); j++) {
                            if (j != i)
                                dots.get(j).setBackgroundResource(R.drawable.page_indicator_unfocused);
                        }

                        dots.get(i).setBackgroundResource(R.drawable.page_indicator_focused);

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });

            } else {
                holder.imagesLayout.setVisibility(View.GONE);
            }

            // The icon is reset before the check because rows are reused, so a recycled praised
            // row must not keep the pressed image.
            holder.praiseIcon.setBackgroundResource(R.drawable.img_myfeedback_dianzan);
            if (item.getIsPraise() == 1)
                holder.praiseIcon.setBackgroundResource(R.drawable.img_myfeedback_dianzan_down);
            holder.praiseIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View praiseIcon) {

                    // The network call runs off the UI thread; results come back through handler.
                    ThreadPool.getInstance().execute(new Runnable() {

                        @Override
                        public void run() {

                            // An item already praised is never sent again, so repeated taps after
                            // success do nothing.
                            if (item.getIsPraise() == 1) {
                                return;
                            }

                            // The user's openId is sent as the praising user.
                            String unionId = DataAccessDao.getInstance().getUserInfo().getOpenId();

                            JSONObject json = HttpRequest.getInstance().insertDxhCommentPraise(item.getId(), unionId);
                            try {
                                if (json != null && json.getBoolean("success")) {

                                    // On success the count is raised locally, for example null
                                    // becomes 1 and 4 becomes 5, and isPraise is set so rebinding
                                    // shows the pressed icon.
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            praiseIcon.setBackgroundResource(R.drawable.img_myfeedback_dianzan_down);
                                            int a = (item.getPraise_count() == null ? 0 : item.getPraise_count()) + 1;
                                            item.setPraise_count(a);
                                            item.setIsPraise(1);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });

                                } else {
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            UIUtils.toast("操作失败");
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }

        @Override
        protected int getChildItemViewType(int position) {
            // All data rows share one view type.
            return 0;
        }

        @Override
        protected View getLayoutView(ViewGroup viewGroup, int viewType) {
            // Returns null; no custom row view is supplied by this adapter.
            return null;
        }
    }

    /**
     * Pages over ImageViews built beforehand, adding and removing the same view instances instead
     * of creating new ones per page.
     */
    class ImagePagerAdapter extends PagerAdapter {

        Context context;

        ArrayList<ImageView> images;

        public ImagePagerAdapter(Context context, ArrayList<ImageView> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            // The position's view is returned as the page key, so isViewFromObject can compare by
            // identity.
            container.addView(images.get(position));

            return images.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images.get(position));
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK with an empty intent so the caller knows this screen was left normally.
        Intent i = new Intent();
        setResult(Activity.RESULT_OK, i);

        finish();

        super.onBackPressed();
    }

    /**
     * Handles the back button, the two sort labels and the submit-feedback entry, which are not
     * wired to listeners in this class.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_bypraise:
                // Tapping the active sort does nothing; switching updates the label colours,
                // empties the list at once and reloads from page 1 in the new order.
                if (orderType == ORDER_TYPE.praise_count)
                    break;
                orderType = ORDER_TYPE.praise_count;
                timeTextView.setTextColor(getResources().getColor(R.color.grey));
                praiseTextView.setTextColor(getResources().getColor(R.color.blue_bg));
                feedbackItems.clear();
                adapter.notifyDataSetChanged();
                refreshData();
                break;
            case R.id.tv_bytime:
                if (orderType == ORDER_TYPE.createtime)
                    break;
                orderType = ORDER_TYPE.createtime;
                praiseTextView.setTextColor(getResources().getColor(R.color.grey));
                timeTextView.setTextColor(getResources().getColor(R.color.blue_bg));
                feedbackItems.clear();
                adapter.notifyDataSetChanged();
                refreshData();
                break;
            case R.id.tv_goto_feedback:
                Intent newFeedbackIntent = new Intent(MyFeedBackListActivity.this, MyFeedBackActivity.class);
                newFeedbackIntent.putExtra(SID_FOR_FEEDBACK, sid);
                // Opened for a result with request code 257, which onActivityResult checks before
                // refreshing.
                UIUtils.startLFTActivityForResult(MyFeedBackListActivity.this, newFeedbackIntent, 257);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
