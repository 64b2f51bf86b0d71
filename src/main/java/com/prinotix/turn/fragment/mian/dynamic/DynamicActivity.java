/*
 * Shows a paged feed in a pull-to-refresh RecyclerView and opens a tapped entry in a browser, a
 * question screen or a homework preview. initView builds the views and ends with startLoading,
 * which creates the adapter once and asks the refresh helper to start a refresh. The refresh and
 * load-more callbacks, the empty-view retry and the EventBus handler all call the presenter's
 * loadList with pageSize and the current page. The presenter answers through showDynamicList or
 * showError12, and the shared page and firstPage fields decide whether a response replaces the
 * list or is appended to it.
 */
package com.prinotix.turn.fragment.mian.dynamic;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.DynamicListBean;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.book.homework.HomeworkPreviewActivity;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicActivity extends BaseMVPFrameActivity<DynamicPresenterImpl, DynamicModelImpl> implements DynamicContract.DynamicView {
    /**
     * Wraps the SmartRefreshLayout and RecyclerView. It delivers the onRefresh and onLoadMore
     * callbacks and is told when to stop its indicators and whether more pages may load.
     */
    private RefreshListView refreshHelper;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private DynamicAdapter adapter;
    /**
     * One-based number of the page requested last. A refresh, a retry or an event resets it to 1,
     * and it is raised before each load-more.
     */
    private int page = 1;
    /**
     * Stays true until the first successful response with items after a reset. That response
     * replaces the adapter data, and each later one is appended.
     */
    private boolean firstPage = true;
    /**
     * Number of rows asked for per request, passed with page to every loadList call.
     */
    private static final int pageSize = 12;

    /**
     * Builds the adapter and its listeners only once, so a second startLoading neither adds
     * duplicate listeners nor drops the current list. It needs recyclerView and emptyView to exist
     * already.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new DynamicAdapter(R.layout.item_main_news);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    DynamicListBean.ResultBean.ListBean item = (DynamicListBean.ResultBean.ListBean) adapter.getItem(position);
                    if (item != null) {
                        openItem(item);
                    }
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    DynamicListBean.ResultBean.ListBean item = (DynamicListBean.ResultBean.ListBean) adapter.getItem(position);
                    if (item != null) {
                        // Only these two child ids open the entry. Any other registered child id
                        // reaches this switch and does nothing.
                        switch (view.getId()) {
                            case R.id.tv_news_check:
                                openItem(item);
                                break;
                            case R.id.lin_dynamic_info:
                                openItem(item);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Cancels any request still running so its late answer cannot mix with the new one. It then
     * makes sure the adapter exists and lets the refresh helper start the refresh instead of
     * calling the presenter directly.
     */
    private void startLoading() {
        this.mPresenter.cancelRequest();
        initAdapter();
        refreshHelper.setEnableRefresh(true);
        refreshHelper.autoRefresh();
    }

    /**
     * Picks the target by priority. A non-empty url opens the web browser. Otherwise type 1 opens
     * the question screen with contentId as questId, and any other type opens the homework preview
     * with contentId as HOMEWORK_ID. For example, an empty url with type 2 leads to the homework
     * preview.
     */
    private void openItem(DynamicListBean.ResultBean.ListBean itemBean) {
        String url = itemBean.getUrl();
        if (!TextUtils.isEmpty(url)) {
            UIUtils.startDXHWebBrowserAcitivy(DynamicActivity.this, url);
        } else {
            if (itemBean.getType() == 1) {
                Intent it = new Intent(DynamicActivity.this, NewAnswerActivityExt.class);
                it.putExtra("questId", itemBean.getContentId());
                startActivity(it);
            } else {
                Intent it = new Intent(DynamicActivity.this, HomeworkPreviewActivity.class);
                it.putExtra("HOMEWORK_ID", itemBean.getContentId());
                UIUtils.startLFTActivity(DynamicActivity.this, it);
            }
        }
    }

    @Override
    public void showDynamicList(DynamicListBean trendBean) {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        if (trendBean.isSuccess()) {
            DynamicListBean.ResultBean resultBean = trendBean.getResult();
            if (!resultBean.getList().isEmpty()) {
                emptyView.isShowEmptyView(false);
                recyclerView.setVisibility(View.VISIBLE);
                // Clearing firstPage here makes the following load-more responses append instead
                // of replace.
                if (firstPage) {
                    this.firstPage = false;
                    adapter.setNewData(resultBean.getList());
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.addData(resultBean.getList());
                }
                // Load-more stays on only while pages remain. With page 2 and maxPage 3 it is
                // enabled; with page 3 and maxPage 3 it is disabled.
                int maxPage = trendBean.getMaxPage();
                if (page < maxPage) {
                    refreshHelper.setEnableLoadMore(true);
                } else {
                    refreshHelper.setEnableLoadMore(false);
                }
            } else {
                if (page == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    emptyView.isShowEmptyView(true).setNoMessageText(trendBean.getMessage(), "暂无动态");
                }
            }
        } else {
            // A failed load-more request steps page back by one, so the next load-more asks
            // for the same page again.
            if (page > 1) {
                page--;
            }
        }
    }

    @Override
    public void showError12() {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        emptyView.isShowEmptyView(true).showError();
    }


    @Override
    public void initData() {
        getToolBarManager().setCenterText("消息");
    }

    @Override
    public void initListener() {
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView refreshView) {
                // Page is advanced before the request; a failed request steps it back above.
                page++;
                mPresenter.loadList(pageSize, page);
            }

            @Override
            public void onRefresh(ListRefreshView refreshView) {
                // A pull-to-refresh restarts from page 1 and sets firstPage, so the answer
                // replaces the list.
                page = 1;
                firstPage = true;
                mPresenter.loadList(pageSize, page);
            }
        });
    }

    @Override
    public void initView() {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_class_room);
        recyclerView = (RecyclerView) findViewById(R.id.rv_news);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshHelper = new RefreshListView(refreshLayout, recyclerView, true, true);
        // The empty view is bound to recyclerView. Tapping it retries from page 1 with firstPage
        // set, calling the presenter directly rather than going through the refresh helper.
        emptyView = new EmptyView(this, recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                firstPage = true;
                mPresenter.loadList(pageSize, page);
            }
        });
        // Must stay last: initAdapter attaches emptyView and startLoading uses refreshHelper, and
        // both are created just above.
        startLoading();
    }

    /**
     * EventBus calls this on the main thread for each posted BaseBean. A null or unsuccessful
     * event is ignored, and a successful one reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTrend(BaseBean event) {
        if (event == null || !event.getSuccess()) return;
        page = 1;
        firstPage = true;
        mPresenter.loadList(pageSize, page);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_news;
    }

    private class DynamicAdapter extends BaseQuickAdapter<DynamicListBean.ResultBean.ListBean, BaseViewHolder> {

        /**
         * Target width for content images: the screen width minus 25dp on each side, computed once
         * when the adapter is created. For example, if 25dp converts to 75px, a 1080px-wide screen
         * gives 1080 - 150 = 930px.
         */
        private int itemWidth = ScreenUtils.getScreenWidth(DynamicActivity.this) - toPx(25) * 2;

        private int toPx(int dp) {
            return DensityUtils.dp2px(DynamicActivity.this, dp);
        }

        private DynamicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, DynamicListBean.ResultBean.ListBean item) {
            ImageView ivNewImg = helper.getView(R.id.iv_news);
            ImageView ivImage = helper.getView(R.id.iv_image);
            helper.setText(R.id.tv_dynammic_date, item.getTime());
            // Registering these child ids sends their clicks to the OnItemChildClickListener set
            // in initAdapter.
            helper.addOnClickListener(R.id.tv_news_check);
            helper.addOnClickListener(R.id.tv_dynammic_date);
            helper.addOnClickListener(R.id.lin_dynamic_info);
            helper.setText(R.id.tv_news_title, item.getTitle());
            TextView tvSubTitle = helper.getView(R.id.tv_news_subtitle);
            // Without an icon, the subtitle gets 5dp of left padding and 10dp of top and bottom
            // padding.
            if (TextUtils.isEmpty(item.getIcon())) {
                tvSubTitle.setPadding(toPx(5), toPx(10), 0, toPx(10));
            }
            // setGone takes a visibility flag here, so the subtitle is shown only when it is
            // non-empty and removed from the layout otherwise.
            helper.setText(R.id.tv_news_subtitle, item.getSubtitle()).setGone(R.id.tv_news_subtitle, !TextUtils.isEmpty(item.getSubtitle()));
            if (!TextUtils.isEmpty(item.getIcon())) {
                ivNewImg.setVisibility(View.VISIBLE);
                ImageLoaderUitls.displayImage(item.getIcon(), ivNewImg);
            } else {
                ivNewImg.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getContentImage())) {
                ivImage.setVisibility(View.VISIBLE);
                UIUtils.displayImageWithTransform(item.getContentImage(), ivImage, itemWidth);
            } else {
                ivImage.setVisibility(View.GONE);
            }

        }
    }
}
