/*
 * Shows a paged list of homework items and opens a preview screen for the tapped item. Page 1 is
 * loaded through auto-refresh and replaces the adapter data, while later pages come from load-more
 * and are appended. The refresh listener and showHomeworkList share currentPage and isFirstLoad to
 * decide which happens. The preview is started for a result, and the returned submit status is
 * written back into the row stored in selectedPosition. The inner adapter sizes each cover from
 * the screen width and switches between the submitted and not-submitted labels.
 */
package com.prinotix.turn.book.homework.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.HomeworkBean;
import com.prinotix.turn.R;
import com.prinotix.turn.book.homework.HomeworkPreviewActivity;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeworkIndexActivity extends BaseMVPFrameActivity<HomeworkIndexPresenterImpl, HomeworkIndexRemoteModel> implements HomeworkIndexContract.HomeworkIndexView {

    /**
     * Page number of the last request sent; load-more increments it before requesting, and refresh
     * or the empty-view retry reset it to 1.
     */
    private int currentPage = 1;
    private final int pageSize = 10;
    /**
     * Stays true until a successful, non-empty page arrives; it decides whether data replaces or
     * is appended to the adapter.
     */
    private boolean isFirstLoad = true;
    private HomeworkAdapter adapter;
    private RefreshListView refreshHelper;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    /**
     * Adapter position of the last tapped row, read back in onActivityResult to update that row's
     * submit status.
     */
    private int selectedPosition;

    /**
     * Intent extra keys shared with the preview screen: the homework id going out and the submit
     * status coming back.
     */
    public static final String EXTRA_SUBMIT_STATUS = "SUBMIT_STATUS";
    public static final String EXTRA_HOMEWORK_ID = "HOMEWORK_ID";

    public static final int REQUEST_CODE_PREVIEW = 0x110;

    /**
     * Cancels any in-flight request first so a stale response cannot append to the fresh list,
     * then lets autoRefresh trigger onRefresh, which loads page 1.
     */
    private void loadFirstPage() {
        mPresenter.cancelRequest();
        setupAdapter();
        refreshHelper.setEnableRefresh(true);
        refreshHelper.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_index;
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText(getString(R.string.dxh_homework));
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rv_ope);

        refreshHelper = new RefreshListView(refreshLayout, recyclerView, false, true);
        refreshHelper.setBackgroundColorValue(Color.parseColor("#00000000"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = new EmptyView(this, recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the empty view restarts paging the same way a pull-to-refresh
                // does.
                currentPage = 1;
                isFirstLoad = true;
                loadFirstPage();
            }
        });
        setupAdapter();

    }

    /**
     * Creates the adapter only once; later calls, such as the one from loadFirstPage, keep the
     * existing adapter and its data.
     */
    public void setupAdapter() {
        if (null == adapter) {
            adapter = new HomeworkAdapter(R.layout.item_homework_index);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    selectedPosition = position;
                    HomeworkBean.ListBean item = (HomeworkBean.ListBean) adapter.getItem(position);
                    if (item != null) {
                        openPreview(item);
                    }
                }
            });
            // Child views registered in convert open the same preview and also record the tapped
            // row in selectedPosition.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    selectedPosition = position;
                    HomeworkBean.ListBean item = (HomeworkBean.ListBean) adapter.getItem(position);
                    if (item != null) {
                        openPreview(item);
                    }
                }
            });
        }
    }

    /**
     * Only the homework id is passed; REQUEST_CODE_PREVIEW lets onActivityResult recognise the
     * returning preview.
     */
    private void openPreview(HomeworkBean.ListBean bean) {
        Intent intent = new Intent(this, HomeworkPreviewActivity.class);
        intent.putExtra(EXTRA_HOMEWORK_ID, bean.getId());
        UIUtils.startLFTActivityForResult(this, intent, REQUEST_CODE_PREVIEW);
    }

    @Override
    public void initLoad() {
        loadFirstPage();
    }

    @Override
    public void initListener() {
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView refreshView) {
                // The counter moves forward before the request, so a failed response has to step
                // it back in showHomeworkList.
                currentPage++;
                mPresenter.loadHomeworkList(currentPage, pageSize);
            }

            @Override
            public void onRefresh(ListRefreshView refreshView) {
                // Refresh restarts paging from page 1 so the response replaces the list.
                currentPage = 1;
                isFirstLoad = true;
                mPresenter.loadHomeworkList(currentPage, pageSize);
            }
        });
    }

    @Override
    public void showHomeworkList(HomeworkBean t) {
        // A null response is ignored entirely, and the refresh and load-more indicators are not
        // finished for it.
        if (null == t) {
            return;
        }
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        if (t.isSuccess()) {
            // Any successful response hides the empty or error view first, including an empty page
            // after the first.
            emptyView.isShowEmptyView(false);
            if (ObjectUtils.isNotEmpty(t.getList())) {
                recyclerView.setVisibility(View.VISIBLE);
                //第一次加载为setNewData，以后都是addData
                if (isFirstLoad) {
                    isFirstLoad = false;
                    adapter.setNewData(t.getList());
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.addData(t.getList());
                }
                // Load-more stays enabled only while pages remain: currentPage 2 with maxPage 3
                // enables it, and currentPage 3 disables it.
                if (currentPage < t.getMaxPage()) {
                    refreshHelper.setEnableLoadMore(true);
                } else {
                    refreshHelper.setEnableLoadMore(false);
                }
            } else {
                // An empty later page changes nothing; only an empty first page shows the
                // no-homework message.
                if (currentPage == 1) {
                    emptyView.setNoMessageText(getString(R.string.no_honmework));
                    emptyView.isShowEmptyView(true);
                }
            }
        } else {
            // A failed load-more rolls back to the previous page so the same page is retried.
            if (currentPage > 1) {
                currentPage--;
            }
        }
    }

    @Override
    public void onRequestCancelled() {
        // A user-cancelled first-page request gets the same error display as a failed one.
        showError5();
    }

    @Override
    public void showError5() {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        // Stops both indicators and switches the empty view to its error display; currentPage is
        // not changed here.
        emptyView.isShowEmptyView(true).showError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PREVIEW && resultCode == RESULT_OK) {
            // A missing extra yields -1, which convert treats like any status other than 1,
            // showing the not-submitted label.
            int status = data.getIntExtra(EXTRA_SUBMIT_STATUS, -1);
            if (this.adapter != null) {
                // selectedPosition was set by whichever click listener opened the preview.
                HomeworkBean.ListBean listBean = adapter.getItem(selectedPosition);
                if (listBean != null) {
                    listBean.setSubmitStatus(status);
                    // Rebinding runs convert again, so the row's labels switch to match the new
                    // status.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public class HomeworkAdapter extends BaseQuickAdapter<HomeworkBean.ListBean, BaseViewHolder> {

        /**
         * Each cover is one quarter of the screen width.
         */
        public static final int COLUMN_COUNT = 4;

        private int itemHeight;
        private int itemWidth;
        private int screenWidth;

        private HomeworkAdapter(int layoutResId) {
            super(layoutResId);
            computeItemSize(HomeworkIndexActivity.this);
        }

        /**
         * Integer arithmetic: on a 1080-pixel-wide screen, itemWidth = 1080 / 4 = 270 and
         * itemHeight = 270 * 4 / 3 = 360, giving a 3:4 cover.
         */
        private void computeItemSize(Context context) {
            screenWidth = ScreenUtils.getScreenWidth(context);
            itemWidth = screenWidth / COLUMN_COUNT;
            itemHeight = itemWidth * 4 / 3;
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeworkBean.ListBean item) {
            // Each recycled cover view gets the precomputed size before the scaled image is loaded
            // into it.
            ImageView img = (ImageView) helper.getView(R.id.iv_ope_book);
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.width = itemWidth;
            params.height = itemHeight;
            img.setLayoutParams(params);
            ImageLoaderUitls.displayImage(ImageUrlUtils.getScaledUrl(item.getBookCover(), 50), img);
            // A submit status of 1 shows tv_ope_type and hides tv_ope_type_no; every other value
            // does the reverse.
            if (item.getSubmitStatus() == 1) {
                helper.setVisible(R.id.tv_ope_type, true);
                helper.setGone(R.id.tv_ope_type_no, false);
            } else {
                helper.setGone(R.id.tv_ope_type, false);
                helper.setVisible(R.id.tv_ope_type_no, true);
            }
            // Registering these three views sends taps on them to the child-click listener set in
            // setupAdapter.
            helper.addOnClickListener(R.id.tv_ope_type_no);
            helper.addOnClickListener(R.id.tv_ope_type);
            helper.addOnClickListener(R.id.iv_ope_book);

            helper.setText(R.id.tv_ope_grade, item.getTitle());
            GradientDrawable drawable = new GradientDrawable();//创建drawable
            // Without a subject colour the drawable has no fill and no corner radius, but it still
            // replaces the recycled view's previous background.
            if (item.getSubjectColor() != null) {
                drawable.setColor(Color.parseColor(item.getSubjectColor()));
                drawable.setCornerRadius(dp2px(HomeworkIndexActivity.this, 30));
            }
            helper.getView(R.id.tv_ope_subject).setBackgroundDrawable(drawable);
            helper.setText(R.id.tv_ope_subject, item.getSubjectName());
            helper.setText(R.id.tv_ope_page, item.getSubtitle());
            // Teacher name and send time are joined with one space; string concatenation turns a
            // null part into the text null.
            helper.setText(R.id.tv_ope_date, item.getTeacherName() + " " + item.getSendTime());
        }

        public int dp2px(Context context, int dip) {
            return DensityUtils.dp2px(context, dip);
        }
    }
}
