/*
 * Shows two paged history lists, one of records keyed by a dxh string and one of photo-recognition
 * records, and lets the user open, select, delete or clear them. A presenter performs every load,
 * delete and clear and answers through the HistoryView callbacks. Those callbacks merge pages into
 * the two backing lists that the two adapters draw from. The active tab, held in historyType,
 * decides which adapter is attached, which page counter moves and which list an action touches.
 * Edit mode is shared state: it shows checkboxes and the bottom buttons, blocks refresh and
 * load-more, and is ended after each successful delete or clear.
 */
package com.prinotix.turn.ui.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.paita.takephoto.single.TpActivity;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.DateUtils;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HistoryRecordBean;
import com.prinotix.data.dto.PhotoHistoryResultBean;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.listview.helper.BaseRecyclerAdapter;
import com.prinotix.turn.listview.helper.BaseRecyclerViewHolder;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.ViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view side of HistoryContract; mPresenter, bind() and the toolbar manager used
 * below come from the base activity.
 */
public class HistoryActivity extends BaseMVPFrameActivity<HistoryPresenterImpl,HistoryModelImpl> implements HistoryContract.HistoryView {
    /**
     * Rows requested per page for both lists; a dxh page returning at least this many rows is
     * taken as a sign that another page may follow.
     */
    private static final int PAGE_SIZE = 10;
    
    /**
     * The two tabs; every branch on the current list compares historyType with one of these.
     */
    enum HISTORYTYPE {
        TYPE_DXH, TYPE_PHOTO
    }
    
    private RadioGroup tabGroup;
    private TextView manageButton;
    private LinearLayout bottomButtons, emptyHint;
    private RadioButton photoTag;
    
    private RecyclerView listView;
    /**
     * Whichever adapter is currently attached to listView; notifyDataSetChanged() redraws only
     * this one, so changes to the other tab's list show once that tab is attached again.
     */
    private RecyclerView.Adapter adapter;
    private RefreshListView refreshHelper;
    
    private DxhHistoryAdapter dxhAdapter;
    private PhotoHistoryAdapter photoAdapter;
    private HISTORYTYPE historyType;
    /**
     * Request code for opening a successful photo record; onActivityResult matches it to reload
     * the first photo page.
     */
    private final int requestCode = 257;
    
    /**
     * Backing lists handed to the two adapters in initView; the load and delete callbacks change
     * these lists in place and then notify, and the fields are never reassigned.
     */
    private ArrayList<HistoryRecordBean.RowsBean> dxhRecords = new ArrayList<>();
    private ArrayList<PhotoHistoryResultBean.ResultBean.ListBean> photoRecords = new ArrayList<>();
    
    /**
     * Snapshots of the checked ids taken when deletion is requested; the delete result callbacks
     * use them to drop the same records locally.
     */
    private List<Integer> selectedPhotoIds = new ArrayList<>();
    private List<String> selectedDxhs = new ArrayList<>();
    
    private Handler handler = new Handler();
    
    /**
     * The dxh list counts pages from 0 and advances only after a full page arrives, while the
     * photo list counts from 1 and advances before each load-more request.
     */
    private int dxhPage = 0, photoPage = 1;
    /**
     * While true, rows show checkboxes, item clicks toggle selection, and pull-to-refresh and
     * load-more end at once without a request.
     */
    private boolean editMode = false;
    private CommonDialog clearDialog;
    
    @Override
    public void initData() {
        // The dxh tab is the starting tab; the manage button is created here and stays hidden
        // until rows arrive.
        historyType = HISTORYTYPE.TYPE_DXH;
        initManageButton();
    }
    
    /**
     * Restarts the current tab at its first page. For the dxh tab the photo tab button is disabled
     * until 1200 ms after the response or error arrives, so the tab cannot be switched to photos
     * while that request is pending.
     */
    private void refreshCurrentList() {
        if (historyType.equals(HISTORYTYPE.TYPE_DXH)) {
            photoTag.setEnabled(false);
            dxhPage = 0;
            mPresenter.loadDXHHistory(PAGE_SIZE, dxhPage);
        } else {
            photoPage = 1;
            loadPhotoPage();
        }
    }
    
    @Override
    public void initListener() {
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(ListRefreshView refreshLayout) {
                // Refreshing would replace the list and drop the user's selection, so in edit mode
                // the spinner is closed without loading.
                if (editMode) {
                    refreshHelper.finishRefresh();
                } else {
                    refreshCurrentList();
                }
            }
            
            @Override
            public void onLoadMore(ListRefreshView refreshLayout) {
                // Load-more is also switched off here; setEditMode(false) turns it back on.
                if (editMode) {
                    refreshHelper.finishLoadMore();
                    refreshHelper.setEnableLoadMore(false);
                } else {
                    refreshHelper.setEnableLoadMore(true);
                    if(historyType.equals(HISTORYTYPE.TYPE_DXH)){
                        // No increment here: onDXHHistoryLoaded has already advanced dxhPage past
                        // the last full page it received.
                        mPresenter.loadDXHHistory(PAGE_SIZE, dxhPage);
                    }else {
                        // The photo page is advanced before the request. onHistoryLoaded and
                        // onLoadError step it back by one when that request fails.
                        photoPage++;
                        loadPhotoPage();
                    }
                }
            }
        });
    }
    
    @Override
    public void initLoad() {
        // In edit mode a tap flips the record's check and redraws the list so its checkbox
        // follows; otherwise the record's dxh is sent as the "questId" extra to the answer screen.
        dxhAdapter.addItemClickListener(new BaseRecyclerAdapter.OnItemClicklistener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, List<?> datas,
                    int position) {
                HistoryRecordBean.RowsBean record = (HistoryRecordBean.RowsBean) datas
                        .get(position);
                if (record == null) {
                    return;
                }
                if (editMode) {
                    record.setChecked(!record.isChecked());
                    notifyDataSetChanged();
                } else {
                    String dxh = record.getDxh();
                    Intent intent = new Intent(HistoryActivity.this, NewAnswerActivityExt.class);
                    intent.putExtra("questId", dxh);
                    startActivity(intent);
                }
            }
        });
        
        // Records that failed recognition do nothing outside edit mode. Successful ones open the
        // photo screen for a result with their url, id and question image, so a RESULT_OK return
        // reloads page 1 in onActivityResult.
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                PhotoHistoryResultBean.ResultBean.ListBean
                        record = photoRecords.get(position);
                if (editMode) {
                    record.setChecked(!record.isChecked());
                    notifyDataSetChanged();
                } else if (record.isSuccess()) {
                    Intent intent = new Intent(HistoryActivity.this, TpActivity.class);
                    intent.putExtra("KEY_SNAPPIC_URL", record.getUrl());
                    intent.putExtra("KEY_SNAPPIC_ID", record.getId());
                    intent.putExtra("KEY_SNAPPIC_PATH", record.getQuestImage());
                    UIUtils.startLFTActivityForResult(HistoryActivity.this, intent, requestCode);
                }
            }
        });
    }
    
    /**
     * The manage button is first set to its cancel text and, when leaving, set back to its icon.
     * Leaving clears the checks of the current tab only and re-enables the load-more that
     * onLoadMore disabled; both directions redraw the attached adapter so checkboxes appear or
     * hide.
     */
    public void setEditMode(boolean isEditMode) {
        updateManageButton(false);
        if (isEditMode) {
            bottomButtons.setVisibility(View.VISIBLE);
            editMode = true;
        } else {
            updateManageButton(true);
            bottomButtons.setVisibility(View.GONE);
            editMode = false;
            if (historyType == HISTORYTYPE.TYPE_DXH) {
                clearDxhChecks();
            } else {
                clearPhotoChecks();
            }
            refreshHelper.setEnableLoadMore(true);
        }
        notifyDataSetChanged();
    }
    
    @Override
    public void initView() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_history);
        bottomButtons = (LinearLayout) bind(R.id.layout_bottom_btns);
        emptyHint = (LinearLayout) bind(R.id.layout_empty_hint);
        
        photoTag = (RadioButton) bind(R.id.tv_photo_tag);
        listView = (RecyclerView) bind(R.id.listview);
        // The tab row, and so the way to reach the photo list, is shown only when the stored
        // "pic_ocr" value is 1.
        tabGroup.setVisibility(SharePreUtils.SELF.getInt("pic_ocr") == 1?View.VISIBLE:View.GONE);
        getToolBarManager().setCenterText("查题记录");
        
        // Picasso pauses and resumes by tag, here this activity, so only image requests tagged
        // with it are held during a fling.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Picasso picasso = Picasso.get();
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //静止或拖动时恢复 Picasso 请求
                    picasso.resumeTag(HistoryActivity.this);
                } else {
                    //惯性滑动时暂停 Picasso 请求
                    picasso.pauseTag(HistoryActivity.this);
                }
            }
        });
        SmartRefreshLayout layout = (SmartRefreshLayout) bind(R.id.recycler_view_frame);
        refreshHelper = new RefreshListView(layout, listView);
        // Fully transparent background for the refresh frame.
        refreshHelper.setBackgroundColorValue(Color.parseColor("#00000000"));
        // Both adapters are built once on the shared backing lists; switching tabs only swaps
        // which one is attached. The dxh adapter starts attached to match the tab set in initData.
        dxhAdapter = new DxhHistoryAdapter(this, dxhRecords,
                R.layout.favorite_listitems, null);
        photoAdapter = new PhotoHistoryAdapter(R.layout.favorite_listitems, photoRecords);
        setListAdapter(dxhAdapter);
        
        refreshHelper.autoRefresh();
    }
    
    /**
     * Keeps the field and the RecyclerView pointing at the same adapter, which
     * notifyDataSetChanged() depends on.
     */
    private void setListAdapter(RecyclerView.Adapter adpter) {
        this.adapter = adpter;
        listView.setAdapter(adpter);
    }
    
    /**
     * true shows the 30 by 30 delete icon with no text, the idle state; false removes all
     * drawables and shows the cancel text used in edit mode.
     */
    private void updateManageButton(boolean isEdit) {
        if (isEdit) {
            ViewHelper.setDrawable(this, manageButton, R.drawable.del_favor, 30, 30);
            manageButton.setText("");
        } else {
            manageButton.setCompoundDrawables(null, null, null, null);
            manageButton.setText("取消");
        }
    }
    
    /**
     * setEditMode(false) runs before historyType changes, so the checks cleared are those of the
     * tab being left. An empty target list resets its page counter to its first page and
     * refreshes; a filled one is shown as it was, with no new request.
     */
    private void switchType(HISTORYTYPE type) {
        setEditMode(false);
        historyType = type;
        emptyHint.setVisibility(View.GONE);
        if (type.equals(HISTORYTYPE.TYPE_DXH)) {
            setListAdapter(dxhAdapter);
            if (dxhRecords.size() == 0) {
                manageButton.setVisibility(View.GONE);
                dxhPage = 0;
                refreshHelper.autoRefresh();
            } else {
                emptyHint.setVisibility(View.GONE);
                manageButton.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        } else {
            setListAdapter(photoAdapter);
            if (photoRecords.size() == 0) {
                manageButton.setVisibility(View.GONE);
                photoPage = 1;
                refreshHelper.autoRefresh();
            } else {
                emptyHint.setVisibility(View.GONE);
                manageButton.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        }
    }
    
    /**
     * Only the adapter attached by setListAdapter is told to redraw.
     */
    private void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        
    }
    
    /**
     * The button starts hidden and is shown only once a load returns rows or a tab with rows is
     * attached. A click on an empty current list shows a toast instead of entering edit mode;
     * otherwise it toggles edit mode.
     */
    private void initManageButton() {
        manageButton = getToolBarManager().createItemTextView("",
                R.drawable.sel_btn_toolbar_text);
        updateManageButton(true);
        manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((historyType.equals(HISTORYTYPE.TYPE_DXH) && dxhRecords.size() == 0) || (historyType.equals(HISTORYTYPE.TYPE_PHOTO) && photoRecords.size() == 0)) {
                    UIUtils.toast("没有题目了~");
                    return;
                }
                if (!editMode) {
                    setEditMode(true);
                } else {
                    setEditMode(false);
                }
            }
        });
        getToolBarManager().addRightItem(manageButton);
        manageButton.setVisibility(View.GONE);
    }
    
    /**
     * Null rows are skipped, so a list holding nulls can still be cleared.
     */
    private void clearDxhChecks() {
        for (HistoryRecordBean.RowsBean rowsBean : dxhRecords) {
            if (rowsBean != null && rowsBean.isChecked()) {
                rowsBean.setChecked(false);
            }
        }
    }
    
    /**
     * Only a list already known to be empty stops here with a toast; otherwise the presenter
     * clears the whole dxh history and onClearDXHHistoryResult updates the screen.
     */
    private void clearDxhHistory() {
        if (dxhRecords != null && dxhRecords.size() == 0) {
            UIUtils.toast("历史记录已经是空的了~");
            return;
        }
        mPresenter.clearDXHHistory2();
    }
    
    private void clearPhotoChecks() {
        for (PhotoHistoryResultBean.ResultBean.ListBean listBean : photoRecords) {
            if (listBean != null && listBean.isChecked()) {
                listBean.setChecked(false);
            }
        }
    }
    
    private void clearPhotoHistory() {
        if (photoRecords != null && photoRecords.size() == 0) {
            UIUtils.toast("历史记录已经是空的了");
            return;
        }
        mPresenter.clearHistory2();
    }
    
    /**
     * Collects the checked rows into selectedDxhs and a comma-joined id string: for checked dxh
     * values A1 and B2 the loop builds "A1,B2," and the trailing comma is cut to give "A1,B2".
     * With nothing checked a toast is shown and no dialog opens; otherwise the presenter is called
     * only when the non-cancelable dialog is confirmed.
     */
    private void deleteSelectedDxh() {
        selectedDxhs.clear();
        final StringBuilder dxhIds = new StringBuilder();
        for (HistoryRecordBean.RowsBean rowsBean : dxhRecords) {
            if (rowsBean.isChecked()) {
                selectedDxhs.add(rowsBean.getDxh());
                dxhIds.append(rowsBean.getDxh()).append(",");
            }
        }
        if (selectedDxhs.size() == 0) {
            UIUtils.toast("请选择要删除的题目");
            return;
        }
        if (dxhIds.length() > 0) {
            dxhIds.deleteCharAt(dxhIds.length() - 1);
        }
        CommonDialog dialog = UIUtils.getConfirmDialog(this, "确认删除");
        dialog.setCancelable(false);
        dialog.setConfirmButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteDXHHistory(dxhIds.toString());
            }
        });
        dialog.show();
    }
    
    /**
     * Same flow as deleteSelectedDxh but with integer ids: checked ids 12 and 35 give "12,35", and
     * the result arrives in onDeleteHistoryResult.
     */
    private void deleteSelectedPhotos() {
        selectedPhotoIds.clear();
        final StringBuilder photoIds = new StringBuilder();
        for (PhotoHistoryResultBean.ResultBean.ListBean listBean : photoRecords) {
            if (listBean.isChecked()) {
                selectedPhotoIds.add(listBean.getId());
                photoIds.append(listBean.getId()).append(",");
            }
        }
        if (selectedPhotoIds.size() == 0) {
            UIUtils.toast("至少选择一道题目");
            return;
        }
        if (photoIds.length() > 0) {
            photoIds.deleteCharAt(photoIds.length() - 1);
        }
        CommonDialog dialog = UIUtils.getConfirmDialog(this, "确认删除");
        dialog.setCancelable(false);
        dialog.setConfirmButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteHistory(photoIds.toString());
            }
        });
        dialog.show();
    }
    
    /**
     * Requests whatever photoPage currently holds; callers set or increment it first.
     */
    private void loadPhotoPage() {
        mPresenter.loadHistory(PAGE_SIZE, photoPage);
    }
    
    /**
     * Dispatches by view id; the delete button acts on the current tab's checked records, and
     * unknown ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_dxh_tag:
                switchType(HISTORYTYPE.TYPE_DXH);
                break;
            case R.id.tv_photo_tag:
                switchType(HISTORYTYPE.TYPE_PHOTO);
                break;
            case R.id.btn_clear_all:
                showClearAllDialog();
                break;
            case R.id.btn_confirm_del:
                if (historyType.equals(HISTORYTYPE.TYPE_PHOTO)) {
                    deleteSelectedPhotos();
                } else {
                    deleteSelectedDxh();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * The dialog is kept in clearDialog so onBackPressed can dismiss it. Confirming closes it and
     * clears the history of whichever tab is current at that moment.
     */
    public void showClearAllDialog() {
        clearDialog = new CommonDialog(this);
        clearDialog.setTitle(getString(R.string.app_name));
        clearDialog.setContent("确认清空历史记录吗？");
        clearDialog.setCancelable(true);
        clearDialog.setMiddleButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismissDialog();
                if (historyType.equals(HISTORYTYPE.TYPE_PHOTO)) {
                    clearPhotoHistory();
                } else {
                    clearDxhHistory();
                }
            }
        });
        clearDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismissDialog();
            }
        });
        
        clearDialog.show();
    }
    
    @Override
    public void onDeleteHistoryResult(BaseBean result) {
        // A null result is ignored with no toast.
        if (result != null) {
            if (result.getSuccess()) {
                ToastMgr.builder.show(result.getMessage(), "删除成功");
                // Each removal probes with a new bean carrying only the id, so contains and
                // indexOf find a record only if ListBean.equals matches on id.
                for (int i = 0; i < selectedPhotoIds.size(); i++) {
                    PhotoHistoryResultBean.ResultBean.ListBean bean = new PhotoHistoryResultBean.ResultBean.ListBean();
                    bean.setId(selectedPhotoIds.get(i));
                    if (photoRecords.contains(bean)) {
                        int index = photoRecords.indexOf(bean);
                        photoRecords.remove(index);
                    }
                }
                // Leaving edit mode here also clears the checks of any records that stayed. If the
                // list is now empty, the first page is requested again, so remaining server rows
                // or the empty hint appear.
                setEditMode(false);
                if (photoRecords.size() == 0) {
                    refreshCurrentList();
                }
                // Notifies photoAdapter directly rather than the attached adapter.
                photoAdapter.notifyDataSetChanged();
            } else {
                ToastMgr.builder.show(result.getMessage(), "删除失败");
            }
        }
    }
    
    @Override
    public void onDeleteDXHHistoryResult(BaseBean result) {
        if (result != null) {
            if (result.getSuccess()) {
                ToastMgr.builder.show("删除成功");
                // Same probe as the photo delete, keyed by the dxh string, so it depends on
                // RowsBean.equals comparing dxh.
                for (int i = 0; i < selectedDxhs.size(); i++) {
                    HistoryRecordBean.RowsBean bean = new HistoryRecordBean.RowsBean();
                    bean.setDxh(selectedDxhs.get(i));
                    if (dxhRecords.contains(bean)) {
                        int index = dxhRecords.indexOf(bean);
                        dxhRecords.remove(index);
                    }
                }
                setEditMode(false);
                if (dxhRecords.size() == 0) {
                    refreshCurrentList();
                }
                notifyDataSetChanged();
            } else {
                ToastMgr.builder.show(result.getMessage(), "删除失败");
            }
        }
    }
    
    @Override
    public void onClearHistoryResult(BaseBean result) {
        // On success the photo list is emptied, and the empty hint and hidden manage button
        // reflect that without a reload.
        if (result != null) {
            if (result.getSuccess()) {
                ToastMgr.builder.show(result.getMessage(),"清除成功");
                emptyHint.setVisibility(View.VISIBLE);
                manageButton.setVisibility(View.GONE);
                photoRecords.clear();
                setEditMode(false);
                notifyDataSetChanged();
            } else {
                ToastMgr.builder.show(result.getMessage(),"清除失败");
            }
        }
    }
    
    
    @Override
    public void onClearDXHHistoryResult(BaseBean result) {
        // On failure only a toast is shown and the dxh list is left as it is.
        if (result != null) {
            if (result.getSuccess()) {
                ToastMgr.builder.show("清除成功");
                emptyHint.setVisibility(View.VISIBLE);
                manageButton.setVisibility(View.GONE);
                dxhRecords.clear();
                setEditMode(false);
                notifyDataSetChanged();
            } else {
                ToastMgr.builder.show(result.getMessage(),"清除失败");
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and is consumed; a second press closes the screen,
        // dismissing the clear dialog if it is still open.
        if (editMode) {
            setEditMode(false);
            return;
        }
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismissDialog();
        }
        super.onBackPressed();
    }
    
    @Override
    public void onHistoryLoaded(PhotoHistoryResultBean object) {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        if (object != null && object.isSuccess()) {
            PhotoHistoryResultBean.ResultBean result = object.getResult();
            // A success with a null result leaves the list, hint and load-more state unchanged.
            if (result != null) {
                List<PhotoHistoryResultBean.ResultBean.ListBean> list = result.getList();
                if (ObjectUtils.isNotEmpty(list)) {
                    manageButton.setVisibility(View.VISIBLE);
                    if (photoPage == 1) {
                        photoRecords.clear();
                    }
                    photoRecords.addAll(list);
                    notifyDataSetChanged();
                    if (photoPage < result.getMaxPage()) {
                        refreshHelper.setEnableLoadMore(true);
                    } else {
                        refreshHelper.setEnableLoadMore(false);
                    }
                } else {
                    // An empty later page keeps the rows already shown and only stops further
                    // loading.
                    if (photoPage == 1) {
                        manageButton.setVisibility(View.GONE);
                        emptyHint.setVisibility(View.VISIBLE);
                    }
                    refreshHelper.setEnableLoadMore(false);
                }
            }
        } else {
            emptyHint.setVisibility(View.VISIBLE);
            manageButton.setVisibility(View.GONE);
            // A failed later page steps back by one, undoing the increment made in onLoadMore.
            if (photoPage > 1) {
                photoPage--;
            }
        }
    }
    
    @Override
    public void onDXHHistoryLoaded(HistoryRecordBean object) {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        // Re-enables the photo tab disabled by refreshCurrentList 1200 ms after the response; this
        // runs on every dxh response, including load-more ones.
        photoTag.postDelayed(new Runnable() {
            @Override
            public void run() {
                photoTag.setEnabled(true);
            }
        }, 1200);
        if (object != null && object.isSuccess()) {
            List<HistoryRecordBean.RowsBean> list = object.getRows();
            if (ObjectUtils.isNotEmpty(list)) {
                manageButton.setVisibility(View.VISIBLE);
                if (dxhPage == 0) {
                    dxhRecords.clear();
                }
                dxhRecords.addAll(list);
                notifyDataSetChanged();
                if (list.size() >= PAGE_SIZE) {
                    dxhPage++;
                    refreshHelper.setEnableLoadMore(true);
                } else {
                    refreshHelper.setEnableLoadMore(false);
                }
            } else {
                // An empty page beyond the first keeps the current rows and just stops load-more.
                if (dxhPage == 0) {
                    emptyHint.setVisibility(View.VISIBLE);
                    manageButton.setVisibility(View.GONE);
                }
                refreshHelper.setEnableLoadMore(false);
            }
        } else {
            // On failure the empty hint is shown even if rows are already listed; a dxhPage of 1
            // is set back to 0, any other value is kept.
            emptyHint.setVisibility(View.VISIBLE);
            manageButton.setVisibility(View.GONE);
            if (dxhPage == 1) {
                dxhPage = 0;
            }
        }
    }
    
    @Override
    public void onLoadError() {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        photoTag.postDelayed(new Runnable() {
            @Override
            public void run() {
                photoTag.setEnabled(true);
            }
        }, 1200);
        if (historyType == HISTORYTYPE.TYPE_PHOTO && photoPage > 1) {
            photoPage--;
        }
        ToastMgr.builder.show("记录查询失败 ");
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the photo screen with RESULT_OK reload, and page 1 replaces the photo
        // list in onHistoryLoaded.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                photoPage = 1;
                loadPhotoPage();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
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
     * 拍照cell
     */
    private class PhotoHistoryAdapter extends
            BaseQuickAdapter<PhotoHistoryResultBean.ResultBean.ListBean, BaseViewHolder> {
        
        /**
         * Binds one photo record: its time, a success or failure label with its colour, an
         * optional day header, the checkbox and a sized preview.
         */
        @Override
        protected void convert(BaseViewHolder helper,
                final PhotoHistoryResultBean.ResultBean.ListBean item) {
            String time = item.getTime();
            helper.setText(R.id.text_mydate, time);
            helper.setGone(R.id.rl_dxh, true);
            if (item.isSuccess()) {
                helper.setTextColor(R.id.text_dxh, getResources().getColor(R.color.blue_bg));
                helper.setText(R.id.text_dxh, "识别成功");
            } else {
                helper.setTextColor(R.id.text_dxh, getResources().getColor(R.color.grey));
                helper.setText(R.id.text_dxh, "识别失败");
            }
            // The day header shows only on the first row or when the first ten characters of the
            // time differ from the row above, so consecutive records sharing those characters sit
            // under one header. Each time string needs at least ten characters or substring
            // throws.
            TextView monthText = (TextView) helper.getView(R.id.text_month);
            monthText.setVisibility(View.GONE);
            String s = DateUtils.formatRelativeDay(item.getTime());
            String tag = item.getTime().substring(0, 10);
            monthText.setText(s);
            if (helper.getLayoutPosition() > 0) {
                PhotoHistoryResultBean.ResultBean.ListBean lastData = photoRecords
                        .get(helper.getLayoutPosition() - 1);
                String last = lastData.getTime().substring(0, 10);
                if (tag.equals(last)) {
                    monthText.setVisibility(View.GONE);
                } else {
                    monthText.setVisibility(View.VISIBLE);
                }
            } else {
                monthText.setVisibility(View.VISIBLE);
            }
            
            CheckBox cb = (CheckBox) helper.getView(R.id.CheckBox);
            // The listener is replaced before setChecked, so restoring the box on a recycled view
            // updates this item, not the one the view last showed.
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                }
            });
            cb.setChecked(item.isChecked());
            cb.setVisibility(editMode ? View.VISIBLE : View.GONE);
            
            ImageView preview = (ImageView) helper.getView(R.id.preview);
            // Preview width is the screen width minus 10 dp on each side: on a 1080 px wide screen
            // at density 3 that is 1080 - 2 × 30 = 1020 px, with a height of 150 dp, 450 px there.
            int dimen = ScreenUtils.getScreenWidth(HistoryActivity.this)
                    - DensityUtils.dp2px(HistoryActivity.this, 10) * 2;
            String imageUrl = item.getQuestImage();
            String url = ImageUrlUtils
                    .buildSizedUrl(imageUrl, dimen,
                            DensityUtils.dp2px(HistoryActivity.this, 150));
            ImageLoaderUitls.displayImage(url, preview);
        }
        
        private PhotoHistoryAdapter(int layoutResId,
                @Nullable List<PhotoHistoryResultBean.ResultBean.ListBean> data) {
            super(layoutResId, data);
        }
    }
    
    /**
     * 导学号cell
     */
    class DxhHistoryAdapter extends BaseRecyclerAdapter {
        
        /**
         * Adapter for dxh records on the shared dxhRecords list, with no header view passed.
         */
        private DxhHistoryAdapter(Context ctx, List modes, int layoutId, View headView) {
            super(ctx, modes, layoutId, headView);
        }
        
        @Override
        protected int getChildItemViewType(int position) {
            // A single row type for every position.
            return 0;
        }
        
        @Override
        protected View getLayoutView(ViewGroup parent,
                int viewType) {
            return null;
        }
        
        @Override
        protected void bindViewHolder(final List mDatas,
                RecyclerView.ViewHolder holder1, final int position) {
            // Null entries are skipped and leave the recycled row showing what it held before.
            final HistoryRecordBean.RowsBean record = (HistoryRecordBean.RowsBean) mDatas
                    .get(position);
            
            if (record != null) {
                RecordViewHolder holder = (RecordViewHolder) holder1;
                View view = holder.itemView;
                // Views are looked up on every bind and stored in the holder, whose fields start
                // unset.
                holder.dateText = (TextView) view.findViewById(R.id.text_mydate);
                holder.previewImage = (ImageView) view.findViewById(R.id.preview);
                holder.monthText = (TextView) view.findViewById(R.id.text_month);
                holder.dxhText = (TextView) view.findViewById(R.id.text_dxh);
                holder.checkBox = (CheckBox) view.findViewById(R.id.CheckBox);
                
                holder.dateText.setText(record.getCheckTime());
                int dimen = ScreenUtils.getScreenWidth(HistoryActivity.this)
                        - DensityUtils.dp2px(HistoryActivity.this, 10) * 2;
                UIUtils.displayImageWithTransform(record.getPreviewImgPath(), holder.previewImage, dimen);
                
                // Same ordering as the photo row: listener first, then setChecked, so a recycled
                // checkbox writes to this record.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        record.setChecked(isChecked);
                    }
                });
                holder.checkBox.setChecked(record.isChecked());
                holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
                
                holder.dxhText.setText("导学号  " + record.getDxh());
                String s = record.getCheckTime();
                String s1 = DateUtils.formatRelativeDay(s);
                // Same day-header rule as the photo adapter, comparing the first ten characters of
                // getCheckTime with the previous entry of dxhRecords; check times also need at
                // least ten characters.
                String tag = s.substring(0, 10);
                holder.monthText.setVisibility(View.GONE);
                holder.monthText.setText(s1);
                if (position > 0) {
                    HistoryRecordBean.RowsBean lastData = dxhRecords.get(position - 1);
                    String last = lastData.getCheckTime().substring(0, 10);
                    if (tag.equals(last)) {
                        holder.monthText.setVisibility(View.GONE);
                    } else {
                        holder.monthText.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.monthText.setVisibility(View.VISIBLE);
                }
            }
            
        }
        
        @Override
        protected RecyclerView.ViewHolder getViewHolder(View itemView,
                boolean isHeader) {
            return new RecordViewHolder(itemView, isHeader);
        }
    }
    
    /**
     * Holds the row views that bindViewHolder fills in on each bind.
     */
    class RecordViewHolder extends BaseRecyclerViewHolder {
        TextView dateText;
        TextView monthText;
        TextView dxhText;
        ImageView previewImage;
        CheckBox checkBox;
        
        private RecordViewHolder(View itemView, boolean isHeader) {
            super(itemView, isHeader);
        }
        
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_history;
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every callback and message still queued on the activity's handler so none runs
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        
    }
}
