/*
 * Shows a grid of VIP feature entries under a member header and sends taps on them to feature
 * screens. onCreate fills the shared centers list with nine icon and title pairs. onCreateView
 * binds the header views and attaches a three-column grid adapter. Each onResume reloads the
 * header from locally stored user and member data and requests the client switch, which decides
 * whether the fifth entry (new question express) is shown. The expressRemoved flag records that
 * choice and the click handler reads it to map positions back to slots, while
 * newQuestExpressConfig drives both the express badge and what an express tap does.
 */
package com.prinotix.turn.fragment.mian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinotix.turn.util.DensityUtil;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.paita.widget.UMengCountHelper;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.ConfirmDialog;
import com.lorvaro.wedgit.UIUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.AppClientSwitch;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.VipCenter;
import com.prinotix.turn.R;
import com.prinotix.turn.callback.FragmentClickHandler;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.ui.teachingMaterial.index.TmIndexActivity;
import com.prinotix.turn.ui.correct.index.CorrectIndexActivity;
import com.prinotix.turn.ui.correct.upgrade.UpgradeNumberActivity;
import com.prinotix.turn.ui.questExpress.index.QuestExpressIndexActivity;
import com.prinotix.turn.ui.testmarket.TestMarketActivity;
import com.prinotix.turn.ui.testmarket.testpaper.TestPaperActivity;
import com.prinotix.turn.ui.tixing.TixingActivity;
import com.prinotix.turn.util.DeviceUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.view.GridSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class VipFragemt extends BaseFragment implements FragmentClickHandler {

    /**
     * Grid positions of the nine entries, in the same order as vipIconIds and menuTitles; a slot
     * is the position an entry has while the express entry at slotFour is shown.
     */
    private static final int slotZero = 0;
    private static final int slotOne = 1;
    private static final int slotTwo = 2;
    private static final int slotThree = 3;
    private static final int slotFour = 4;
    private static final int slotFive = 5;
    private static final int slotSix = 6;
    private static final int slotSeven = 7;
    private static final int slotEight = 8;

    public static final int itemLimit = 5;

    /**
     * Icon for each grid entry, index-aligned with menuTitles; onCreate walks both arrays up to
     * this array's length, so the two must keep the same length of nine.
     */
    private static final int[] vipIconIds = new int[]{
            R.drawable.vip_8,
            R.drawable.vip_0,
            R.drawable.vip_1,
            R.drawable.vip_3,
            R.drawable.vip_4,
            R.drawable.vip_2,
            R.drawable.vip_6,
            R.drawable.vip_7,
            R.drawable.vip_5
    };

    /**
     * Entry titles; bindItem also compares a row's displayed text with menuTitles[slotFour] to
     * find the express entry.
     */
    private static final String[] menuTitles = new String[]{
            "错题本",
            "提分手册",
            "翻转课堂",
            "今日学堂",
            "新题速递",
            "题型考典",
            "五年中考",
            "五年高考",
            "导学卷"
    };

    private static final String[] menuDescriptions = new String[]{
            "错题积累 查漏补缺",
            "预习功课 看配套微课",
            "缩小范围 量化学习",
            "紧跟热点 微课辅导",
            "新题多多 好题多多",
            "名校真卷 免费下载",
            "押题秘卷 免费下载",
            "真卷下载 克隆练习"
    };

    public static String highTypeKey = "HIGH_TYPE";

    public static String examinationTypeKey = "EXAMINATION_TYPE";

    /**
     * Backing list for the grid, filled once in onCreate and handed to the adapter; adapter.remove
     * and addData at slotFour change which entries the grid shows.
     */
    private List<VipCenter> centers = new ArrayList<>();

    private ImageView avatarView;

    private ImageView crownView;

    private TextView vipNameView;

    private RecyclerView vipRecyclerView;

    private VipCenterAdapter adapter;

    private Activity activity;

    private TextView arrowButtonView;

    private TextView arrowView;
    
    private RelativeLayout rightLayout;

    /**
     * True while the express entry is out of the grid; it stops handleClientSwitch from removing
     * or re-adding it twice, and it drives the position shift in the click handler.
     */
    private boolean expressRemoved = false;

    /**
     * Express settings from the last successful switch response; null until one arrives, and while
     * null express taps open nothing and the badge is not updated.
     */
    private AppClientSwitch.NewQuestExpressBean newQuestExpressConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
        // The loop bound is vipIconIds.length, so each of the nine icons is paired with the title
        // at the same index.
        for (int index = 0; index < vipIconIds.length; index++) {
            VipCenter center = new VipCenter(vipIconIds[index], menuTitles[index]);
            centers.add(center);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = setContentView(R.layout.frag_vip_center, container);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_userHead);
        crownView = (ImageView) rootView.findViewById(R.id.iv_crown);
        vipNameView = (TextView) rootView.findViewById(R.id.tv_vipname);

        arrowButtonView = (TextView) rootView.findViewById(R.id.vip_iv_btn_arrow);

        vipRecyclerView = ((RecyclerView) rootView.findViewById(R.id.rv_vip));
        // Three columns, so the nine entries form three rows, or eight entries when express is
        // hidden.
        vipRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        vipRecyclerView.addItemDecoration(new GridSpaceDecoration(activity));

        arrowView = (TextView) rootView.findViewById(R.id.vip_iv_arrow);
        rightLayout = (RelativeLayout) rootView.findViewById(R.id.vip_right);
        // Must run after vipRecyclerView is set above, since setupAdapter attaches the adapter to
        // it.
        setupAdapter();
        return rootView;
    }

    private void setupAdapter() {
        // Guarded so the adapter and its click listener are built only once per fragment instance,
        // over the shared centers list; each new view's list gets it below.
        if (adapter == null) {
            adapter = new VipCenterAdapter(R.layout.item_person_centetr, centers);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // When the express item is hidden, later positions shift down by one
                    if (expressRemoved && position > slotThree) {
                        // Example: with express hidden, tapping adapter position 4 (题型考典) becomes
                        // slot 5 and calls openTixing, while positions 0 to 3 keep their slot.
                        position++;
                    }
                    // Positions outside 0 to 8 fall to default and do nothing.
                    switch (position) {
                        case slotZero:
                            openCorrect();
                            break;
                        case slotOne:
                            openUpgradeNumber();
                            break;
                        case slotTwo:
                            openClassRoom();
                            break;
                        case slotThree:
                            openDailyClass();
                            break;
                        case slotFour:
                            openNewQuestExpress();
                            break;
                        case slotFive:
                            openTixing();
                            break;
                        case slotSix:
                            openZhongkaoPaper();
                            break;
                        case slotSeven:
                            openGaokaoPaper();
                            break;
                        case slotEight:
                            openTestMarket();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        vipRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Both steps run on every resume: the header is rebuilt from stored data and a fresh
        // switch request is sent, so returning from another screen updates both.
        super.onResume();
        refreshUserInfo();
        loadAppClientSwitch();
    }

    private void loadAppClientSwitch() {
        HttpRequestManger.getInstance().getDXHApis().getAppClientSwitch()
                .compose(RxSchedulerHelper.justIoMain())
                .subscribe(new Subscriber<AppClientSwitch>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the grid keeps whatever express visibility it last had.
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(AppClientSwitch appClientSwitch) {
                        handleClientSwitch(appClientSwitch);
                    }

                    public void handleClientSwitch(AppClientSwitch clientSwitch) {
                        // Responses that are null, unsuccessful or lack the express section are
                        // ignored, leaving newQuestExpressConfig and the grid unchanged.
                        if (clientSwitch != null && clientSwitch.isSuccess() && clientSwitch.getNewQuestExpress() != null) {
                            newQuestExpressConfig = clientSwitch.getNewQuestExpress();
                            // Any show value other than 1 hides the entry; removing at slotFour
                            // takes the fifth item, which is the express entry only while it is
                            // present, hence the expressRemoved check.
                            if (newQuestExpressConfig.getShow() != 1) {
                                if(!expressRemoved){
                                    adapter.remove(slotFour);
                                }
                                expressRemoved = true;
                            } else {
                                if(expressRemoved){
                                    // Re-created from the same arrays as in onCreate and put back
                                    // at slotFour, restoring the nine-item order that the click
                                    // slots assume.
                                    VipCenter destin = new VipCenter(vipIconIds[slotFour],menuTitles[slotFour]);
                                    adapter.addData(slotFour,destin);
                                }
                                expressRemoved = false;
                           }
                            // A full refresh rebinds every row, so bindItem re-reads
                            // newQuestExpressConfig for the express badge.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // The avatar is loaded before the member check, so it updates even when no member info is
        // stored.
        String head = DataAccessDao.getInstance().getUserInfo().getHead();
        ImageLoaderUitls.displayImage(activity, head, avatarView);

        MemberInfo memberInfo = DataAccessDao.getInstance().getMemberInfo();
        // Without member info, the crown, greeting and arrows keep their previous state; isvip
        // values other than 0 and 1 leave them unchanged as well.
        if (memberInfo == null) return;
        if (memberInfo.getIsvip() == 1) {//是VIP会员
            UIUtils.displayImage(activity, R.drawable.ic_vip_new, crownView);
            vipNameView.setText("尊贵的VIP会员" + DataAccessDao.getInstance().getUserInfo().getNickName() + "，您好!");
            arrowButtonView.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
            // The right area narrows to 20dp for members, where only the small arrow shows, and
            // widens to 65dp for non-members to fit the arrow button.
            rightLayout.getLayoutParams().width = DensityUtil.dp2px(activity, 20f);
        } else if (memberInfo.getIsvip() == 0) {
            vipNameView.setText("开通VIP会员享特权服务");
            arrowView.setVisibility(View.GONE);
            arrowButtonView.setVisibility(View.VISIBLE);
            UIUtils.displayImage(activity, R.drawable.ic_vip_new_invalid, crownView);
            rightLayout.getLayoutParams().width = DensityUtil.dp2px(activity, 65f);
        }
    }

    private void openClassRoom() {
        UMengCountHelper.getInstance().trackEvent("VIP_FANZHUAN_KETANG");
        UIUtils.startLFTActivity(getActivity(), TmIndexActivity.class);
    }

    private void openQuestExpress() {
        UIUtils.startLFTActivity(getActivity(), QuestExpressIndexActivity.class);
    }

    private void openTixing() {
        UMengCountHelper.getInstance().trackEvent("VIP_TIXING_KAODIAN");
        UIUtils.startLFTActivity(getActivity(), TixingActivity.class);
    }

    private void openTestMarket() {
        UMengCountHelper.getInstance().trackEvent("VIP_TIXING_KAODIAN");
        UIUtils.startLFTActivity(getActivity(), TestMarketActivity.class);
    }

    private void openDailyClass() {
        UMengCountHelper.getInstance().trackEvent("VIP_JINRI_KETANG");
        // Opens the URL from HttpRequestManger.getDXKUrl in the in-app web browser rather than in
        // a native screen.
        DXHWebBrowserAcitivy.show(getContext(), HttpRequestManger.getDXKUrl());
    }

    private void openGaokaoPaper() {
        UMengCountHelper.getInstance().trackEvent("VIP_WU_GAOKAO");
        // The two paper entries differ only in the event name and in the key passed to
        // TestPaperActivity.start.
        TestPaperActivity.start(activity, highTypeKey);
    }

    private void openZhongkaoPaper() {
        UMengCountHelper.getInstance().trackEvent("VIP_WU_ZHONGKAO");
        TestPaperActivity.start(activity, examinationTypeKey);
    }

    private void openCorrect() {
        UMengCountHelper.getInstance().trackEvent("VIP_CUOTI");
        UIUtils.startLFTActivity(getActivity(), CorrectIndexActivity.class);
    }

    private void openUpgradeNumber() {
        UMengCountHelper.getInstance().trackEvent("VIP_TIFEN");
        UIUtils.startLFTActivity(getActivity(), UpgradeNumberActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Header taps on the arrow button, the small arrow or vip_ll_head all open the same member
        // screen; other ids are ignored.
        int id = view.getId();
        switch (id) {
            case R.id.vip_iv_btn_arrow:
                openMemberCenter();
                break;
            case R.id.vip_iv_arrow:
                openMemberCenter();
                break;
            case R.id.vip_ll_head:
                openMemberCenter();
                break;
            default:
                break;
        }
    }

    private void openMemberCenter(){
        Intent intent = new Intent(activity, MemberActivity.class);
        // USER_VIP_HEAD set to true is the only extra MemberActivity receives from here.
        intent.putExtra("USER_VIP_HEAD",true);
        UIUtils.startLFTActivity(activity , intent);
    }

    @Override
    public void onReloadData() {

    }

    /**
     * Binds each VipCenter to the item layout; as an inner class it reads the fragment's activity
     * and newQuestExpressConfig.
     */
    private class VipCenterAdapter extends BaseQuickAdapter<VipCenter, BaseViewHolder> {

        public VipCenterAdapter(int layoutResId, @Nullable List<VipCenter> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipCenter item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, VipCenter center) {
            holder.setBackgroundRes(R.id.img_view, center.getImageId());
            holder.setText(R.id.tv_text, center.getTitle());
            // show_view is hidden and the item padding is reset on every bind, so recycled rows
            // keep the same look.
            holder.setGone(R.id.show_view, false);
            holder.getView(R.id.lin_item).setPadding(0, dpToPx(20), 0, dpToPx(5));
            TextView flagTextView = (TextView) holder.getView(R.id.vip_tv_express_flag);

            TextView textView = (TextView) holder.getView(R.id.tv_text);
            // Only the row whose title matches the express title can show the badge; every other
            // row hides it.
            if(textView.getText().equals(menuTitles[slotFour])){
                // On restricted devices the badge is always hidden. Otherwise it follows
                // isTeacherFlag only when the config is loaded and the row sits at slotFour; in
                // any other case its current visibility is left as it is.
                if(DeviceUtils.isRestricted(activity)){
                    flagTextView.setVisibility(View.INVISIBLE);
                } else {
                    if(newQuestExpressConfig != null
                            && holder.getLayoutPosition() == slotFour){
                        flagTextView.setVisibility(newQuestExpressConfig.isTeacherFlag() ? View.VISIBLE : View.INVISIBLE );
                    }
                }
            }else{
                flagTextView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Converts dp to pixels using the fragment's activity; for example, 20 gives the 20dp top
         * padding used in bindItem.
         */
        public int dpToPx(int dp) {
            return DensityUtil.dp2px(activity, dp);
        }
    }

    private void openNewQuestExpress(){
        UMengCountHelper.getInstance().trackEvent("VIP_XINTI_SUDI");
        // The event is tracked before this check, so a tap made before any config has loaded is
        // counted but opens nothing.
        if(newQuestExpressConfig != null){
            // A disabled value of 0 opens the express screen; any other value shows the server
            // message instead.
            if (newQuestExpressConfig.getDisabled() == 0) {
                openQuestExpress();
            } else {
                if (TextUtils.isEmpty(newQuestExpressConfig.getMessage())) {
                    // An empty or null message leaves the tap with no visible effect.
                    return;
                }
                final ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.setMessageText(newQuestExpressConfig.getMessage());
                dialog.setTitleText(getString(R.string.app_name));
                // The confirm button only dismisses the dialog; dialog is final so that the
                // listener can reach it.
                dialog.setConfirmButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
                dialog.showDialog();
            }
        }
    }

}
