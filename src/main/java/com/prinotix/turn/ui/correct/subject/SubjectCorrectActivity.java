/*
 * Shows one subject's wrong-question list page by page, opens an entry, removes entries from the
 * wrong-question book, and starts manual-creation or export jobs. List requests go to
 * SubjectCorrectPresenterImpl. Results come back through the SubjectCorrectView callbacks, which
 * fill both the adapter and wrongList. The two must hold the same rows in the same order, because
 * the adapter reads the row above from wrongList and removals use one index for both. Each reload
 * sets pageNo to 1, clears wrongList and sets isFirstPage before it fetches page one.
 */
package com.prinotix.turn.ui.correct.subject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.paita.takephoto.single.TpActivity;
import com.lorvaro.wedgit.ConfirmDialog;
import com.lorvaro.wedgit.DateUtils;
import com.lorvaro.wedgit.ExportHelper;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.CorrectionBean;
import com.prinotix.data.dto.SubjectCorrectBean;
import com.prinotix.data.dto.WorkBean;
import com.prinotix.data.dto.WrongTitleClassifyBean;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.ui.correct.index.CorrectIndexActivity;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;
import com.prinotix.turn.view.NoScrollViewRecyclerView;
import com.prinotix.turn.view.TitleMenuPop;
import com.prinotix.turn.view.ActionDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The generic arguments make mPresenter a SubjectCorrectPresenterImpl, and this activity is its
 * SubjectCorrectView.
 */
public class SubjectCorrectActivity extends BaseMVPFrameActivity<SubjectCorrectPresenterImpl, SubjectCorrectModelImpl>
        implements SubjectCorrectContract.SubjectCorrectView {
    /**
     * Rows asked for per page; onWrongListLoaded decides whether more pages exist by comparing
     * pageNo with the server's maxPage, not by counting rows.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * One-based page of the last list request; every reload path resets it to 1.
     */
    private int pageNo = 1;
    private NoScrollViewRecyclerView recyclerView;
    private EmptyView emptyView;
    private SubjectCorrectAdapter adapter;
    /**
     * Wraps the refresh layout and the list; its refresh and load-more callbacks in initListener
     * drive paging.
     */
    private com.prinotix.turn.list.RefreshListView refreshHelper;

    private SmartRefreshLayout refreshLayout;
    /** 分类Item实体对象 */
    private WrongTitleClassifyBean.ListBean classifyItem;
    /** 移出动作确定框 */
    private ConfirmDialog confirmDialog;
    private ActionDialog dialog;

    private LinearLayout emptyHintLayout;
    private LinearLayout bottomBtnLayout;
    private int sourceType; 												
    /**
     * Mirror of the adapter's rows in display order; convert reads the previous row from it and
     * every removal drops the same index here and in the adapter.
     */
    private ArrayList<SubjectCorrectBean.RowsBean> wrongList = new ArrayList<>();

    /**
     * True until the first successful page of a load arrives; that page replaces the adapter data
     * instead of appending to it.
     */
    private boolean isFirstPage = true;
    private List<String> menuItems = new ArrayList<String>();

    private ExportHelper exportHelper;
    private WorkBean workBean;
    /**
     * Request code for TpActivity; its result reloads the list when it reports coming from
     * TpActivity.
     */
    private final int tpRequestCode = 0x101;

    private Button createButton;
    /**
     * Set by onClick before the work page opens and read by loadWrongList when the work page
     * returns, so it picks export over manual creation.
     */
    private boolean isExport = false;
    /**
     * Row index of the pending removal; onAddOrCancelResult removes this index from both the
     * adapter and wrongList.
     */
    private int clickedPosition = 0;
    /**
     * Action sent with the removal request; onAddOrCancelResult removes a single row only when it
     * is 0, and otherwise reloads from page one.
     */
    private int pendingAction = -1;
    private static final int REQUEST_CODE_VIP = 100;
    /**
     * Set by a qualifying EventPay and used up once in onResume.
     */
    private boolean vipPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject_correct;
    }

    @Override
    public void initData() {
        menuItems.add("删除");
        Intent intent = getIntent();
        // The subject bean must be present, because the toolbar title, paging and every request
        // read classifyItem.
        sourceType = intent.getIntExtra(CorrectIndexActivity.EXTRA_CORR_TYPE, 0);
        classifyItem = (WrongTitleClassifyBean.ListBean) intent.getSerializableExtra(CorrectIndexActivity.EXTRA_CORR_SUBJECT_BEAN);
        dialog = new ActionDialog(this);
        showRemoveDialog();
    }

    /** 移出错题本确认框 */
    private void showRemoveDialog() {
        // Only builds the dialog and its cancel action; the row's remove button shows it after
        // setting the confirm action.
        confirmDialog = UIUtils.getConfirmDialog(this, "确定要移出错题本？");
        confirmDialog.setCancelButton(
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismissDialog();
                    }
                });
    }

    /**
     * Creates a fresh adapter and attaches it to the list and the empty view, so earlier rows are
     * dropped. A row tap branches on type: 0 opens the question by its dxh, and any other type
     * opens the photo page for a result.
     */
    private void setupAdapter(){
        adapter = new SubjectCorrectAdapter(R.layout.favorite_listitems);
        this.recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectCorrectActivity.this.clickedPosition = position;
                SubjectCorrectBean.RowsBean entity = (SubjectCorrectBean.RowsBean) adapter.getItem(position);
                if (entity == null) {
                    return;
                }
                if (entity.getType() == 0) {
                    String dxh = entity.getDxh();
                    Intent intent = new Intent(SubjectCorrectActivity.this, NewAnswerActivityExt.class);
                    intent.putExtra("questId", dxh);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SubjectCorrectActivity.this, TpActivity.class);
                    intent.putExtra("KEY_SNAPPIC_ID", entity.getPhotographId());
                    intent.putExtra("KEY_SNAPPIC_PATH", entity.getPreviewImgPath());
                    // Started for a result so that onActivityResult can reload the list when the
                    // photo page reports back.
                    UIUtils.startLFTActivityForResult(SubjectCorrectActivity.this, intent, tpRequestCode);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The confirm listener is replaced on each remove tap, so it captures the position
                // of the row just tapped.
                confirmDialog.setConfirmButton(
                        "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmDialog.dismissDialog();

                                clickedPosition = position;
                                pendingAction = 0;

                                SubjectCorrectBean.RowsBean entity = (SubjectCorrectBean.RowsBean) adapter.getItem(position);
                                if (entity == null) {
                                    return;
                                } else {
                                    Map<String, Integer> params = new HashMap<String, Integer>();
                                    // Both photograph types send the same action, id and type,
                                    // keyed by the row's dxh.
                                    if (entity.getPhotographType() == 0) {
                                        params.put("action", SubjectCorrectActivity.this.pendingAction);
                                        params.put("id", entity.getPhotographId());
                                        params.put("photographType", entity.getPhotographType());
                                        mPresenter.addOrCancelCorrect(entity.getDxh(), params);
                                    } else if (entity.getPhotographType() == 1) {
                                        params.put("action", SubjectCorrectActivity.this.pendingAction);
                                        params.put("id", entity.getPhotographId());
                                        params.put("photographType", entity.getPhotographType());
                                        mPresenter.addOrCancelCorrect(entity.getDxh(), params);
                                    }
                                }
                            }
                        }
                );
                confirmDialog.showDialog();
            }
        });
    }

    /**
     * Runs when the work page returns a WorkBean; isExport chooses an export request or a manual
     * creation request for the same subject and time range.
     */
    private void loadWrongList(){
        if(isExport){
            mPresenter.exportCorrection(
                    classifyItem.getSubjectId(),
                    workBean.getStartTime(),
                    workBean.getEndTime(),
                    workBean.getExportType(),
                    workBean.getExportFormat(),
                    workBean.getOrderType()
            );
        } else {
            mPresenter.createManualCorrection(
                    classifyItem.getSubjectId(),
                    workBean.getStartTime(),
                    workBean.getEndTime()
            );
        }
    }

    private void startLoad(){
        // Cancels any list request still in flight, so a stale page cannot land in the new
        // adapter.
        mPresenter.unsubscribe();
        // The adapter must exist before results arrive, since onWrongListLoaded and the removal
        // handlers use it.
        setupAdapter();
        refreshHelper.setEnableRefresh(true);
        refreshHelper.autoRefresh();
    }

    @Override
    public void initListener() {
        refreshHelper.setRefreshListener(new com.prinotix.turn.list.RefreshListener(){
            @Override
            public void onLoadMore(com.prinotix.turn.list.ListRefreshView refreshView) {
                // pageNo is advanced before the request; onWrongListLoaded rolls it back when that
                // page fails.
                pageNo ++;
                mPresenter.fetchWrongList(pageNo,PAGE_SIZE,classifyItem.getSubjectId());
            }

            @Override
            public void onRefresh(com.prinotix.turn.list.ListRefreshView refreshView) {
                // A refresh restarts paging: page one, an empty mirror, and replace-on-arrival.
                pageNo = 1;
                wrongList.clear();
                isFirstPage = true;
                mPresenter.fetchWrongList(pageNo,PAGE_SIZE,classifyItem.getSubjectId());
            }
        });
    }

    @Override
    public void initLoad() {
        startLoad();
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText(classifyItem.getSubject());
        this.recyclerView  = findViewById(R.id.listview);
        this.emptyHintLayout = findViewById(R.id.lin_empty_hint);
        this.bottomBtnLayout = findViewById(R.id.lin_bottom_btn);
        this.createButton = findViewById(R.id.btn_create);
        this.refreshLayout = findViewById(R.id.recycler_view_frame);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshHelper = new com.prinotix.turn.list.RefreshListView(refreshLayout,recyclerView,true,true);
        refreshHelper.setBackgroundColorValue(Color.parseColor("#00000000"));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Picasso picasso = Picasso.get();
                // Images tagged with this activity load while the list is idle or being dragged,
                // and pause while it settles after a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE||newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    picasso.resumeTag(SubjectCorrectActivity.this);
                } else {
                    picasso.pauseTag(SubjectCorrectActivity.this);
                }
            }
        });

        emptyView = new EmptyView(this, recyclerView);
        // Tapping the empty or error view retries from page one with the same reset as a pull
        // refresh.
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                wrongList.clear();
                isFirstPage = true;
                mPresenter.fetchWrongList(pageNo, PAGE_SIZE, classifyItem.getSubjectId());
            }
        });

        exportHelper = ExportHelper.create(this);
    }

    @Override
    public void onWrongListLoaded(SubjectCorrectBean correct) {
        if(correct == null){
            return;
        }
        // Both indicators are finished, whichever action started the request.
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        if(correct.isSuccess()){
            emptyView.isShowEmptyView(false);
            if(ObjectUtils.isNotEmpty(correct.getRows())){
                emptyHintLayout.setVisibility(View.GONE);
                bottomBtnLayout.setVisibility(View.VISIBLE);

                // The first page replaces the adapter rows and later pages append; wrongList grows
                // in step so that positions match.
                if (isFirstPage) {
                    isFirstPage = false;
                    adapter.setNewData(correct.getRows());
                    wrongList.addAll(correct.getRows());
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.addData(correct.getRows());
                    wrongList.addAll(correct.getRows());
                }
                // Load-more stays on while pages remain: with maxPage 3, page 2 turns it on and
                // page 3 turns it off.
                if (pageNo < correct.getMaxPage()) {
                    refreshHelper.setEnableLoadMore(true);
                } else {
                    refreshHelper.setEnableLoadMore(false);
                }
            } else{
                // An empty later page keeps the rows already shown; only an empty first page shows
                // the empty hint.
                if (pageNo == 1) {
                    emptyHintLayout.setVisibility(View.VISIBLE);
                    bottomBtnLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // A failed later page rolls back by one, so the next load-more asks for it again.
            if (pageNo > 1)
                pageNo--;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the VIP page returns OK, the work page reopens only if the account is now VIP,
        // keeping the create or export choice.
        if(requestCode == REQUEST_CODE_VIP && resultCode == Activity.RESULT_OK){
            if(DataAccessDao.getInstance().isVip()){
                exportHelper.openWorkPage(false, isExport);
            }
        }
        // This result carries the WorkBean that loadWrongList reads.
        if (requestCode == 0x12 && resultCode == Activity.RESULT_OK) {
            workBean = (WorkBean) data.getSerializableExtra("KEY_WORK_BEAN");
            loadWrongList();
        }
        if(requestCode == tpRequestCode && resultCode == Activity.RESULT_OK){
            String fromActivity =  data.getStringExtra("from");
            // Only a result whose from extra names TpActivity triggers a reload from page one.
            if(!TextUtils.isEmpty(fromActivity) && fromActivity.equalsIgnoreCase(TpActivity.class.getName())){
                pageNo = 1;
                wrongList.clear();
                isFirstPage = true;
                mPresenter.fetchWrongList(pageNo,PAGE_SIZE,classifyItem.getSubjectId());
            }
        }
    }

    /**
     * Both buttons go through the work page; isExport records which one was pressed, so
     * loadWrongList sends the matching request on return.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_create:
                isExport = false;
                exportHelper.openWorkPage(false, isExport);
                break;
            case R.id.btn_export:
                isExport = true;
                exportHelper.openWorkPage(false, isExport);
                break;
        }
    }

    @Override
    public void onExportResult(CorrectionBean data){
        exportHelper.handleDownloadResult(data);
    }

    private class SubjectCorrectAdapter extends BaseQuickAdapter<SubjectCorrectBean.RowsBean,BaseViewHolder> {
        private int screenWidth = ScreenUtils.getScreenWidth(SubjectCorrectActivity.this);
        private int screenHeight = ScreenUtils.getScreenHeight(SubjectCorrectActivity.this);
        /**
         * Preview width is the screen width less 40dp in pixels, passed to the loader so that
         * images fit the row.
         */
        private int itemImageWidth = screenWidth - DensityUtils.dip2px(SubjectCorrectActivity.this, 40.0F);

        public SubjectCorrectAdapter(int layoutResId){
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SubjectCorrectBean.RowsBean item) {
            ImageView ivPic = helper.getView(R.id.preview);
            // The remove area shows on every row, and its child id is registered so that taps
            // reach onItemChildClick.
            helper.setVisible(R.id.rl_remove,true);
            helper.setText(R.id.tv_date,item.getTime());
            helper.addOnClickListener(R.id.dxh_remove);

            final String mDate = item.getTime();
            helper.setText(R.id.text_month, DateUtils.formatRelativeDay(mDate));
            // Rows are grouped by the first ten characters of their time, so a time shorter than
            // ten characters makes substring throw.
            String nowTime = mDate.substring(0, 10);
            helper.setGone(R.id.text_month, false);
            // A date header shows on the first row and on any row whose prefix differs from the
            // row above, read from wrongList at position minus one; a row that matches the one
            // above hides it.
            if (helper.getLayoutPosition() > 0) {
                int temPosition = helper.getLayoutPosition() - 1;
                SubjectCorrectBean.RowsBean itemTem = wrongList.get(temPosition);
                String lastDate = itemTem.getTime().substring(0, 10);
                if (nowTime.equals(lastDate)) {
                    helper.setGone(R.id.text_month, false);
                } else {
                    helper.setGone(R.id.text_month, true);
                }
            } else {
                helper.setGone(R.id.text_month, true);
            }

            ImageLoaderUitls.displayImageFitWidth(SubjectCorrectActivity.this,item.getPreviewImgPath(),ivPic,itemImageWidth);
        }
    };

    /**
     * title导航右侧点击事件，接收根据该event及dxh刷新页面.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleMenuPop.PendingTitleChange event){
        // Type 1 means a question left the list elsewhere: the row with the matching dxh is
        // dropped from both lists, and if no row matches, the list reloads from page one.
        if(event.getType() == 1){
            boolean isExist = false;
            for (int i = 0; i<wrongList.size(); i++){
                if(wrongList.get(i).getDxh().equals(event.getDxh())){
                    // Removing the same index from the adapter and wrongList keeps them aligned,
                    // and the break stops the loop before it visits the shifted indices.
                    adapter.remove(i);
                    wrongList.remove(i);
                    // When the last row goes, page one is fetched again so that further rows or
                    // the empty hint appear.
                    if (wrongList.size() == 0) {
                        pageNo = 1;
                        wrongList.clear();
                        isFirstPage = true;
                        mPresenter.fetchWrongList(pageNo, PAGE_SIZE, classifyItem.getSubjectId());
                    }
                    isExist = true;
                    break;
                }
            }
            if(!isExist){
                pageNo = 1;
                wrongList.clear();
                isFirstPage = true;
                mPresenter.fetchWrongList(pageNo,PAGE_SIZE,classifyItem.getSubjectId());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A payment event only sets the flag; the work page reopens here once the activity is back
        // in front, and only for a VIP account. The flag is cleared either way.
        if(vipPending){
            if(DataAccessDao.getInstance().isVip()){
                exportHelper.openWorkPage(false, isExport);
            }
            vipPending = false;
        }
    }

    @Override
    public void onCreateManualResult(CorrectionBean data) {
        exportHelper.handleIncreaseResult(data);
    }

    /** 移出错题库 */
    @Override
    public void onAddOrCancelResult(BaseBean data) {
        // pendingAction 0 removes just the confirmed row at clickedPosition; any other value
        // reloads everything.
        if(pendingAction == 0){
            adapter.remove(clickedPosition);
            wrongList.remove(clickedPosition);
        } else {
            pageNo = 1;
            wrongList.clear();
            isFirstPage = true;
            mPresenter.fetchWrongList(pageNo,PAGE_SIZE,classifyItem.getSubjectId());
        }
        adapter.notifyDataSetChanged();
        // When the removal empties the list, page one is fetched again; wrongList is already
        // empty, so only the paging state is reset.
        if (wrongList.size() == 0) {
            pageNo = 1;
            isFirstPage = true;
            mPresenter.fetchWrongList(1, PAGE_SIZE,classifyItem.getSubjectId());
        }
    }

    @Override
    public void onListError() {
        // A failed request leaves only the error view visible, and its click handler from initView
        // retries page one.
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        emptyHintLayout.setVisibility(View.GONE);
        bottomBtnLayout.setVisibility(View.GONE);
        emptyView.isShowEmptyView(true)
                .showError();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay event){
        // A successful or QR payment counts only when PayBaseActivity.PROJECT_NAME equals the
        // expected literal; the work page then opens from onResume.
        if((event.isSuccess() || event.getIsQRPay()) && "dxh-user-vip".equals(PayBaseActivity.PROJECT_NAME)){
            vipPending = true;
        }
    }
}
