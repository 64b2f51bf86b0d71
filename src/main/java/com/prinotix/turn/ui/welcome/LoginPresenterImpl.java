/*
 * Sends login requests to the model and passes the outcome to the view. confirmLogin2 sends the
 * account, password, push id and role, and login2 also sends the third-party platform fields. Both
 * use the same chain: destroy-event binding, then a progress subscriber built on the view's
 * progress dialog. Success is reported as the user bean and any error as null.
 */
package com.prinotix.turn.ui.welcome;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.UserInfoBean;

/**
 * description： 登陆界面的presenter
 */
public class LoginPresenterImpl extends WelcomeContract.WelcomePresenter {
    @Override
    void confirmLogin2(String account, String password, String jiguangRid,int role) {

        // bindDestoryEvent links the request to the presenter's publish subject, so the request's
        // lifetime follows that subject's destroy event.
        mModel.confirmLogin(account, password, jiguangRid,role)
                .compose(RxSchedulerHelper.<UserInfoBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<UserInfoBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        // mView is checked because the result arrives asynchronously, and the view
                        // may already be cleared by then.
                        if (mView!= null){
                            mView.onLoginResult(userInfoBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs the progress subscriber's own error handling first.
                        // The view then gets null, which onLoginResult has to read as a failed
                        // login.
                        super.onError(e);
                        if (mView!= null){
                            mView.onLoginResult(null);
                        }
                    }
                });
    }

    @Override
    void login2(String account, String password, String platform, String openid, String name, String headimgurl, String jiguangRid) {

        mModel.login(account, password, platform, openid, name, headimgurl, jiguangRid)
                .compose(RxSchedulerHelper.<UserInfoBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<UserInfoBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        if (mView != null) {
                            mView.onLoginResult(userInfoBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.onLoginResult(null);
                        }
                    }
                });

    }

}
