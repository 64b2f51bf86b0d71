/*
 * Defines the three roles of the login screen: the model turns each server request into an rx
 * Observable of a response bean, the presenter offers one request method per operation, and the
 * view receives each result through a matching callback. Each presenter method pairs with one
 * model method and one view callback; for example, requestLoginCode goes to getLoginVCode and ends
 * in onLoginCodeSent. The presenter reaches both model and view through BasePresenter's type
 * parameters, and the shown implementation reads them directly, so both must be attached before a
 * request runs.
 */
package com.prinotix.turn.ui.login;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.LoginSendCode;
import com.prinotix.data.dto.PhoneLoginBean;
import com.prinotix.data.dto.UserInfoBean;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.turn.clip.bean.EditUserInfo;

import okhttp3.RequestBody;

import rx.Observable;

public interface LoginContract {

	/**
	 * Each method maps to one server call, and the seven RequestBody parts of modifyUserInfo are
	 * passed on by position.
	 */
	interface LoginModel extends BaseModel {
		/**
		 * 获取验证码
		 */
		Observable<ValidationCode> sendPhoneVerifyCode2(String phone, int type);

		/**
		 * 验证码登录
		 */
		Observable<UserInfoBean> confirmLogin(String phone, String smsCode, String code_base64, int anonymous);

		/**
		 * 体验账户登录
		 */
		Observable<UserInfoBean> demoUserLogin(int anonymous);

		/**
		 * 获取验证码
		 */
		Observable<LoginSendCode> getLoginVCode(String phone);

		/**
		 * 修改用户信息
		 */
		Observable<EditUserInfo> modifyUserInfo(RequestBody user_addr,RequestBody user_cid,RequestBody user_sign,
												RequestBody user_wx,RequestBody user_qq,RequestBody user_nw,
												RequestBody user_brkg
		);

		/**
		 * 手机号码一键登录
		 */
		Observable<PhoneLoginBean> phoneLogin(String token);

		/**
		 * 验证码验证
		 */
		Observable<BaseBean> verificationPhoneCode(String authPageResult);
	}

	/**
	 * Callbacks receive the response bean from the presenter; only onLoginFailed reports a
	 * failure, and other errors stay with the subscriber's own handling.
	 */
	interface LoginView extends BaseView {

		/**
		 * 加载验证码回调
		 */
		void onValidationCodeSent(ValidationCode bean);

		/**
		 * 登录验证码回调
		 */
		void onLoginCodeSent(LoginSendCode bean);

		/**
		 * 修改用户信息回调
		 */
		void onUserInfoModified(EditUserInfo bean);

		/**
		 * 验证码登录结果返回
		 */
		void onLoginSuccess(UserInfoBean bean);

		/**
		 * 体验账户登录
		 */
		void onDemoUserLoaded(UserInfoBean bean);

		/**
		 * 手机一键登录回调
		 */
		void onPhoneLoginResult(PhoneLoginBean bean);

		/**
		 * Takes no argument because it is invoked after a failed code login, once stored user info
		 * has already been cleared.
		 */
		void onLoginFailed();

		/**
		 * 手机验证码验证回调
		 */
		void onPhoneCodeVerified(BaseBean bean);
	}

	/**
	 * Request methods are package-private and abstract, so only implementations in this package,
	 * such as LoginPresenterImpl, can provide them.
	 */
	abstract class LoginPresenter extends BasePresenter<LoginModel, LoginView> {

		/**
		 * 获取验证码
		 *
		 * @param phone 手机号码
		 */
		abstract void requestValidationCode(String phone, int type);

		/**
		 * 获取登陆验证码
		 *
		 * @param phone 手机号码
		 */
		abstract void requestLoginCode(String phone);

		/**
		 * 修改用户信息
		 */
		abstract void requestUserInfoUpdate(RequestBody userAddr, RequestBody userCID, RequestBody userSign,
											RequestBody userWX, RequestBody userQQ, RequestBody userNW,
											RequestBody broker);

		/**
		 * 验证码登录
		 *
		 * @param phone 手机号码
		 * @param smsCode 验证码
		 * @param code_base64 code_base64
		 * @param anonymous 是否是匿名用户
		 */
		abstract void requestConfirmLogin(String phone, String smsCode, String code_base64, int anonymous);


		/**
		 * 体验账户登录
		 */
		abstract void requestDemoLogin(int pcode);

		/**
		 * The token goes unchanged to LoginModel.phoneLogin, and the result arrives in
		 * onPhoneLoginResult.
		 */
		abstract void requestPhoneLogin(String token);

		/**
		 * The auth page result string is forwarded as is to verificationPhoneCode, and
		 * onPhoneCodeVerified receives the BaseBean.
		 */
		abstract void requestPhoneVerification(String authPageResult);
	}
}
