/*
 * Declares the three roles of the custody-password screen. View2 receives code and clear results,
 * Model returns Rx Observables for the two network calls, and Presenter links them through
 * BasePresenter's mModel and mView.
 */
package com.prinotix.turn.ui.restoreJhmm;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.turn.clip.bean.EditUserInfo;

import okhttp3.RequestBody;

import rx.Observable;

public interface RestoreJhmmContract {
    interface View2 extends BaseView{

        public void onVerifyCodeFailed();
        public void onPasswordCleared(EditUserInfo editUserInfo);
        public void onVerifyCodeReceived(ValidationCode validationCode);
    }

    interface Model extends BaseModel{
        Observable<ValidationCode> requestVerifyCode(String num, int moduleId);
        /**
         * The seven request bodies are passed by position, so callers must keep this exact order.
         */
        Observable<EditUserInfo> modifyUserInfo5(RequestBody verifyCode, RequestBody number, RequestBody validationCode,
                                                 RequestBody userId, RequestBody token , RequestBody custodyPassword1, RequestBody custodyPassword2);
    }

    /**
     * The abstract methods are package-private, so a concrete presenter must live in this package,
     * as RestoreJhmmPresenter does.
     */
    abstract class Presenter extends BasePresenter<Model, View2> {
        abstract void sendVerifyCode(String num, int moduleId);
        abstract void clearCustodyPassword(RequestBody verifyCode, RequestBody number, RequestBody validationCode,
                                                 RequestBody userId, RequestBody token , RequestBody custodyPassword1, RequestBody custodyPassword2);
    }
}
