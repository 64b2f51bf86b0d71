/*
 * Wraps three calls on the shared API client: updating user info with the new phone and code,
 * checking a code sent to the saved phone, and sending a code of a given type. Each returns an
 * Observable composed with the ioMain transformer.
 */
package com.prinotix.turn.ui.bindMobile;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.turn.clip.bean.EditUserInfo;

import okhttp3.RequestBody;

import rx.Observable;

public class BindMobileModelImpl implements BindMobileContract.BindMobileModel {
    @Override
    public Observable<EditUserInfo> modifyUserInfo2(RequestBody userId, RequestBody realName, RequestBody userRole, RequestBody grade, RequestBody version, RequestBody phoneCode, RequestBody headImage) {
        // Arguments go straight through in the order they were given.
        return HttpRequestManger.getInstance().getDXHApis().modifyUserInfo(userId,realName,userRole,grade,version,phoneCode,headImage)
                .compose(RxSchedulerHelper.ioMain());
    }

    @Override
    public Observable<BaseBean> verificationPhoneCode(String oldPhoneCode) {
        // The old phone's code is passed as a plain string; the reply carries only a success flag
        // and message.
        return HttpRequestManger.getInstance().getDXHApis().verificationPhoneCode(oldPhoneCode)
                .compose(RxSchedulerHelper.ioMain());
    }

    @Override
    public Observable<ValidationCode> getVerifyCode(String phone, int type) {
        return HttpRequestManger.getInstance().getDXHApis().sendPhoneVerifyCode(phone,type)
                .compose(RxSchedulerHelper.ioMain());
    }
}
