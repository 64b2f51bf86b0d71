/*
 * Both requests go straight to the API of HttpRequestManger and are composed with ioMain. The
 * network call therefore runs on the io thread, while the subscriber's callbacks run on the main
 * thread. Arguments are passed on in the order they arrive.
 */
package com.prinotix.turn.ui.welcome;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.UserInfoBean;

import rx.Observable;

/**
 * 欢迎页的登录请求：在io线程请求，主线程回调。
 */
public class WelcomeModelImpl implements WelcomeContract.WelcomeModel {

    @Override
    public Observable<UserInfoBean> confirmLogin(String openId, String phone, String vcode, int type) {
        return HttpRequestManger.getInstance().getDXHApis().confirmLogin(openId, phone, vcode, type)
                .compose(RxSchedulerHelper.<UserInfoBean>ioMain());
    }

    @Override
    public Observable<UserInfoBean> login(String token, String source, String accessToken, String time,
                                          String openId, String vcode, String code) {
        return HttpRequestManger.getInstance().getDXHApis().login(token, source, accessToken, time, openId, vcode, code)
                .compose(RxSchedulerHelper.<UserInfoBean>ioMain());
    }
}
