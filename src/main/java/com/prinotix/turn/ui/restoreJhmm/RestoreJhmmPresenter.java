/*
 * Subscribes to the model's two requests, binds each to the destroy event from
 * getPublishSubject(), and hands results to the view. Sending a code runs silently with a
 * DefalutSubscriber, while the clear request shows the view's progress dialog. A failure of either
 * request ends in onVerifyCodeFailed, which resets the activity's code button.
 */
package com.prinotix.turn.ui.restoreJhmm;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.turn.clip.bean.EditUserInfo;

import okhttp3.RequestBody;

public class RestoreJhmmPresenter extends RestoreJhmmContract.Presenter{

    @Override
    void sendVerifyCode(String num, int moduleId) {
        mModel.requestVerifyCode(num, moduleId)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<ValidationCode>() {
                    @Override
                    public void onNext(ValidationCode validationCode) {
                        mView.onVerifyCodeReceived(validationCode);
                    }

                    // Runs the base error handling first, then has the view reset the code button
                    // instead of waiting for the countdown.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onVerifyCodeFailed();
                    }
                });
    }

    @Override
    void clearCustodyPassword(RequestBody verifyCode, RequestBody number, RequestBody validationCode,
                              RequestBody userId, RequestBody token , RequestBody custodyPassword1, RequestBody custodyPassword2) {
        mModel.modifyUserInfo5(verifyCode,  number,  validationCode,
                userId, token ,  custodyPassword1,  custodyPassword2)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<EditUserInfo>(mView.getLftProgressDlg()){
                    @Override
                    public void onNext(EditUserInfo editUserInfo) {
                        mView.onPasswordCleared(editUserInfo);
                    }
                    // A failed clear request also reports through onVerifyCodeFailed, since View2
                    // has no separate error callback for clearing.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onVerifyCodeFailed();
                    }
                });

    }
}
