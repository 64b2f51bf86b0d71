/*
 * Shows the paged top-news feed inside a tab, with pull-to-refresh, load-more, a notice button and
 * grey titles for items already opened. The refresh listener sets requestPage and calls the
 * presenter, whose results come back through showList into renderList, which merges rows into
 * items and picks the next page. Read item ids are loaded as a JSON array from TopNewsManager when
 * the view is built and saved back in onDestroy. The list is fetched automatically once, the first
 * time the fragment both has its view and is visible, and notices are reloaded on every resume.
 */
package com.prinotix.turn.fragment.mian.topnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.TopNewDetailHeaderFooter;
import com.prinotix.data.dto.TopNewListResultBean;
import com.prinotix.data.dto.TopNewNoticeResultBean;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.event.EventBadge;
import com.prinotix.turn.MainTabActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.activity.ActivityCallback;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.listview.helper.BaseRecyclerAdapter;
import com.prinotix.turn.listview.helper.BaseRecyclerViewHolder;
import com.prinotix.turn.topnew.TopNewNoticeListActivity;
import com.prinotix.turn.topnew.TopNewPreviewActivity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.TopNewsManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TopNewFragment extends BaseMVPFrameFragment<TopNewPresenterImpl, TopNewModelImpl>
        implements TopNewContract.TopNewView, ActivityCallback {

    /**
     * First page index; a request for it replaces the list, and it is also sent as the pageFirst
     * argument on every list request.
     */
    private static final int REFRESH_PAGE = 1;

    /**
     * Request code for opening a preview; the result may carry the praised item's id under
     * EXTRA_PRAISED_ID.
     */
    public static final int REQUEST_PRAISE = 16;

    public static final String EXTRA_PRAISED_ID = "PRAISED_TOP_NEW_ID";

    private final static int PAGE_SIZE = 10;

    /**
     * Page to request on the next load-more; -1 until the first response, then set by renderList.
     */
    private int nextPage = -1;

    /**
     * Page of the latest request; showList reads it when a response arrives, so each response is
     * handled as whatever page was requested last.
     */
    private int requestPage;

    private View rootView;
    private TextView emptyView;
    private RefreshListView refreshHelper;
    private RecyclerView recyclerView;
    private TopNewAdapter adapter;
    private Activity activity;

    private UserInfo userInfo;

    /**
     * 是否需要自动刷新一次
     */
    private boolean needAutoRefresh = true;

    /**
     * Backing list shared with the adapter by reference; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<TopNewListResultBean.RowsBean> items = new ArrayList<>();

    /**
     * Max send time from the last successful list response, handed to TopNewsManager when an item
     * is opened.
     */
    private String maxSendTime = "";

    private SmartRefreshLayout refreshLayout;

    /**
     * Last result given to renderList, possibly null; showLoadError shows the empty view only
     * while it is null.
     */
    private TopNewListResultBean listResult;

    /**
     * Ids of opened items, used to grey their titles; each open adds the id, so it may hold
     * repeats.
     */
    private List<Integer> readIds = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Clicks can arrive before onCreateView has built the view, when adapter and recyclerView
        // are still null.
        if (rootView == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_to_top:
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // userInfo is read once here and supplies the openId of every later request, so onResume
        // and the refresh calls rely on onCreate having run first.
        userInfo = DataAccessDao.getInstance().getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_top_new, null);
        // 初始化读过的列表
        String readIdsStr = TopNewsManager.getInstance().getReadIds(activity);
        // A malformed stored string is caught and printed, and ids parsed before the failure stay;
        // ids are appended to readIds without clearing it first.
        try {
            JSONArray jsonArray = JSON.parseArray(readIdsStr);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    readIds.add(jsonArray.getInteger(i));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        // Covers a fragment already visible before its view existed; setUserVisibleHint handles
        // becoming visible later, and needAutoRefresh limits this to one automatic refresh.
        if (getUserVisibleHint() && needAutoRefresh) {
            refreshHelper.autoRefresh();
            needAutoRefresh = false;
        }
        boolean hasNew = TopNewsManager.getInstance().hasNew(activity);
        // Updates the top-news tab badge from TopNewsManager's stored new flag each time the view
        // is built.
        EventBusUtils.post(new EventBadge(MainTabActivity.TabPos.TOP_NEW.ordinal(), hasNew));
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Persists read ids before super.onDestroy so titles stay grey after the fragment is
        // recreated.
        TopNewsManager.getInstance().saveReadIds(activity, readIds);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Type "1" notices are reloaded on every resume, so the button count refreshes after
        // returning from another screen.
        mPresenter.loadNotices(userInfo.getOpenId(), "1");
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && needAutoRefresh) {
            // setUserVisibleHint can run before onCreateView, while refreshHelper is still null;
            // needAutoRefresh then stays true so onCreateView performs the refresh.
            if (refreshHelper != null) {
                refreshHelper.autoRefresh();
                needAutoRefresh = false;
            }
        }
    }

    @Override
    public void onInit() {

    }

    private void requestList() {
        // Hides the empty view before every request; renderList or showLoadError shows it again if
        // needed.
        emptyView.setVisibility(View.GONE);
        mPresenter.loadList(userInfo.getOpenId(), PAGE_SIZE, requestPage, REFRESH_PAGE);
    }

    @Override
    public void showNotices(TopNewNoticeResultBean result) {
        showNoticeEntry(result);
    }

    @Override
    public void showCleanResult(BaseBean result) {
        // Only logs; no view state depends on the clear result.
        if (result.getSuccess()) {
            OkHttpLogger.printIfEnabled("cleanNotices", result.getSuccess() + "");
        }
    }

    @Override
    public void showList(TopNewListResultBean result) {
        renderList(result, requestPage);
    }

    // 显示消息入口
    public void showNoticeEntry(final TopNewNoticeResultBean noticeResult) {
        int messageCount = noticeResult.getCount();
        TextView btn = (TextView) rootView.findViewById(R.id.btn_right);
        // A zero or negative count hides the button; otherwise the count goes into its text and
        // its background is removed.
        if (messageCount <= 0) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.VISIBLE);
            btn.setText("消息(" + messageCount + ")");
            btn.setBackgroundDrawable(null);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the list also hides the button and clears notices both on the server
                    // and in TopNewsManager's local new flag.
                    Intent intent = new Intent(activity, TopNewNoticeListActivity.class);
                    intent.putExtra("KEY_LIST", noticeResult);
                    UIUtils.startLFTActivity(activity, intent);
                    v.setVisibility(View.GONE);
                    mPresenter.clearNotices(userInfo.getOpenId());
                    TopNewsManager.getInstance().clearNew(activity);
                }
            });
        }
    }

    /**
     * firstPage is the page just requested. Example with maxpage 3: refresh sends page 1, nextPage
     * becomes 1, 1<3 so nextPage is 2 and load-more is on; page 2 gives 3; page 3 leaves nextPage
     * 3, 3<3 fails and load-more turns off.
     */
    public void renderList(TopNewListResultBean result, int firstPage) {
        listResult = result;
        nextPage = firstPage;
        // Both indicators are stopped whatever the outcome, since this one method handles refresh
        // and load-more responses.
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();

        emptyView.setVisibility(View.GONE);
        // A failed or null response disables load-more; only a failed first page shows the toast
        // and empty view, while a failed later page keeps the rows already shown.
        if (result == null || !result.isSuccess()) {
            refreshHelper.setEnableLoadMore(false);
            if (firstPage == REFRESH_PAGE) {
                UIUtils.toast("头条加载失败");
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            maxSendTime = result.getMaxSendtime();
            if (firstPage == REFRESH_PAGE) {
                // A refresh drops all old rows so the list restarts from the first page.
                items.clear();
            } else {
                refreshHelper.setEnableLoadMore(true);
            }
            // A row equal to one already present, by RowsBean's equals, replaces it at its old
            // position instead of being added again, so overlapping pages do not duplicate items.
            for (TopNewListResultBean.RowsBean item : result.getRows()) {
                if (!items.contains(item)) {
                    items.add(item);
                } else {
                    int index = items.indexOf(item);
                    items.set(index, item);
                }
            }
            adapter.notifyDataSetChanged();

            if (nextPage < result.getMaxpage()) {
                nextPage = firstPage + 1;
                refreshHelper.setEnableLoadMore(true);
            } else {
                refreshHelper.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showLoadError() {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        // Once any result has been rendered the old rows stay visible instead of the empty view.
        if (listResult == null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {
        ((TextView) rootView.findViewById(R.id.text_title)).setText("导学头条");
        ((ImageButton) rootView.findViewById(R.id.btn_back)).setVisibility(View.INVISIBLE);
        emptyView = rootView.findViewById(R.id.iv_wait);
        recyclerView = rootView.findViewById(R.id.listview);
        refreshLayout = rootView.findViewById(R.id.recycler_view_frame);
        // RefreshListView wraps the refresh layout and list; the refresh listener, autoRefresh and
        // finish calls all go through it.
        refreshHelper = new RefreshListView(refreshLayout, recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Images load while idle or dragging and pause while the list settles after a
                // fling, for requests tagged with the activity.
                Picasso picasso = Picasso.get();
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        picasso.resumeTag(activity);
                        break;
                    default:
                        picasso.pauseTag(activity);
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The adapter receives items itself, so renderList's in-place changes are what it
        // displays.
        adapter = new TopNewAdapter(activity, items);
        recyclerView.setAdapter(adapter);
        adapter.addItemClickListener(new BaseRecyclerAdapter.OnItemClicklistener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, List<?> data, int position) {
            }
        });

        // Each callback sets requestPage before requestList so showList can tell a refresh from a
        // load-more.
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView refreshView) {
                requestPage = nextPage;
                requestList();
            }

            @Override
            public void onRefresh(ListRefreshView refreshView) {
                requestPage = REFRESH_PAGE;
                requestList();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PRAISE:
                    try {
                        // A null data intent throws here and is caught, so nothing is updated.
                        int praisedNewId = data.getIntExtra(EXTRA_PRAISED_ID, -1);
                        // Ids of 0 or less, including the -1 default, are ignored; every row with
                        // a matching id is marked praised.
                        if (praisedNewId > 0) {
                            for (TopNewListResultBean.RowsBean item : items) {
                                if (item.getId() == praisedNewId) {
                                    item.setIsPraise(1);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Binds rows of items to one of three layouts chosen by each row's template.
     */
    class TopNewAdapter extends BaseRecyclerAdapter {
        private LayoutInflater inflater;

        public TopNewAdapter(Context context, List data) {
            super(context, data);
            inflater = LayoutInflater.from(context);
        }

        @Override
        protected int getChildItemViewType(int position) {
            // View types are TEMPLATE_ZERO plus the row's template, so templates 1 and 2 give
            // TEMPLATE_ONE and TEMPLATE_TWO; a null row or any other template, such as 5, falls
            // back to TEMPLATE_ZERO.
            int template = TEMPLATE_ZERO;
            if (items.get(position) != null) {
                template += items.get(position).getTemplate();
                if (template == TEMPLATE_TWO) {
                    template = TEMPLATE_TWO;
                } else if (template == TEMPLATE_ONE) {
                    template = TEMPLATE_ONE;
                } else {
                    template = TEMPLATE_ZERO;
                }
            }
            return template;
        }

        @Override
        protected RecyclerView.ViewHolder getViewHolder(View root, boolean isItem) {
            return new TopNewViewHolder(root, isItem);
        }

        @Override
        protected void bindViewHolder(List data, final RecyclerView.ViewHolder holder, int position) {
            // Views are looked up on each bind; preview1 and preview2 are only assigned for
            // template two because only that template binds them below.
            final TopNewListResultBean.RowsBean row = (TopNewListResultBean.RowsBean) data.get(position);

            TopNewViewHolder dataHolder = (TopNewViewHolder) holder;
            View view = dataHolder.itemView;
            dataHolder.titleView = (TextView) view.findViewById(R.id.title);
            dataHolder.contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);
            dataHolder.hotIcon = (ImageView) view.findViewById(R.id.img_hot);
            dataHolder.publisherName = (TextView) view.findViewById(R.id.tv_publish_name_down);
            dataHolder.publisherIcon = (ImageView) view.findViewById(R.id.img_publish_icon_down);
            dataHolder.viewCountText = (TextView) view.findViewById(R.id.tv_view_count_down);
            dataHolder.preview0 = (ImageView) view.findViewById(R.id.img_preview_0);
            dataHolder.preview0 = (ImageView) view.findViewById(R.id.img_preview_0);
            int template = TEMPLATE_ZERO + row.getTemplate();
            if (template == TEMPLATE_TWO) {
                dataHolder.preview1 = (ImageView) view.findViewById(R.id.img_preview_1);
                dataHolder.preview2 = (ImageView) view.findViewById(R.id.img_preview_2);
            }

            if (row.getIshot() == 1) {
                dataHolder.hotIcon.setVisibility(View.VISIBLE);
            } else {
                dataHolder.hotIcon.setVisibility(View.GONE);
            }
            UIUtils.displayImage(row.getPressLogo(), dataHolder.publisherIcon);
            dataHolder.publisherName.setTextSize(13);
            int pressNameMax = 15;
            if (row.getTemplate() == TEMPLATE_ZERO) {
                pressNameMax = 7;
            }
            // Publisher names longer than pressNameMax are cut, e.g. a 20-character name with
            // limit 15 shows its first 15 characters plus "..."; getPressName must not be null.
            dataHolder.publisherName.setText(row.getPressName().length() > pressNameMax ? row.getPressName().substring(0, pressNameMax) + "..." : row.getPressName());
            dataHolder.viewCountText.setTextSize(13);
            // A zero or negative browse count leaves the text empty.
            dataHolder.viewCountText.setText(row.getBrowseCount() > 0 ? row.getBrowseCount() + "阅读" : "");

            dataHolder.contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // 标记所有导学头条上一次是最新
                    TopNewsManager.getInstance().resetNew(activity, maxSendTime);
                    // Categories 2 and 3 open their URL through UIUtils with the encoded openId
                    // and are not added to readIds, so their titles never turn grey.
                    if (row.getCategory() == 2 || row.getCategory() == 3) {
                        String openIdEncoded = userInfo.getOpenIdEncoded();
                        int id = row.getId();
                        UIUtils.loadTopNewExternalUrl(activity, row.getCategory(), openIdEncoded, id, row.getUrl());
                    } else {
                        Intent intent = new Intent(activity, TopNewPreviewActivity.class);
                        TopNewDetailHeaderFooter headerAndFooter = new TopNewDetailHeaderFooter(); // 传过去展示一列表需要的数据
                        headerAndFooter.setPraiseCount(row.getPraiseCount());
                        headerAndFooter.setUrl(row.getUrl());
                        headerAndFooter.setShareUrl(row.getShareUrl());
                        headerAndFooter.setTopnewid(row.getId());
                        headerAndFooter.setIsPraise(row.getIsPraise());
                        headerAndFooter.setTitle(row.getTitle());
                        headerAndFooter.setOverview(row.getOverview());
                        // Requires at least one preview image; binding below reads the same first
                        // entry.
                        headerAndFooter.setImgUrl(row.getPreviewimage().get(0));
                        headerAndFooter.setCanComment(row.getCanComment());
                        intent.putExtra("KEY_HEADER_AND_FOOTER", headerAndFooter);
                        // The title is greyed directly as well as recorded in readIds, since the
                        // list is not rebound when the preview opens.
                        TextView title = (TextView) view.findViewById(R.id.title);
                        title.setTextColor(activity.getResources().getColor(R.color.grey));
                        readIds.add(row.getId());
                        // Started for REQUEST_PRAISE so onActivityResult can mark the row praised
                        // when the preview returns its id.
                        UIUtils.startLFTActivityForResult(activity, intent, REQUEST_PRAISE);
                    }

                }
            });
            dataHolder.titleView.setText(row.getTitle());
            // Color is set in both branches because holders are recycled and may carry another
            // row's grey title.
            if (readIds.indexOf(row.getId()) >= 0) {
                dataHolder.titleView.setTextColor(activity.getResources().getColor(R.color.grey));
            } else {
                dataHolder.titleView.setTextColor(activity.getResources().getColor(R.color.black_title));
            }

            UIUtils.displayImage(row.getPreviewimage().get(0), dataHolder.preview0, activity);
            if (TEMPLATE_ZERO + row.getTemplate() == TEMPLATE_TWO) {
                // The second and third previews are drawn only when exactly three images exist.
                if (row.getPreviewimage().size() == 3) {
                    UIUtils.displayImage(row.getPreviewimage().get(1), dataHolder.preview1, activity);
                    UIUtils.displayImage(row.getPreviewimage().get(2), dataHolder.preview2, activity);
                }
            }
        }

        @Override
        protected View getLayoutView(ViewGroup parent, int viewType) {
            // Maps the view type from getChildItemViewType to its layout; any type other than the
            // two named ones gets the template-zero layout.
            switch (viewType) {
                case TEMPLATE_TWO:
                    return inflater.inflate(R.layout.list_item_top_new_list_template_two, parent, false);
                case TEMPLATE_ONE:
                    return inflater.inflate(R.layout.list_item_top_new_list_template_one, parent, false);
                default:
                    return inflater.inflate(R.layout.list_item_top_new_list_template_zero, parent, false);
            }
        }

        public static final int TEMPLATE_ZERO = 140416;
        public static final int TEMPLATE_ONE = TEMPLATE_ZERO + (1);
        public static final int TEMPLATE_TWO = TEMPLATE_ZERO + (2);
    }


    /**
     * Only a holder for the view fields; bindViewHolder fills them on every bind.
     */
    class TopNewViewHolder extends BaseRecyclerViewHolder {
        public TopNewViewHolder(View root, boolean isItem) {
            super(root, isItem);
        }

        public TextView titleView;
        public LinearLayout contentLayout;
        public ImageView hotIcon;

        public TextView publisherName;
        public ImageView publisherIcon;
        public TextView viewCountText;

        public ImageView preview0;
        public ImageView preview1;
        public ImageView preview2;


    }
}
