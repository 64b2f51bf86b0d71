/*
 * Wraps the two password-screen API calls from the shared client. Each gets the ioMain scheduler
 * transformer and is returned unsubscribed, so the request starts only when the presenter
 * subscribes.
 */
package com.prinotix.turn.ui.jhpassword;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.dto.HttpResult;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.turn.clip.bean.EditUserInfo;

import okhttp3.RequestBody;

import rx.Observable;

public class PasswordModelImpl implements PasswordContract.PasswordModel {
    @Override
    public Observable<HttpResult> uploadJhPassword(String jhm) {
        return HttpRequestManger.getInstance()
                .getDXHApis()
                .uploadJhPassword(jhm)
                .compose(RxSchedulerHelper.<HttpResult>ioMain());
    }

    @Override
    public Observable<EditUserInfo> modifyUserInfo4(RequestBody phone, RequestBody username, RequestBody phonename, RequestBody sicerity, RequestBody minordiscuss, RequestBody nickname, RequestBody custodyPassword) {
        return HttpRequestManger.getInstance()
                .getDXHApis()
                .modifyUserInfo(phone, username, phonename, sicerity, minordiscuss, nickname, custodyPassword)
                .compose(RxSchedulerHelper.<EditUserInfo>ioMain());
    }
}
