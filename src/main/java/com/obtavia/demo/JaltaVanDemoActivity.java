/*
 * Drives a demo screen for a lamp device. In initView it reads the live-video volume, tip-sound
 * volume and tip-sound switch into two seek bars and a toggle button, and it sends new values back
 * through LampSettingsClient when a bar is released or the button is tapped. onClick routes button
 * taps by view id to Bluetooth binding, unbinding, state and firmware checks, or an accompany
 * session. That session runs requestAccompany, then authenticate, whose LoginSubscriber logs into
 * the SDK and on success calls back startLiveStreaming. handleDevicePush parses JSON sent by the
 * lamp to update labels and the photo view, or to start the same session.
 */
package com.obtavia.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import c.lamp.LampSettingsClient;
import c.lamp.LampSettingsClient.ResultCallback;
import c.lamp.Result;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.FirmwareUndate;
import com.prinotix.data.dto.LampStatus;
import com.prinotix.data.dto.RespDxh;
import com.prinotix.data.dto.SessionInfos;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.setlamp.LampSetActivity;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.jaltavan.ConnectivityHelper;
import com.jaltavan.accompany.live.LiveStreamingActivity;
import com.jaltavan.bind.AddDeviceActivityNew;
import com.jaltavan.util.NetworkUtil;
import com.obtavia.data.Volume;
import com.squareup.picasso.Picasso;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;
import com.xw.repo.BubbleSeekBar;

import cz.msebera.android.httpclient.Header;

import io.reactivex.annotations.Nullable;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Demo Activity
 */
public class JaltaVanDemoActivity extends BaseActivity {

    @Override
    public void initData() {

    }

    /**
     * Static, so one client is shared by every instance; handleDevicePush uses it to download
     * pushed photos.
     */
    public static AsyncHttpClient httpClient = new AsyncHttpClient();
    MessageReceiver messageReceiver = null;
    private static final String TAG = JaltaVanDemoActivity.class.getName();
    /**
     * Broadcast action that MessageReceiver must match before it reads EXTRA_MESSAGE from the
     * intent.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTRAS = "extras";
    private String[] lampStatusLabels = {"在线 -- 开灯状态", "在线 -- 熄灯状态", "离线 -- 开灯状态", "离线--熄灯状态"};

    private ImageView photoView;

    private View lampConfigView;
    private Button soundToggleButton;
    private BubbleSeekBar liveSeekBar;
    private BubbleSeekBar tipsSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the view fields are assigned in initView and stay null
        // until it runs.
        setContentView(R.layout.activity_six_edu_demo);
    }

    private TextView infoText;
    private TextView statusText;
    private TextView lightText;
    private Button unbindButton;
    private RadioGroup modeGroup;


    @Override
    public void initView() {
        infoText = (TextView) findViewById(R.id.infos);
        statusText = (TextView) findViewById(R.id.tv_status);
        lightText = (TextView) findViewById(R.id.tv_light);
        unbindButton = (Button) findViewById(R.id.firmware_unbinding);
        // Held in a field because the seek bar release handlers pass it to
        // LampSettingsClient.withDialog and handleDevicePush shows and closes it around a photo
        // download.
        loadingDialog = new LoadingDialog(this).setLoadingText("加载中...");
        photoView = (ImageView) findViewById(R.id.img);

        lampConfigView = findViewById(R.id.lamp_config);

        soundToggleButton = (Button) findViewById(R.id.toggle_sound);

        // 直播音量调节
        liveSeekBar = (BubbleSeekBar) findViewById(R.id.seek_live);
        tipsSeekBar = (BubbleSeekBar) findViewById(R.id.seek_tips);
        // Only the release callback acts, so dragging sends nothing and the lamp gets one
        // setTipsVolume call with the final progress when the finger lifts.
        tipsSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // The confirmation toast is shown for whatever result reaches onResult; the bar
                // keeps the released position either way.
                LampSettingsClient.withDialog(loadingDialog).setTipsVolume(progress, new ResultCallback<Result<Integer>>() {
                    @Override
                    public void onResult(Result<Integer> result) {
                        ToastMgr.builder.show("设置提示音音量OK");
                    }
                });
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        // Same pattern as the tips bar, but the released value is sent with setLiveVolume.
        liveSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                LampSettingsClient.withDialog(loadingDialog).setLiveVolume(progress, new ResultCallback<Result<Integer>>() {
                    @Override
                    public void onResult(Result<Integer> result) {
                        ToastMgr.builder.show("设置视频音量OK");
                    }
                });
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // photoPath is whatever handleDevicePush last set; before any photo push it is
                // still null.
                ImgPreviewActivity.startWithImages(JaltaVanDemoActivity.this, photoPath);
            }
        });

        // Each of the three reads uses its own default client and fills a different control, so
        // none of them depends on another's reply.
        LampSettingsClient.createDefault().enableLiveSound(new ResultCallback<Result<Integer>>() {
            @Override
            public void onResult(Result<Integer> liveVolume) {
                liveSeekBar.setProgress(liveVolume.getValue().intValue());//设置视频音量大小
            }
        });

        LampSettingsClient.createDefault().enableTipsSound(new ResultCallback<Result<Integer>>() {
            @Override
            public void onResult(Result<Integer> tipsVolume) {
                tipsSeekBar.setProgress(tipsVolume.getValue().intValue());//设置提示音音量大小
            }
        });

        LampSettingsClient.createDefault().getDeviceParams(new ResultCallback<Result<Integer>>() {
            @Override
            public void onResult(Result<Integer> params) {
                // Hands the lamp's switch value to updateSoundToggle, which labels, tags and
                // enables the toggle button.
                updateSoundToggle(params.getValue().intValue());//提示音开关
            }
        });
    }

    /**
     * 绑定设备
     */
    public void bindDevice() {

        // Location permission comes first; only a true result goes on to the Bluetooth check, and
        // a refusal does nothing.
        grantLocation(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    if (ConnectivityHelper.isBluetoothAvailable(JaltaVanDemoActivity.this)) {//查看蓝牙驱动
                        //打开蓝牙
                        ConnectivityHelper.requestBluetoothEnable(JaltaVanDemoActivity.this);
                    } else {
                        ToastMgr.builder.show("设备不支持蓝牙");
                    }
                }
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the Bluetooth enable request opens the add-device screen; any
        // other result code shows a toast.
        if (requestCode == ConnectivityHelper.REQUEST_CODE_BLUETOOTH) {
            if (resultCode == RESULT_OK) {
                openAddDevice();
            } else {
                ToastMgr.builder.show("请开启蓝牙，才能扫描到设备！");
            }
        } else if (requestCode == ConnectivityHelper.REQUEST_CODE_SPARE) {
        }
    }

    private void openAddDevice() {
        Intent intent = new Intent(JaltaVanDemoActivity.this, AddDeviceActivityNew.class);
        // CLEAR_TOP with SINGLE_TOP reuses an add-device screen already in the task instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void authenticate(boolean formApp) {
        // The reply goes to LoginSubscriber, which carries formApp forward so startLiveStreaming
        // knows whether the app or the lamp started the call.
        HttpRequestManger.getInstance().getLampApi().authentication()
                .compose(RxSchedulerHelper.justIoMain())
                .subscribe(new LoginSubscriber(this, getLftProgressDlg(), formApp));
    }

    private void requestAccompany(final boolean formApp) {
        // Authentication runs only when the lamp permission check returns true. formApp is true
        // from the start_accompany button and false for a call-from-lamp push.
        grantLamp(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) authenticate(formApp);
            }
        });
    }


    private void checkFirmwareUpdate() {
        HttpRequestManger.getInstance().getLampApi().checkUpdate().compose(RxSchedulerHelper.<FirmwareUndate>ioMainResponse()).subscribe(new ProgressSubscriber<FirmwareUndate>(getLftProgressDlg()) {
            @Override
            public void onNext(FirmwareUndate o) {
                // Only getIsNew() equal to 1 starts upgradeFirmware; any other value just shows
                // the no-update toast.
                if (o.getIsNew()==1){
                    ToastMgr.builder.show("有新固件正在升级...");
                    upgradeFirmware();
                }else {
                    ToastMgr.builder.show("没有新的固件可以升级");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void updateSoundToggle(int soundValue) {
        // The label names the action a tap will take. When the lamp reports Volume.On (value 1),
        // the button offers to turn tips off; for any other value it offers to turn them on.
        String verb = Volume.On.getValue() == soundValue ? "关闭提示音" : "打开提示音";
        soundToggleButton.setText(verb);
        soundToggleButton.setEnabled(true);
        // The tag keeps the current value so a click can flip it in configureSound; the button
        // stays disabled until the lamp's value is known.
        soundToggleButton.setTag(soundValue);
    }

    /**
     * 启动直播
     */
    final void startLiveStreaming(boolean callFromApp, String holePunchingUrl) {
        // Without a network connection the method returns and nothing starts.
        if (NetworkUtil.isNetworkConnected(this)) {
            Intent exchangeIntent = new Intent(this, LiveStreamingActivity.class);
            exchangeIntent.putExtra("qid", getUser_2().getQid());
            exchangeIntent.putExtra("deviceStatus", 0);
            exchangeIntent.putExtra("deviceBindType", 1);
            exchangeIntent.putExtra("deviceModel", "0600");
            exchangeIntent.putExtra("callFromApp", callFromApp);
            // holePunchingUrl is taken as host:port. For example, "relay:3478" gives turnIp
            // "relay" and turnPort 3478. Any other piece count leaves both extras unset, and a
            // non-numeric port makes parseInt throw NumberFormatException before the activity
            // starts.
            if (!TextUtils.isEmpty(holePunchingUrl)) {
                String[] pair = holePunchingUrl.split(":");
                if (pair != null && pair.length == 2) {
                    exchangeIntent.putExtra("turnIp", pair[0]);
                    int turnPort = Integer.parseInt(pair[1]);
                    exchangeIntent.putExtra("turnPort", turnPort);
                }
            }
            startActivity(exchangeIntent);
        }
    }

    private void checkLampState() {
        HttpRequestManger.getInstance().getLampApi().state().compose(RxSchedulerHelper.<LampStatus>ioMainResponse()).subscribe(new ProgressSubscriber<LampStatus>(getLftProgressDlg()) {
            @Override
            public void onNext(LampStatus lampStatus) {
                // An empty status leaves the label unchanged; online equal to 1 shows online, and
                // any other value shows offline.
                if (ObjectUtils.isNotEmpty(lampStatus)) {
                    if (lampStatus.getOnline()==1){
                        statusText.setText("在线");
                    }else {
                        statusText.setText("离线");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void configureSound(int i) {
        // Flips the current value: 1 becomes 0, and any other value, including 0, becomes 1.
        int j = i == 1 ? 0 : 1;
        // Copied into a final local so the anonymous callback can capture it.
        final int soundValue = j;
        LampSettingsClient.createDefault().setAccompanyPrompt(soundValue, new ResultCallback<Result<Integer>>() {
            @Override
            public void onResult(Result<Integer> result) {
                ToastMgr.builder.show("配置成功");
                // The button is relabelled and retagged only after the lamp replies, so the next
                // tap flips from the value last confirmed.
                updateSoundToggle(soundValue);
            }
        });
    }

    private void unbindLamp() {
        HttpRequestManger.getInstance().getLampApi().lampUnBinding()
                .compose(RxSchedulerHelper.<RespDxh>justIoMain())
                .subscribe(new ProgressSubscriber<RespDxh>(getLftProgressDlg()) {
                    @Override
                    public void onNext(RespDxh o) {
                        ToastMgr.builder.show("已解除绑定");
                        // With the stored qid cleared, the next onResume hides the lamp control
                        // panel and the unbind button.
                        saveUser(getUser_2().setQid(""));
                        // runOnUiThread keeps the view change on the main thread whichever thread
                        // delivers onNext.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                unbindButton.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void upgradeFirmware(){
        HttpRequestManger.getInstance().getLampApi().update()
                .compose(RxSchedulerHelper.<RespDxh>ioMain())
                .subscribe(new DefalutSubscriber<RespDxh>() {
                    @Override
                    public void onNext(RespDxh o) {
                        ToastMgr.builder.show("正在升级请稍后...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 用户登陆成功但未绑定台灯时候不显示台灯控制中心
        lampConfigView.setVisibility(TextUtils.isEmpty(getUser_2().getQid()) ? View.GONE : View.VISIBLE);
        // Unbind button visibility also follows whether a qid is stored.
        if (ObjectUtils.isNotEmpty(getUser_2().getQid())) {
            unbindButton.setVisibility(View.VISIBLE);
        } else {
            unbindButton.setVisibility(View.GONE);
        }
        // Session info is fetched again on every resume, so the sn/version text follows the latest
        // reply.
        HttpRequestManger.getInstance().getLampApi().getSessionInfos()
                .compose(RxSchedulerHelper.<SessionInfos>ioMainResponse())
                .subscribe(new DefalutSubscriber<SessionInfos>() {
                    @Override
                    public void onNext(SessionInfos sessionInfos) {
                        // A null reply leaves the previous text in place.
                        if (sessionInfos != null)
                            infoText.setText(String.format("sn:%s\nversion:%s\n", sessionInfos.getSn(), sessionInfos.getVersion()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void onClick(View view) {
        // Maps each clickable view id to its action; any other id falls through to default and is
        // ignored.
        switch (view.getId()) {
            case R.id.logout:
                logout();
                break;
            case R.id.bind_device:
                bindDevice();
                break;
            case R.id.firmware_unbinding:
                unbindLamp();
                break;
            case R.id.start_accompany:
                requestAccompany(true);
                break;
            case R.id.check_status:
                checkLampState();
                break;
            case R.id.firmware_upgrade:
                // Opens the lamp settings screen and starts the firmware check in the same tap;
                // the check's toasts and any upgrade request run on their own.
                UIUtils.startLFTActivity(this, LampSetActivity.class);
                checkFirmwareUpdate();
                break;
            case R.id.toggle_sound:
                // The tag is the Integer set by updateSoundToggle, which enables the button.
                configureSound((Integer) view.getTag());
                break;
            default:
                break;
        }
    }

    private void logout() {
    }


    /**
     * 处理台灯对app的主动推送
     */
    public void handleDevicePush(String data) {
        // Malformed JSON or a missing required key throws JSONException, which is caught and
        // printed. Any step already taken for that push, such as starting a session, still stands.
        try {
            JSONObject lampNotificationBody = new JSONObject(data);
            String type = lampNotificationBody.getString("type");
            // Tested on its own with an exact match, before and apart from the chain below, whose
            // later types are matched with contains.
            if (type.equals("call-from-lamp")) {
                requestAccompany(false);
            }

            if (type.equals("lamp-photograph-homework")) {
                int count = lampNotificationBody.getInt("count");
            } else if (type.contains("lamp-photograph-file")){
                String imgUrl = lampNotificationBody.getString("imgUrl");
                loadingDialog.show();
                // The cache file is named by the current millisecond time. photoPath points at it
                // before the download starts, so a later tap on the photo view opens this file.
                File photoFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                photoPath = photoFile.getAbsolutePath();
                httpClient.get(imgUrl, new FileAsyncHttpResponseHandler(photoFile) {
                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                        // On failure only the dialog closes; the photo view keeps its previous
                        // image.
                        loadingDialog.close();
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, File file) {
                        loadingDialog.close();
                        // The image is loaded into the photo view only if the downloaded file
                        // exists.
                        if (file.exists()) {
                            Picasso.get().load(file).into(photoView);
                        }
                    }
                });
            } else if (type.contains("lamp-light-status")){
                int status = lampNotificationBody.getInt("status");// 灯光状态：1 为开灯
                if (status==1){
                    lightText.setText("--开灯状态");
                }else {
                    lightText.setText("--熄灯状态");
                }
            } else if (type.contains("lamp-updateFw-status")){
                // getBoolean throws JSONException when updateSuccess is missing, which lands in
                // the catch below.
                boolean updateSuccess = lampNotificationBody.getBoolean("updateSuccess");
                ToastMgr.builder.show(updateSuccess?"升级成功":"升级失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Path of the most recent pushed photo, written by handleDevicePush and read by the photo
     * view's click handler.
     */
    private String photoPath;
    /**
     * Package-visible; assigned in initView and used by the volume listeners and the photo
     * download.
     */
    LoadingDialog loadingDialog;

    /**
     * An inner, non-static class, so onReceive can call the enclosing activity's setCostomMsg.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Intents with any other action are ignored, and any exception thrown while
                // handling one is caught and discarded.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(EXTRA_MESSAGE);
                    setCostomMsg(messge);
                }
            } catch (Exception e) {
            }
        }
    }
}
