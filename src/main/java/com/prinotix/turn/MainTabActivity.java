/*
 * Hosts the app's three-tab main screen: a ViewPager bound to a TabLayout whose tab views come
 * from MainFragmentAdapter, with badges wired through BadgeManager and the status bar recolored
 * per page. onCreate registers for EventBus and a local push broadcast, then starts network loads
 * for client switches, a queue of popup dialogs and the lamp binding state, which in turn stores a
 * qid and binds it for push. Clicks and activity results are forwarded to the page fragment
 * captured 1.5 s after each page change. EventBus handlers react to badge counts, tab requests,
 * lamp binding, payments and update notices, and onDestroy undoes both registrations.
 */
package com.prinotix.turn;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.lorvaro.wedgit.UIUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.prinotix.data.BaseBean;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.AppClientSwitch;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.LampStatus;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.PopipBean;
import com.prinotix.data.dto.UpDateMember;
import com.prinotix.data.dto.UpdateInfo;
import com.prinotix.data.event.EventBadge;
import com.prinotix.data.event.EventPay;
import com.prinotix.data.event.EventTabPos;
import com.prinotix.turn.activity.ActivityCallback;
import com.prinotix.turn.fragment.adapter.MainFragmentAdapter;
import com.prinotix.turn.fragment.mian.dxhlamp.DxLamp;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.service.TimerManager;
import com.prinotix.turn.update.UpdateDialogActivity;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.BackPressHelper;
import com.prinotix.turn.util.BadgeManager;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.StartupHelper;
import com.prinotix.turn.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MainTabActivity extends ParentActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MainFragmentAdapter fragmentAdapter;
    /**
     * Tab labels in page order; their count also sets the pager's offscreen page limit.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Page fragment that receives forwarded clicks and activity results; null until the delayed
     * capture in refreshCurrentFragment first runs.
     */
    private ActivityCallback currentFragment;
    /**
     * Created near the end of onCreate and reused by the page change listener to recolor the
     * status bar for each tab.
     */
    private ImmersionBar immersionBar;

    /**
     * True between onResume and onPause; static so other classes can read it without a reference
     * to the activity.
     */
    public static boolean isResumed = false;
    /**
     * Action the local broadcast receiver filters on; a sender must use this exact string for
     * MessageReceiver to react.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String TITLE_KEY = "title";
    public static final String MESSAGE_KEY = "message";
    public static final String EXTRAS_KEY = "extras";
    /**
     * Registered in onCreate and unregistered in onDestroy, both through LocalBroadcastManager.
     */
    private MessageReceiver mMessageReceiver;

    /*弹窗*/
    List<PopipBean.ResultBean.ListBean> popupList = new ArrayList<>();
    /**
     * The dialog and the popupList queue above it are package-visible because PopupClickListener
     * and PopupRefreshTask read and change them; index 0 is the popup currently on screen.
     */
    AlertDialog dialog;

    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Tab positions whose ordinals are used directly as page indices, so their order has to follow
     * the adapter's pages.
     */
    public enum TabPos {
        MAIN,
        VIP,
        PERSONAL_CENTER,
        TOP_NEW//新消息入口
        ;
    }

    /**
     * Fetches client feature switches through RxSchedulerHelper.justIoMain; a successful result is
     * broadcast whole over EventBus and its searchQuest show flag is cached under pic_ocr.
     */
    private void loadClientSwitch() {
        HttpRequestManger.getInstance().getDXHApis().getAppClientSwitch()
                .compose(RxSchedulerHelper.justIoMain())
                .subscribe(new Subscriber<AppClientSwitch>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AppClientSwitch appClientSwitch) {
                        // A null or unsuccessful response is ignored, leaving any earlier pic_ocr
                        // value in place; errors are only printed.
                        if (appClientSwitch != null && appClientSwitch.isSuccess()) {
                            EventBusUtils.post(appClientSwitch);
                            SharePreUtils.SELF.putInt("pic_ocr", appClientSwitch.getSearchQuest().getShow());
                        }
                    }
                });

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        viewPager = (ViewPager) bind(R.id.vp_main_tab);
        tabLayout = (TabLayout) bind(R.id.tb_main_tab);
        EventBusUtils.register(this);
        mMessageReceiver = new MessageReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(MESSAGE_RECEIVED_ACTION));

        StartupHelper.init(this);
        //启动计时
        TimerManager.continueTimer(this);
        // Three tabs in this order; TabPos ordinals and the page-change checks below compare
        // against these indices.
        tabTitles.add("导学号");
        tabTitles.add("家长会员");
        tabTitles.add("我");

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }

        fragmentAdapter = new MainFragmentAdapter(this, getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(fragmentAdapter);
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // rebuild the fragments.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        tabLayout.setupWithViewPager(viewPager);

        // 将自定义布局绑定到TabLayout上
        tabLayout.setTabsFromPagerAdapter(fragmentAdapter);
        // Each tab gets the adapter's custom view, and its badge_view is bound to a BadgeManager
        // node under ROOT so badge counts set elsewhere show on that tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            View tabImageView = fragmentAdapter.getTabView(i);
            View badge_view = tabImageView.findViewById(R.id.badge_view);
            if (i == TabPos.TOP_NEW.ordinal()) {
                BadgeManager.getInstance().bindItem(BadgeManager.BadgeName.ROOT, BadgeManager.BadgeName.TAB_TOPNEW, this, badge_view);
            }

            if (i == TabPos.PERSONAL_CENTER.ordinal()) {
                BadgeManager.getInstance().bindItem(BadgeManager.BadgeName.ROOT, BadgeManager.BadgeName.TAB_PERSONAL, this, badge_view);
            }
            if (tabAt != null) {
                tabAt.setCustomView(tabImageView);
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 在这里处理页面切换事件
                refreshVipStatus();
                refreshCurrentFragment();
                // Every page switch also refreshes VIP state for non-VIP users and recaptures the
                // fragment; the status bar is grey with dark icons on the personal center, main_bg
                // with dark icons on the main page, and blue_deep with light icons on any other
                // page.
                if (position == TabPos.PERSONAL_CENTER.ordinal()) {
                    immersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.dxh_grey).flymeOSStatusBarFontColor(R.color.white)
                            .init();
                } else if (position == TabPos.MAIN.ordinal()) {
                    immersionBar.fitsSystemWindows(true)
                                .statusBarDarkFont(true, 0.2F).statusBarColor(R.color.main_bg).flymeOSStatusBarFontColor(R.color.main_bg).init();
                } else {
                    immersionBar.fitsSystemWindows(true).statusBarDarkFont(false).statusBarColor(R.color.blue_deep).flymeOSStatusBarFontColor(R.color.white).init();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first page's fragment is captured here directly rather than through the page
        // listener.
        viewPager.setCurrentItem(0);
        refreshCurrentFragment();
        // Being offline only shows a toast; the network loads below still start.
        if (!UIUtils.isConnectInternet(this)) {
            UIUtils.toastCheckNetwork();
        }

        immersionBar = ImmersionBar.with(this);
        immersionBar
                .fitsSystemWindows(true)
                .flymeOSStatusBarFontColor(R.color.main_bg)
                .statusBarColor(R.color.main_bg)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.blue_bg)
                .init();
        // 业务代码开始
        loadClientSwitch();
        checkAndLoadPopups();
        fetchLampStatus();
        // A question a link brought (handed on by WelcomeActivity or LoginActivity) opens its answer page.
        String questId = AppUtils.getQuestIdFromIntent(getIntent());
        if (savedInstanceState == null && !TextUtils.isEmpty(questId)) {
            Intent answer = new Intent(this, NewAnswerActivityExt.class);
            answer.putExtra("questId", questId);
            UIUtils.startLFTActivity(this, answer);
        }

    }

    /**
     * Fetches member info; only a VIP result (isvip equal to 1) is stored and announced with an
     * UpDateMember event, so a non-VIP response changes nothing.
     */
    private void loadMemberInfo() {
        HttpRequestManger.getInstance().getDXHApis().getMemberInfo()
                .compose(RxSchedulerHelper.cacheNullIoMain())
                .subscribe(new DefalutSubscriber<MemberInfo>() {
                    @Override
                    public void onNext(MemberInfo memberInfo) {
                        if (memberInfo != null && memberInfo.getIsvip() == 1) {
                            DataAccessDao.getInstance().updateMemberInfo(memberInfo);
                            UpDateMember member = new UpDateMember();
                            member.setMember(true);
                            EventBusUtils.post(member);
                        }
                    }
                });
    }

    //弹窗

    private void showPopupDialog() {
        // Builds one dialog reused for the whole popup queue and fills it from popupList.get(0),
        // so the caller must have queued at least one entry. Type 1 shows the image part, type 2
        // the text part with HTML content and button titles, and any other type leaves both parts
        // as inflated.
        LayoutInflater factory = LayoutInflater.from(this);
        final View popupLayout = factory.inflate(R.layout.dxh_popup_dialog, null);
        View viewImg = popupLayout.findViewById(R.id.view_img);
        View viewText = popupLayout.findViewById(R.id.view_text);

        TextView tvContent = popupLayout.findViewById(R.id.tv_content);

        TextView tvClose = popupLayout.findViewById(R.id.tv_close);
        TextView tvSure = popupLayout.findViewById(R.id.tv_sure);
        TextView tvCancel = popupLayout.findViewById(R.id.tv_cancal);
        TextView dxhDlgClose = popupLayout.findViewById(R.id.dxh_dlg_close);

        dialog = new AlertDialog.Builder(this).create();
        // From Lollipop the layout is set before showing; on KitKat it is attached to the window
        // after show, at the end of this method.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.setView(popupLayout);
        }
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // Touching outside does not dismiss, so the queue only advances through the buttons wired
        // below.
        dialog.setCanceledOnTouchOutside(false);
        ImageView picImage = popupLayout.findViewById(R.id.dxh_dlg_pic);
        ImageLoaderUitls.displayImageFit(this, popupList.get(0).getImage(), picImage);
        picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        /**
         * 点击
         */
        View.OnClickListener onClick = new PopupClickListener(this,picImage,viewImg,viewText,tvContent,tvSure,tvCancel);
        /**
         * 关闭
         */
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close, cancel and the corner close button drop the head of the queue and, if
                // more remain, refill the same views and show the dialog again at once. Example:
                // with three popups, two closes bring up the third, and a third close leaves the
                // dialog dismissed.
                dialog.dismiss();
                //移除已经显示的消息
                popupList.remove(0);
                //刷新
                if (!popupList.isEmpty()) {
                    ImageLoaderUitls.displayImageFit(MainTabActivity.this, popupList.get(0).getImage(), picImage);
                    if (popupList.get(0).getType() == 1) {
                        viewImg.setVisibility(View.VISIBLE);
                        viewText.setVisibility(View.GONE);
                    } else if (popupList.get(0).getType() == 2) {
                        viewImg.setVisibility(View.GONE);
                        viewText.setVisibility(View.VISIBLE);
                        tvContent.setText(Html.fromHtml(popupList.get(0).getContent()));
                        tvSure.setText(popupList.get(0).getOkTitle());
                        tvCancel.setText(popupList.get(0).getCancelTitle());
                    }
                    dialog.show();
                }

            }
        };
        // The image and the confirm button open the head entry's URL through PopupClickListener,
        // which shows the next entry after a delay instead of at once.
        picImage.setOnClickListener(onClick);
        tvSure.setOnClickListener(onClick);
        tvClose.setOnClickListener(close);
        dxhDlgClose.setOnClickListener(close);
        tvCancel.setOnClickListener(close);


        /**
         * 刷新数据
         */
        if (popupList.get(0).getType() == 1) {
            viewImg.setVisibility(View.VISIBLE);
            viewText.setVisibility(View.GONE);
        } else if (popupList.get(0).getType() == 2) {
            viewImg.setVisibility(View.GONE);
            viewText.setVisibility(View.VISIBLE);
            tvContent.setText(Html.fromHtml(popupList.get(0).getContent()));
            tvSure.setText(popupList.get(0).getOkTitle());
            tvCancel.setText(popupList.get(0).getCancelTitle());
        }

        dialog.show();
        // Only API 19 and 20 take this branch; the dialog must already be shown so its window can
        // take the layout as content with a transparent background.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = dialog.getWindow();
            //实现透明背景
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            window.setContentView(popupLayout);
        }
    }

    /**
     * Captures the adapter's current fragment 1500 ms later on this thread's looper; until it
     * runs, clicks and results still go to the previously captured fragment, or are dropped on
     * first start. The cast fails if that fragment does not implement ActivityCallback.
     */
    private void refreshCurrentFragment() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentFragment = (ActivityCallback) fragmentAdapter.currentFragment;
            }
        }, 1500);
    }

    /**
     * Reads the qid back from the stored user; an empty qid skips the push binding.
     */
    private void bindUserQid() {
        // A lamp's qid is bound to this device's push registration, so lamp messages reach it.
        if (ObjectUtils.isNotEmpty(getUser_2().getQid())) {
            bindJpush2(getUser_2().getQid());
        }
    }

    /**
     * Member info is requested only while the stored state is not VIP, so a VIP user costs no
     * request on tab switches.
     */
    private void refreshVipStatus() {
        //用户VIP的时候，不去刷新
        if(!DataAccessDao.getInstance().isVip()){
            loadMemberInfo();
        }
    }

    private void checkAndLoadPopups() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            fetchPopupList();
        } else {
            fetchPopupList();
        }
    }

    /**
     * 获取弹窗
     */
    private void fetchPopupList() {
        HttpRequestManger.getInstance().getDXHApis().getPopup()
                .compose(RxSchedulerHelper.<PopipBean>justIoMain())
                .subscribe(new DefalutSubscriber<PopipBean>() {
                    @Override
                    public void onNext(PopipBean popipBean) {
                        if (popipBean != null && popipBean.isSuccess()) {
                            PopipBean.ResultBean result = popipBean.getResult();
                            if (result != null) {
                                List<PopipBean.ResultBean.ListBean> list = result.getList();
                                if (ObjectUtils.isNotEmpty(list)) {
                                    // Entries are queued in server order and the dialog opens
                                    // right after the first is added; later entries join the queue
                                    // behind it, and an empty list shows nothing.
                                    for (int i = 0; i < list.size(); i++) {
                                        popupList.add(list.get(i));
                                        if (i == 0) {
                                            showPopupDialog();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }

    //接收推送消息并转发灯的消息
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Turns a matching local broadcast into an EventBus Entity tagged lamp_mes that
                // carries the MESSAGE_KEY extra; other actions are ignored and any exception is
                // dropped.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String title = intent.getStringExtra(MESSAGE_KEY);
                    EventBusUtils.post(new Entity<>("lamp_mes",title));
                }
            } catch (Exception e) {
            }
        }
    }

    //查询灯的绑定情况
    private void fetchLampStatus() {
        // Queries the lamp binding; a non-empty result stores its qid in the user record and binds
        // it for push. It runs again when a bind_success lamp event arrives.
        HttpRequestManger.getInstance().getLampApi().state()
                .compose(RxSchedulerHelper.<LampStatus>justIoMainResponse())
                .subscribe(new DefalutSubscriber<LampStatus>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(LampStatus lampStatus) {
                        if (ObjectUtils.isNotEmpty(lampStatus)) {
                            // The qid is saved first because bindUserQid reads it back from the
                            // stored user.
                            saveUser(getUser_2().setQid(lampStatus.getQId()));
                            bindUserQid();
                        }
                    }
                });
    }

    /**
     * Registers the qid for push with both subscription and observation on IO threads, since the
     * response is not used by the UI.
     */
    public void bindJpush2(String qid) {
        if (TextUtils.isEmpty(qid)) {
            return;
        }
        HttpRequestManger.getInstance().getLampApi()
                .bindJpush(qid)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DefalutSubscriber<BaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                    }
                });
    }

    /**
     * Switches pages by TabPos ordinal, so VIP selects page 1.
     */
    public void selectTab(TabPos tabPos) {
        viewPager.setCurrentItem(tabPos.ordinal());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach a page fragment only once refreshCurrentFragment has captured one.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // The activity finishes and all badges are cleared only when BackPressHelper reports that
        // this press should exit; otherwise the press is consumed.
        if (BackPressHelper.handleExitPress()) {
            super.onBackPressed();
            BadgeManager.getInstance().clear();
        }
    }

    /**
     * Hands the clicked view to the captured fragment; before one is captured the click is
     * dropped.
     */
    public void onClick(View v) {
        //需要分发的点击事件回调给当前打开的fragment来处理
        if (currentFragment != null)
            currentFragment.onClick(v);
    }

    /**
     * Running total of EventBadge counts; counts are added, so a negative count lowers it.
     */
    private int unreadBadgeCount = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventBadge badge) {
        // Example: events with 3 and then -3 give 3, showing 3 on the personal tab, and then 0,
        // which hides that badge.
        unreadBadgeCount += badge.getCount();
        if (unreadBadgeCount > 0) {
            BadgeManager.getInstance().setBadgeCount(BadgeManager.BadgeName.TAB_PERSONAL, true, unreadBadgeCount);
        } else {
            BadgeManager.getInstance().setBadge(BadgeManager.BadgeName.TAB_PERSONAL, false);
        }

    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(fragmentAdapter!=null){
            fragmentAdapter.finishUpdate(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(EventTabPos pos) {
        // Takes a raw page index from the event, not a TabPos.
        viewPager.setCurrentItem(pos.getPos());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Entity<DxLamp> entity) {
        if (ObjectUtils.isNotEmpty(entity)) {
            if (entity.getData() instanceof DxLamp) {
                DxLamp lamp = entity.getData();
                if (lamp == DxLamp.bind_success) {
                    fetchLampStatus();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay pay) {
        // Only a successful or QR payment for the dxh-user-vip project refreshes VIP data;
        // getUserVip returns its result directly, so it runs on the thread pool after a 100 ms
        // pause and is stored only when it succeeds.
        if(pay.isSuccess()||pay.getIsQRPay()){
            if (PayBaseActivity.PROJECT_NAME.equals("dxh-user-vip")) {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        MemberInfo usePrivilege = HttpRequest.getInstance().getUserVip();
                        if(usePrivilege!=null&&usePrivilege.isSuccess()){
                            DataAccessDao.getInstance().updateMemberInfo(usePrivilege);
                        }
                    }
                });
            }
        }

    }

    //升级信息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInfo info) {
        //必须要手动消费掉
        EventBusUtils.removeStickyEvent(UpdateInfo.class);
        // The sticky event is removed first so it is handled once and not redelivered on a later
        // registration; only info that reports an update opens UpdateDialogActivity, with the info
        // passed under the key-update-info extra.
        if (info.isUpdate()) {
            Intent intent = new Intent(this, UpdateDialogActivity.class);
            intent.putExtra("com.prinotix.turn.key-update-info", info);
            startActivity(intent);
        }
    }
}
