/*
 * Shows a paged list of HscoreManualBean rows and lets the user open a row's URL, delete a row
 * after confirming, or start a new record with the export button. Requests go through the
 * presenter, which calls back showManualList, showLoadError or showDeleteResult. Those callbacks
 * share the paging state currentPage and replaceData, which decide whether rows replace or extend
 * the list and whether load-more stays on. The delete dialog is built once in initData and reused
 * by every delete tap. Payment outcomes arrive through onActivityResult, or as an EventPay event
 * that is acted on at the next onResume.
 */
package com.prinotix.turn.ui.correct.upgrade;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.CorrectionHelper;
import com.lorvaro.wedgit.DateUtils;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.HscoreManualBean;
import com.prinotix.data.dto.WorkBean;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 升分专题
 */
public class UpgradeNumberActivity extends BaseMVPFrameActivity<UpgradeNumberPresenter,
        UpgradeNumberModel> implements UpgradeNumberContract.View2{

    private RecyclerView recyclerView;
    private UpgradeAdapter adapter;

    private Button exportButton;
    private EmptyView emptyView;
    private CorrectionHelper payHelper;

    /**
     * Set when the export button starts a new record and cleared by a row tap or by a non-empty
     * list reply; refreshIfExporting reloads only while it is set.
     */
    private boolean exporting = false;
    /**
     * 1-based page last requested. onLoadMore raises it before sending and failure paths lower it
     * again, so after a failure it points at the last page that loaded.
     */
    private int currentPage = 1;
    /**
     * True when the next non-empty reply must replace the adapter data rather than append to it;
     * every page-1 reload sets it, and applying the replacement clears it.
     */
    private boolean replaceData = true;

    /**
     * Adapter position of the row last tapped. showDeleteResult removes exactly this position, so
     * it must still match the deleted row when the reply arrives.
     */
    private int selectedPosition = -1;
    /**
     * Set by onEvent after a matching payment event and cleared by the next onResume.
     */
    private boolean payPending = false;

    private static final int REQUEST_PAY = 100;
    private static final int PAGE_SIZE = 10;

    private RefreshListView refreshHelper;
    private SmartRefreshLayout refreshLayout;
    private ImageView emptyHintImage;
    /**
     * A single dialog built once; its confirm button is rebound on each delete tap.
     */
    private CommonDialog confirmDialog;
    /**
     * Sets up only the cancel button; the confirm button is attached per row later so it can
     * capture the tapped position.
     */
    private void showDeleteDialog() {
        confirmDialog = UIUtils.getConfirmDialog(this, "确定要删除此学情分析报告？");
        confirmDialog.setMiddleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissDialog();
            }
        });
    }

    /**
     * Creates the adapter only once and attaches it with the empty view. A row tap opens the row's
     * URL, and a child tap on the delete label registered in convert asks for confirmation.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new UpgradeAdapter(R.layout.item_update_number);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HscoreManualBean.RowsBean item =
                            (HscoreManualBean.RowsBean) adapter.getItem(position);
                    // Rows without a URL ignore the tap.
                    if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                        exporting = false;
                        selectedPosition = position;
                        payHelper.openWebPage(item.getUrl());
                    }
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Each tap replaces the earlier confirm listener, so confirming deletes the
                    // row tapped last; the row's string id is parsed to an int for the request.
                    confirmDialog.setLeftButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissDialog();
                            HscoreManualBean.RowsBean item =
                                    (HscoreManualBean.RowsBean) adapter.getItem(position);
                            if (item != null) {
                                selectedPosition = position;
                                mPresenter.deleteManual(Integer.parseInt(item.getId()));
                            }
                        }
                    });
                    confirmDialog.show();
                }
            });
        }
    }

    /**
     * Drops any list request still in flight, makes sure the adapter exists, then starts an
     * automatic refresh through the refresh helper.
     */
    private void loadData() {
        mPresenter.cancelSubscription();
        initAdapter();
        refreshHelper.setEnableRefresh(true);
        refreshHelper.autoRefresh();
    }

    @Override
    public void showManualList(HscoreManualBean manualBean) {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        if (manualBean != null) {
            if (manualBean.isSuccess()) {
                emptyView.isShowEmptyView(false);
                if (ObjectUtils.isNotEmpty(manualBean.getRows())) {
                    exporting = false;
                    exportButton.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyHintImage.setVisibility(View.GONE);
                    if (replaceData) {
                        replaceData = false;
                        adapter.setNewData(manualBean.getRows());
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.addData(manualBean.getRows());
                    }
                    if (currentPage < manualBean.getMaxPage()) {
                        refreshHelper.setEnableLoadMore(true);
                    } else {
                        refreshHelper.setEnableLoadMore(false);
                    }
                } else {
                    // An empty reply beyond page 1 leaves the shown rows and load-more state as
                    // they are; an empty first page shows the hint image and keeps the export
                    // button visible.
                    if (currentPage == 1) {
                        exportButton.setVisibility(View.VISIBLE);
                        emptyHintImage.setVisibility(View.VISIBLE);
                        refreshHelper.setEnableLoadMore(false);
                    }

                }
            } else {
                // A failed reply to a load-more steps the counter back one page.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        }

    }

    @Override
    public void showLoadError() {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        if (currentPage > 1) {
            currentPage--;
        }
        exportButton.setVisibility(View.GONE);
        emptyHintImage.setVisibility(View.GONE);
        emptyView.isShowEmptyView(true).showError();
    }

    @Override
    public void initData() {
        payHelper = CorrectionHelper.create(this);
        getToolBarManager().setCenterText(getString(R.string.dxh_upgrade));
        showDeleteDialog();
    }

    @Override
    public void initListener() {
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView listRefreshView) {
                // The page counter advances before the request; a failed load-more steps it back.
                ++currentPage;
                mPresenter.loadManualList(currentPage, PAGE_SIZE);
            }

            @Override
            public void onRefresh(ListRefreshView refreshView) {
                // Refresh reloads from page 1 and replaces the list.
                currentPage = 1;
                replaceData = true;
                mPresenter.loadManualList(currentPage, PAGE_SIZE);
            }
        });
    }

    @Override
    public void initLoad() {
        loadData();
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_correct);
        refreshLayout = findViewById(R.id.recycler_view_frame);
        refreshHelper = new RefreshListView(refreshLayout, recyclerView, false, true);
        // Alpha 00 in this ARGB color makes the refresh background fully transparent.
        refreshHelper.setBackgroundColorValue(Color.parseColor("#00000000"));
        emptyHintImage = findViewById(R.id.iv_empty_hint);
        exportButton = findViewById(R.id.btn_export_upgrade);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = new EmptyView(this, recyclerView);
        // Tapping the empty or error view retries from page 1 and replaces the list.
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                replaceData = true;
                mPresenter.loadManualList(currentPage, PAGE_SIZE);
            }
        });
    }

    /**
     * Reloads page 1 only after an export was started from this screen, hiding the hint image
     * while the load runs.
     */
    public  void refreshIfExporting() {
        if (exporting) {
            currentPage = 1;
            replaceData = true;
            emptyHintImage.setVisibility(View.GONE);
            mPresenter.loadManualList(currentPage, PAGE_SIZE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade_number;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            if (DataAccessDao.getInstance().isVip()) {
                payHelper.openWorkPage(true, false);
            }
        } else if (requestCode == 18 && resultCode == RESULT_OK) {
            WorkBean workBean = (WorkBean) data.getSerializableExtra("KEY_WORK_BEAN");
            payHelper.createManualCorrection(workBean);
        }
    }

    /**
     * Marks exporting so that refreshIfExporting will reload, then opens the work page through the
     * helper.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.btn_export_upgrade) {
            exporting = true;
            payHelper.openWorkPage(true, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay eventPay) {
        if (eventPay.isSuccess() || eventPay.getIsQRPay()) {
            if ("dxh-user-vip".equals(PayBaseActivity.PROJECT_NAME)) {
                payPending = true;
            }
        }
    }

    /**
     * Binds each row. Subject id 0, 1 or 2 picks the icon background, and other ids set none. It
     * also sets the title, registers the delete label for child clicks and shows the formatted
     * date range as the subtitle.
     */
    private class UpgradeAdapter extends BaseQuickAdapter<HscoreManualBean.RowsBean, BaseViewHolder> {

        public UpgradeAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, HscoreManualBean.RowsBean item) {
            if (item.getSubjectId()==0) {
                holder.setBackgroundRes(R.id.img_stow, R.drawable.ic_tifen_sx);
            } else if (item.getSubjectId() == 1) {
                holder.setBackgroundRes(R.id.img_stow, R.drawable.ic_tifen_wl);
            } else if (item.getSubjectId() == 2) {
                holder.setBackgroundRes(R.id.img_stow, R.drawable.ic_tifen_hx);
            }
            String startTime = item.getStartTime();
            String endTime = item.getEndTime();
            String startTimeStr = DateUtils.formatDate(startTime);
            String endTimeStr = DateUtils.formatDate(endTime);
            TextView title = holder.getView(R.id.tv_title);
            title.setTextSize(16);
            title.setText(item.getTitle());
            holder.addOnClickListener(R.id.tv_delete);
            holder.setText(R.id.tv_subtitle, "错题集：" + startTimeStr + "至" + endTimeStr)
                    .setVisible(R.id.tv_subtitle, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (payPending) {
            if (DataAccessDao.getInstance().isVip()) {
                payHelper.openWorkPage(true, false);
            }
        }
        payPending = false;
    }

    @Override
    public void showDeleteResult(BaseBean bean) {
        if (bean != null && bean.getSuccess()) {
            adapter.remove(selectedPosition);
            OkHttpLogger.info("ss ==  " + adapter.getItemCount());
            if (adapter.getData().isEmpty()) {
                currentPage = 1;
                replaceData = true;
                mPresenter.loadManualList(currentPage, PAGE_SIZE);
            }
        }
    }
}
