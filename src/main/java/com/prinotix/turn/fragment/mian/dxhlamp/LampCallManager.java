/*
 * Process-wide singleton that drives lamp calls for whichever activity was last passed to
 * setActivity. call fetches authentication through AuthSubscriber, whose login callback comes back
 * into startLiveStreaming. start and loginSdk run the same fetch and SDK login, but on status 0
 * they only notify the registered SuccessCallback. The class also gates Bluetooth setup behind a
 * GPS check and opens the add-device screen. setActivity has to run before any method that uses
 * the activity, because the field starts as null.
 */
package com.prinotix.turn.fragment.mian.dxhlamp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.api.LampApi;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.prinotix.data.dto.Authentication;
import com.prinotix.turn.BaseParentActivity;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.ToastMgr;
import com.jaltavan.ConnectivityHelper;
import com.jaltavan.accompany.live.LiveStreamingActivity;
import com.jaltavan.bind.AddDeviceActivityNew;
import com.jaltavan.util.NetworkUtil;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUserSession;

public class LampCallManager {

    /**
     * It is created on the first getInstance call and shared afterwards, so activity and listener
     * persist across callers until they are replaced.
     */
    private static LampCallManager instance;
    /**
     * Supplies the context for intents, network and location checks, the user's qid and the
     * progress dialog.
     */
    private BaseParentActivity activity;
    /**
     * Only loginSdk notifies it, and only when the SDK reports status 0.
     */
    private SuccessCallback listener;

    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * The null check runs twice: first without the lock for the common case, then inside it, so
     * threads racing past the first check create only one instance.
     */
    public static LampCallManager getInstance() {
        if (instance == null) {
            synchronized (LampApi.class) {
                if (instance == null) {
                    instance = new LampCallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断GPS是否开启
     *
     * @param activity
     * @return true 表示开启
     */
    public static boolean isGpsEnabled(Activity activity) {
        LocationManager locationManager = (LocationManager) activity
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps;
    }

    /**
     * Nothing happens without a network connection. dataBean is read as host:port. For example,
     * "host:5000" gives turnIp "host" and turnPort 5000, while an empty value or any other shape
     * launches without those extras.
     */
    final void startLiveStreaming(boolean callFromApp, String dataBean) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            Intent intent = new Intent(activity, LiveStreamingActivity.class);
            String qid = activity.getUser_2().getQid();
            intent.putExtra("qid", qid);
            intent.putExtra("deviceStatus", 0);
            intent.putExtra("deviceBindType", 1);
            intent.putExtra("deviceModel", "0600");
            intent.putExtra("callFromApp", callFromApp);
            if (!TextUtils.isEmpty(dataBean)) {
                String[] split = dataBean.split(":");
                // Exactly two parts are required, so an address containing a further colon gets no
                // TURN extras.
                if (split != null && split.length == 2) {
                    intent.putExtra("turnIp", split[0]);
                    intent.putExtra("turnPort", Integer.parseInt(split[1]));
                }
            }
            activity.startActivity(intent);
        }
    }

    /**
     * This is the path used by call. The activity's progress dialog goes to the subscriber, and
     * callFromApp travels with it to the stream screen.
     */
    private void requestAuthentication(boolean callFromApp) {
        HttpRequestManger.getInstance()
                .getLampApi()
                .authentication()
                .compose(RxSchedulerHelper.ioMain())
                .subscribe(new AuthSubscriber(this, activity.getLftProgressDlg(), callFromApp));
    }

    /**
     * Logs into the SDK without opening a call; the listener fires once the SDK accepted the
     * session.
     */
    public void loginSdk(){
        // It runs the same request and session setup as AuthSubscriber, but success only fires the
        // listener, and nothing is posted on the event bus.
        HttpRequestManger.getInstance()
                .getLampApi()
                .authentication()
                .compose(RxSchedulerHelper.ioMain())
                .subscribe(new DefalutSubscriber<Authentication>() {
                    @Override
                    public void onNext(Authentication authentication) {
                        Authentication.DataBean data = authentication.getData();
                        SLUserSession session = new SLUserSession();
                        session.setUserId("" + data.getUserId());
                        session.setRandom(data.getRandom());
                        session.setToken(data.getToken());
                        session.setRefreshToken(data.getRefreshToken());
                        session.setWebSocketUrl(data.getWebsoketUrl());
                        OkHttpLogger.info("请求sdk开始连接ws服务器-------");
                        OkHttpLogger.info("userId: " + session.getUserId());
                        OkHttpLogger.info("random: " + session.getRandom());
                        OkHttpLogger.info("webSocketUrl: " + session.getWebSocketUrl());
                        SkySchoolCloudSdk.Instance().userSessionLogin(session, null, new ResponseCallback<SLUserSession>() {
                            @Override
                            public void responseStatus(int i, String s, SLUserSession slUserSession) {
                                OkHttpLogger.info("请求sdk开始连接ws服务器----结果: " + i + " ,msg: " + s);
                                    // A non-zero status is only logged, and the listener is not
                                    // called.
                                    if (i == 0 && listener != null) {
                                        listener.onSuccess();
                                    }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only the default subscriber handling; no listener call and no
                        // failure event follow.
                        super.onError(e);

                    }
                });
    }


    /**
     * The lamp calls this user: logs into the SDK, then the listener opens the call screen.
     */
    public void start() {
        // Unlike call, this opens no stream itself; the next step depends on what the listener
        // does on success.
        loginSdk();
    }

    /**
     * 拨打电话
     */
    public void call(boolean callFromApp) {
        // When login status is 0 this ends in startLiveStreaming via LoginResponseCallback. An
        // authentication error or a non-zero login status posts lamp_call_failed instead.
        requestAuthentication(callFromApp);
    }

    public void scanBluetoothDevice() {
        // GPS is checked first. With it off, the user gets a toast and is sent to location
        // settings, and Bluetooth is not touched.
        if (isGpsEnabled((Activity) activity)) {
            // If Bluetooth is available the user is asked to enable it; otherwise a toast reports
            // that the device lacks support.
            if (ConnectivityHelper.isBluetoothAvailable(activity)) {
                //open bluetooth
                ConnectivityHelper.requestBluetoothEnable(activity);
            } else {
                ToastMgr.builder.show("设备不支持蓝牙");
            }
        } else {
            ToastMgr.builder.show("请开启定位服务，才能扫描到设备！");
            ConnectivityHelper.openLocationSettings(activity);
        }
    }

    /**
     * 扫描绑定
     */
    public void openAddDevice() {
        Intent intent = new Intent(activity, AddDeviceActivityNew.class);
        // CLEAR_TOP together with SINGLE_TOP brings an existing add-device screen back to the top
        // of the back stack instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The bundle stays empty, so the add-device screen receives no extras.
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Returns this so the call can be chained after getInstance together with setListener.
     */
    public LampCallManager setActivity(BaseParentActivity activity) {
        this.activity = activity;
        return this;
    }

    public LampCallManager setListener(SuccessCallback listener) {
        this.listener = listener;
        return this;
    }
}
