/*
 * Receives the SDK's result for the session login started by LoginSubscriber, and keeps the
 * authentication data needed afterwards. It logs every result, and on code 0 hands the
 * hole-punching address and the caller flag to the activity's startLiveStreaming.
 */
package com.obtavia.demo;

import com.prinotix.data.dto.Authentication;
import com.prinotix.turn.util.OkHttpLogger;
import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUserSession;

class LoginCallback implements ResponseCallback<SLUserSession> {
    final LoginSubscriber loginSubscriber;
    final Authentication.DataBean data;

    LoginCallback(LoginSubscriber loginSubscriber, Authentication.DataBean data) {
        this.loginSubscriber = loginSubscriber;
        this.data = data;
    }

    @Override
    public void responseStatus(int resultCode, String msg, SLUserSession userSession) {
        OkHttpLogger.info("请求sdk开始连接ws服务器----结果: "+resultCode+" ,msg: "+msg);
        // Live streaming starts only on a session the SDK accepted (resultCode 0).
        if (resultCode == 0) {
            loginSubscriber.activity.startLiveStreaming(loginSubscriber.callFromApp, data.getHolePunchingUrl());
        }
    }
}
