/*
 * Drives the lamp home screen. It shows whether the user's lamp is bound, online and lit, hosts
 * three content tabs, and starts binding, network setup or a video call when the user taps. Lamp
 * status arrives by two paths. The presenter's state request runs on resume, when the page becomes
 * visible and after a bind, and answers through onLampStatus or onLampStateError. EventBus
 * delivers DxLamp events and raw JSON lamp messages. Both paths write the shared lampOnline and
 * lightState fields and redraw through updateLampStatus. The host must be a LampIndexActivity,
 * because onCreate casts to it and most handlers call into it.
 */
package com.prinotix.turn.fragment.mian.dxhlamp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.mvp.common.BaseFragmentAdapter;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.LampStatus;
import com.prinotix.data.dto.SessionInfos;
import com.prinotix.turn.R;
import com.prinotix.turn.activity.ActivityCallback;
import com.prinotix.turn.fragment.mian.dxhlamp.call.CallActivity;
import com.prinotix.turn.fragment.mian.dxhlamp.homework.LampHomeworkFragment;
import com.prinotix.turn.fragment.mian.dxhlamp.jfbook.JfBookFragment;
import com.prinotix.turn.fragment.mian.dxhlamp.setlamp.LampSetActivity;
import com.prinotix.turn.fragment.mian.dxhlamp.setlamp.alarm.LampAlarmActivity;
import com.prinotix.turn.fragment.mian.dxhlamp.subject.SubjectFragment;
import com.prinotix.turn.ui.LampIndexActivity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.PermissionChecker;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.XCollapsingToolbarLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * mPresenter is inherited from the base class and, by the type argument, is a LampPresenterImpl;
 * the presenter answers through the LampView methods below.
 */
@SuppressLint("NewApi")
public class DxhLampFragment extends BaseMVPFrameFragment<LampPresenterImpl, LampModelImpl>
        implements LampContract.LampView, XCollapsingToolbarLayout.OnScrimsListener, ActivityCallback {

    public static final  String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    /**
     * Preference flag written just before the add-device flow opens: false from the bind button
     * and from restartLampConnection, true from the reset-network button.
     */
    public static final  String LAMP_SET_NET_KEY        = "LAMP_SET_NET";
    public static final  String TITLE_KEY               = "title";
    public static final  String MESSAGE_KEY             = "message";
    public static final  String EXTRAS_KEY              = "extras";
    /**
     * All three permissions must be held for hasPermissions to return true.
     */
    public static String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO};

    private View                             contentView;
    private LampIndexActivity                activity;
    private Toolbar                          toolbar; //标题栏
    private AppBarLayout                     appBarLayout;
    private XCollapsingToolbarLayout         collapsingToolbar;
    private TabLayout                        tabLayout;
    private ViewPager                        viewPager;
    private RecyclerView                     recyclerView;
    private View                             unboundView;
    private View                             offlineView;
    private ImageView                        lampStatusImage;
    private TextView                         lampStatusText;
    private TextView                         onlineHintText;
    private BaseFragmentAdapter<BaseFragment> pagerAdapter;
    /**
     * Last scrim state reported by the collapsing toolbar; it is only written in this class.
     */
    private boolean                          scrimVisible;
    private boolean homeworkLoaded = false; //首次获取台灯状态后的初始化是否已执行
    /**
     * Set once the user grants recording and a call is started. A lamp_call_end event opens
     * CallActivity only while this is true, and a call-from-lamp message clears it.
     */
    private boolean callPending = false;
    /**
     * Starts at 1, so a tap on the status area before any status arrives tries a call rather than
     * showing the offline hint.
     */
    private int     lampOnline  = 1; //0:已离线 1:已上线
    /**
     * Kept apart from the online flag because online-status messages carry no light value; the
     * last known value is reused when redrawing.
     */
    private int     lightState  = 0; //0:没开启  1:已开启


    /*
     * 根据台灯在线状态与亮灯状态更新状态栏
     *
     */
    private void updateLampStatus(int lampOnline, int lightStatus) {
        // Only 0 and 1 change the views; any other online value leaves the text and image
        // unchanged. Light matters only when online: (1,1) shows the lit image, (1,0) the unlit
        // one, and (0,1) the offline image.
        switch (lampOnline) {
            case 1:// 在线

                onlineHintText.setText("已上线");
                lampStatusText.setText("开始远程陪伴");
                if (lightStatus == 1) {
                    ImageLoaderUitls.displayImageLamp(R.drawable.img_lamp_online_on_light, lampStatusImage);
                } else {
                    ImageLoaderUitls.displayImageLamp(R.drawable.img_lamp_online_on, lampStatusImage);
                }
                break;
            case 0:// 不在线
                onlineHintText.setText("已离线");
                lampStatusText.setText("需要帮助?");
                ImageLoaderUitls.displayImageLamp(R.drawable.img_lamp_online_off, lampStatusImage);
                break;

            default:
                break;
        }
    }

    /**
     * Check if has permissions
     */
    private boolean hasPermissions() {
        // Returns false at the first permission not held; with an empty array the loop does
        // nothing and the result is true.
        for (int i = 0; i < permissions.length; i++) {
            if (!PermissionChecker.hasPermission(activity, permissions[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * 开始连接台灯
     */
    private void restartLampConnection() {

        // Writes the same false value as the bind button, not the true value of the reset-network
        // button, before scanning starts.
        SharePreUtils.SELF.putBoolean(LAMP_SET_NET_KEY, false);

        LampCallManager.getInstance().setActivity(activity).scanBluetoothDevice();
    }

    private void refreshLampState() {
        this.mPresenter.onLampStateRefreshed();
    }

    public static DxhLampFragment newInstance() {
        return new DxhLampFragment();
    }

    @Override
    public void onLampStatus(LampStatus state) {
        // A null or empty status is handled in the else branch as an unbound lamp.
        if (ObjectUtils.isNotEmpty(state)) {

            // The session load, QId save and homework reload run until a status with a bound
            // lamp's QId has been handled, not on every refresh.
            if (!homeworkLoaded) {
                this.mPresenter.loadSessionInfos();
                // The QId from the status, possibly empty, is saved on the user before
                // homeworkLoaded decides whether this block runs again.
                activity.saveUser(activity.getUser_2().setQid(state.getQId()));
                if (pagerAdapter.getShowFragment() instanceof LampHomeworkFragment) {
                    ((LampHomeworkFragment) pagerAdapter.getShowFragment()).reload();
                }
                // Example: a status with an empty QId leaves the flag false, so the next refresh
                // repeats the session load and QId save. Once a QId arrives the block is skipped
                // until an unbind, an empty status or an error resets the flag.
                homeworkLoaded = !ObjectUtils.isEmpty2(state.getQId());
            }

            unboundView.setVisibility(ObjectUtils.isEmpty2(state.getQId()) ? View.VISIBLE : View.GONE);
            // The offline hint is only ever hidden here, never shown. If it is visible, it goes
            // away when online is 1; if it is hidden, it stays hidden whatever the value.
            if (offlineView.getVisibility() == View.VISIBLE) offlineView.setVisibility(state.getOnline() == 1 ? View.GONE : View.VISIBLE);
            lampOnline = state.getOnline();
            lightState =  state.getLightState();
            // Redraws from the same values just stored, so the fields and the views agree.
            updateLampStatus(state.getOnline(), state.getLightState());
        } else {
            // Without a status the QId is cleared and the flag reset, the same as in
            // onLampStateError.
            unboundView.setVisibility(View.VISIBLE);
            activity.saveUser(activity.getUser_2().setQid(""));
            homeworkLoaded = false;
        }
    }

    /**
     * title栏淡入淡出
     *
     * @param collapsingToolbarLayout
     * @param shown
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onScrimsStateChanged(XCollapsingToolbarLayout collapsingToolbarLayout, boolean shown) {
        scrimVisible = shown;
    }

    @Override
    public void initData() {

        // Gives the LampCallManager singleton the host activity, which its later call and
        // openAddDevice requests use.
        LampCallManager.getInstance().setActivity(activity);
    }

    /*
       初始化View
    */
    @Override
    public void initView() {
        contentView = getContentView();
        collapsingToolbar = (XCollapsingToolbarLayout) contentView.findViewById(R.id.ctl_home_bar);
        toolbar = (Toolbar) contentView.findViewById(R.id.tb_home_title);
        appBarLayout = (AppBarLayout) contentView.findViewById(R.id.view_appbar);
        collapsingToolbar.setOnScrimsListener(this);

        tabLayout = (TabLayout) contentView.findViewById(R.id.tl_lamp_tab);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_lamp_pager);
        // Tab order follows addFragment order. The first page is the homework tab that
        // onLampStatus reloads when it is the one showing.
        pagerAdapter = new BaseFragmentAdapter<>(this);
        pagerAdapter.addFragment(LampHomeworkFragment.newInstance(), "最近作业");
        pagerAdapter.addFragment(SubjectFragment.newInstance(), "科目");
        pagerAdapter.addFragment(JfBookFragment.newInstance(), "教辅");

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);

        lampStatusImage = (ImageView) contentView.findViewById(R.id.iv_lamp_status);
        lampStatusText = (TextView) contentView.findViewById(R.id.lamp_status);
        onlineHintText = (TextView) contentView.findViewById(R.id.tv_online_hint);

        unboundView = contentView.findViewById(R.id.view_unbound);
        offlineView = contentView.findViewById(R.id.view_offline);
        // The initial unbound state comes from the QId saved on the user, until the first status
        // or event updates it.
        unboundView.setVisibility(ObjectUtils.isEmpty2(activity.getUser_2().getQid()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.view_lamp_set, R.id.btn_lamp_binding, R.id.btn_reset_net, R.id.view_remind, R.id.btn_offline_cancel, R.id.lamp_status})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_lamp_set: //台灯设置
                UIUtils.startLFTActivity(activity, LampSetActivity.class);
                break;
            case R.id.view_remind: //台灯闹钟
                UIUtils.startLFTActivity(activity, LampAlarmActivity.class);
                break;
            case R.id.btn_lamp_binding: //绑定台灯：打开添加设备

                SharePreUtils.SELF.putBoolean(LAMP_SET_NET_KEY, false);
                LampCallManager.getInstance().openAddDevice();

                break;

            case R.id.btn_reset_net:

                SharePreUtils.SELF.putBoolean(LAMP_SET_NET_KEY, true);
                LampCallManager.getInstance().openAddDevice();

                break;

            case R.id.lamp_status: //在线时申请录音权限后发起通话，离线时显示离线提示
                if (lampOnline == 1) {
                    // The call starts only inside this callback and only when the grant result is
                    // true; a denial leaves callPending unchanged.
                    activity.grantRecord(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                callPending = true;
                                LampCallManager.getInstance().call(true);
                            }
                        }
                    });
                } else {
                    // When offline, the tap shows the hint; only btn_offline_cancel or an online
                    // status hides it again.
                    offlineView.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.btn_offline_cancel: // 离线提示取消
                offlineView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (LampIndexActivity) getActivity();
        // Registration lasts from here until the unregister in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dxhlamp, container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }


    /**
     * EventBus matches subscribers by the erased event class, so every posted Entity reaches both
     * onEvent and onEventLamp. Each method filters on its own; this one checks the data type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Entity<DxLamp> entity) {
        if (ObjectUtils.isNotEmpty(entity) && entity.getData() instanceof DxLamp) {
            DxLamp dxLamp = entity.getData();
            if (dxLamp == DxLamp.bind_success) { //绑定成功后隐藏未绑定页
                unboundView.setVisibility(View.GONE);
                refreshLampState();
                this.mPresenter.loadSessionInfos();
            } else if (dxLamp == DxLamp.unbind_success) { //解绑后显示未绑定页
                unboundView.setVisibility(View.VISIBLE);
                // Resetting the flag makes the next status rerun the session load, QId save and
                // homework reload.
                homeworkLoaded = false;
            } else if (dxLamp == DxLamp.lamp_call_end && callPending) {
                Intent intent = new Intent(activity, CallActivity.class);
                intent.putExtra("call_lamp", true);
                UIUtils.startLFTActivity(activity, intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLamp(Entity<String> entity) {
        // Only entities whose info is lamp_mes are treated as lamp JSON; their data string is
        // parsed by handleLampMessage.
        if (ObjectUtils.isNotEmpty(entity) && entity.getInfo().equals("lamp_mes")) {
            handleLampMessage(entity.getData());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUserVisibleHint and the bind_success event, this is one of three places
        // that refetch the status.
        this.mPresenter.onLampStateRefreshed();
    }

    @Override
    public void onSessionInfos(SessionInfos sessionInfos) {
        if (ObjectUtils.isNotEmpty(sessionInfos)) {
            // Serial number and version are set on the user without a saveUser call, unlike the
            // QId in onLampStatus.
            activity.getUser_2().setLampSn(sessionInfos.getSn());
            activity.getUser_2().setLampVersion(sessionInfos.getVersion());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refetches only when the page becomes visible; hiding it triggers nothing.
        if (isVisibleToUser) this.mPresenter.onLampStateRefreshed();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onInit() {

    }

    /**
     * Nothing is needed on the view side; the presenter method of the same name performs the
     * fetch.
     */
    @Override
    public void onLampStateRefreshed() {

    }

    @Override
    public void onLampStateError() {
        // A failed state request is treated as unbound: the QId is cleared and the init flag
        // reset, as for an empty status.
        unboundView.setVisibility(View.VISIBLE);
        activity.saveUser(activity.getUser_2().setQid(""));
        homeworkLoaded = false;
    }

    public void handleLampMessage(String lampJson) {
        try {
            // A missing key or malformed text throws JSONException, which is printed and ends
            // handling of that message.
            JSONObject object = new JSONObject(lampJson);
            String type = object.getString("type");

            // After this, a later lamp_call_end no longer opens CallActivity.
            if (type.equals("call-from-lamp")) {

                callPending = false;

            }


            // These are separate if statements, so after the online-status branch runs, the type
            // checks that follow are still evaluated.
            if (type.equals("lamp-online-status")) {

                // 1:在线   0：不在线
                lampOnline = object.getInt("status");
                // As in onLampStatus, the hint is only hidden here; the view is then redrawn with
                // the stored light state.
                if (offlineView.getVisibility() == View.VISIBLE) offlineView.setVisibility(lampOnline == 1 ? View.GONE : View.VISIBLE);
                updateLampStatus(lampOnline, lightState);

            }

            if (type.equals("not-start-homework")) {
            }

            if (type.equals("lamp-photograph-homework")) {
                int count = object.getInt("count");
                // Leaves before the if/else chain below is reached.
                return;
            }
            // These branches use contains, not equals, so any type string that includes the words
            // matches; only the first matching branch of the chain runs.
            if (type.contains("lamp-photograph-file")) {
                String imgUrl = object.getString("imgUrl");
            }

            //台灯的亮度状态 1:开启  0:关闭
            else if ((type.contains("lamp-light-status"))) {

                // Example: with lampOnline 1, status 1 draws the lit online image; with lampOnline
                // 0 the offline image is drawn whatever the light value.
                lightState = object.getInt("status");
                updateLampStatus(lampOnline, lightState);
            }


            //台灯主板升级的结果推送
            else if ((type.contains("lamp-updateFw-status"))) {

                // In org.json, getBoolean also accepts the strings "true" and "false"; any other
                // value throws.
                boolean updateSuccess = object.getBoolean("updateSuccess");

                ToastMgr.builder.show(updateSuccess ? "升级成功" : "升级失败");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
