/*
 * Runs the three phone-binding requests, ties each to the presenter's lifecycle subject, and
 * routes every result to its matching view callback. Errors from the code request and the
 * old-phone check also call onRequestError so the activity can reset its countdown. The bind
 * request shows the view's progress dialog while it runs.
 */
package com.prinotix.turn.ui.bindMobile;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.turn.clip.bean.EditUserInfo;

import okhttp3.RequestBody;

public class BindMobilePresenterImpl extends BindMobileContract.BindMobilePresenter {

    @Override
    void bindPhone(RequestBody part, RequestBody part1, RequestBody part2,
                   RequestBody part3, RequestBody part4, RequestBody part5, RequestBody part6) {
        // ProgressSubscriber is given the view's progress dialog for the duration of the bind
        // request.
        mModel.modifyUserInfo2(part, part1, part2, part3, part4, part5, part6)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<EditUserInfo>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(EditUserInfo editUserInfo) {
                        mView.onBindResult(editUserInfo);
                    }

                    // A bind error gets only the base handling. onRequestError is not called, so
                    // the countdown keeps running.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    void verifyOldPhone(String phoneCode) {
        // A reply, successful or not, goes to onOldPhoneVerified, which switches modes only on
        // success. A transport error goes to onRequestError.
        mModel.verificationPhoneCode(phoneCode)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<BaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onRequestError();
                    }

                    @Override
                    public void onNext(BaseBean b) {
                        mView.onOldPhoneVerified(b);
                    }
                });
    }

    @Override
    void requestVerifyCode(String phone, int type) {
        // The reply goes to onVerifyCodeResult, which stores it or resets the countdown. A
        // transport error resets the countdown through onRequestError.
        mModel.getVerifyCode(phone,type)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<ValidationCode>() {
                    @Override
                    public void onNext(ValidationCode codeEntity) {
                        mView.onVerifyCodeResult(codeEntity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onRequestError();
                    }
                });
    }
}
