/*
 * Sound settings for the lamp. Live and tips volumes are each shown on a seek bar, and a new value
 * is sent to the lamp through `LampSettingsClient` when the finger lifts. On start, both bars are
 * filled from values the lamp reports. A switch mutes the tips sound by sending volume 0,
 * remembers the previous level in `unmutedTipsVolume`, and sends that level back when tapped
 * again.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.setlamp;

import android.os.Bundle;
import android.view.View;

import c.lamp.LampSettingsClient;
import c.lamp.Result;

import com.renrevex.mvp.common.BaseActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.wedgit.SwitchButton;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.xw.repo.BubbleSeekBar;

public class LampVoiceActivity extends BaseActivity {

    private SwitchButton voiceSwitch;
    private BubbleSeekBar liveSeekBar,tipsSeekBar;
    /**
     * Shown through `withDialog` for writes the user triggers; the startup reads use
     * `createDefault` and do not get it.
     */
    LoadingDialog loadingDialog;
    /** The tips volume before the switch muted it, given back when the switch is turned off. */
    private int unmutedTipsVolume;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_lamp_voice);
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("声音设置");
    }

    @Override
    public void initListener() {
        // Uses the seek bars found in `initView`, so the views must be bound before listeners are
        // attached.
        tipsSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                // Sent only on finger-up, so one drag yields one request carrying the final
                // progress `i` as the volume.
                LampSettingsClient.withDialog(loadingDialog).setTipsVolume(i, new LampSettingsClient.ResultCallback<Result<Integer>>() {
                    @Override
                    public void onResult(Result<Integer> status) {
                        ToastMgr.builder.show("设置提示音量OK");
                    }
                });
            }
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        liveSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
                // Same pattern as the tips bar: one request per gesture with the released progress
                // as the live volume.
                LampSettingsClient.withDialog(loadingDialog).setLiveVolume(i, new LampSettingsClient.ResultCallback<Result<Integer>>() {
                    @Override
                    public void onResult(Result<Integer> status) {
                        ToastMgr.builder.show("设置通话音量OK");
                    }
                });
            }
            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // The value in this callback's result is taken as the current live volume and placed on
        // the seek bar.
        LampSettingsClient.createDefault().enableLiveSound(new LampSettingsClient.ResultCallback<Result<Integer>>() {
            @Override
            public void onResult(Result<Integer> status) {
                liveSeekBar.setProgress(status.getValue());
            }
        });

        // Likewise, the returned value becomes the starting position of the tips bar.
        LampSettingsClient.createDefault().enableTipsSound(new LampSettingsClient.ResultCallback<Result<Integer>>() {
            @Override
            public void onResult(Result<Integer> status) {
                tipsSeekBar.setProgress(status.getValue());
            }
        });

    }

    @Override
    public void initView() {
        voiceSwitch = findViewById(R.id.sb_voice_switch);
        liveSeekBar = findViewById(R.id.seek_live);
        tipsSeekBar = findViewById(R.id.seek_tips);

        loadingDialog = new LoadingDialog(this).setLoadingText("加载中...");

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_voice_switch:
                // On (checked) the switch mutes the tips sound; off, it gives the volume back.
                // It flips its own checked state once the lamp has answered.
                final int volume = voiceSwitch.isChecked() ? unmutedTipsVolume : 0;
                if (!voiceSwitch.isChecked()) {
                    // The current level is captured before the reply moves the bar to 0; reading
                    // it afterwards would save 0.
                    unmutedTipsVolume = tipsSeekBar.getProgress();
                }
                LampSettingsClient.withDialog(loadingDialog).setTipsVolume(volume, new LampSettingsClient.ResultCallback<Result<Integer>>() {
                    @Override
                    public void onResult(Result<Integer> status) {
                        // `volume` is final so this callback uses the value that was sent, not the
                        // bar's position at reply time.
                        tipsSeekBar.setProgress(volume);
                        if (voiceSwitch.isChecked()){
                            voiceSwitch.setChecked(false);
                        }else {
                            voiceSwitch.setChecked(true);
                        }
                    }
                });
                break;
        }
    }
}
