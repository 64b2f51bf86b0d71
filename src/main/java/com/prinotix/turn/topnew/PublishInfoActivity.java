/*
 * Shows one publisher's page: it reads the publisher id, name and logo from the launching intent,
 * fetches the publisher profile on the thread pool, and only after a successful fetch builds the
 * header and the article list on the UI thread. The list is paged through PressHistoryTask on the
 * pool; every task hands its result to onPageLoaded, which posts back through the handler to merge
 * rows into the shared rows list and track the next page number. The adapter picks one of three
 * row layouts from each row's template number. Tapping a row opens either an external page or the
 * in-app preview, depending on its category.
 */
package com.prinotix.turn.topnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.PressTopNewListResultBean;
import com.prinotix.data.dto.PublishInfoBean;
import com.prinotix.data.dto.TopNewDetailHeaderFooter;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.listview.helper.BaseRecyclerAdapter;
import com.prinotix.turn.listview.helper.BaseRecyclerViewHolder;
import com.prinotix.turn.util.ThreadPool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublishInfoActivity extends ParentActivity {

    /**
     * Intent extra keys a caller must fill; the id is required, while the name and logo are only
     * displayed on each row.
     */
    public final static String PRESS_ID_KEY = "KEY_PRESS_ID";
    public static final String PRESS_NAME_KEY = "KEY_PRESS_NAME";
    public static final String PRESS_LOGO_KEY = "KEY_PRESS_LOGO";
    /**
     * Rows requested per page; PAGE_START is the first page number, and a result for that page
     * replaces the list instead of appending to it.
     */
    private static final int PAGE_SIZE = 10;
    private static final int PAGE_START = 1;

    RecyclerView recyclerView;
    View headerView;
    TextView toTopButton;

    String pressId;
    String pressName;
    String pressLogo;
    private SmartRefreshLayout refreshLayout;
    private RefreshListView pageLoader;
    /**
     * Backing list shared with the adapter; onPageLoaded mutates it and then calls
     * notifyDataSetChanged, so it must only be touched on the UI thread.
     */
    ArrayList<PressTopNewListResultBean.RowsBean> rows = new ArrayList<>();
    PublishTopNewAdapter adapter;
    /**
     * Page to request on the next load-more; it is -1 until the first page arrives, then
     * onPageLoaded moves it one past the last page loaded.
     */
    private int currentPage = -1;
    /**
     * Created while the activity is constructed on the main thread, so posts to it run on the UI
     * thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_info);
        Intent intent = getIntent();
        pressId = intent.getStringExtra(PRESS_ID_KEY);
        pressName = intent.getStringExtra(PRESS_NAME_KEY);
        pressLogo = intent.getStringExtra(PRESS_LOGO_KEY);
        // Without an id the layout stays blank: no profile fetch starts, so the header and list
        // are never set up.
        if (TextUtils.isEmpty(pressId)) {
            UIUtils.toast("参数异常");
            return;
        }
        ThreadPool.getInstance().execute(new PressInfoTask());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs on the UI thread after PressInfoTask succeeds, and it is the only caller of initView.
     * If the profile fetch fails, the list, refresh layout and to-top button are never bound.
     */
    private void bindHeader(PublishInfoBean result) {
        headerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.list_item_publish_info_header, null);
        ImageView iconView = (ImageView) headerView.findViewById(R.id.header_publish_icon);
        TextView nameText = (TextView) headerView.findViewById(R.id.header_tv_publish_name);
        TextView descriptionText = (TextView) headerView.findViewById(R.id.header_tv_description);
        PublishInfoBean bean = result;

        UIUtils.displayImage(bean.getLogo(), iconView);
        nameText.setText(bean.getName());
        // Two full-width spaces indent the first line of the description.
        descriptionText.setText("　　" + bean.getAbout());
        initView();
    }

    private void initView() {
        toTopButton = (TextView) bind(R.id.tv_to_top);
        recyclerView = (RecyclerView) bind(R.id.listview);
        refreshLayout = (SmartRefreshLayout) bind(R.id.recycler_view_frame);
        // Wraps the refresh frame and the recycler so pull-to-refresh and load-more callbacks
        // reach the listener set below.
        pageLoader = new RefreshListView(refreshLayout, recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Picasso picasso = Picasso.get();
                // Image requests tagged with this activity pause while the list settles after a
                // fling and resume once it is idle or being dragged, so a fast scroll does not
                // trigger loads for rows that fly past.
                if (newState != RecyclerView.SCROLL_STATE_IDLE &&
                        newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                    picasso.pauseTag(PublishInfoActivity.this);
                } else {
                    picasso.resumeTag(PublishInfoActivity.this);
                }

                // The to-top button is shown only when scrolling stops and the first visible item
                // is past the first row; any failure there, such as a layout manager that is
                // not a LinearLayoutManager, just leaves it hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    toTopButton.setVisibility(View.GONE);
                    try {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) PublishInfoActivity.this.recyclerView.getLayoutManager();
                        if (layoutManager.findFirstVisibleItemPosition() >= 1)
                            toTopButton.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    toTopButton.setVisibility(View.GONE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The header inflated in bindHeader is passed in here, which is why initView must run
        // after it.
        adapter = new PublishTopNewAdapter(this, rows, headerView);
        recyclerView.setAdapter(adapter);
        pageLoader.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(ListRefreshView refreshView) {
                // Refresh always restarts at the first page, while load-more uses currentPage,
                // which already points one past the last loaded page.
                ThreadPool.getInstance().execute(new PressHistoryTask(PAGE_START));
            }

            @Override
            public void onLoadMore(ListRefreshView refreshView) {
                ThreadPool.getInstance().execute(new PressHistoryTask(currentPage));
            }
        });
        // When offline no load starts automatically and a network notice is shown instead.
        if (UIUtils.isConnectInternet(this)) {
            pageLoader.autoRefresh();
        } else {
            UIUtils.showNetInfo(this);
        }
    }

    /**
     * Called from a pool thread with a possibly null result; all list and loader updates are
     * posted to the UI thread. For example, page 1 with maxpage 3 sets currentPage to 1, and since
     * 1 < 3 it becomes 2 with load-more enabled. Page 3 then leaves currentPage at 3 and disables
     * load-more.
     */
    public void onPageLoaded(final PressTopNewListResultBean result, final int page) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentPage = page;
                pageLoader.finishRefresh();
                pageLoader.finishLoadMore();
                PressTopNewListResultBean listResultBean = result;
                if (listResultBean != null && listResultBean.isSuccess()) {
                    // Clearing on the first page makes a pull-to-refresh replace the list rather
                    // than grow it.
                    if (page == PAGE_START)
                        rows.clear();
                    else
                        pageLoader.finishLoadMore();
                    // Matches rows with RowsBean.equals; a row equal to one already held replaces
                    // it in place and keeps its position, so overlapping pages do not duplicate
                    // entries.
                    for (PressTopNewListResultBean.RowsBean item : result.getRows()) {
                        if (!rows.contains(item))
                            rows.add(item);
                        else {
                            int index = rows.indexOf(item);
                            rows.set(index, item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (currentPage < result.getMaxpage()) {
                        currentPage = page + 1;
                        pageLoader.setEnableLoadMore(true);
                    } else
                        pageLoader.setEnableLoadMore(false);
                } else {
                    // A null or unsuccessful result stops further load-more, and only a failed
                    // first page shows a toast.
                    pageLoader.finishLoadMore();
                    pageLoader.setEnableLoadMore(false);
                    if (page == PAGE_START)
                        UIUtils.toast("查询失败");
                }
            }
        });
    }

    /**
     * Loads one page of the publisher's articles on a pool thread. Any exception during the
     * request or the parse leaves the result null. onPageLoaded is still called in every case, so
     * the refresh and load-more indicators are always finished.
     */
    class PressHistoryTask implements Runnable {
        private int pageIndex;

        public PressHistoryTask(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        @Override
        public void run() {
            PressTopNewListResultBean resultBean = null;
            try {
                // Depends on a stored user with an encoded open id; if that lookup throws, the
                // catch turns it into a failed page.
                String openIdEncoded = DataAccessDao.getInstance().getUserInfo().getOpenIdEncoded();
                JSONObject object = HttpRequest.getInstance().getPressHistorylist(openIdEncoded,
                        pressId, PAGE_SIZE, pageIndex);
                if (object != null) {
                    resultBean = JSON.parseObject(object.toString(), PressTopNewListResultBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onPageLoaded(resultBean, pageIndex);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Hides the button at once instead of waiting for the next idle scroll state to
            // re-evaluate it.
            case R.id.tv_to_top:
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                toTopButton.setVisibility(View.GONE);
                break;
        }
    }

    //region adapter
    class PublishTopNewAdapter extends BaseRecyclerAdapter {

        /**
         * View types are the row's template number offset by TYPE_ZERO. Template 1 gives 140417,
         * which is TYPE_ONE; template 5 gives 140421, which matches nothing and falls back to
         * TYPE_ZERO, as does a null row.
         */
        public static final int TYPE_ZERO = 140416;
        public static final int TYPE_ONE = 140417;
        public static final int TYPE_TWO = 140418;
        private LayoutInflater inflater;

        public PublishTopNewAdapter(Context context, List rows, View headView) {
            super(context, rows, headView);
            inflater = LayoutInflater.from(context);
        }

        @Override
        protected int getChildItemViewType(int position) {
            PressTopNewListResultBean.RowsBean rowsBean = rows.get(position);
            if (rowsBean == null)
                return TYPE_ZERO;
            int typePosition = rowsBean.getTemplate();
            int viewType = typePosition + TYPE_ZERO;
            switch (viewType) {
                case TYPE_ONE:
                    return TYPE_ONE;
                case TYPE_TWO:
                    return TYPE_TWO;
                case TYPE_ZERO:
                default:
                    return TYPE_ZERO;
            }
        }

        @Override
        protected RecyclerView.ViewHolder getViewHolder(View view, boolean isHeader) {
            return new PublishTopNewHolder(view, isHeader);
        }

        /**
         * Inflates the layout that matches the type from getChildItemViewType; unknown types get
         * the zero template.
         */
        @Override
        protected View getLayoutView(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case TYPE_ONE:
                    view = inflater.inflate(R.layout.list_item_top_new_list_template_one, parent, false);
                    break;
                case TYPE_TWO:
                    view = inflater.inflate(R.layout.list_item_top_new_list_template_two, parent, false);
                    break;
                case TYPE_ZERO:
                default:
                    view = inflater.inflate(R.layout.list_item_top_new_list_template_zero, parent, false);
                    break;
            }
            return view;
        }

        @Override
        protected void bindViewHolder(List rows, RecyclerView.ViewHolder holder, int position) {
            // Views are looked up on every bind rather than cached in the holder constructor.
            // preview1 and preview2 exist only in the template-two layout, so they are looked up
            // only for that template.
            final PressTopNewListResultBean.RowsBean topNew = (PressTopNewListResultBean.RowsBean) rows.get(position);
            PublishTopNewHolder temp = (PublishTopNewHolder) holder;

            final View itemView = temp.itemView;
            temp.titleText = (TextView) itemView.findViewById(R.id.title);
            temp.contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_content);
            temp.hotIcon = (ImageView) itemView.findViewById(R.id.img_hot);
            temp.publishNameText = (TextView) itemView.findViewById(R.id.tv_publish_name_down);
            temp.publishIcon = (ImageView) itemView.findViewById(R.id.img_publish_icon_down);
            temp.viewCountText = (TextView) itemView.findViewById(R.id.tv_view_count_down);
            temp.preview0 = (ImageView) itemView.findViewById(R.id.img_preview_0);
            if (topNew.getTemplate() + TYPE_ZERO == TYPE_TWO) {
                temp.preview1 = (ImageView) itemView.findViewById(R.id.img_preview_1);
                temp.preview2 = (ImageView) itemView.findViewById(R.id.img_preview_2);
            }
            temp.hotIcon.setVisibility(View.VISIBLE);
            UIUtils.displayImage(pressLogo, temp.publishIcon);
            temp.publishNameText.setTextSize(13f);
            // Names longer than seven characters are cut to seven plus "...", so a ten-character
            // name shows its first seven characters and the dots.
            temp.publishNameText.setText(pressName.length() > 7 ? pressName.substring(0, 7) + "..." : pressName);
            temp.viewCountText.setTextSize(13f);
            // The read count appears only when the comment count is positive; otherwise the text
            // is blank.
            String viewCount = topNew.getCommentCount() > 0 ? topNew.getBrowseCount() + "阅读" : "";
            temp.viewCountText.setText(viewCount);
            if (topNew.getIshot() == 1)
                temp.hotIcon.setVisibility(View.VISIBLE);
            else
                temp.hotIcon.setVisibility(View.GONE);
            temp.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Categories 2 and 3 open the article's URL through UIUtils with the user's
                    // encoded open id. All other categories copy the row's fields into a
                    // TopNewDetailHeaderFooter and open TopNewPreviewActivity.
                    if (topNew.getCategory() == 2 || topNew.getCategory() == 3) {
                        String openIdEncoded = DataAccessDao.getInstance().getUserInfo().getOpenIdEncoded();
                        int newsId = topNew.getId();
                        UIUtils.loadTopNewExternalUrl(PublishInfoActivity.this, topNew.getCategory(), openIdEncoded, newsId, topNew.getUrl());
                    } else {
                        TopNewDetailHeaderFooter headerFooter = new TopNewDetailHeaderFooter();
                        headerFooter.setPraiseCount(topNew.getPraiseCount());
                        headerFooter.setUrl(topNew.getUrl());
                        headerFooter.setShareUrl(topNew.getShareUrl());
                        headerFooter.setTopnewid(topNew.getId());
                        headerFooter.setIsPraise(topNew.getIsPraise());
                        headerFooter.setTitle(topNew.getTitle());
                        headerFooter.setOverview(topNew.getOverview());
                        // Requires at least one preview image; the first one becomes the image
                        // passed to the preview screen.
                        headerFooter.setImgUrl(topNew.getPreviewimage().get(0));
                        Intent intent = new Intent(PublishInfoActivity.this, TopNewPreviewActivity.class);
                        intent.putExtra("KEY_HEADER_AND_FOOTER", headerFooter);
                        startActivity(intent);
                    }
                }
            });
            temp.titleText.setText(topNew.getTitle());
            // Template 2 reads three preview images and needs a list of at least that size; every
            // other template reads only the first.
            switch (topNew.getTemplate()) {
                case 2:
                    UIUtils.displayImage(topNew.getPreviewimage().get(0), temp.preview0);
                    UIUtils.displayImage(topNew.getPreviewimage().get(1), temp.preview1);
                    UIUtils.displayImage(topNew.getPreviewimage().get(2), temp.preview2);
                    break;
                case 0:
                case 1:
                default:
                    UIUtils.displayImage(topNew.getPreviewimage().get(0), temp.preview0);
                    break;
            }
        }
        //endregion
    }

    /**
     * Its fields are filled in bindViewHolder on each bind, not in the constructor.
     */
    class PublishTopNewHolder extends BaseRecyclerViewHolder {
        public TextView titleText;
        public LinearLayout contentLayout;
        public ImageView hotIcon;
        public TextView publishNameText;
        public ImageView publishIcon;
        public TextView viewCountText;
        public ImageView preview0;
        public ImageView preview1;
        public ImageView preview2;
        public LinearLayout bottomLayout;

        public PublishTopNewHolder(View view, boolean isHeader) {
            super(view, isHeader);
        }
    }

    /**
     * Fetches the publisher profile off the UI thread. Only a non-null, successful response
     * schedules bindHeader on the UI thread. Any other outcome, including an exception, only
     * prints the stack trace and leaves the page without a header or list.
     */
    class PressInfoTask implements Runnable {
        public PressInfoTask() {
        }

        @Override
        public void run() {
            try {
                String openIdEncoded = DataAccessDao.getInstance().getUserInfo().getOpenIdEncoded();
                JSONObject object = HttpRequest.getInstance().getPressInfo(openIdEncoded, pressId);
                if (object != null) {
                    final PublishInfoBean info = JSON.parseObject(object.toString(), PublishInfoBean.class);
                    if (info.isSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindHeader(info);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
