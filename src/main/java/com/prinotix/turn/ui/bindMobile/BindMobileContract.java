/*
 * Declares the MVP contract for binding or replacing the phone number. The view receives the bind,
 * code-sent and old-phone-check results plus a generic request error. The presenter offers three
 * actions, and the model maps each action to one API call returning an Observable.
 */
package com.prinotix.turn.ui.bindMobile;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.turn.clip.bean.EditUserInfo;

import okhttp3.RequestBody;

import rx.Observable;

public interface BindMobileContract {
    interface BindMobileView extends BaseView {
        void onBindResult(EditUserInfo editUserInfo);
        void onVerifyCodeResult(ValidationCode vc);
        void onOldPhoneVerified(BaseBean baseBean);
        void onRequestError();
    }

    abstract class BindMobilePresenter extends BasePresenter<BindMobileModel, BindMobileView> {
        /**
         * Passes seven multipart bodies, in order, to the model's modifyUserInfo2. Any of them may
         * be null, and the activity fills only the second and sixth.
         */
        abstract void bindPhone(RequestBody part, RequestBody part1, RequestBody part2,
                         RequestBody part3, RequestBody part4, RequestBody part5, RequestBody part6);
        abstract void verifyOldPhone(String phoneCode);
        /**
         * The second argument is the code type: the activity sends 1 for the saved phone and 2 for
         * a number being bound.
         */
        abstract void requestVerifyCode(String phone,int mode);
    }

    interface BindMobileModel extends BaseModel{
        /**
         * The seven parts are forwarded in the same order to the API's modifyUserInfo call.
         */
        Observable<EditUserInfo> modifyUserInfo2(RequestBody userId, RequestBody realName, RequestBody userRole,
                                                 RequestBody grade, RequestBody version, RequestBody phoneCode, RequestBody headImage);
        Observable<BaseBean> verificationPhoneCode(String oldPhoneCode);
        Observable<ValidationCode> getVerifyCode(String phone, int type);
    }
}
