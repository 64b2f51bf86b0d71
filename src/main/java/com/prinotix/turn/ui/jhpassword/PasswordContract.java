/*
 * Defines the contract for the guardian-password screen. The model offers two server calls: one
 * uploads a custody password value, and one sends seven okhttp RequestBody values of user fields.
 * The presenter wraps each call. The view learns of a finished upload through onModifyResult and a
 * finished user-info update through onUserInfoUpdated. A failure of either call reaches the view
 * through onModifyFailed.
 */
package com.prinotix.turn.ui.jhpassword;

import com.renrevex.mvp.common.dto.HttpResult;
import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.turn.clip.bean.EditUserInfo;

import okhttp3.RequestBody;

import rx.Observable;

public interface PasswordContract {
    interface PasswordView extends BaseView {
        /**
         * 修改密码结果
         *
         * @param result
         */
        void onModifyResult(HttpResult result);

        /**
         * 修改密码失败
         */
        void onModifyFailed();

        void onUserInfoUpdated(EditUserInfo editUserInfo);
    }

    interface PasswordModel extends BaseModel {
        /**
         * 上传密码
         *
         * @param jhm
         * @return
         */
        Observable<HttpResult> uploadJhPassword(String jhm);


        /**
         * Each user field is a separate RequestBody, in the order phone, username, phonename,
         * sicerity, minordiscuss, nickname, custodyPassword; the presenter and model keep this
         * order.
         */
        Observable<EditUserInfo> modifyUserInfo4(RequestBody phone, RequestBody username, RequestBody phonename, RequestBody sicerity, RequestBody minordiscuss, RequestBody nickname, RequestBody custodyPassword);
    }

    abstract class PasswordPresenter extends BasePresenter<PasswordModel, PasswordView> {
        /**
         * 上传密码
         *
         * @param jhPassword
         */
        abstract void uploadPassword(String jhPassword);

        /**
         * 修改用户信息
         *
         * @param phone
         * @param username
         * @param phonename
         * @param sicerity
         * @param minordiscuss
         * @param nickname
         * @param custodyPassword
         */
        abstract void updateUserInfo(
                RequestBody phone,
                RequestBody username,
                RequestBody phonename,
                RequestBody sicerity,
                RequestBody minordiscuss,
                RequestBody nickname,
                RequestBody custodyPassword);
    }
}
