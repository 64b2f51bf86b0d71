/*
 * Shows one class's home page: a header with the class name, creator and member count, then a
 * paged list of records loaded twelve at a time, plus a dialog for leaving the class. classBean
 * must be read from the intent in initData before initView, the dialog and any request use it. A
 * refresh resets pageIndex to 1 and firstLoad to true, while load-more advances pageIndex before
 * requesting. onHomepageLoaded then replaces or appends records, enables load-more while pages
 * remain, and rolls the index back on failure. Tapping a record opens a web page or a detail
 * screen.
 */
package com.prinotix.turn.ui.myClass.maininfo;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import common.base.util.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ClassBean;
import com.prinotix.data.dto.ClassHomeBean;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.ui.myClass.classtd.ClassTdActivity;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassHomeActivity extends BaseMVPFrameActivity<ClassHomePresenter, ClassHomeModelImpl>
        implements ClassHomeContract.ClassHomeView {
    /**
     * Intent extra keys; TD_ID_EXTRA and SHOW_ADVERT_EXTRA are filled when a non-weekly record
     * opens ClassTdActivity.
     */
    public static final String WEEKLY_BEAN_EXTRA = "KEY_WEEKLY_BEAN";
    public static final String TD_ID_EXTRA = "KEY_TD_ID";
    public static final String SHOW_ADVERT_EXTRA = "KEY_SHOW_ADVERT";
    /**
     * CONST
     */
    private static final int PAGE_SIZE = 12;
    /**
     * VIEW
     */
    private RecyclerView recyclerView;
    /**
     * DATA
     */
    private ClassHomeAdapter adapter;
    private EmptyView emptyView;
    private RefreshListView refreshHelper;
    /**
     * Page last requested from the server, starting at 1. Load-more increments it before the call,
     * and a failed response decrements it again.
     */
    private int pageIndex = 1;
    /**
     * Class shown on this screen, read from the KEY_CLASS_BEAN extra. Both headers, the quit
     * request and every page request use it.
     */
    private ClassBean.ResultBean classBean;
    private CommonDialog confirmDialog;
    /** HEAD VIEW*/
    private View headView;
    /**
     * True when the next non-empty page should replace the list rather than append to it. Refresh
     * and the empty-view retry set it; the first non-empty page clears it.
     */
    private boolean firstLoad = true;

    /**
     * 创建退出班级对话框
     */
    private void showQuitDialog() {
        // Built once from initView and shown only on a quit-button tap. The left button dismisses
        // the dialog and sends the quit request; the middle one only dismisses it.
        confirmDialog = UIUtils.getConfirmDialog(this,
                "退出班级\n\n退出班级后，将无法接收班级周报和老师发送的学习资料，确定要退出吗？");
        confirmDialog.setTitleVisible(false);
        confirmDialog.setLeftButton("退出班级", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismissDialog();
                mPresenter.quitClass(classBean.getClassId());
            }
        });
        confirmDialog.setMiddleButton("留在班级", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismissDialog();
            }
        });
    }

    /**
     * 添加头部
     *
     */
    private void addHeader() {
        // Inflated without a parent and added as the adapter's header, so it scrolls with the
        // list; the same class details are also written into the separate headView in initView.
        final View view = LayoutInflater.from(this).inflate(R.layout.item_class_home_head, null);
        TextView classNameText = view.findViewById(R.id.tv_class_name);
        TextView creatorText = view.findViewById(R.id.tv_creator);
        TextView memberText = view.findViewById(R.id.tv_member);
        classNameText.setText(classBean.getName());
        // %1s and %2s are plain string conversions with a minimum width of 1, not argument
        // indexes, so the name and phone print in full and in order.
        creatorText.setText(String.format("创建人:%1s  %2s", classBean.getUsername(), classBean.getPhone()));
        memberText.setText(String.format("成员:%d人", classBean.getCount()));
        adapter.addHeaderView(view);
    }

    /**
     * 初始化RecycleView
     */
    private void initAdapter() {
        // Only the first call builds the adapter, the header and the click listener; later calls
        // from loadFirstPage reuse them.
        if (adapter == null) {
            this.adapter = new ClassHomeAdapter(R.layout.item_class_home);
            addHeader();
            recyclerView.setAdapter(adapter);
            /** EMPTY VIEW*/
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ClassHomeBean.RecordsBean item = (ClassHomeBean.RecordsBean) adapter.getItem(position);
                    if (item != null) {
                        // Type 0 records open their weekly URL in the in-app browser. Any other
                        // type opens ClassTdActivity with the record's fid and a flag that is true
                        // only when isShow is 1.
                        if (item.getType() == 0) {
                            UIUtils.startDXHWebBrowserAcitivy(ClassHomeActivity.this,item.getWeeklyUrl());
                        } else {
                            Intent intent = new Intent(ClassHomeActivity.this, ClassTdActivity.class);
                            intent.putExtra(TD_ID_EXTRA, item.getFid());
                            intent.putExtra(SHOW_ADVERT_EXTRA, item.getIsShow() == 1);
                            UIUtils.startLFTActivity(ClassHomeActivity.this, intent);
                        }
                    }
                }
            });
        }
    }


    /**
     * 加载第一页数据
     */
    private void loadFirstPage(){
        // Cancels the presenter's pending request before the adapter is ensured and a fresh
        // refresh is started through the refresh helper.
        mPresenter.cancelRequest();
        initAdapter();
        refreshHelper.setEnableRefresh(true);
        refreshHelper.autoRefresh();
    }


    /**
     * Stops both refresh indicators before showing the empty view with text only and no image.
     */
    private void showEmptyMessage(String message) {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        emptyView.isShowEmptyView(true).isShowIamge(false).setNoMessageText(message);
    }


    @Override
    public void onQuitResult(BaseBean result) {
        // On success the caller gets RESULT_OK and this screen closes; on failure it stays open. A
        // null result does nothing.
        if (result != null) {
            if (result.getSuccess()) {
                /** 显示结果*/
                UIUtils.hideSoftInput(ClassHomeActivity.this);
                ToastMgr.builder.show(result.getMessage(), "退出班級成功!");
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            } else {
                ToastMgr.builder.show("退出班級失败!");
            }
        }
    }


    /**
     * 显示取消提示
     */
    @Override
    public void showCancelHint() {
        // Ends both indicators, then shows the cancel hint with its image.
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        emptyView.isShowEmptyView(true).isShowIamge(true).setNoMessageText(getString(R.string.dxh_usercancel_hint));
    }

    /**
     * 显示数据
     *
     * @param data
     */
    @Override
    public void onHomepageLoaded(ClassHomeBean data) {
        // A null response returns before any indicator is stopped or paging state is touched.
        if (data == null) {
            return;
        }
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        // Load-more starts off here and is turned back on below only when more pages remain.
        refreshHelper.setEnableLoadMore(false);
        if (data.isSuccess()) {
            if (ObjectUtils.isNotEmpty(data.getRecords())) {
                // With records present, the adapter's own header carries the class details, so the
                // fixed headView is hidden.
                headView.setVisibility(View.GONE);
                emptyView.isShowEmptyView(false);
                recyclerView.setVisibility(View.VISIBLE);
                // The first page after a refresh replaces the data and later pages append. For
                // example, a refresh puts page 1 in through setNewData, and load-more then adds
                // page 2 through addData.
                if (firstLoad) {
                    firstLoad = false;
                    adapter.setNewData(data.getRecords());
                    recyclerView.setAdapter(adapter);

                } else {
                    adapter.addData(data.getRecords());
                }
                // Example: pageIndex 2 with maxPage 3 keeps load-more on, while pageIndex 3 turns
                // it off.
                if (pageIndex < data.getMaxPage()) {
                    refreshHelper.setEnableLoadMore(true);
                } else {
                    refreshHelper.setEnableLoadMore(false);
                }
            } else {
                /**显示HEAD VIEW*/
                if (pageIndex == 1) {
                    headView.setVisibility(View.VISIBLE);
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    String emptyMessage = "<font color=\"#666666\">班级周报</font><b><font color=\"#333333\">每周五发刊。</font></b><br/><br/>" +
                            "<font color=\"#666666\">养成遇到错题就标注的好习惯，<br/><br/>才可以</font><b><font color=\"#333333\">免费订阅咱们的班级周报</font></b><font color=\"#666666\">哦~<br/><br/>" +
                            "现在赶紧去丰富你的</font><b><font color=\"#333333\">错题本</font></b><font color=\"#666666\">吧!</font>";
                    showEmptyMessage(emptyMessage);/**显示EMPTY VIEW*/
                }
            }
        } else {
            // A failed later page rolls back by one so the next load-more asks for it again.
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * 显示错误
     */
    @Override
    public void showError19() {
        // Ends both indicators and shows the empty view in its error state with its image.
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        emptyView.isShowEmptyView(true).isShowIamge(true).showError();
    }

    /**
     * 初始化
     */
    @Override
    public void initData() {
        getToolBarManager().setCenterText("班级主页");
        // The cast expects a ClassBean.ResultBean under KEY_CLASS_BEAN; initView, the dialog and
        // every request read classBean.
        this.classBean = (ClassBean.ResultBean) getIntent().getSerializableExtra("KEY_CLASS_BEAN");
    }

    @Override
    public void initListener() {
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView refreshView) {
                // The index is advanced before the request; a failed response rolls it back in
                // onHomepageLoaded.
                pageIndex++;
                mPresenter.loadHomepage(PAGE_SIZE, pageIndex, classBean.getClassId());
            }

            @Override
            public void onRefresh(ListRefreshView refreshView) {
                // Refresh restarts from page 1 and marks the next non-empty result as a
                // replacement.
                pageIndex = 1;
                firstLoad = true;
                mPresenter.loadHomepage(PAGE_SIZE, pageIndex, classBean.getClassId());
            }
        });
    }

    @Override
    public void initView() {
        this.recyclerView = findViewById(R.id.rv_comm);
        /** 初始化RecycleView*/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        /** 初始化EmptyView*/
        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        this.refreshHelper = new RefreshListView(refreshLayout, recyclerView, true, true);
        this.emptyView = new EmptyView(this, recyclerView);

        // Retrying from the empty view resets paging the same way a refresh does, then reloads.
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex = 1;
                firstLoad = true;
                loadFirstPage();
            }
        });
        /**显示HEAD VIEW*/
        this.headView = findViewById(R.id.view_head);
        TextView classNameText = headView.findViewById(R.id.tv_class_name);
        TextView creatorText = headView.findViewById(R.id.tv_creator);
        TextView memberText = headView.findViewById(R.id.tv_member);
        classNameText.setText(classBean.getName());
        creatorText.setText(String.format("创建人:%1s  %2s", classBean.getUsername(), classBean.getPhone()));
        memberText.setText(String.format("成员:%d人", classBean.getCount()));
        // Loading starts before the quit dialog is built; both depend on classBean from initData.
        loadFirstPage();
        showQuitDialog();
    }


    /**
     * Opens the quit dialog for the tv_quit_class view. confirmDialog is built at the end of
     * initView, so this needs initView to have run.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.tv_quit_class) {
            confirmDialog.showWithColors("#F35E48", "#317CF3");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_home;
    }

    private class ClassHomeAdapter extends BaseQuickAdapter<ClassHomeBean.RecordsBean, BaseViewHolder> {

        private ClassHomeAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassHomeBean.RecordsBean item) {
            // Type 0 shows the weekly-report block and type 1 shows the other block. Any other
            // type leaves both blocks as the recycled holder last had them.
            if (item.getType() == 0) {
                helper.setGone(R.id.view_weekly, true);
                helper.setGone(R.id.view_td, false);
                helper.setText(R.id.tv_journal, item.getWeeklyName());
                helper.setText(R.id.tv_month, item.getMonth());
                // trim() needs a non-null creator name.
                helper.setText(R.id.tv_publish, "发布者：" + item.getCreaterName().trim());

            } else if (item.getType() == 1) {
                final TextView publishView = helper.getView(R.id.tv_publish_td);
                helper.setGone(R.id.view_weekly, false);
                helper.setGone(R.id.view_td, true);
                // isShow 1 shows the tv_sign badge and removes the top padding. Otherwise the
                // badge is hidden and 10 dp of top padding, converted by DensityUtils, is added.
                if (item.getIsShow() == 1) {
                    publishView.setPadding(0, 0, 0, 0);
                    helper.setGone(R.id.tv_sign, true);
                } else {
                    publishView.setPadding(0, DensityUtils.dpToPx(ClassHomeActivity.this, 10), 0, 0);
                    helper.setGone(R.id.tv_sign, false);
                }
                helper.setText(R.id.tv_subject, item.getSubjectName());
                helper.setText(R.id.tv_title, item.getWeeklyName());
                helper.setText(R.id.tv_publish_td, String.format("发布者:%1s   发布时间:%2s", item.getCreaterName().trim(), item.getCreaterTime()));
            }
        }
    }
}
