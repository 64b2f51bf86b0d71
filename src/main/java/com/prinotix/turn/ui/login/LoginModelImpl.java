/*
 * Implements the login model by forwarding each call to the matching method of the API object from
 * HttpRequestManger's shared instance, then applying RxSchedulerHelper.ioMain() to the returned
 * Observable. No fields are held, and each method passes its arguments through in the order
 * received, so presenters only add lifecycle binding and a subscriber.
 */
package com.prinotix.turn.ui.login;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.LoginSendCode;
import com.prinotix.data.dto.PhoneLoginBean;
import com.prinotix.data.dto.UserInfoBean;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.turn.clip.bean.EditUserInfo;

import okhttp3.RequestBody;

import rx.Observable;

public class LoginModelImpl implements LoginContract.LoginModel {

	@Override
	public Observable<ValidationCode> sendPhoneVerifyCode2(String phone, int type) {
		// sendPhoneVerifyCode2 maps to the API's sendPhoneVerifyCode, with phone and type passed
		// through untouched.
		return HttpRequestManger.getInstance().getDXHApis().sendPhoneVerifyCode(phone, type)
                .compose(RxSchedulerHelper.ioMain());
	}

	@Override
	public Observable<UserInfoBean> confirmLogin(String phone, String smsCode, String code_base64, int anonymous) {
		return HttpRequestManger.getInstance().getDXHApis().confirmLogin(phone, smsCode, code_base64, anonymous)
                .compose(RxSchedulerHelper.ioMain());
	}

	@Override
	public Observable<UserInfoBean> demoUserLogin(int pcode) {
		// The int parameter, named anonymous in the contract and pcode here, is forwarded to
		// demoUserLogin as is.
		return HttpRequestManger.getInstance().getDXHApis().demoUserLogin(pcode)
                .compose(RxSchedulerHelper.ioMain());
	}

	@Override
	public Observable<LoginSendCode> getLoginVCode(String phone) {
		return HttpRequestManger.getInstance().getDXHApis().getLoginVCode(phone)
                .compose(RxSchedulerHelper.ioMain());
	}

	@Override
	public Observable<EditUserInfo> modifyUserInfo(RequestBody userAddr, RequestBody userCID, RequestBody userSign,
												   RequestBody userWX, RequestBody userQQ, RequestBody userNW,
												   RequestBody broker) {
		// Arguments are positional, so swapping, for example, userWX and userQQ would pass each
		// value to the other's parameter.
		return HttpRequestManger.getInstance().getDXHApis().modifyUserInfo(
		        userAddr, userCID, userSign,
                userWX, userQQ, userNW, broker
        ).compose(RxSchedulerHelper.ioMain());
	}

	@Override
	public Observable<PhoneLoginBean> phoneLogin(String token) {
		return HttpRequestManger.getInstance().getDXHApis().phoneLogin(token).compose(RxSchedulerHelper.ioMain());
	}

	@Override
	public Observable<BaseBean> verificationPhoneCode(String authPageResult) {
		return HttpRequestManger.getInstance().getDXHApis().verificationPhoneCode(authPageResult)
								.compose(RxSchedulerHelper.ioMain());
	}
}
