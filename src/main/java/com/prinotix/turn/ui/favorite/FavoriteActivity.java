/*
 * Shows the user's favorited questions in a paged pull-to-refresh list, with a month header before
 * the first item of each month. loadFavorites fills the shared quests list that the adapter
 * renders, and pageIndex tracks the next page to request. In edit mode a tap toggles a QuestInfo
 * checked flag. getCheckedDxhs collects the checked ids for confirmDelete, or for showRenameDialog
 * and downloadSelected when exporting at most 30. Outside edit mode a tap opens the answer screen
 * for that question.
 */
package com.prinotix.turn.ui.favorite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.paita.widget.UMengCountHelper;
import com.lorvaro.wedgit.ConfirmDialog;
import com.lorvaro.wedgit.DateFormatter;
import com.lorvaro.wedgit.LoadingDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.DownloadRequestBean;
import com.prinotix.data.dto.QuestInfo;
import com.prinotix.data.dto.QuestList;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.download.DownloadManager;
import com.prinotix.turn.download.RenameFileDialog;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.listview.helper.BaseRecyclerAdapter;
import com.prinotix.turn.listview.helper.BaseRecyclerViewHolder;
import com.prinotix.turn.view.TitleMenuPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏
 */
public class FavoriteActivity extends BaseActivity {
    /**
     * Set by a tap outside edit mode just before openAnswer, which sends it as the questId extra;
     * it is static, so all instances share it.
     */
    private static String selectedDxh = "";
    private static final int MAX_SELECTED = 384;

    public static final int DEFAULT_SIZE = 400;

    private static final int PAGE_SIZE = 10;
    /**
     * Next page to request; it is reset to 1 on refresh and on reload events, and advanced only
     * after a successful page that is not the last.
     */
    private int pageIndex = 1;

    private LinearLayout downloadBtns;
    private LinearLayout emptyHint;

    private Button confirmButton;

    private TextView selectedCountText;
    private TextView manageButton;

    /**
     * Backing list shared with the adapter, so each change here is followed by
     * notifyDataSetChanged.
     */
    private List<QuestInfo> quests = new ArrayList<>();

    private static final int MSG_DELETE_SUCCESS = 10;
    private static final int MSG_DELETE_FAILED = 11;

    /**
     * Export endpoint: ApiConstants.server applied to the test or production base chosen by
     * useTestServer, followed by the favorite export path; downloadSelected appends the query
     * parameters.
     */
    private String exportUrl = ApiConstants.server((ApiConstants.useTestServer ? "https://test-server.example:443/app/" : "https://server.example:443/app/") + "quest/" + "v2.0/" + "favoriteExport");

    private UserInfo userInfo;

    private RecyclerView recyclerView;
    private FavoriteAdapter adapter;

    private SmartRefreshLayout refreshLayout;
    private RefreshListView refreshHelper;

    private LoadingDialog progressDialog;

    /**
     * Processes messages on the thread that created the activity, so the delete result posted from
     * the network callback updates the list and views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DELETE_SUCCESS: {
                    UIUtils.toast("删除成功");
                    // 删除成功
                    removeCheckedItems();
                    // exitEditMode clears all remaining check flags, so the checked items must be
                    // removed before it runs.
                    exitEditMode();
                    if (quests.size() == 0) {
                        // 隐藏管理按钮
                        emptyHint.setVisibility(View.VISIBLE);
                        manageButton.setVisibility(View.GONE);

                    }
                    break;
                }
                case MSG_DELETE_FAILED: {
                    UIUtils.toast("删除失败");
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // Read once here; every favorites request takes its openId from it.
        userInfo = DataAccessDao.getInstance().getUserInfo();
        // One loading dialog is shared by the load and delete subscribers.
        progressDialog = new LoadingDialog(this);
    }


    @Override
    public void initView() {
        getToolBarManager().setCenterText("我的收藏");

        manageButton = getToolBarManager().createItemTextView("去整理", R.drawable.sel_btn_toolbar_text);
        manageButton.setPadding(0, 0, 30, 0);
        getToolBarManager().addRightItem(manageButton);
        // Stays hidden until a loaded page has at least one row.
        manageButton.setVisibility(View.GONE);
        manageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Edit mode is toggled only when the list has items.
                if (quests.size() > 0) {
                    if (!editMode) {
                        enterEditMode();
                    } else {
                        exitEditMode();
                    }
                }
            }
        });

        downloadBtns = ((LinearLayout) bind(R.id.layout_download_btns));
        emptyHint = ((LinearLayout) bind(R.id.layout_empty_hint));
        confirmButton = ((Button) bind(R.id.btn_confirm_download));
        selectedCountText = ((TextView) bind(R.id.tv_selected_count));
    }

    @Override
    public void initListener() {
        recyclerView = (RecyclerView) bind(R.id.listview);
        refreshLayout = (SmartRefreshLayout) bind(R.id.recycler_view_frame);
        refreshHelper = new RefreshListView(refreshLayout, recyclerView);
        // A fully transparent color, so the refresh header shows the layout behind it.
        refreshHelper.setBackgroundColorValue(Color.parseColor("#00000000"));

        adapter = new FavoriteAdapter(this, quests, R.layout.favorite_listitems, null);
        recyclerView.setAdapter(adapter);

        adapter.addItemClickListener(new BaseRecyclerAdapter.OnItemClicklistener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, List<?> data, int position) {

                if (editMode) {
                    QuestInfo questInfo = quests.get(position);
                    questInfo.setIsChecked(!questInfo.isChecked);
                    adapter.notifyDataSetChanged();
                    // The count is taken after the toggle. For example, checking a 31st item gives
                    // 31 > 30 and greys out the export button with the limit text, and unchecking
                    // one back to 30 restores it.
                    int selectedNum = getCheckedDxhs().size();
                    if (selectedNum > 0) {
                        selectedCountText.setVisibility(View.VISIBLE);
                        selectedCountText.setText("已选择:" + getCheckedDxhs().size() + "个");
                    } else {
                        selectedCountText.setVisibility(View.INVISIBLE);
                    }
                    if (selectedNum > 30) {
                        updateDownloadButton(false);
                    } else {
                        updateDownloadButton(true);
                    }

                } else if (!editMode) {
                    selectedDxh = quests.get(position).getDxh();
                    openAnswer();
                }

            }
        });

        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(ListRefreshView handle) {
                // A page-1 reload clears quests and would drop the current checks, so a refresh in
                // edit mode is finished at once.
                if (editMode) {
                    refreshHelper.finishRefresh();
                } else {
                    pageIndex = 1;
                    loadFavorites();
                }
            }

            @Override
            public void onLoadMore(ListRefreshView handle) {
                // Requests the pageIndex that the previous successful load advanced to.
                loadFavorites();
            }
        });

        // Runs after the adapter and refresh helper exist, because the result handler uses both.
        loadFavorites();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            exitEditMode();
        } else {
            finish();
            // Build.VERSION.SDK is the API level as a string; it is parsed so the slide-out
            // transition applies only above level 5.
            if (Integer.valueOf(Build.VERSION.SDK).intValue() > 5) {
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

            }
            super.onBackPressed();
        }

    }


    /**
     * True while checkboxes are shown; the adapter reads it on every bind, and the click, refresh
     * and back handlers check it.
     */
    boolean editMode = false;

    /**
     * The title bar's "去整理" item that toggles edit mode.
     */
    public TextView getEditItem() {
        return manageButton;
    }

    /**
     * Routes to enterEditMode or exitEditMode so the UI and the flag change together.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            enterEditMode();
        } else {
            exitEditMode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleMenuPop.PendingTitleChange event) {
        // Only type 0 is handled. The first loaded item with a matching dxh is removed locally and
        // the method returns; if none matches, the list is reloaded from page 1.
        switch (event.getType()) {
            case 0:// 移除收藏
                for (int i = 0; i < quests.size(); i++) {
                    if (quests.get(i).getDxh().equals(event.getDxh())) {
                        quests.remove(i);

                        adapter.notifyDataSetChanged();

                        return;
                    }
                }
                pageIndex = 1;
                loadFavorites();
                break;
        }

    }


    /**
     * 移除已选中的条目
     */
    private void removeCheckedItems() {
        for (int i = 0; i < quests.size(); i++) {
            if (quests.get(i).getIsChecked()) {
                // Decrementing i rechecks the same index, which now holds the next item. For
                // example, with checked items at 2 and 3, removing 2 shifts the other to 2, and it
                // is still seen.
                quests.remove(i);
                i -= 1;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void openAnswer() {
        // Also resets the selection count text and the export button.
        exitEditMode();
        Intent intent = new Intent(this, NewAnswerActivityExt.class);
        intent.putExtra("questId", selectedDxh);
        // Tells the answer screen which activity opened it.
        intent.putExtra("from", FavoriteActivity.class.getName());
        startActivity(intent);
    }

    private void loadFavorites() {
        // String concatenation turns a null encoded openId into the text "null" rather than
        // passing null.
        String openId = "" + userInfo.getOpenIdEncoded();

        HttpRequestManger.getInstance()
                .getDXHApis()
                .getObtainFavorites(openId, "", "", pageIndex, PAGE_SIZE)
                .compose(RxSchedulerHelper.cacheIoMain())
                .subscribe(new ProgressSubscriber(progressDialog) {
                    @Override
                    public void onError(Throwable ex) {
                        // Both indicators are stopped on error, and pageIndex stays unchanged, so
                        // the next load requests the same page.
                        super.onError(ex);
                        refreshHelper.finishRefresh();
                        refreshHelper.finishLoadMore();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((QuestList) o);
                    }

                    public void handleResult(QuestList res) {
                        refreshHelper.finishRefresh();
                        refreshHelper.finishLoadMore();
                        // A null or unsuccessful response disables load-more and leaves the
                        // current list as it is.
                        if (res != null && res.isSuccess()) {
                            if (res.getRows().size() > 0) {
                                manageButton.setVisibility(View.VISIBLE);

                                // Page 1 replaces the list and later pages append to it.
                                if (pageIndex == 1) {
                                    quests.clear();
                                }

                                for (QuestInfo q : res.getRows()) {
                                    // A row already in the list, by QuestInfo equality, replaces
                                    // the entry at its index instead of being added twice.
                                    if (!quests.contains(q)) {
                                        quests.add(q);
                                    } else {

                                        int index = quests.indexOf(q);
                                        quests.set(index, q);
                                    }
                                }
                                adapter.notifyDataSetChanged();

                                // For example, with maxPage 3: after page 1, pageIndex becomes 2
                                // and load-more stays on; after page 3 the last-page toast shows
                                // and load-more is turned off. A single-page result turns it off
                                // without the toast.
                                if (pageIndex < res.getMaxPage()) {
                                    pageIndex++;
                                    refreshHelper.setEnableLoadMore(true);
                                } else {
                                    if (pageIndex > 1) {
                                        UIUtils.toast("已经到最后一页");
                                    }
                                    refreshHelper.setEnableLoadMore(false);
                                }
                            } else {
                                // A successful response with no rows shows the empty hint and
                                // hides the manage button.
                                emptyHint.setVisibility(View.VISIBLE);
                                manageButton.setVisibility(View.GONE);
                            }
                        } else {
                            refreshHelper.setEnableLoadMore(false);
                        }

                    }

                });

    }


    /**
     * true restores the export label and the blue background; false shows the 30-question limit on
     * the grey background.
     */
    public void updateDownloadButton(boolean b) {
        if (b) {
            confirmButton.setText("导出习题卷");
            confirmButton.setBackgroundResource(R.drawable.history_button_selector_blug);
        } else {
            confirmButton.setText("一次最多导出30题");
            confirmButton.setBackgroundResource(R.drawable.history_button_selector_grey);
        }
    }

    /**
     * The adapter refresh makes every row show its checkbox.
     */
    public void enterEditMode() {
        downloadBtns.setVisibility(View.VISIBLE);
        manageButton.setText("取消");
        editMode = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets every edit-mode element: hides the action bar, restores the manage label, clears all
     * checks and the count, and re-enables the export button look.
     */
    public void exitEditMode() {
        downloadBtns.setVisibility(View.GONE);
        manageButton.setText("去整理");
        editMode = false;
        clearCheckedState();
        adapter.notifyDataSetChanged();
        selectedCountText.setText("");
        selectedCountText.setVisibility(View.INVISIBLE);
        updateDownloadButton(true);
    }

    private void clearCheckedState() {
        for (QuestInfo q : quests) {
            if (q.getIsChecked()) {
                q.setIsChecked(false);
            }
        }
    }

    /**
     * Dispatches by view id. btn_delete_dxhs deletes directly, btn_confirm_del first requires
     * connectivity, and btn_confirm_download records an analytics event and opens the rename
     * dialog only when 1 to 30 items are checked.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete_dxhs:
                confirmDelete();
                break;
            case R.id.btn_confirm_del:
                if (UIUtils.isConnectInternet(this)) {
                    confirmDelete();
                } else {
                    UIUtils.showNetInfo(this);
                }
                break;
            case R.id.btn_confirm_download:
                UMengCountHelper.getInstance(this).trackEvent("export_xi_ti_juan");
                if (getCheckedDxhs().size() == 0) {
                    UIUtils.toast("请选择至少一道题目");
                    return;
                }
                // Over 30 returns without a toast, because the grey button text already states the
                // limit.
                if (getCheckedDxhs().size() > 30) {
                    return;
                }
                showRenameDialog();
                break;

            default:
                break;
        }
    }

    public void showRenameDialog() {

        final DownloadRequestBean request = new DownloadRequestBean();
        // The default name is the prefix plus the formatted current time, and the user can edit it
        // in the dialog.
        request.setFileName("习题卷" + DateFormatter.formatTime(System.currentTimeMillis()));
        final RenameFileDialog dialog = new RenameFileDialog(this, request.getFileName());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setOnResultListener(new RenameFileDialog.ResultListener() {
            @Override
            public void onNameConfirmed(String s) {
                // An empty name keeps the dialog open so the user can enter another.
                if (TextUtils.isEmpty(s)) {
                    UIUtils.toast("文件名不能为空");
                    return;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                request.setFileName(s);
                downloadSelected(request);
            }
        });

        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    public void downloadSelected(DownloadRequestBean requestBean) {
        final List<String> dxhs = getCheckedDxhs();
        // These checks repeat the click-handler limits, so this method rejects empty or oversized
        // selections on its own too.
        if (dxhs.size() == 0) {
            UIUtils.toast("请选择要下载项目!");
            return;
        }
        if (dxhs.size() > 30) {
            UIUtils.toast("已经超过上限");
            return;
        }
        String dxhsString = "";

        // Each id gets a leading comma, and the first comma is stripped below. For example, ids a
        // and b build ",a,b" and end as "a,b".
        for (int i = 0; i < dxhs.size(); i++) {
            dxhsString += "," + dxhs.get(i);
        }

        if (dxhsString.startsWith(",")) {
            dxhsString = dxhsString.replaceFirst(",", "");
        }

        // The download request carries the ids and the chosen file name as the title in its URL.
        requestBean.setUrl(exportUrl + "?dxhs=" + dxhsString + "&title=" + requestBean.getFileName());

        Map<String, String> params = new HashMap<>();
        params.put("dxhs", dxhsString);
        params.put("title", requestBean.getFileName());

        DownloadManager.getInstance(this).startDownload(requestBean, true);

        // Clears the checks and leaves edit mode after the download starts.
        exitEditMode();

    }

    public void confirmDelete() {
        // The ids are captured when the dialog opens, and the confirm listener sends exactly
        // these.
        final List<String> dxhs = getCheckedDxhs();
        if (dxhs.size() == 0) {
            UIUtils.toast("请选择要删除项目!");
            return;
        }
        ConfirmDialog confirmDialog = UIUtils.getConfirmDialog(this, "确认删除");
        confirmDialog.setCancelOutside(false);

        confirmDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are joined with a trailing comma that deleteCharAt removes. For example,
                // "a,b," becomes "a,b".
                StringBuilder sb = new StringBuilder();
                if (dxhs != null && dxhs.size() != 0) {
                    for (int index = 0; index < dxhs.size(); index++) {
                        sb.append(dxhs.get(index));
                        sb.append(',');
                    }
                    sb.deleteCharAt(sb.length() - 1);
                }

                HttpRequestManger.getInstance()
                        .getDXHApis()
                        .stowQuestsByDXHs("", sb.toString(), "" , 0)
                        .compose(RxSchedulerHelper.justIoMain())
                        .subscribe(new ProgressSubscriber(progressDialog) {
                            @Override
                            public void onError(Throwable ex) {
                                super.onError(ex);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResult((BaseBean) o);
                            }

                            public void handleResult(BaseBean res) {
                                // Success is routed through the handler, which removes the checked
                                // items, leaves edit mode and shows the empty state if nothing
                                // remains.
                                if (res.getSuccess()) {
                                    handler.sendEmptyMessage(MSG_DELETE_SUCCESS);
                                }
                            }

                        });
            }

        });


        confirmDialog.showDialog();
    }


    /**
     * Returns the ids of checked items in list order; the result is a new list, empty rather than
     * null when nothing is checked.
     */
    private List<String> getCheckedDxhs() {
        List<String> rst = new ArrayList<>();
        for (QuestInfo q : quests) {
            if (q.getIsChecked()) {
                rst.add(q.getDxh());
            }
        }
        return rst;
    }

    private void setItemChecked(int index, boolean checked) {
        // The index must be in range; a null entry is skipped.
        QuestInfo quest = quests.get(index);
        if (quest != null) {
            quest.setIsChecked(checked);
        }
    }


    /**
     * Renders quests rows and reads the activity's editMode and quests directly.
     */
    class FavoriteAdapter extends BaseRecyclerAdapter {

        public FavoriteAdapter(Context context, List datas, int layoutId, View loadingView) {
            super(context, datas, layoutId, loadingView);
        }

        @Override
        protected RecyclerView.ViewHolder getViewHolder(View convertView, boolean isBottomView) {
            return new ItemViewHolder(convertView, isBottomView);
        }

        @Override
        protected void bindViewHolder(List data, RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            QuestInfo quest = (QuestInfo) data.get(position);


            // Views are looked up again on every bind and stored on the holder.
            View convertView = itemHolder.itemView;
            itemHolder.dxhText = (TextView) convertView.findViewById(R.id.text_dxh);
            itemHolder.dateText = (TextView) convertView.findViewById(R.id.text_mydate);
            itemHolder.subjectText = (TextView) convertView.findViewById(R.id.text_subject);
            itemHolder.previewImage = (ImageView) convertView.findViewById(R.id.preview);

            itemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.CheckBox);
            itemHolder.monthText = (TextView) convertView.findViewById(R.id.text_month);
            itemHolder.dxhText.setText("导学号  " + quest.getDxh());
            itemHolder.dxhText.setVisibility(View.VISIBLE);
            // Needs a time string of at least 16 characters; the first 16 are shown, and the first
            // 7 key the month header.
            itemHolder.dateText.setText(quest.getTime().substring(0, 16));
            itemHolder.subjectText.setText(quest.getSubject());
            final String month = quest.getTime().substring(0, 7);

            itemHolder.monthText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // 与上一条不同月份时显示月份标题
            if (position == 0) {
                itemHolder.monthText.setVisibility(View.VISIBLE);
                // Dashes become 年 and 月 is appended, so a YYYY-MM prefix shows as YYYY年MM月.
                itemHolder.monthText.setText(month.replace("-", "年") + "月");
            } else {
                // Compares with the item at position - 1 in quests, so the header appears on the
                // first item of each run of the same month.
                String nextMonth = quests.get(position - 1).getTime().substring(0, 7);
                if (!month.equals(nextMonth)) {
                    itemHolder.monthText.setVisibility(View.VISIBLE);
                    itemHolder.monthText.setText(month.replace("-", "年") + "月");
                } else {
                    itemHolder.monthText.setVisibility(View.GONE);
                }
            }


            itemHolder.checkBox.setChecked(quest.isChecked);
            // The checkbox only mirrors quest.isChecked; the item click listener toggles the flag.
            itemHolder.checkBox.setClickable(false);
            // Checkboxes appear only in edit mode, and each mode switch calls notifyDataSetChanged
            // to rebind them.
            itemHolder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);

            final String url = quest.getPreviewImgPath();

            itemHolder.previewImage.setTag(url);
            UIUtils.displayImage(FavoriteActivity.this, url, itemHolder.previewImage);
        }

        @Override
        protected View getLayoutView(ViewGroup parent, int width) {
            return null;
        }

        @Override
        protected int getChildItemViewType(int position) {
            return 0;
        }

    }

    /**
     * Holds the row views that bindViewHolder fills in on each bind.
     */
    class ItemViewHolder extends BaseRecyclerViewHolder {
        public ItemViewHolder(View itemView, boolean isFootView) {
            super(itemView, isFootView);
        }

        public TextView dxhText;
        public TextView dateText;
        public TextView subjectText;
        public ImageView previewImage;

        public CheckBox checkBox;
        public TextView monthText;

    }
}
