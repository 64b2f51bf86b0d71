/*
 * Settings screen for a paired lamp. It shows the lamp's firmware version and serial number, first
 * from the stored user record and later from the server's session info. When the screen starts it
 * asks the server whether newer firmware exists. The reply is kept in `firmware`, and the update
 * bar reads it to decide whether to open `LampUpdateActivity`. Restore and unbind both go through
 * one shared confirm dialog, which must be built before either is tapped. A `lamp_update_success`
 * event from the update screen triggers a refresh of the shown version and serial.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.setlamp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import c.lamp.LampSettingsClient;
import c.lamp.Result;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.FirmwareUndate;
import com.prinotix.data.dto.RespDxh;
import com.prinotix.data.dto.SessionInfos;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.DxLamp;
import com.prinotix.turn.fragment.mian.dxhlamp.LampCallManager;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.SettingBar;
import com.jaltavan.ConnectivityHelper;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class LampSetActivity extends BaseActivity {

    private TextView newBadge;
    private SettingBar updateBar, serialNumberBar;
    /**
     * Last firmware-check reply from `loadUpdateInfo`. It is null until that reply arrives, and
     * also if the request fails; `onClick` treats null the same as "no new version".
     */
    private FirmwareUndate firmware;
    /**
     * One dialog shared by restore and unbind. Each case rewrites its content and left button
     * before showing it, while the middle "cancel" button is set once in `initRestoreDialog`.
     */
    private CommonDialog restoreDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lamp_set_lamp);
    }

    @Override
    public void initData() {
        SharePreUtils.SELF.putBoolean("LAMP_SET_NET", true);

        // Attaches this activity to the lamp call manager and clears any listener left from
        // another screen, then logs in to the lamp SDK.
        LampCallManager.getInstance().setActivity(this).setListener(null).loginSdk();

        // 设置Toolbar标题
        getToolBarManager().setCenterText("设置智能作业灯");

        // Handed to `LampSettingsClient.withDialog` in `restoreFactory` for the on-lamp restore
        // call.
        loadingDialog = new LoadingDialog(this).setLoadingText("加载中...");

        // Must run before any restore or unbind click, since both cases dereference
        // `restoreDialog`.
        initRestoreDialog();
    }

    @Override
    public void initListener() {
        // Starts the firmware check. Its reply sets `firmware` and may reveal `newBadge`, so the
        // views from `initView` must exist by the time the response arrives.
        loadUpdateInfo();
    }

    @Override
    public void initView() {
        newBadge = findViewById(R.id.tv_new);
        updateBar = findViewById(R.id.sb_setting_update);
        // Seeded from the stored user record; `loadSessionInfos` overwrites both bars after a
        // successful update.
        updateBar.setRightText(getUser_2().getLampVersion());

        serialNumberBar = findViewById(R.id.sb_setting_serial_number);
        serialNumberBar.setRightText(getUser_2().getLampSn());
    }

    @OnClick(R.id.sb_setting_restore)
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.sb_setting_network:
                // A Bluetooth scan needs location permission; if it is denied the callback does
                // nothing and no scan starts.
                grantLocation(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            LampCallManager.getInstance().setActivity(LampSetActivity.this).scanBluetoothDevice();
                        }
                    }
                });
                break;
            case R.id.sb_setting_update:
                // The update screen opens only when the last check said `isNew == 1`. Its version
                // travels as `EXTRA_LAMP_VERSION` and is shown there as the latest version, and
                // the badge is hidden once the screen is opened.
                if (firmware != null && firmware.getIsNew() == 1) {
                    intent = new Intent(this, LampUpdateActivity.class);
                    intent.putExtra(LampUpdateActivity.EXTRA_LAMP_VERSION, firmware.getVersion());
                    UIUtils.startLFTActivity(this, intent);
                    newBadge.setVisibility(View.GONE);
                } else {
                    ToastMgr.builder.show("没有新的版本可以更新");
                }
                break;
            case R.id.sb_setting_restore:
                // Content and action are replaced on each tap so the shared dialog runs restore
                // here, not an earlier unbind.
                restoreDialog.setContent("确定要恢复出厂设置?");
                restoreDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        restoreDialog.dismissDialog();
                        restoreFactory();
                    }
                });
                restoreDialog.show();
                break;
            case R.id.sb_setting_serial_number:
                // Copies the serial from the stored user record, which `loadSessionInfos` keeps in
                // step with the bar text.
                AppUtils.copyToClipboard(this, getUser_2().getLampSn());
                break;

            case R.id.sb_setting_unbind:
                restoreDialog.setContent("确定要解除绑定作业灯?");
                restoreDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        restoreDialog.dismissDialog();
                        unbindLamp();
                    }
                });
                restoreDialog.show();
                break;

            case R.id.sb_setting_voice:
                UIUtils.startLFTActivity(this, LampVoiceActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of asking the user to turn on Bluetooth: on OK the add-device flow continues,
        // otherwise a toast explains that scanning needs Bluetooth.
        if (requestCode == ConnectivityHelper.REQUEST_CODE_BLUETOOTH) {
            if (resultCode == RESULT_OK) {
                LampCallManager.getInstance().openAddDevice();
            } else {
                ToastMgr.builder.show("请开启蓝牙，才能扫描到设备！");
            }
        } else if (requestCode == ConnectivityHelper.REQUEST_CODE_LOCATION) {
            // After the location settings screen, the scan is retried only if GPS is now on;
            // otherwise nothing happens.
            if (LampCallManager.isGpsEnabled(this)) {
                LampCallManager.getInstance().setActivity(this).scanBluetoothDevice();
            }
        }
    }

    /**
     * EventBus matches on the erased `Entity` class, so any posted `Entity` can arrive here. The
     * `instanceof DxLamp` check filters out others, and only `lamp_update_success` leads to a
     * session-info reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Entity<DxLamp> entity) {
        if (ObjectUtils.isNotEmpty(entity)) {
            if (entity.getData() instanceof DxLamp) {
                switch (entity.getData()) {
                    case lamp_update_success:
                        loadSessionInfos();
                        break;
                }
            }
        }
    }


    /**
     * 加载作业灯固件升级信息
     */
    private void loadUpdateInfo() {
        // Keeps the reply even when `isNew` is not 1, so a later tap can tell "no new version"
        // apart from "not yet loaded". The badge is only ever shown here, never hidden.
        HttpRequestManger.getInstance().getLampApi().checkUpdate()
                .compose(RxSchedulerHelper.ioMainResponse())
                .subscribe(new DefalutSubscriber<FirmwareUndate>() {
                    @Override
                    public void onNext(FirmwareUndate firmwareUndate) {
                        firmware = firmwareUndate;
                        if (firmwareUndate.getIsNew() == 1) {
                            newBadge.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    private void loadSessionInfos() {
        // Refreshes both bars from the server and writes version and serial into the user record,
        // so `initView` and the clipboard copy use the new values later.
        HttpRequestManger.getInstance().getLampApi().getSessionInfos()
                .compose(RxSchedulerHelper.ioMainResponse())
                .subscribe(new DefalutSubscriber<SessionInfos>() {
                    @Override
                    public void onNext(SessionInfos infos) {
                        if (infos != null) {
                            updateBar.setRightText(infos.getVersion());
                            serialNumberBar.setRightText(infos.getSn());
                            // The user record is saved twice, once for each field, and each save
                            // reads getUser_2() again.
                            saveUser(getUser_2().setLampVersion(infos.getVersion()));
                            saveUser(getUser_2().setLampSn(infos.getSn()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Not cancelable, so only its buttons close it. The app name is the title, and the middle
     * button just dismisses it.
     */
    private void initRestoreDialog() {
        restoreDialog = new CommonDialog(this);
        restoreDialog.setTitle(getString(R.string.app_name));
        restoreDialog.setCancelable(false);
        restoreDialog.setMiddleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreDialog.dismissDialog();
            }
        });
    }


    /**
     * Clears the lamp's data on the server after the on-lamp restore. The reply body is ignored,
     * and failures go to the default subscriber handling.
     */
    private void resetDevice() {
        HttpRequestManger.getInstance().getLampApi().clearData()
                .compose(RxSchedulerHelper.ioMainResponse())
                .subscribe(new DefalutSubscriber<RespDxh>() {
                    @Override
                    public void onNext(RespDxh respDxh) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void restoreFactory() {
        // The lamp-side restore runs first; its callback then clears server data and shows the
        // toast without inspecting the returned status value.
        LampSettingsClient.withDialog(loadingDialog).restoreDefaults2(new LampSettingsClient.ResultCallback<Result<Integer>>() {
            @Override
            public void onResult(Result<Integer> status) {
                resetDevice();
                ToastMgr.builder.show("已恢复出厂设置");
            }
        });
    }

    private void unbindLamp() {
        // A progress dialog covers the request. On success the user's qid is emptied,
        // `unbind_success` is posted for other screens, and this screen closes; on error the
        // screen stays open.
        HttpRequestManger.getInstance().getLampApi().lampUnBinding()
                .compose(RxSchedulerHelper.ioMainResponse())
                .subscribe(new ProgressSubscriber<RespDxh>(getLftProgressDlg()) {
                    @Override
                    public void onNext(RespDxh respDxh) {
                        ToastMgr.builder.show("已解除绑定");
                        saveUser(getUser_2().setQid(""));
                        EventBusUtils.post(new Entity<>(DxLamp.unbind_success));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
