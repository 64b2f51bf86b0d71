/*
 * Turns a successful authentication reply into an SDK session login. onNext copies the user id,
 * random, token, refresh token and websocket URL into an SLUserSession, logs some of them, and
 * logs in with a LoginCallback. The activity and callFromApp are kept so that callback can start
 * live streaming with the right caller flag.
 */
package com.obtavia.demo;

import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.dto.Authentication;
import com.prinotix.turn.util.OkHttpLogger;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;
import com.raltania.schoolcloud.model.user.SLUserSession;

class LoginSubscriber extends ProgressSubscriber<Authentication> {
    final JaltaVanDemoActivity activity;
    final boolean callFromApp;

    LoginSubscriber(JaltaVanDemoActivity activity, LoadingDialog2 loadingDialog2, boolean formApp) {
        super(loadingDialog2);
        this.activity = activity;
        this.callFromApp = formApp;
    }

    @Override
    public void onNext(Authentication bean) {
        Authentication.DataBean dataBean =  bean.getData();
        SLUserSession userSession = new SLUserSession();
        // Appending "" turns the numeric user id into the String the session setter takes.
        userSession.setUserId(dataBean.getUserId()+"");
        userSession.setRandom(dataBean.getRandom());
        userSession.setToken(dataBean.getToken());
        userSession.setRefreshToken(dataBean.getRefreshToken());
        userSession.setWebSocketUrl(dataBean.getWebsoketUrl());
        OkHttpLogger.info("请求sdk开始连接ws服务器-------");
        OkHttpLogger.info("userId: "+userSession.getUserId());
        OkHttpLogger.info("random: "+userSession.getRandom());
        OkHttpLogger.info("webSocketUrl: "+userSession.getWebSocketUrl());
        SkySchoolCloudSdk.Instance().userSessionLogin(userSession, null, new LoginCallback(this, dataBean));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
