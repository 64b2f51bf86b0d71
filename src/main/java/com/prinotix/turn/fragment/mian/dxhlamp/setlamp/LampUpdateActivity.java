/*
 * Firmware update screen, opened with the offered version in `EXTRA_LAMP_VERSION`. A small state
 * field steers the flow. A tap on update in idle or failed state asks the server to start an
 * update, and the server's acceptance moves the screen to "updating" with a progress animation.
 * The final outcome comes later as a lamp event whose data is a JSON string, which
 * `handleFirmwareMessage` parses into the success or failure display. On success it posts
 * `lamp_update_success` and stores the new version in the user record.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.setlamp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.RespDxh;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.DxLamp;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.view.ProgressLoadingView;

import org.json.JSONException;
import org.json.JSONObject;

public class LampUpdateActivity extends BaseActivity {
    /**
     * Intent key `LampSetActivity` uses to pass the offered firmware version.
     */
    public static final String EXTRA_LAMP_VERSION = "LAMP_VERSION";
    /**
     * Screen states: `onClick` only starts an update from IDLE or FAILED, so taps during UPDATING
     * or after SUCCESS do nothing.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_UPDATING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;

    private int state = STATE_IDLE;
    private String latestVersion;
    private ImageView statusIcon;
    private ProgressLoadingView progressView;
    private Button updateButton, cancelButton;
    private TextView statusTitle, hintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lamp_new_firmware);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The hint text in `initView` reads this, so it must be set before the views are filled
        // in.
        latestVersion = intent.getStringExtra(EXTRA_LAMP_VERSION);
    }

    @Override
    public void initView() {

        statusIcon = (ImageView) this.findViewById(R.id.iv_update_status);
        progressView = (ProgressLoadingView) this.findViewById(R.id.pb_update);
        updateButton = (Button) this.findViewById(R.id.btn_lamp_update);
        cancelButton = (Button) this.findViewById(R.id.btn_lamp_cancel);
        statusTitle = (TextView) this.findViewById(R.id.tv_lamp_status_title);
        hintText = (TextView) this.findViewById(R.id.tv_hint);
        // Shows the stored current version beside the offered one; a missing extra concatenates as
        // "null".
        hintText.setText("目前版本：" + getUser_2().getLampVersion() + "\n最新版本：" + latestVersion);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel closes the screen in any state, including mid-update.
            case R.id.btn_lamp_cancel:
                finish();
                break;
            case R.id.btn_lamp_update:
                // UPDATING and SUCCESS have no case, so repeated taps cannot send a second update
                // request.
                switch (state) {
                    case STATE_IDLE:
                    case STATE_FAILED:
                        startUpdate();
                        break;
                }

                break;
        }
    }


    /**
     * 请求升级
     */
    private void startUpdate() {
        // `onNext` only means the server accepted the request; completion is reported separately
        // through `onEventLamp`. On error, state becomes FAILED with the error message shown and a
        // retry button, which `onClick` accepts.
        HttpRequestManger.getInstance().getLampApi().update()
                .compose(RxSchedulerHelper.ioMainResponse())
                .subscribe(new DefalutSubscriber<RespDxh>() {
                    @Override
                    public void onNext(RespDxh respDxh) {
                        ToastMgr.builder.show("正在升级请稍后...");
                        state = STATE_UPDATING;
                        statusIcon.setVisibility(View.GONE);
                        progressView.setVisibility(View.VISIBLE);
                        progressView.startLoading();
                        statusTitle.setText("更新中");
                        hintText.setText("正在安装新固件，可能需要重启智能作业灯\n请耐心等待");
                        cancelButton.setText("取消");
                        updateButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        statusIcon.setImageResource(R.drawable.ic_lamp_gj_failed);
                        state = STATE_FAILED;
                        statusTitle.setText("升级失败");
                        hintText.setText(e.getMessage());
                        updateButton.setVisibility(View.VISIBLE);
                        updateButton.setText("重试");
                    }
                });
    }


    /**
     * Hook from `BaseActivity` for lamp events; only those whose info is `lamp_mes` carry the
     * firmware JSON handled below.
     */
    @Override
    public void onEventLamp(Entity<String> entity) {
        if (ObjectUtils.isNotEmpty(entity)) {
            if (entity.getInfo().equals("lamp_mes")) {
                handleFirmwareMessage(entity.getData());
            }
        }
    }

    /**
     * 接受灯信息
     */
    public void handleFirmwareMessage(String mes) {
        try {
            JSONObject json = new JSONObject(mes);
            String type = json.getString("type");
            if (type.contains("lamp-updateFw-status")) {
                boolean updateSuccess = json.getBoolean("updateSuccess");
                progressView.setVisibility(View.GONE);
                progressView.clearAllAnimator();
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(updateSuccess ? R.drawable.ic_lamp_gj_succed : R.drawable.ic_lamp_gj_failed);
                state = updateSuccess ? STATE_SUCCESS : STATE_FAILED;
                statusTitle.setText(updateSuccess ? "更新成功" : "更新失败");
                String fwVersion = json.getString("fwVersion");
                // fwVersion is required even on success; if it is missing, JSONException
                // skips every update after this point, leaving the progress hidden but the title
                // and buttons unchanged.
                String errorReason = json.optString("errorReason");
                hintText.setText(updateSuccess ? "目前版本：" + fwVersion : errorReason);
                if (updateSuccess){
                    // `LampSetActivity` listens for this and reloads version and serial from the
                    // server.
                    EventBusUtils.post(new Entity<>(DxLamp.lamp_update_success));

                    //更新用户数据
                    saveUser(getUser_2().setLampVersion(fwVersion));
                }
                cancelButton.setText(updateSuccess ? "返回" : "取消");
                updateButton.setVisibility(updateSuccess ? View.GONE : View.VISIBLE);
                updateButton.setText("重试");
                ToastMgr.builder.show(updateSuccess ? "更新成功" : "更新失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
