/*
 * Builds the custody-password screen's two requests from HttpRequestManger's API service and
 * composes each with RxSchedulerHelper.ioMain. Nothing is subscribed here; subscribing is left to
 * the presenter.
 */
package com.prinotix.turn.ui.restoreJhmm;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.turn.clip.bean.EditUserInfo;

import okhttp3.RequestBody;

import rx.Observable;

public class RestoreJhmmModel implements RestoreJhmmContract.Model{

    @Override
    public Observable<ValidationCode> requestVerifyCode(String num, int moduleId){
        return HttpRequestManger.getInstance()
                .getDXHApis()
                .sendPhoneVerifyCode(num , moduleId)
                .compose(RxSchedulerHelper.<ValidationCode>ioMain());
    }

    @Override
    public Observable<EditUserInfo> modifyUserInfo5(RequestBody verifyCode, RequestBody number, RequestBody validationCode,
                                               RequestBody userId, RequestBody token , RequestBody custodyPassword1, RequestBody custodyPassword2){
        // Forwards all seven bodies to modifyUserInfo in the same order, nulls included.
        return HttpRequestManger.getInstance().getDXHApis()
                .modifyUserInfo(verifyCode, number, validationCode, userId, token, custodyPassword1, custodyPassword2)
                .compose(RxSchedulerHelper.<EditUserInfo>ioMain());
    }
}
