/*
 * Shows a paged list of textbooks with pull-to-refresh and load-more, and lets the user open a
 * book, add one, or delete one after a confirmation. Refresh and load-more callbacks set
 * pageNumber and firstPage and ask the presenter for a page. The presenter answers through
 * showBookList or showLoadError, which read the same two fields to decide whether to replace or
 * append rows and to roll back a failed page. A confirmed delete goes through the presenter to
 * onBookDeleted, which reloads from page 1. The nested adapter sizes each cover from the screen
 * width and exposes the cancel view as a child click.
 */
package com.prinotix.turn.ui.teachingMaterial.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.TmBookBean;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.ui.questExpress.subscribe.QuestExpressSubscribeActivity;
import com.prinotix.turn.ui.teachingMaterial.addbook.TmAddActivity;
import com.prinotix.turn.ui.teachingMaterial.maininfo.TmMainActivity;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 教材主页
 */
public class TmIndexActivity extends BaseMVPFrameActivity<TmIndexPresenterImpl, TmIndexModelImpl> implements TmIndexContract.TmIndexView {

    private RefreshListView refreshHelper;
    /**
     * Intent key under which the tapped book record is handed to TmMainActivity.
     */
    public static final String EXTRA_SUBSCRIBE_BOOK = "VIDEOQUEST_SUBSCRIBE";
    private TextView hintView;
    private TextView addBookView;
    private RecyclerView recyclerView;
    private ClassRoomIndexAdapter adapter;
    private CommonDialog confirmDialog;
    /**
     * Used by both the toolbar item and the add-book view; onActivityResult reloads the list only
     * for this request code.
     */
    private static final int REQUEST_CODE_ADD = 2;
    private final int PAGE_SIZE = 12;
    /**
     * 1-based number of the page last requested; refresh, load-more, delete and the rollback on
     * failure all move it.
     */
    private int pageNumber = 1;
    private TmBookBean.ResultBean lastResult;
    /**
     * When true, the next successful non-empty page replaces the adapter data instead of appending
     * to it; set on refresh and after a delete.
     */
    private boolean firstPage = true;
    private int selectedPosition = -1;


    /**
     * Builds one reusable delete confirmation. Only its cancel button is fixed here; the confirm
     * button is rebound on each cancel-view click in initAdapter.
     */
    private void initDeleteDialog() {
        confirmDialog = UIUtils.getConfirmDialog(this, "确定要删除课本？");
        confirmDialog.setMiddleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissDialog();
            }
        });
    }

    /**
     * 初始化列表view
     */

    private void initAdapter() {
        // The guard means repeated calls keep a single adapter and a single set of listeners.
        if (adapter == null) {
            adapter = new ClassRoomIndexAdapter(R.layout.item_class_room_index, this);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TmBookBean.ResultBean.RecordsBean recordsBean = (TmBookBean.ResultBean.RecordsBean) adapter.getItem(position);
                    Intent intent = new Intent(TmIndexActivity.this, TmMainActivity.class);
                    intent.putExtra(EXTRA_SUBSCRIBE_BOOK, recordsBean);
                    startActivity(intent);

                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(final BaseQuickAdapter baseAdapter, View view, final int position) {
                    // The confirm listener is replaced on every tap, so it captures the position
                    // of the row just tapped rather than that of an earlier one.
                    confirmDialog.setLeftButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismissDialog();
                            selectedPosition = position;
                            TmBookBean.ResultBean.RecordsBean bookBean = (TmBookBean.ResultBean.RecordsBean) baseAdapter.getItem(position);
                            if (bookBean != null) {
                                selectedPosition = position;
                                // The outcome arrives asynchronously in onBookDeleted; no row is
                                // removed from the adapter here.
                                mPresenter.deleteBook2(bookBean.getBookId());
                            }
                        }
                    });
                    confirmDialog.show();
                }
            });
        }
    }
    @Override
    public void initView() {
        getToolBarManager().setCenterText(getString(R.string.dxh_class_room));
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_class_room);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshHelper = new RefreshListView(refreshLayout, recyclerView, false, true);
        // Fully transparent ARGB value, so whatever is behind the list shows through.
        refreshHelper.setBackgroundColorValue(Color.parseColor("#00000000"));
        hintView = (TextView) findViewById(R.id.tv_class_room_hint);
        addBookView = (TextView) findViewById(R.id.tv_choose_book);
        initAdapter();

        // Requests the first page straight away. The delete dialog is built afterwards, which
        // works because it is only used on a click.
        refreshHelper.autoRefresh();
        initDeleteDialog();

    }

    /**
     * 跳转到添加课本页面用的toolbar item上文字
     */
    private void addToolbarItem() {
        TextView addTv = getToolBarManager().createItemTextView("添加课本  ", R.drawable.sel_btn_toolbar_text);
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TmIndexActivity.this, TmAddActivity.class);
                UIUtils.startLFTActivityForResult(TmIndexActivity.this, intent, REQUEST_CODE_ADD);
            }
        });
        getToolBarManager().addRightItem(addTv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen returned OK and set the KEY_REQUEST_QUEST flag to true;
        // a cancelled add leaves the list untouched.
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK && data.getBooleanExtra("KEY_REQUEST_QUEST", false)) {
            refreshHelper.autoRefresh();
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_express_subscribe) {// 跳转到新建订阅页
            UIUtils.startLFTActivityForResult(this, new Intent(this, QuestExpressSubscribeActivity.class), 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initListener() {
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(ListRefreshView refreshView) {
                // Incremented before the request; a failed load-more rolls pageNumber back by one.
                pageNumber++;
                mPresenter.loadBooks(pageNumber, PAGE_SIZE);
            }

            @Override
            public void onRefresh(ListRefreshView refreshView) {
                // Resetting both fields makes the reply replace every page loaded so far instead
                // of being appended.
                pageNumber = 1;
                firstPage = true;
                mPresenter.loadBooks(pageNumber, PAGE_SIZE);
            }
        });
        addBookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TmIndexActivity.this, TmAddActivity.class);
                UIUtils.startLFTActivityForResult(TmIndexActivity.this, intent, REQUEST_CODE_ADD);
            }
        });
    }

    /**
     * 列表数据
     */
    private void renderBookList(TmBookBean tmBookBean) {
        if (tmBookBean == null) {
            return;
        }
        boolean success = tmBookBean.isSuccess();
        // Both indicators are stopped because this one method answers refresh and load-more alike.
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        // 请求数据成功
        if (success) {
            final TmBookBean.ResultBean result = tmBookBean.getResult();
            // 数据不为空
            if (result != null) {
                List<TmBookBean.ResultBean.RecordsBean> records = result.getRecords();
                if (records.size() > 0) {
                    lastResult = result;
                    recyclerView.setVisibility(View.VISIBLE);
                    hintView.setVisibility(View.GONE);
                    // The first successful non-empty reply after a reset replaces the rows; each
                    // later one appends its records.
                    if (firstPage) {
                        firstPage = false;
                        adapter.setNewData(tmBookBean.getResult().getRecords());
                    } else {
                        adapter.addData(tmBookBean.getResult().getRecords());
                    }
                    // Load-more stays on while pages remain. With getPages() returning 3, page 2
                    // enables it and page 3 disables it.
                    if (pageNumber < tmBookBean.getResult().getPages()) {
                        refreshHelper.setEnableLoadMore(true);
                    } else {
                        refreshHelper.setEnableLoadMore(false);
                    }
                } else {
                    // An empty first page swaps the list for the empty hint. An empty later page
                    // changes nothing, so the rows and the load-more state already shown stay as
                    // they are.
                    if (pageNumber == 1) {
                        firstPage = false;
                        recyclerView.setVisibility(View.GONE);
                        hintView.setVisibility(View.VISIBLE);
                        hintView.setText(R.string.dxh_classroom_empty_hint);
                    }
                }
            } else {
                // A missing result shows a literal hint and leaves firstPage and pageNumber
                // unchanged.
                recyclerView.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText("没有数据！");
            }
        } else {
            // A failed load-more is rolled back so the same page is requested again.
            if (pageNumber > 1) {
                pageNumber--;
            }
        }
    }


    @Override
    public void showBookList(TmBookBean tmBookBean) {
        if (tmBookBean == null) {
            return;
        }
        renderBookList(tmBookBean);
    }

    @Override
    public void onBookDeleted(BaseBean baseBean) {
        if (baseBean == null) {
            return;
        }
        boolean success = baseBean.getSuccess();
        if (success) {
            // Reloads page 1 directly through the presenter, so the reply replaces the list and
            // the page-1 progress dialog is shown.
            pageNumber = 1;
            firstPage = true;
            mPresenter.loadBooks(1, PAGE_SIZE);
        }

    }

    @Override
    public void showLoadError() {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        // A failed load-more is rolled back; a failed first page makes the next successful load
        // replace the list rather than append.
        if (pageNumber > 1) {
            pageNumber--;
        } else {
            firstPage = true;
        }
        // The hint is made visible without hiding the list, so after a failed load-more it appears
        // alongside the rows already loaded.
        hintView.setVisibility(View.VISIBLE);
        hintView.setText("加载失败！");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_room_index;
    }

    /**
     * Binds one book record per row: a cover image loaded from its URL, plus subject, grade and
     * edition texts.
     */
    public static class ClassRoomIndexAdapter extends BaseQuickAdapter<TmBookBean.ResultBean.RecordsBean, BaseViewHolder> {

        private int screenWidth;
        private int itemWidth;
        private int itemHeight;
        private Context context;

        public ClassRoomIndexAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
            screenWidth = ScreenUtils.getScreenWidth(context);
            // Covers are a quarter of the screen wide with a 3:4 ratio. On a 1080 px wide screen
            // that gives 270 by 360, and integer division drops any remainder.
            itemWidth = screenWidth / 4;
            itemHeight = itemWidth * 4 / 3;
        }


        @Override
        protected void convert(BaseViewHolder helper, TmBookBean.ResultBean.RecordsBean item) {
            ImageView imageView = helper.getView(R.id.iv_book);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Applied on every bind, so each row's cover gets the computed size.
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            imageView.setLayoutParams(layoutParams);
            ImageLoaderUitls.displayImage(item.getImage(), imageView);
            helper.setText(R.id.tv_subject_title, item.getSubjectName());
            helper.setText(R.id.tv_class_room_title, item.getGradeName());
            helper.setText(R.id.tv_class_room_edition, item.getEditionName());
            // Registers the cancel view for onItemChildClick, which opens the delete confirmation.
            helper.addOnClickListener(R.id.tv_class_room_cancel);
        }
    }
}
