/*
 * Handles the authentication response for an outgoing or answered lamp call. On success it copies
 * the returned user id, random, tokens and websocket URL into a new SDK session, logs them, and
 * starts the SDK login. The login result goes to a LoginResponseCallback that holds this
 * subscriber and the response data. The manager and callFromApp fields stay package-visible
 * because that callback reads them to open the stream.
 */
package com.prinotix.turn.fragment.mian.dxhlamp;

import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.dto.Authentication;
import com.prinotix.data.dto.Entity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.OkHttpLogger;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.model.user.SLUserSession;

class AuthSubscriber extends ProgressSubscriber<Authentication> {
    final LampCallManager manager;
    final boolean callFromApp;

    AuthSubscriber(LampCallManager manager, LoadingDialog2 mDialog, boolean callFromApp) {
        super(mDialog);
        this.manager = manager;
        this.callFromApp = callFromApp;
    }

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
        // The login outcome is not handled here; LoginResponseCallback either opens the stream on
        // status 0 or posts lamp_call_failed.
        SkySchoolCloudSdk.Instance().userSessionLogin(session, null, new LoginResponseCallback(this, data));
    }

    @Override
    public void onError(Throwable e) {
        // The failure is posted after the parent's handling, so the call screen can switch to its
        // retry state.
        super.onError(e);
        EventBusUtils.post(new Entity(DxLamp.lamp_call_failed));
    }
}
