/*
 * Shows the signed-in user's favorited questions as a paged, pull-to-refresh list, with an edit
 * mode for picking items to delete or export. loadFavorites fetches page pageIndex and merges the
 * rows into questList, which the adapter renders directly. Refresh resets pageIndex to 1, while
 * load-more reuses the value the previous response advanced. Outside edit mode, an item click
 * opens the answer screen. In edit mode it toggles the item's isChecked flag, and the delete and
 * export actions read those flags. A confirmed delete posts MSG_DELETE_SUCCESS to messageHandler,
 * which prunes the list. EventBus events from TitleMenuPop also remove rows or trigger reloads.
 */
package com.prinotix.turn.ui.favorite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.DateUtils;
import com.lorvaro.wedgit.LoadingDialog2;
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
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.listview.helper.BaseRecyclerAdapter;
import com.prinotix.turn.listview.helper.BaseRecyclerViewHolder;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.view.TitleMenuPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoriteFragment extends BaseFragment implements View.OnClickListener{

    private LinearLayout downloadButtonsLayout;
    private RefreshListView refreshHelper;
    private LinearLayout emptyHintLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * True while the selection UI is showing. In this mode, item clicks toggle checks instead of
     * opening questions, pull-to-refresh stops without reloading, and rows show their checkboxes.
     */
    boolean editMode= false;

    private LoadingDialog2 loadingDialog;
    private TextView selectedCountView;
    private Button confirmDownloadButton;
    private TextView editActionView;
    private FavoriteActivity activity;
    private View rootView;
    /**
     * Static, so every instance shares it. It is set on a normal item click just before
     * openAnswerActivity reads it.
     */
    private static String selectedQuestId="";
    /**
     * The next page to request. It is reset to 1 for a full reload and incremented in onNext only
     * while more pages remain. With maxPage 3, the requests go to pages 1, 2 and 3, and then
     * load-more is disabled.
     */
    private int pageIndex=1;
    /**
     * Lets setUserVisibleHint trigger the initial load only the first time the fragment becomes
     * visible.
     */
    private boolean firstLoad = true;
    private  UserInfo userInfo;
    /**
     * The adapter is built on this same list instance, so every add, remove or flag change must be
     * followed by notifyDataSetChanged.
     */
    private List<QuestInfo> questList = new ArrayList<>();
    private  FavoriteAdapter favoriteAdapter;
    private RecyclerView recyclerView;
    /**
     * The base address is chosen by ApiConstants.useTestServer and then passed through
     * ApiConstants.server. downloadQuests appends the dxhs and title query parameters to it.
     */
    private String exportUrl = ApiConstants.server((ApiConstants.useTestServer ? "https://api-test.example/app/" : "https://api.example/app/")+"quest/"+"v2.0/"+"favoriteExport");
    private static final int PAGE_SIZE=10;

    private static final int MSG_DELETE_SUCCESS = 10;
    private static final int MSG_DELETE_FAILED = 11;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the fragment, and handleMessage runs on that thread.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_DELETE_SUCCESS:
                    UIUtils.toast("删除成功");
                    // Removal must come before exitEditMode, because exitEditMode unchecks every
                    // item. In the reverse order, no row would still be flagged for removal.
                    removeCheckedItems();
                    exitEditMode();
                    // If the delete emptied the loaded rows, reload from page 1 so favorites on
                    // later pages, or the empty hint, appear.
                    if(questList.size()==0){
                        pageIndex=1;
                        loadFavorites();
                    }
                    break;
                case MSG_DELETE_FAILED:
                    UIUtils.toast("删除失败");
                    break;
            }
        }
    };

    /**
     * Leaves edit mode first so no checks survive. It passes the static selectedQuestId and this
     * class's name as the "from" extra.
     */
    private void openAnswerActivity() {
        exitEditMode();
        Intent intent= new Intent(activity, NewAnswerActivityExt.class);
        intent.putExtra("questId", selectedQuestId);
        intent.putExtra("from", FavoriteFragment.class.getName());
        startActivity(intent);
    }

    /**
     * Returns the dxh of every checked item in list order, or an empty list when nothing is
     * checked. Callers use its size as the selection count.
     */
    private List<String> getCheckedDxhs() {
        List<String > dxhs= new ArrayList<>();
        for (QuestInfo item :
                questList) {
            if(item.getIsChecked()){
                dxhs.add(item.getDxh());
            }
        }
        return dxhs;
    }

    /**
     * Re-reads the user from DataAccessDao on every call and requests PAGE_SIZE rows of page
     * pageIndex. Appending "" turns the encoded openid into a String.
     */
    private void loadFavorites(){
        userInfo = DataAccessDao.getInstance().getUserInfo();
        String openid=userInfo.getOpenIdEncoded()+"";
        HttpRequestManger.getInstance().getDXHApis().getObtainFavorites(openid,"","",pageIndex,PAGE_SIZE).
                compose(RxSchedulerHelper.<QuestList> cacheIoMain())
                .subscribe(new ProgressSubscriber<QuestList>(loadingDialog){

                    @Override
                    public void onNext(QuestList questList) {
                        // The parameter questList shadows the field, so the field is reached as
                        // FavoriteFragment.this.questList. Both indicators are finished before the
                        // result is checked, so neither stays spinning.
                        refreshHelper.finishRefresh();
                        refreshHelper.finishLoadMore();
                        if (null != questList && questList.isSuccess()) {
                            if(questList.getRows().size()>0){
                                editActionView.setVisibility(View.VISIBLE);
                                emptyHintLayout.setVisibility(View.GONE);
                                // Page 1 replaces the whole list, while later pages are merged
                                // into it.
                                if(pageIndex==1){
                                    FavoriteFragment.this.questList.clear();
                                }
                                for (QuestInfo questInfo:questList.getRows()
                                        ) {
                                    // contains and indexOf rely on QuestInfo.equals. A row equal
                                    // to one already present replaces it in place instead of being
                                    // added twice.
                                    if(!FavoriteFragment.this.questList.contains(questInfo)){
                                        FavoriteFragment.this.questList.add(questInfo);
                                    }else{
                                        int position =FavoriteFragment.this.questList.indexOf(questInfo);
                                        FavoriteFragment.this.questList.set(position,questInfo);
                                    }
                                }
                                favoriteAdapter.notifyDataSetChanged();
                                // Example with maxPage 2: page 1 arrives, pageIndex becomes 2 and
                                // load-more stays on. When page 2 arrives, pageIndex stays 2, the
                                // last-page toast shows because pageIndex is above 1, and
                                // load-more is turned off.
                                if(pageIndex<questList.getMaxPage()){
                                    ++pageIndex;
                                    refreshHelper.setEnableLoadMore(true);
                                }else{
                                    if(pageIndex>1){
                                        UIUtils.toast("已经到最后一页");
                                    }
                                    refreshHelper.setEnableLoadMore(false);
                                }
                            }else{
                                emptyHintLayout.setVisibility(View.VISIBLE);
                                editActionView.setVisibility(View.GONE);
                            }

                        }else{
                            // A null or unsuccessful response only disables load-more and leaves
                            // the list and hints as they were.
                            refreshHelper.setEnableLoadMore(false);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sets the flag without notifying the adapter. List.get throws if position is outside the
     * list.
     */
    private void setItemChecked(int position, boolean isChecked) {
        QuestInfo item = questList.get(position);
        if(item!=null){
            item.setIsChecked(isChecked);
        }
    }

    /**
     * Clears the flags only. Callers refresh the adapter afterwards.
     */
    private void uncheckAll() {
        for (QuestInfo item :
                questList) {
            if(item.getIsChecked()){
                item.setIsChecked(false);
            }
        }
    }

    private void removeCheckedItems() {
        // Removing through the Iterator avoids the ConcurrentModificationException that removing
        // from the list inside a for-each would throw.
        for(Iterator<QuestInfo> it =questList.iterator();it.hasNext();){
            QuestInfo item =it.next();
            if(item.getIsChecked()){
                it.remove();
            }
        }
        favoriteAdapter.notifyDataSetChanged();
    }

    /**
     * Restores the non-edit UI and clears every check. With zero items selected, the export button
     * goes back to its normal label.
     */
    public void exitEditMode(){
        downloadButtonsLayout.setVisibility(View.GONE);
        editActionView.setText("去整理");
        editMode = false;
        uncheckAll();
        favoriteAdapter.notifyDataSetChanged();
        selectedCountView.setText("");
        selectedCountView.setVisibility(View.INVISIBLE);
        updateExportButton(true);
    }

    /**
     * Proposes a default name made of a fixed prefix and the formatted current time. The dialog
     * can't be cancelled by back or an outside touch, so only its two buttons close it.
     */
    public void showExportDialog() {
        final DownloadRequestBean request = new DownloadRequestBean();
        request.setFileName("习题集"+DateUtils.formatTimeMillis(System.currentTimeMillis()));
        final RenameFileDialog renameDialog = new RenameFileDialog(activity, request.getFileName());
        renameDialog.setCanceledOnTouchOutside(false);
        renameDialog.setCancelable(false);
        renameDialog.setOnResultListener(new RenameFileDialog.ResultListener() {
            @Override
            public void onNameConfirmed(String fileName) {
                // An empty name keeps the dialog open with a toast, so downloadQuests never
                // receives an empty title.
                if(TextUtils.isEmpty(fileName)){
                    UIUtils.toast("文件名不能为空");
                    return;
                }
                if (renameDialog != null) {
                    renameDialog.dismiss();
                }
                // The confirmed name replaces the default before downloadQuests builds the URL and
                // the title from it.
                request.setFileName(fileName);
                downloadQuests(request);
            }
        });
        renameDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renameDialog != null) {
                    renameDialog.dismiss();
                }
            }
        });

        renameDialog.show();
    }

    public void deleteSelected() {
        // The ids are captured when the dialog opens. The confirm handler sends exactly this
        // selection.
        final List<String> dxhs = getCheckedDxhs();
        if(dxhs.size()==0){
            UIUtils.toast("请选择要删除项目!");
            return;
        }

        //create and show dialog
        CommonDialog commonDialog = UIUtils.getConfirmDialog(activity, "确认删除");
        commonDialog.setCancelable(false);
        commonDialog.setConfirmButton( new View.OnClickListener (){
            @Override
            public void onClick(View v) {
                // join the selected numbers with commas
                StringBuilder dxhlist = new StringBuilder();
                if (null != dxhs && dxhs.size() != 0) {
                    for (int i = 0; i < dxhs.size(); i++) {
                            dxhlist.append(dxhs.get(i));
                            dxhlist.append(",");
                    }
                    // Drops the trailing comma. For ["a","b"] the builder holds "a,b," and the
                    // request gets "a,b".
                    dxhlist.deleteCharAt(dxhlist.length() - 1);
                }
                // The joined ids go in the second argument, with the other arguments blank or 0.
                HttpRequestManger.getInstance().getDXHApis().stowQuestsByDXHs("",dxhlist.toString(),"",0).
                        compose(RxSchedulerHelper.<BaseBean> justIoMain()).subscribe(new ProgressSubscriber<BaseBean>(loadingDialog){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only a successful response posts MSG_DELETE_SUCCESS. A non-success
                        // response posts nothing, so the list and edit mode are left unchanged.
                        if (baseBean.getSuccess()) {
                            messageHandler.sendEmptyMessage(MSG_DELETE_SUCCESS);
                        }
                    }
                });
            }
        });
        commonDialog.show();
    }

    /**
     * Rejects an empty selection or more than 30 items with a toast. The 30 limit matches the text
     * updateExportButton(false) shows.
     */
    public void downloadQuests(DownloadRequestBean request) {
        final List<String> dxhs = getCheckedDxhs();
        if(dxhs.size()==0){
            UIUtils.toast("请选择要下载项目!");
            return;
        }else if(dxhs.size()>30){
            UIUtils.toast("已经超过上限");
            return;
        }

        String dxhlist = "";
        if (null != dxhs && dxhs.size() != 0) {
            // Builds the list with a leading comma and strips it afterwards. ["a","b"] becomes
            // ",a,b" and then "a,b". The comma has no special meaning as a regex, so replaceFirst
            // removes it literally.
            for (int i = 0; i < dxhs.size(); i++) {
                    dxhlist+=","+dxhs.get(i);
            }
        }
        if(dxhlist.startsWith(",")){
            dxhlist= dxhlist.replaceFirst(",","");
        }
        // The download URL carries the ids and the chosen file name as query parameters.
        String url = exportUrl+"?dxhs="+dxhlist+"&title="+request.getFileName();

        request.setUrl(url);

        HashMap<String, Object> downBody= new HashMap<>();
        downBody.put("dxhs", dxhlist);
        downBody.put("title", request.getFileName());
        // DownloadManager receives the request holding both the URL and the file name, and the
        // selection is then cleared by leaving edit mode.
        DownloadManager.getInstance(activity).startDownload(request, true);
        exitEditMode();
    }

    /**
     * Changes only the label and background. The button stays clickable, and onClick itself
     * ignores selections over 30.
     */
    public void updateExportButton(boolean isEnabled){
        if(isEnabled){
            confirmDownloadButton.setText("导出习题集");
            confirmDownloadButton.setBackgroundResource(R.drawable.history_button_selector_blug);
        }else{
            confirmDownloadButton.setText("一次最多导出30题");
            confirmDownloadButton.setBackgroundResource(R.drawable.history_button_selector_grey);
        }
    }

    @Override
    public void initListener() {
        // Needs rootView, so it runs after setContentView in onCreateView.
        recyclerView = (RecyclerView)rootView.findViewById(R.id.listview);
        refreshLayout = (SmartRefreshLayout)rootView.findViewById(R.id.recycler_view_frame);
        refreshHelper=new RefreshListView(refreshLayout,recyclerView,false,true);
        // An ARGB value with alpha 0, so the background is fully transparent.
        refreshHelper.setBackgroundColorValue(Color.parseColor("#00000000"));
        // The adapter receives questList itself, so changes made anywhere in this fragment show
        // after a notify.
        favoriteAdapter = new FavoriteAdapter(activity, questList,
                R.layout.favorite_listitems, null);
        recyclerView.setAdapter(favoriteAdapter);

        favoriteAdapter.addItemClickListener(new BaseRecyclerAdapter.OnItemClicklistener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder,
                                    List<?> mDatas, int position) {
                // if not edit mode. then open answer activity
                if (editMode) {
                    QuestInfo item = questList.get(position);
                    // Toggles the row, then recounts. At 31 checked items the export button turns
                    // grey with the limit text, and unchecking one restores it.
                    item.setIsChecked(!item.isChecked);
                    favoriteAdapter.notifyDataSetChanged();
                    int checked = getCheckedDxhs().size();
                    if(checked>0){
                        //notify text
                        selectedCountView.setVisibility(View.VISIBLE);
                        selectedCountView.setText("已选择:" +getCheckedDxhs().size()+"个");
                    }else{
                        selectedCountView.setVisibility(View.INVISIBLE);
                    }
                    if(checked>30){
                        updateExportButton(false);
                    }else{
                        updateExportButton(true);
                    }
                }else if(!editMode) {
                    // Records the clicked dxh in the static field that openAnswerActivity passes
                    // on.
                    selectedQuestId = questList.get(position).getDxh();
                    openAnswerActivity();
                }
            }
        });


        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(ListRefreshView refreshView) {
                // In edit mode a refresh only ends the indicator, so the rows and their checks
                // stay in place.
                if(editMode){
                    //禁止刷新
                    refreshHelper.finishRefresh();
                }else{
                    pageIndex=1;
                    loadFavorites();
                }
            }
            @Override
            public void onLoadMore(ListRefreshView refreshView) {
                // Requests pageIndex as the previous onNext left it, which is already the next
                // page.
                loadFavorites();
            }
        });
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
    }

    @Override
    public void initView() {
        downloadButtonsLayout = (LinearLayout) rootView.findViewById(R.id.layout_download_btns);
        emptyHintLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty_hint);
        confirmDownloadButton =(Button) rootView.findViewById(R.id.btn_confirm_download);
        selectedCountView=(TextView) rootView.findViewById(R.id.tv_selected_count);
        Button confirmDeleteDxhsBtn = (Button) rootView.findViewById(R.id.btn_confirm_download);
        // Clicks on the export and delete buttons are dispatched by view id in onClick.
        confirmDeleteDxhsBtn.setOnClickListener(this);
        Button deleteBtn = (Button) rootView.findViewById(R.id.btn_delete_dxhs);
        deleteBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until onCreate has resolved the host activity.
        if (activity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_confirm_download:
                // More than 30 selections are ignored without a toast, because the button already
                // shows the limit text.
                if(getCheckedDxhs().size()==0){
                    UIUtils.toast("请选择至少一道题目");
                    break;
                }else if(getCheckedDxhs().size()>30){
                    break;
                }
                showExportDialog();
                break;
            case R.id.btn_confirm_del:
                // This path checks connectivity before deleting and shows the network notice when
                // offline.
                if (UIUtils.isConnectInternet(activity)) {
                    deleteSelected();
                } else {
                    UIUtils.showNetInfo(activity);
                }
                break;
            case R.id.btn_delete_dxhs:
                deleteSelected();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a FavoriteActivity, or the cast throws ClassCastException.
        activity = (FavoriteActivity) getActivity();
        loadingDialog = new LoadingDialog2(activity);
        // Registered here and unregistered in onDestroy, so onEvent receives events for the
        // fragment's whole life.
        EventBusUtils.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be set before initView and initListener look up its children.
        rootView = setContentView(R.layout.activity_favorite, container);
        initToolBar();
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitleMenuPop.PendingTitleChange event){
        switch (event.getType()){
            case 0:
                for (Iterator<QuestInfo> it = questList.iterator(); it.hasNext();) {
                    if(it.next().getDxh().equals(event.getDxh())){
                        it.remove();
                        favoriteAdapter.notifyDataSetChanged();
                        if(questList.size()==0){
                            pageIndex=1;
                            loadFavorites();
                        }
                        return;
                    }
                }
                pageIndex=1;
                loadFavorites();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // editActionView is fetched once from the host activity, and onNext, enterEditMode and
        // exitEditMode use it. Its click toggles edit mode only while the list has rows.
        if (editActionView == null) {
            editActionView = activity.getEditItem();
            editActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (questList.size() > 0) {
                        if (!editMode) {
                            enterEditMode();
                        } else {
                            exitEditMode();
                        }
                    }
                }
            });
        }
    }

    /**
     * The back action first leaves edit mode and finishes the activity only when edit mode is
     * already off.
     */
    public void handleBack(){
        if(editMode){
            exitEditMode();
        }else{
            activity.finish();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the first change to visible loads data. Later visibility changes never reload.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser &&firstLoad){
            loadFavorites();
            firstLoad=false;
        }
    }

    public void enterEditMode(){
        downloadButtonsLayout.setVisibility(View.VISIBLE);
        editActionView.setText("取消");
        editMode=true;
        // The notify makes bindViewHolder re-run, which shows each row's checkbox.
        favoriteAdapter.notifyDataSetChanged();
    }

     /**
      * Its view fields are looked up again in bindViewHolder on every bind.
      */
     class FavoriteViewHolder extends BaseRecyclerViewHolder{
        public RelativeLayout itemLayout;
        public TextView dxhText;
        public TextView dateText;
        public TextView subjectText;
        public ImageView previewImage;
        public CheckBox checkBox;
        public TextView monthText;
        public FavoriteViewHolder(View view, boolean b) {
            super(view, b);
        }
    }
    private static final int MAX_IMAGE_SIZE = 384;
    public static final int THUMBNAIL_SIZE = 400;
    class FavoriteAdapter extends BaseRecyclerAdapter{

        public FavoriteAdapter(Context context, List lists, int layout, View loadMore) {
            super(context, lists, layout, loadMore);
        }

        @Override
        protected void bindViewHolder(final List Datas, final RecyclerView.ViewHolder Holder, final int position) {
            FavoriteViewHolder holder = (FavoriteViewHolder) Holder;
            QuestInfo item = (QuestInfo) Datas.get(position);
            View view = holder.itemView;
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_dxh);
            holder.dxhText =(TextView) view.findViewById(R.id.text_dxh);
            holder.dateText =(TextView) view.findViewById(R.id.text_mydate);
            holder.subjectText =(TextView) view.findViewById(R.id.text_subject);
            holder.previewImage =( ImageView) view.findViewById(R.id.preview);
            holder.checkBox =(CheckBox) view.findViewById(R.id.CheckBox);
            holder.monthText =(TextView) view.findViewById(R.id.text_month);
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.dxhText.setText("导学号  " +item.getDxh());
            holder.dxhText.setVisibility(View.VISIBLE);
            // The date text is the first 16 characters of getTime. A shorter string makes
            // substring throw StringIndexOutOfBoundsException.
            holder.dateText.setText(item.getTime().substring(0, 16));
            holder.subjectText.setText(item.getSubject());

            // The month header uses the first 7 characters of the time, with "-" replaced by the
            // year character and the month character appended. It shows on the first row and
            // wherever the prefix differs from the previous row, so consecutive rows with the same
            // prefix share one header.
            String tag = item.getTime().substring(0, 7);
            holder.monthText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            if (position==0) {
                holder.monthText.setVisibility(View.VISIBLE);
                holder.monthText.setText(tag.replace("-", "年") + "月");
            } else {
                String preTag = questList.get(position-1)
                        .getTime().substring(0, 7);
                if (!tag.equals(preTag)) {
                    holder.monthText.setVisibility(View.VISIBLE);
                    holder.monthText.setText(tag.replace("-", "年") + "月");
                } else {
                    holder.monthText.setVisibility(View.GONE);
                }
            }
            holder.checkBox.setChecked(item.isChecked);
            // Not clickable, so a check changes only through the item click listener, which keeps
            // isChecked as the single source of the state.
            holder.checkBox.setClickable(false);
            holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            String url = item.getPreviewImgPath();
            holder.previewImage.setTag(url);

            // Image width is the screen width minus 10dp of padding on each side, converted to
            // pixels.
            int w = ScreenUtils.getScreenWidth(activity)- DensityUtils.dip2px(activity,10.0F)*2;
            UIUtils.displayImageWithTransform(url, holder.previewImage,w);

        }

        @Override
        protected RecyclerView.ViewHolder getViewHolder(View view, boolean isFooterView) {
            return new FavoriteViewHolder(view,isFooterView);
        }

        @Override
        protected View getLayoutView(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected int getChildItemViewType(int position) {
            return 0;
        }
    }
}
