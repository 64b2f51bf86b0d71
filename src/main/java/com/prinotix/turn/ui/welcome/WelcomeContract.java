/*
 * Links the welcome screen's parts: the model returns UserInfoBean observables for the two login
 * calls, the presenter's abstract methods start them, and the view receives the outcome through
 * onLoginResult.
 */
package com.prinotix.turn.ui.welcome;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.UserInfoBean;

import rx.Observable;

/**
 * 欢迎页（程序的第一个页面）的契约：登录请求和结果。
 */
public interface WelcomeContract {

    interface WelcomeModel extends BaseModel {
        /**
         * 确认登录
         */
        Observable<UserInfoBean> confirmLogin(String openId, String phone, String vcode, int type);

        /**
         * 登录
         */
        Observable<UserInfoBean> login(String token, String source, String accessToken, String time,
                                       String openId, String vcode, String code);
    }

    interface WelcomeView extends BaseView {
        /**
         * 登录结果；请求失败时为null
         */
        void onLoginResult(UserInfoBean userInfoBean);
    }

    abstract class WelcomePresenter extends BasePresenter<WelcomeModel, WelcomeView> {

        /**
         * These abstract methods are package-private, so only a presenter in this package can
         * implement them.
         */
        abstract void confirmLogin2(String account, String password, String jiguangRid, int role);

        abstract void login2(String account, String password, String platform, String openid,
                             String name, String headimgurl, String jiguangRid);
    }
}
