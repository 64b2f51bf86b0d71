/*
 * Builds and shows a bottom-sheet menu of actions for one question, identified by dxh and
 * optionally questId. Construction immediately requests the question's info. The response decides
 * which TitleMenuItem rows exist and their ADDED/CANCELED state, fills the ListView through
 * TitleMenuAdapter and hands the rows to TitleMenuListener, or hides the anchor view when nothing
 * applies. Tapping a row runs the matching toggle, which calls the server, redraws that row
 * through updateItemStatus and applyItemState, and posts a PendingTitleChange on the event bus.
 * Because the info request is asynchronous, items and adapter stay unset until its result or error
 * arrives.
 */
package com.prinotix.turn.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.QuestInfo;
import com.prinotix.turn.R;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import common.widget.popup.BottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目菜单，以弹窗形式展示
 */
public class TitleMenuPop {

    /**
     * 题目菜单项类型
     */
    public enum TitleType{
        /**
         * Row kinds. Their ordinals travel in PendingTitleChange, e.g. STOW is 0, CUOTI 1 and
         * PICCUOTI 4.
         */
        STOW,
        CUOTI,
        SHARE,
        TAKEPHOTO,
        PICCUOTI, //图片错题本
        JIUCUO //我要反馈
    }
    /**
     * Whether the question is currently in the collection or book; getCuotiStatusOrdinal exposes
     * ADDED as 0 and CANCELED as 1.
     */
    public enum TitleTypeStatus{
        ADDED,
        CANCELED
    }

    /**
     * Rows in display order. The same list object is given to the adapter and passed to the
     * listener, so status updates made on a row show up in both.
     */
    private List<TitleMenuItem> items;
    private TitleMenuAdapter adapter;
    /**
     * Hidden when the menu ends up with no rows, and used by stowCurrentQuest to place the dialog;
     * null until setAnchorView is called.
     */
    private View anchorView;
    private Activity activity;

    private BottomDialog dialog;
    private ListView listView;
    private TextView cancelView;
    private TitleMenuListener listener;
    private TakePhotoListener takePhotoListener;
    private LoadingDialog2 loadingDialog;
    /**
     * Last event posted after a successful toggle; replaced by each later toggle.
     */
    private PendingTitleChange pendingChange;
    private String dxh = "";
    /**
     * Filled from the info response and sent with stow requests, so a stow sent before the
     * response arrives carries this empty default.
     */
    private String sid = "";
    /**
     * Drop-down offsets used by show; showAtOffset overwrites them.
     */
    private int offsetX;
    private int offsetY;

    /**
     * 没找到题目，也允许出现再查一题
     */
    private boolean showTakePhoto = false;

    // 图片题目id，查询题目信息和图片错题本时传入
    private int questId = 0;

    public TitleMenuPop(Activity activity,String dxh){
        init(activity, dxh);
    }

    /**
     * 带参数的构造
     * @param activity
     * @param dxh
     * @param showTakePhoto 等于true，即使找不到题目信息，也展示再查一题
     */
    public TitleMenuPop(Activity activity,String dxh, boolean showTakePhoto, int questId){
        // Both fields must be set before init, because init starts loadQuestInfo, which sends
        // questId and reads showTakePhoto when the result comes back.
        this.questId = questId;
        this.showTakePhoto = showTakePhoto;

        init(activity, dxh);
    }

    public static TitleMenuPop create(Activity activity,String dxh){
        return new TitleMenuPop(activity, dxh);
    }

    /**
     * 带参数的创建
     * @param activity
     * @param dxh
     * @param showTakePhoto 等于true，即使找不到题目信息，也展示再查一题
     * @param questId
     * @return
     */
    public static TitleMenuPop createWithOptions(Activity activity, String dxh, boolean showTakePhoto, int questId) {
        return new TitleMenuPop(activity, dxh, showTakePhoto, questId);
    }

    /**
     * 初始化
     * @param activity
     * @param dxh
     */
    private void init(final Activity activity,String dxh){

        this.activity = activity;
        // Built once per instance; every show and dismiss method reuses this dialog.
        dialog = BottomDialog.create(activity)
                   .setContentView(activity,R.layout.layout_anwser_title_menu)
                   .setFocusAndOutsideEnable(true)
                   .setBackgroundDimEnable(true)
                   .setDimValue(0.5f)
                   .setAnimationStyle(R.style.DialogBottomAnim).apply();
        loadingDialog = new LoadingDialog2(activity);

        listView = dialog.findViewById(R.id.lv_menu_title);
        cancelView = dialog.findViewById(R.id.tv_dialog_menu_cancel);
        this.dxh = dxh;

        // Each tap reads the row at the tapped position, runs its action with the row's current
        // status, then dismisses the dialog. SHARE and JIUCUO have no case here, so tapping them
        // only closes the menu.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TitleMenuItem item = items.get(position);

                switch (item.type){
                    case STOW:
                        // The toggle receives the status from before the change and flips the row
                        // only when the server answers.
                        toggleStow(item.status);
                        break;
                    case CUOTI:
                        toggleCuoti(item.status);
                        break;
                    case TAKEPHOTO:
                        if (takePhotoListener != null) {
                            takePhotoListener.onTakePhoto();
                        }
                        break;
                    case PICCUOTI: //图片错题本
                        togglePicWrongQuest(item.status);
                        break;
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Started last, after the views and click handlers exist; the result arrives
        // asynchronously and fills items later.
        loadQuestInfo();
    }

    /**
     * Finds the CUOTI row and returns its status ordinal, 0 for ADDED and 1 for CANCELED; returns
     * -1 while no adapter exists yet or when there is no CUOTI row.
     */
    public int getCuotiStatusOrdinal() {
        if (adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                TitleMenuItem menuItem = (TitleMenuItem)adapter.getItem(i);
                if (menuItem != null) {
                    if (menuItem.getType() == TitleType.CUOTI) {
                        return menuItem.getStatus().ordinal();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Used when the info request fails or reports no success and showTakePhoto is true: the menu
     * is reduced to the single TAKEPHOTO row and a fresh adapter is bound.
     */
    private void showTakePhotoOnly() {
        if (items == null) {
            items = new ArrayList<TitleMenuItem>();
        } else {
            items.clear();
        }
        TitleMenuItem takePhotoItem = new TitleMenuItem();
        takePhotoItem.type = TitleType.TAKEPHOTO;
        // TAKEPHOTO ignores status, so passing null only leaves status unset while icon and title
        // are still filled.
        items.add(applyItemState(takePhotoItem, takePhotoItem.type, null));

        adapter = new TitleMenuAdapter(activity);
        adapter.setItems(items);
        listView.setAdapter(adapter);
    }

    /**
     * Adds the question to the collection from outside the menu. If the STOW row is already ADDED
     * it only shows a toast; otherwise it opens the dialog at the bottom against anchorView and
     * sends the stow request. Does nothing until rows exist, and anchorView must have been set.
     */
    public void stowCurrentQuest() {
        if (items == null) {
            return;
        }

        for (int index = 0; index  < items.size(); index ++) {
            if (items.get(index).type == TitleType.STOW) {
                TitleMenuItem item = items.get(index);
                if (item.status == TitleTypeStatus.ADDED) {
                    ToastMgr.builder.show("已加入");
                } else {
                    showAtBottom(anchorView);
                    toggleStow(item.status);
                }
            }
        }
    }

    private void loadQuestInfo(){

        // Fetches the question's info for questId and dxh, then rebuilds items from the returned
        // states.
        HttpRequestManger.getInstance().getDXHApis()
                .getQuestInfo(questId, dxh)
                .compose(RxSchedulerHelper.<QuestInfo>justIoMain())
                .subscribe(new DefalutSubscriber<QuestInfo>(){
                    @Override
                    public void onError(Throwable throwable){
                        // On a failed request the menu becomes take-photo only when allowed;
                        // otherwise the anchor view is hidden.
                        if (showTakePhoto) {
                            showTakePhotoOnly();
                        } else {
                            hideAnchor(true);
                        }
                    }

                    @Override
                    public void onNext(QuestInfo questInfo){
                        if (questInfo != null && questInfo.isSuccess()){
                            sid = questInfo.getSid();

                            // A new list each time, so the adapter bound below receives a fully
                            // built list.
                            items = new ArrayList<TitleMenuItem>();

                            List<QuestInfo.ErrorCorrectionBean> errorCorrections = questInfo.getErrorCorrection();
                            // The feedback row appears only when the server returns at least one
                            // correction option.
                            if (ObjectUtils.isNotEmpty(errorCorrections)) {
                                TitleMenuItem jiucuo = new TitleMenuItem();
                                jiucuo.type = TitleType.JIUCUO;

                                items.add(applyItemState(jiucuo, jiucuo.type, null));

                                if (null != listener) {
                                    // A prompt entry is inserted at position 0 of the returned
                                    // list before it is handed over, so the listener's first entry
                                    // is this prompt and real options start at index 1. This
                                    // happens only when a listener is set by the time the response
                                    // arrives.
                                    QuestInfo.ErrorCorrectionBean errorCorrectionBean = new QuestInfo.ErrorCorrectionBean();
                                    errorCorrectionBean.setName("请选择本题可能存在的问题");
                                    errorCorrections.add(0, errorCorrectionBean);
                                    listener.getErrorCorrectionData(errorCorrections);
                                }
                            }

                            // Share is offered only for state 1.
                            if (questInfo.getShareState() == 1){
                                TitleMenuItem share = new TitleMenuItem();
                                share.type = TitleType.SHARE;

                                items.add(applyItemState(share,share.type,null));
                            }
                            // -1 means the action is unavailable and the row is left out; 1 maps
                            // to ADDED and any other value to CANCELED, e.g. 0 gives the CANCELED
                            // row titled 收藏. The wrong-book and image-book states below follow the
                            // same rule.
                            if (questInfo.getFavoritesState() != -1){
                                TitleMenuItem stow = new TitleMenuItem();
                                stow.type = TitleType.STOW;

                                applyItemState(stow,stow.type,
                                        questInfo.getFavoritesState() == 1 ? TitleTypeStatus.ADDED : TitleTypeStatus.CANCELED);
                                items.add(stow);
                            }
                            if (questInfo.getWrongQuestState() != -1){
                                TitleMenuItem cuoti = new TitleMenuItem();
                                cuoti.type = TitleType.CUOTI;

                                applyItemState(cuoti, cuoti.type,
                                        questInfo.getWrongQuestState() == 1 ? TitleTypeStatus.ADDED : TitleTypeStatus.CANCELED);
                                items.add(cuoti);
                            }
                            //图片错题本
                            if (questInfo.getShowPhotoState() != -1) {
                                TitleMenuItem piccuoti = new TitleMenuItem();
                                piccuoti.type = TitleType.PICCUOTI;

                                applyItemState(piccuoti, piccuoti.type,
                                        questInfo.getShowPhotoState() == 1 ? TitleTypeStatus.ADDED : TitleTypeStatus.CANCELED);
                                items.add(piccuoti);
                            }

                            if (AppUtils.isHuaweiTablet(activity)) {
                                questInfo.setShareState(0);
                            }

                            //有结果后，再展示
                            if (showTakePhoto) {
                                // Added last, so 再查一题 is always the bottom row when present.
                                TitleMenuItem takePhoto = new TitleMenuItem();
                                takePhoto.type = TitleType.TAKEPHOTO;
                                items.add(applyItemState(takePhoto,takePhoto.type,null));
                            }

                            // An empty list hides the anchor and binds no adapter.
                            if (items.size() == 0){
                                hideAnchor(true);
                            }else {

                                adapter = new TitleMenuAdapter(activity);
                                adapter.setItems(items);
                                listView.setAdapter(adapter);
                            }

                            // The listener receives the list even when it is empty.
                            if (null != listener) {
                                listener.getItemData(items);
                            }
                        }else {
                            // A response without success is handled like a request error.
                            if (showTakePhoto) {
                                showTakePhotoOnly();
                            } else {
                                hideAnchor(true);
                            }
                        }
                    }
                });
    }

    /**
     * Hides anchorView when one is set; without it nothing happens.
     */
    private void hideAnchor(boolean get){
        if (anchorView != null) {
            if (get){
                anchorView.setVisibility(View.GONE);
            }else {
                anchorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the rows after loading and after each successful stow or wrong-book toggle, plus
     * the correction options when any exist.
     */
    public interface TitleMenuListener {
        void getItemData(List<TitleMenuItem> itemsData);

        /**
         * 错题修复题目更正
         * @param itemsData
         */
        void getErrorCorrectionData(List<QuestInfo.ErrorCorrectionBean> itemsData);
    }
    /**
     * One menu row. Icon, title and text color are filled by applyItemState from type and status;
     * colorRes starts as grey_tv.
     */
    public static class TitleMenuItem{
        private int iconRes;
        private String title;
        private int colorRes;

        private TitleType type;
        private TitleTypeStatus status;

        public TitleMenuItem(){
            colorRes = R.color.grey_tv;
        }

        public int getIconRes(){return iconRes;}
        public String getTitle(){return title;}
        public int getColorRes(){return colorRes;}

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setColorRes(int colorRes) {
            this.colorRes = colorRes;
        }

        public void setType(TitleType type) {
            this.type = type;
        }

        public void setStatus(TitleTypeStatus status) {
            this.status = status;
        }

        public TitleType getType(){
            return type;
        }
        public TitleTypeStatus getStatus(){return status;}
    }
    /**
     * Renders items with the layout_anwser_title_item row, showing each row's icon as a background
     * and its title. setItems must be called before the list view asks for the count.
     */
    private static class TitleMenuAdapter extends BaseAdapter{
        private Context context;
        private List<TitleMenuItem> items;

        public TitleMenuAdapter(Context context){
            this.context = context;
        }

        public void setItems(List<TitleMenuItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;

            // A newly inflated row gets an ItemViewHolder stored as its tag, and recycled views
            // reuse that holder, so findViewById runs once per created view.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_anwser_title_item,null);
                holder = (ItemViewHolder)convertView.getTag();

                if (holder == null){
                    holder = new ItemViewHolder();
                    convertView.setTag(holder);
                    holder.setIcon((ImageView) convertView.findViewById(R.id.iv_icon));
                    holder.setTitle((TextView) convertView.findViewById(R.id.tv_title));
                }
            }else {
                holder = (ItemViewHolder)convertView.getTag();
            }

            TitleMenuItem item = items.get(position);
            holder.getIcon().setBackgroundResource(item.getIconRes());
            holder.getTitle().setText(item.getTitle());

            return convertView;
        }

        private class ItemViewHolder{
            private ImageView icon;
            private TextView title;

            public ImageView getIcon() {
                return icon;
            }

            public TextView getTitle() {
                return title;
            }

            public void setIcon(ImageView icon) {
                this.icon = icon;
            }

            public void setTitle(TextView title) {
                this.title = title;
            }
        }
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setListener(TitleMenuListener listener) {
        this.listener = listener;
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        this.takePhotoListener = listener;
    }

    public void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * Drops the menu below anchorView using the stored offsets.
     */
    public TitleMenuPop show(View anchorView){
        dialog.showAsDropDown(anchorView, offsetX, offsetY);

        return this;
    }

    /**
     * Stores the new offsets, so later show calls reuse them.
     */
    public TitleMenuPop showAtOffset(View anchorView, int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
        dialog.showAsDropDown(anchorView, offsetX, offsetY);
        return this;
    }

    /**
     * Pins the menu to the bottom of the window containing anchorView; the offsets are not used
     * here.
     */
    public TitleMenuPop showAtBottom(View anchorView){

        dialog.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

        return this;
    }

    public TitleMenuPop dismiss() {
        dialog.dismiss();
        return this;
    }

    /**
     * Sets status when one is given, then picks icon and title by type. STOW, CUOTI and PICCUOTI
     * depend on the status, while SHARE, TAKEPHOTO and JIUCUO are fixed. For the three toggle
     * types a null status leaves the previous icon, title and status as they were. Returns the
     * same item, so it can be added inline.
     */
    private TitleMenuItem applyItemState(TitleMenuItem item, TitleType type, TitleTypeStatus status) {

        if (status != null) {
            item.setStatus(status);
        }
        switch (type) {
            case STOW:
                if (status == TitleTypeStatus.ADDED) {
                    item.setIconRes(R.drawable.menu_collect_1);
                    item.setTitle("取消收藏");
                } else if (status == TitleTypeStatus.CANCELED) {
                    item.setIconRes(R.drawable.menu_collect);
                    item.setTitle("收藏");
                }
                break;

            case CUOTI:
                if (status == TitleTypeStatus.ADDED) {
                    item.setIconRes(R.drawable.menu_add_1);
                    item.setTitle("移出错题本");
                    // Only the wrong-book row changes its color, to white, in both states.
                    item.setColorRes(R.color.white);
                } else if (status == TitleTypeStatus.CANCELED) {
                    item.setIconRes(R.drawable.menu_add);
                    item.setTitle("加入错题本");
                    item.setColorRes(R.color.white);
                }
                break;

            case PICCUOTI:
                if (status == TitleTypeStatus.ADDED) {
                    item.setIconRes(R.drawable.menu_add_1);
                    item.setTitle("图片移出错题本");
                } else if (status == TitleTypeStatus.CANCELED) {
                    item.setIconRes(R.drawable.menu_add);
                    item.setTitle("图片加入错题本");
                }
                break;
            case SHARE:
                item.setIconRes(R.drawable.menu_share);
                item.setTitle("分享");
                break;

            case TAKEPHOTO:
                item.setIconRes(R.drawable.menu_camrea);
                item.setTitle("再查一题");
                break;

            case JIUCUO:
                item.setIconRes(R.drawable.menu_jiucuo);
                item.setTitle("我要反馈");
                break;

            default:
                break;
        }

        return item;
    }

    /**
     * Sends the collect or uncollect request. isCancel is 1 when the current status is CANCELED
     * and 0 otherwise, e.g. an ADDED row sends 0. The request uses sid from the info response and
     * the user's openId.
     */
    public void toggleStow(TitleTypeStatus status) {
        int isCancel = status == TitleTypeStatus.CANCELED ? 1 : 0;

        try {
            QuestInfo info = new QuestInfo();
            info.setDxh(dxh);
            info.setUserId(DataAccessDao.getInstance().getUserInfo().getOpenId());
            info.setSid(sid);

            HttpRequestManger.getInstance().getDXHApis()
                    .stowQuestsByDXHs(info.getUserId(), info.getDxh(),
                            info.getSid(), isCancel)
                    .compose(RxSchedulerHelper.<BaseBean>justIoMain())
                    .subscribe(new ProgressSubscriber<BaseBean>(loadingDialog){
                        @Override
                        public void onError(Throwable throwable){
                            super.onError(throwable);
                        }

                        @Override
                        public void onNext(BaseBean baseBean){
                            if (baseBean != null){
                                // Flips the status: ADDED becomes CANCELED, CANCELED becomes
                                // ADDED, and null stays null, which leaves the row's look
                                // unchanged.
                                TitleTypeStatus updateStatus = status == TitleTypeStatus.ADDED
                                        ? TitleTypeStatus.CANCELED : status == TitleTypeStatus.CANCELED
                                        ? TitleTypeStatus.ADDED : null;
                                // Any non-null reply is treated as success; its contents are not
                                // inspected.
                                updateItemStatus(TitleType.STOW, updateStatus);

                                // Other screens learn which question and which action changed
                                // through this event; its type is the TitleType ordinal.
                                pendingChange = new PendingTitleChange(dxh, TitleType.STOW.ordinal());
                                EventBusUtils.post(pendingChange);

                                if (listener != null) {
                                    listener.getItemData(items);
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // An exception while building the request, such as one from reading the stored user,
            // is printed and the row keeps its status.
            e.printStackTrace();
        }

    }

    /**
     * Same flow as toggleStow for the wrong-question book, identified by dxh alone.
     */
    public void toggleCuoti(TitleTypeStatus status) {
        int isCancel = status == TitleTypeStatus.CANCELED ? 1 : 0;

        HttpRequestManger.getInstance()
                .getDXHApis()
                .addOrCanalCorrect(dxh, isCancel)
                .compose(RxSchedulerHelper.<BaseBean>justIoMain())
                .subscribe(new ProgressSubscriber<BaseBean>(loadingDialog){
                    @Override
                    public void onError(Throwable throwable){
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(BaseBean info){
                        if (info != null){
                            TitleTypeStatus updateStatus = status == TitleTypeStatus.ADDED
                                    ? TitleTypeStatus.CANCELED : status == TitleTypeStatus.CANCELED
                                    ? TitleTypeStatus.ADDED : null;

                            updateItemStatus(TitleType.CUOTI, updateStatus);

                            pendingChange = new PendingTitleChange(dxh, TitleType.CUOTI.ordinal());
                            EventBusUtils.post(pendingChange);

                            if (listener != null) {
                                listener.getItemData(items);
                            }
                        }
                    }
                });
    }

    /**
     * 图片加入/移出错题本
     * parameter: status 错题状态
     *
     */
    private void togglePicWrongQuest(final TitleTypeStatus status) {
        // Like toggleCuoti but also sends questId; the listener is not notified after this change.
        int isCancel = status == TitleTypeStatus.CANCELED ? 1 : 0;

        HttpRequestManger.getInstance()
                .getDXHApis()
                .addOrCanalCorrect(dxh, isCancel, questId)
                .compose(RxSchedulerHelper.<BaseBean>justIoMain())
                .subscribe(new ProgressSubscriber<BaseBean>(loadingDialog){
                    @Override
                    public void onError(Throwable throwable){
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(BaseBean info){
                        if (info != null){
                            TitleTypeStatus updateStatus = status == TitleTypeStatus.ADDED
                                    ? TitleTypeStatus.CANCELED : status == TitleTypeStatus.CANCELED
                                    ? TitleTypeStatus.ADDED : null;

                            updateItemStatus(TitleType.PICCUOTI, updateStatus);

                            pendingChange = new PendingTitleChange(dxh, TitleType.PICCUOTI.ordinal());
                            EventBusUtils.post(pendingChange);

                        }
                    }
                });
    }

    /**
     * Finds the last row of targetType, redraws it with the new status and refreshes the list.
     * Requires items, adapter and a row of that type to exist, which holds when called from a tap
     * on that row.
     */
    private void updateItemStatus(TitleType targetType, TitleTypeStatus status) {
        TitleMenuItem item = null;
        for (int index = 0; index < items.size(); index ++) {
            if (items.get(index).type == targetType) {
                item = items.get(index);
            }
        }
        applyItemState(item, targetType, status);
        adapter.notifyDataSetChanged();
    }

    /**
     * Event posted after a toggle, carrying the question's dxh and the ordinal of the TitleType
     * that changed; getDxh never returns null.
     */
    public static class PendingTitleChange {
        private String dxh;
        private int type;

        public PendingTitleChange(String dxh, int type) {
            this.dxh = dxh;
            this.type = type;
        }

        public String getDxh() {
            return dxh == null ? "" : dxh;
        }

        public int getType() {
            return type;
        }

        public void setDxh(String dxh) {
            this.dxh = dxh;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Called when the 再查一题 row is tapped; without a listener the tap just closes the menu.
     */
    public interface TakePhotoListener {
        void onTakePhoto();
    }

}
