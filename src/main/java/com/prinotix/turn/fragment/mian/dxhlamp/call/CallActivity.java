/*
 * Call screen for the lamp, whose mode comes from the call_lamp intent extra read in initData.
 * With callLamp false it shows answer and hang-up controls and runs a 60-count timer whose finish
 * closes the screen. Answering asks for record permission and then starts a call through the
 * shared LampCallManager. Lamp events posted on the event bus change the texts and buttons or
 * close the screen.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.call;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renrevex.mvp.common.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.prinotix.data.dto.Entity;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.DxLamp;
import com.prinotix.turn.fragment.mian.dxhlamp.LampCallManager;
import com.prinotix.turn.util.CountdownTimer;
import com.prinotix.turn.util.ObjectUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class CallActivity extends BaseActivity {
    private CountdownTimer countDownTimer;
    private View viewCallAnswer;
    private View viewCallReject;
    private TextView tvHangUp;
    private TextView tvAnswer;
    private TextView tvHint;
    /**
     * Defaults to false, so an intent without the extra means the lamp is calling the user.
     */
    private boolean callLamp = false;

    /**
     * If record permission is refused nothing happens; the hint update and the call start only
     * after a grant.
     */
    private void startCall() {
        grantRecord(new Action1<Boolean>() {
            @Override
            public void call(Boolean isGrant) {
                if (isGrant) {
                    tvHint.setText(callLamp?"正在呼叫智能作业灯……":"智能作业灯正在呼叫……");
                    // callLamp becomes callFromApp, which reaches the stream screen as an extra.
                    LampCallManager.getInstance().call(callLamp);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The current field value is the default, so a missing extra leaves it false.
        callLamp = getIntent().getBooleanExtra("call_lamp", callLamp);
    }

    @Override
    public void initView() {
        tvHint = findViewById(R.id.tv_hint);
        viewCallReject = findViewById(R.id.view_call_reject);
        viewCallAnswer = findViewById(R.id.view_call_answer);
        tvHangUp = findViewById(R.id.tv_hang_up);
        tvAnswer = findViewById(R.id.tv_answer);
        tvHint.setText(callLamp?"正在呼叫智能作业灯……":"智能作业灯正在呼叫……");
        viewCallAnswer.setVisibility(callLamp?View.GONE:View.VISIBLE);
        if (!callLamp) {
            // The timer is created only once, so a repeated initView reuses the same one.
            if (countDownTimer == null) {
                // Only onFinish acts, closing the screen when the count runs out before anyone
                // answers.
                countDownTimer = CountdownTimer.create(60)
                        .setListener(new CountdownTimer.CountdownListener() {

                            @Override
                            public void start() {

                            }

                            @Override
                            public void onTick(int second) {

                            }

                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
            }
            countDownTimer.start2();
        }else{
            tvHangUp.setText("挂断");
            tvHint.setText("对方已结束通话");
            viewCallAnswer.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Hang-up closes the screen. Answer starts the call, and after a failure the same button,
     * relabelled, retries it.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hang_up:
                finish();
                break;
            case R.id.tv_answer:
                startCall();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lamp_call);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .flymeOSStatusBarFontColor(R.color.white)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.font_1)
                .init();
    }

    /**
     * Delivered on the main thread, which lets the handler change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Entity<DxLamp> entity) {
        if (ObjectUtils.isNotEmpty(entity)) {
            // Event bus matches on the runtime Entity class, so any Entity event reaches this
            // method; this check keeps only lamp events.
            if (entity.getData() instanceof DxLamp) {
                DxLamp dxLamp = entity.getData();
                if (dxLamp == DxLamp.lamp_user_call_end) {//用户已挂断，关闭页面
                    finish();
                }else if(dxLamp == DxLamp.lamp_call_failed){
                    // On failure the screen switches to retry mode, with hang-up relabelled as
                    // cancel and answer as call again.
                    tvHint.setText("智能作业灯呼叫失败");
                    tvHangUp.setText("取消");
                    tvAnswer.setText("重新呼叫");
                } else  if(dxLamp == DxLamp.lamp_call_end){
                    // When the other side ends the call, the answer control is hidden and only
                    // hang-up remains.
                    tvHangUp.setText("挂断");
                    tvHint.setText("对方已结束通话");
                    viewCallAnswer.setVisibility(View.GONE);
                }
            }
        }
    }

}
