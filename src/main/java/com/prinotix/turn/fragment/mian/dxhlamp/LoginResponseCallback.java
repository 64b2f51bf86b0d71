/*
 * Finishes the call path that AuthSubscriber starts. It keeps the subscriber to reach its manager
 * and callFromApp flag, and the authentication data to read the hole-punching address. Any
 * non-zero status posts lamp_call_failed and stops. On 0 it asks the manager to open the stream
 * with that address, then posts lamp_call_success.
 */
package com.prinotix.turn.fragment.mian.dxhlamp;

import com.prinotix.data.dto.Authentication;
import com.prinotix.data.dto.Entity;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.OkHttpLogger;
import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.user.SLUserSession;

/**
 * Runs after the SDK login reports; it opens the stream once the SDK accepted the session (status 0).
 */
class LoginResponseCallback implements ResponseCallback<SLUserSession> {
    LoginResponseCallback(AuthSubscriber subscriber, Authentication.DataBean data) {
        this.subscriber = subscriber;
        this.data = data;
    }
    private  AuthSubscriber subscriber;
    private  Authentication.DataBean data;

    @Override
    public void responseStatus(int i, String s, SLUserSession slUserSession) {
        OkHttpLogger.info("请求sdk开始连接ws服务器----结果: " + i + " ,msg: " + s);
        if (i != 0) {
            EventBusUtils.post(new Entity(DxLamp.lamp_call_failed));
            return;
        }
        //启动通话界面
        subscriber.manager.startLiveStreaming(subscriber.callFromApp, data.getHolePunchingUrl());
        EventBusUtils.post(new Entity(DxLamp.lamp_call_success));
    }
}
