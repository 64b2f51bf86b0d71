/*
 * Shows a paged, pull-to-refresh news feed in a tab and keeps the notice button in the title bar
 * in step with the server. Pages load on a thread pool through TopNewLoadTask, and the parsed
 * result is handed to onListLoaded, which switches to the UI thread, merges rows into the shared
 * rows list and sets nextPage and whether load-more is on. The adapter reads that same rows list
 * to pick one of three item layouts and bind it. Article ids the user has opened are kept in
 * praisedIds, read from preferences when the view is created and written back in onDestroy, so
 * opened titles stay grey. Notices are fetched on each onResume and shown as a counted button that
 * clears them when tapped.
 */
package com.prinotix.turn.fragment.mian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.renrevex.util.NetworkUtils;
import com.renrevex.paita.widget.UMengCountHelper;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.TopNewDetailHeaderFooter;
import com.prinotix.data.dto.TopNewListResultBean;
import com.prinotix.data.dto.TopNewNoticeResultBean;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.event.EventBadge;
import com.prinotix.turn.MainTabActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.callback.TabFragmentCallback;
import com.prinotix.turn.list.RefreshHelper;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.list.RefreshSource;
import com.prinotix.turn.listview.helper.BaseRecyclerAdapter;
import com.prinotix.turn.listview.helper.BaseRecyclerViewHolder;
import com.prinotix.turn.topnew.TopNewNoticeListActivity;
import com.prinotix.turn.topnew.TopNewPreviewActivity;
import com.prinotix.turn.util.EventBusUtil;
import com.prinotix.turn.util.LogUtil;
import com.prinotix.turn.util.PrefHelper;
import com.prinotix.turn.util.ThreadPool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Tab fragment for the feed; it also serves as the tab callback, so the host can ask it to scroll
 * back to the top.
 */
public class TopNewFragment extends Fragment implements TabFragmentCallback {
    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;
    private Activity activity;
    private View rootView;
    private UserInfo userInfo;

    private SmartRefreshLayout refreshLayout;
    private RefreshHelper listController;
    RecyclerView recyclerView;
    /**
     * Backing list shared by the adapter and by onListLoaded; it is only changed on the UI thread,
     * before notifyDataSetChanged is called.
     */
    ArrayList<TopNewListResultBean.RowsBean> rows = new ArrayList();
    private TopNewAdapter adapter;
    /**
     * Page number the next load-more request asks for. It starts at -1 and is first set by
     * onListLoaded once a page has come back.
     */
    private int nextPage = -1;

    // 本地存储中保存的已点击标题的文章ID集合
    List<Integer> praisedIds = new ArrayList<>();

    /**
     * Newest send time from the last good list response; an item click saves it to preferences.
     */
    private String maxSendTime = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        userInfo = DataAccessDao.getInstance().getUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read ids must be loaded before initViews, because initViews starts the first refresh and
        // binding checks praisedIds to choose each title's color.
        rootView = inflater.inflate(R.layout.fragment_top_new, null);

        // 反序列化列表
        String json = PrefHelper.getInstance().getReadTopNewIds(activity);
        // A bad or unreadable stored value is only logged; ids parsed before the failure stay in
        // the list and the feed still opens.
        try {
            JSONArray array = JSON.parseArray(json);
            if (array != null) {
                for (int i = 0, size = array.size(); i < size; i++) {
                    praisedIds.add(array.getInteger(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        // 显示导头条未读标志
        boolean hasSmartReadUnload = PrefHelper.getInstance().hasUnreadTopNew(activity);
        // Sends the tab badge state from the unread flag in preferences, keyed by the tab's
        // ordinal, so the host can show or hide the dot.
        EventBusUtil.post(new EventBadge(MainTabActivity.TabPos.TOP_NEW.ordinal(), hasSmartReadUnload));
        return rootView;
    }

    private void initViews() {
        ((TextView) rootView.findViewById(R.id.text_title)).setText("导学头条");
        ((ImageButton) rootView.findViewById(R.id.btn_back)).setVisibility(View.INVISIBLE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listview);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.recycler_view_frame);
        listController = new RefreshHelper(refreshLayout, recyclerView);
        // Pauses Picasso requests tagged with DeviceConfig.context while a fling is settling and
        // resumes them when the list is idle or being dragged, so images are not decoded during
        // fast scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Picasso picasso = Picasso.with(DeviceConfig.context);
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    picasso.resumeTag(DeviceConfig.context);
                } else {
                    picasso.pauseTag(DeviceConfig.context);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        adapter = new TopNewAdapter(activity, rows);
        recyclerView.setAdapter(adapter);
        adapter.addItemClickListener(new BaseRecyclerAdapter.OnItemClicklistener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, List<?> datas, int position) {
            }
        });
        // Refresh always asks for page 1. Load-more asks for nextPage, which onListLoaded has
        // already moved one past the last page it got.
        listController.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshSource source) {
                ThreadPool.getInstance().execute(new TopNewLoadTask(FIRST_PAGE));
            }

            @Override
            public void onLoadMore(RefreshSource source) {
                ThreadPool.getInstance().execute(new TopNewLoadTask(nextPage));
            }
        });

        // Runs the refresh listener at once, so the first page loads as soon as the views exist.
        listController.autoRefresh();
    }

    private void loadNotices() {
        // With no network it skips the request, and the button keeps whatever state it had.
        if (NetworkUtils.isNetworkAvailable(getContext()) == false) return;
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                    JSONObject jsonObject = HttpRequest.getInstance().notices(userInfo.getOpenIdEncoded());
                    if (jsonObject != null) {
                        // The JSON is parsed on the worker thread. Only showNoticeButton, which
                        // touches views, is posted to the UI thread.
                        final TopNewNoticeResultBean notice = JSON.parseObject(jsonObject.toString(), TopNewNoticeResultBean.class);
                        if (notice != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showNoticeButton(notice);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Must run on the UI thread, since it changes the title-bar button. A count of zero or less
     * hides the button; for example, 3 shows it with the label text and "(3)".
     */
    public void showNoticeButton(final TopNewNoticeResultBean notice) {
        final int size = notice.getCount();
        final TextView btnRight = (TextView) rootView.findViewById(R.id.btn_right);
        //设置右上角消息按钮
        if (size <= 0) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText("消息(" + size + ")");
            btnRight.setBackgroundDrawable(null);
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole notice bean goes to the list screen as an extra, so that screen
                    // needs no second request.
                    Intent intent = new Intent(activity, TopNewNoticeListActivity.class);
                    intent.putExtra("KEY_LIST", notice);
                    UIUtils.startLFTActivity(activity, intent);
                    // The button is hidden at once, and the notices are cleared both on the server
                    // and in preferences, so a later onResume that gets no notices leaves it
                    // hidden.
                    btnRight.setVisibility(View.GONE);
                    cleanNotices2();
                    PrefHelper.getInstance().clearTopNewNotice(activity);
                }
            });
        }
    }

    /**
     * Fire-and-forget clear on the server using the user's plain open id. The result is only
     * logged, and failures are caught and printed.
     */
    private void cleanNotices2() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                    JSONObject jsonObject = HttpRequest.getInstance().cleanNotices(userInfo.getOpenId());
                    if (jsonObject != null) {
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            LogUtil.d("cleanNotices", success + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * May be called from any thread; all work runs on the UI thread. A null result means the
     * request or parsing failed.
     */
    public void onListLoaded(final TopNewListResultBean result, final int page) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before anything else, so nextPage holds the page just asked for even when
                // the request failed.
                nextPage = page;
                // Both spinners are stopped whichever request this was, because the caller does
                // not say whether it was a refresh or a load-more.
                listController.finishRefresh();
                listController.finishLoadMore();
                if (result != null && result.isSuccess()) {
                    maxSendTime = result.getMaxSendtime();
                    // A first-page result replaces the list, and any other page is appended to it.
                    if (page == FIRST_PAGE) {
                        rows.clear();
                    } else {
                        listController.setLoadMoreEnabled(true);
                    }
                    // The bean's equals decides duplicates. An item already in the list is
                    // replaced where it is, so it keeps its place when an overlapping page comes
                    // back.
                    for (TopNewListResultBean.RowsBean item : result.getRows()) {
                        if (!rows.contains(item)) {
                            rows.add(item);
                        } else {
                            int index = rows.indexOf(item);
                            rows.set(index, item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // With page 1 and getMaxpage() 3, nextPage becomes 2 and load-more stays on.
                    // When page 3 arrives, 3 is not less than 3, so load-more is turned off.
                    if (nextPage < result.getMaxpage()) {
                        //能加载更多
                        nextPage = page + 1;
                        listController.setLoadMoreEnabled(true);
                    } else {
                        //不能加载更多
                        listController.setLoadMoreEnabled(false);
                    }
                } else {
                    // On failure load-more is turned off until the next refresh. Only a failed
                    // first page shows a toast, so a failed load-more ends quietly.
                    listController.finishLoadMore();
                    listController.setLoadMoreEnabled(false);
                    if (page == FIRST_PAGE) {
                        UIUtils.toast("头条加载失败");
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the request code used when an article is opened are handled. The
        // returned id marks each matching row as praised before the list redraws.
        if (resultCode == Activity.RESULT_OK && requestCode == TopNewFragment.PAGE_LIMIT_FLAG) {
            try {
                // A null data intent throws here, and the catch below absorbs it.
                int id = data.getIntExtra(TopNewFragment.PRAISED_ID_EXTRA_KEY, -1);
                // Only ids above zero are handled, so the -1 default for a missing extra changes
                // nothing.
                if (id > 0) {
                    for (TopNewListResultBean.RowsBean r : rows) {
                        if (r.getId() == id) {
                            r.setIsPraise(1);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Saves the read ids so grey titles survive a restart; they were loaded in onCreateView.
        PrefHelper.getInstance().saveReadTopNewIds(activity, praisedIds);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Notices are fetched again every time the fragment resumes, so the count shown is
        // refreshed after coming back from another screen.
        loadNotices();
        super.onResume();
    }

    @Override
    public void onRefreshFinished() {

    }


    /**
     * Extra key under which the opened article screen returns the praised article id.
     */
    public static final String PRAISED_ID_EXTRA_KEY = "PRAISED_TOP_NEW_ID";
    /**
     * Request code used when opening an article, and checked in onActivityResult.
     */
    public static final int PAGE_LIMIT_FLAG = 0x10;

    /**
     * Loads one page off the UI thread. onListLoaded is always called, even after an exception, so
     * the refresh spinners are always stopped.
     */
    class TopNewLoadTask implements Runnable {

        private int page;

        public TopNewLoadTask(int page) {
            this.page = page;
        }

        @Override
        public void run() {
            JSONObject jsonObject;
            TopNewListResultBean result = null;
            try {
                UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                HttpRequest httpRequest = HttpRequest.getInstance();
                // Requests PAGE_SIZE rows of the given page using the encoded open id.
                jsonObject = httpRequest.getlist(userInfo.getOpenIdEncoded(), PAGE_SIZE, page);
                if (jsonObject != null) {
                    result = JSON.parseObject(jsonObject.toString(), TopNewListResultBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onListLoaded(result, page);
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when the view was never created, because adapter and recyclerView are only
        // set in initViews.
        if (rootView == null) return;
        switch (view.getId()) {
            case R.id.tv_to_top:
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
                break;
        }
    }


    class TopNewAdapter extends BaseRecyclerAdapter {
        /**
         * Three consecutive view types. A row's template number is added to TEMPLATE_ZERO, so
         * template 1 maps to TEMPLATE_ONE and template 2 to TEMPLATE_TWO.
         */
        public static final int TEMPLATE_ZERO = 0x22480;
        public static final int TEMPLATE_ONE = 0x22481;
        public static final int TEMPLATE_TWO = 0x22482;
        private LayoutInflater inflater;

        public TopNewAdapter(Context context, List<?> mDatas) {
            super(context, mDatas);
            inflater = LayoutInflater.from(context);
        }

        @Override
        protected View getLayoutView(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case TEMPLATE_ONE:
                    view = inflater.inflate(R.layout.list_item_top_new_list_template_one, parent, false);
                    break;
                case TEMPLATE_TWO:
                    view = inflater.inflate(R.layout.list_item_top_new_list_template_two, parent, false);
                    break;
                case TEMPLATE_ZERO:
                // Unknown view types fall back to the zero layout, in line with
                // getChildItemViewType.
                default:
                    view = inflater.inflate(R.layout.list_item_top_new_list_template_zero, parent, false);
                    break;
            }
            return view;
        }

        @Override
        protected int getChildItemViewType(int position) {
            // Template 2 gives TEMPLATE_TWO and 1 gives TEMPLATE_ONE. Any other value, such as 0
            // or 5, and a null row both give TEMPLATE_ZERO.
            if (rows.get(position) != null) {
                int template = rows.get(position).getTemplate() + TEMPLATE_ZERO;
                if (template == TEMPLATE_TWO) {
                    return TEMPLATE_TWO;
                } else if (template == TEMPLATE_ONE) {
                    return TEMPLATE_ONE;
                }
            }
            return TEMPLATE_ZERO;
        }

        @Override
        protected RecyclerView.ViewHolder getViewHolder(View view, boolean isFooter) {
            return new TopNewViewHolder(view, isFooter);
        }

        @Override
        protected void bindViewHolder(List mDatas, RecyclerView.ViewHolder holder1, int position) {
            final TopNewListResultBean.RowsBean row = (TopNewListResultBean.RowsBean) mDatas.get(position);
            final TopNewViewHolder holder = (TopNewViewHolder) holder1;
            View convertView = holder.itemView;
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_content);
            holder.hotImage = (ImageView) convertView.findViewById(R.id.img_hot);
            holder.publishNameView = (TextView) convertView.findViewById(R.id.tv_publish_name_down);
            holder.publishIconView = (ImageView) convertView.findViewById(R.id.img_publish_icon_down);
            holder.viewCountView = (TextView) convertView.findViewById(R.id.tv_view_count_down);
            holder.preview0View = (ImageView) convertView.findViewById(R.id.img_preview_0);
            holder.preview0View = (ImageView) convertView.findViewById(R.id.img_preview_0);
            // The two extra preview views exist only in the template-two layout, so they are
            // looked up only for that type.
            if (row.getTemplate() + TEMPLATE_ZERO == TEMPLATE_TWO) {
                holder.preview1View = (ImageView) convertView.findViewById(R.id.img_preview_1);
                holder.preview2View = (ImageView) convertView.findViewById(R.id.img_preview_2);
            }

            if (row.getIshot() == 1) {
                holder.hotImage.setVisibility(View.VISIBLE);
            } else {
                holder.hotImage.setVisibility(View.GONE);
            }
            UIUtils.displayImage(activity, row.getPressLogo(), holder.publishIconView);
            holder.publishNameView.setTextSize(13);
            // Long press names are cut with an ellipsis. Template 0 allows 7 characters, so a
            // 10-character name shows its first 7 plus "...". Other templates allow 15.
            int publishNameLength = 15;
            if (row.getTemplate() == 0) {
                publishNameLength = 7;
            }
            String pressName = row.getPressName().length() > publishNameLength ? row.getPressName().substring(0, publishNameLength) + "..." : row.getPressName();
            holder.publishNameView.setText(pressName);
            holder.viewCountView.setTextSize(13);
            // An empty string is shown when the browse count is zero or less.
            holder.viewCountView.setText(row.getBrowseCount() > 0 ? row.getBrowseCount() + "阅读" : "");

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The newest send time is saved on every item click, before deciding how to
                    // open the item.
                    PrefHelper.getInstance().saveTopNewMaxSendTime(activity, maxSendTime);
                    UMengCountHelper.getInstance(activity).trackEvent("top_new_click_one");
                    // categories 2 and 3 are opened as external links
                    if (row.getCategory() != 2 && row.getCategory() != 3) {
                        Intent intent = new Intent(activity, TopNewPreviewActivity.class);
                        TopNewDetailHeaderFooter headerfooter = new TopNewDetailHeaderFooter();
                        headerfooter.setPraiseCount(row.getPraiseCount());
                        headerfooter.setUrl(row.getUrl());
                        headerfooter.setShareUrl(row.getShareUrl());
                        headerfooter.setTopnewid(row.getId());
                        headerfooter.setIsPraise(row.getIsPraise());
                        headerfooter.setTitle(row.getTitle());
                        headerfooter.setOverview(row.getOverview());
                        // Assumes each row has at least one preview image. The first one becomes
                        // the image of the detail header bean.
                        headerfooter.setImgUrl((String) row.getPreviewimage().get(0));
                        intent.putExtra("KEY_HEADER_AND_FOOTER", headerfooter);
                        ((TextView) view.findViewById(R.id.title)).setTextColor(activity.getResources().getColor(R.color.grey));
                        praisedIds.add(row.getId());
                        // Opened with PAGE_LIMIT_FLAG so the praise state can come back through
                        // onActivityResult.
                        UIUtils.startLFTActivityForResult(activity, intent, PAGE_LIMIT_FLAG);
                    }else{
                        String openIdEncoded = DataAccessDao.getInstance().getUserInfo().getOpenIdEncoded();
                        int topnewid = row.getId();
                        // These rows skip the preview screen and are not added to praisedIds, so
                        // their titles stay black.
                        UIUtils.loadTopNewExternalUrl(activity,row.getCategory(),openIdEncoded,topnewid,row.getUrl());
                    }

                }
            });

            //标题
            holder.titleView.setText(row.getTitle());
            // Titles of articles opened before are drawn grey and all others black, set on every
            // bind so recycled views do not keep the wrong color.
            if (praisedIds.indexOf(row.getId()) >= 0) {
                holder.titleView.setTextColor(activity.getResources().getColor(R.color.grey));
            } else {
                holder.titleView.setTextColor(activity.getResources().getColor(R.color.black_title));
            }
            //图片
            UIUtils.displayImage((String) row.getPreviewimage().get(0), holder.preview0View, activity);
            // The second and third previews are filled only when a template-two row has exactly
            // three images; otherwise those views keep whatever they held before.
            if (row.getTemplate() + TEMPLATE_ZERO == TEMPLATE_TWO && row.getPreviewimage().size() == 3) {
                UIUtils.displayImage((String) row.getPreviewimage().get(1), holder.preview1View, activity);
                UIUtils.displayImage((String) row.getPreviewimage().get(2), holder.preview2View, activity);
            }

        }

    }

    /**
     * Holds the views for one item. They are filled in bindViewHolder, not in the constructor, and
     * the preview views beyond the first are set only for template two.
     */
    class TopNewViewHolder extends BaseRecyclerViewHolder {


        public TextView titleView;
        public LinearLayout contentLayout;
        public ImageView hotImage;
        public TextView publishNameView;
        public ImageView publishIconView;
        public TextView viewCountView;

        public ImageView preview0View;
        public ImageView preview1View;
        public ImageView preview2View;
        public LinearLayout footerLayout;


        public TopNewViewHolder(View v, boolean isItem) {
            super(v, isItem);
        }
    }
}
