/*
 * Implements the login presenter. Each request method calls one model method, binds the stream to
 * the destroy event of getPublishSubject() through RxSchedulerHelper.bindDestoryEvent, and
 * subscribes a ProgressSubscriber built with the view's progress dialog. Successful values go to
 * the matching view callback. Error handling is left to ProgressSubscriber's own onError, except
 * in the code login, which also clears stored user info on error or user cancel and reports
 * onLoginFailed on error.
 */
package com.prinotix.turn.ui.login;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.LoginSendCode;
import com.prinotix.data.dto.PhoneLoginBean;
import com.prinotix.data.dto.UserInfoBean;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.turn.clip.bean.EditUserInfo;

import okhttp3.RequestBody;

public class LoginPresenterImpl extends LoginContract.LoginPresenter {

	@Override
	void requestValidationCode(String phone, int type) {
		// mView is read when the subscriber is built, so a view must be attached before this call;
		// the same holds for every request method here.
		mModel.sendPhoneVerifyCode2(phone, type).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).
				subscribe(new ProgressSubscriber<ValidationCode>(mView.getLftProgressDlg()){
					@Override
					public void onNext(ValidationCode bean) {
						mView.onValidationCodeSent(bean);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}

	@Override
	void requestLoginCode(String phone) {
		mModel.getLoginVCode(phone).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).
				subscribe(new ProgressSubscriber<LoginSendCode>(mView.getLftProgressDlg()){
					@Override
					public void onNext(LoginSendCode bean) {
						mView.onLoginCodeSent(bean);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}

	@Override
	void requestUserInfoUpdate(RequestBody userAddr, RequestBody userCID, RequestBody userSign,
							   RequestBody userWX, RequestBody userQQ, RequestBody userNW, RequestBody broker) {
		mModel.modifyUserInfo(userAddr, userCID, userSign,
				userWX, userQQ, userNW, broker).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).
				subscribe(new ProgressSubscriber<EditUserInfo>(mView.getLftProgressDlg()){
					@Override
					public void onNext(EditUserInfo bean) {
						mView.onUserInfoModified(bean);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}

	@Override
	void requestConfirmLogin(String phone, String smsCode, String code_base64, int anonymous) {
		// This is the only flow with cleanup, so that neither an error nor a user cancel leaves
		// user info stored in DataAccessDao.
		mModel.confirmLogin(phone, smsCode, code_base64, anonymous).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).
				subscribe(new ProgressSubscriber<UserInfoBean>(mView.getLftProgressDlg()){
					@Override
					public void onNext(UserInfoBean bean) {
						// Skips the callback when no view is attached.
						if(mView!=null) {
							mView.onLoginSuccess(bean);
						}
					}

					@Override
					public void onError(Throwable e) {
						// super.onError runs first, so the subscriber's default error handling
						// happens before the info is cleared and the view is told.
						super.onError(e);
						DataAccessDao.getInstance().clearUserInfo();
						if(mView!=null) {
							mView.onLoginFailed();
						}
					}

					@Override
					public void onUserCancel() {
						super.onUserCancel();
						// A cancel by the user also clears user info but does not call
						// onLoginFailed.
						DataAccessDao.getInstance().clearUserInfo();
					}

				});
	}

	@Override
	void requestDemoLogin(int pcode) {
		// pcode is passed straight to demoUserLogin, and onDemoUserLoaded receives the bean.
		mModel.demoUserLogin(pcode).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).
				subscribe(new ProgressSubscriber<UserInfoBean>(mView.getLftProgressDlg()){
					@Override
					public void onNext(UserInfoBean bean) {
						mView.onDemoUserLoaded(bean);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}

	@Override
	void requestPhoneLogin(String token) {
		mModel.phoneLogin(token).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).
				subscribe(new ProgressSubscriber<PhoneLoginBean>(mView.getLftProgressDlg()) {
					@Override
					public void onNext(PhoneLoginBean bean) {
						mView.onPhoneLoginResult(bean);
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}
				});
	}

	@Override
	void requestPhoneVerification(String authPageResult) {
		mModel.verificationPhoneCode(authPageResult).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).
				subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
					// Only onNext reaches the view; errors are handled only by
					// ProgressSubscriber.onError.
					@Override
					public void onError(Throwable e) {
						super.onError(e);
					}

					@Override
					public void onNext(BaseBean bean) {
						mView.onPhoneCodeVerified(bean);
					}
				});
	}
}
