/*
 * Defines account cancellation: the model's cancelUser yields a BaseBean, the presenter's
 * requestCancelUser drives it, and the view receives either onCancelResult with the bean or
 * onCancelFailed on error.
 */
package com.prinotix.turn.ui.logout;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.BaseBean;

import rx.Observable;

public interface LogoutContract {

	interface LogoutModel extends BaseModel {
		/**
		 * 注销用户
		 */
		Observable<BaseBean> cancelUser();
	}

	interface LogoutView extends BaseView {

		void onCancelResult(BaseBean bean);

		void onCancelFailed();

	}

	abstract class LogoutPresenter extends BasePresenter<LogoutModel, LogoutView> {

		/**
		 * 请求注销用户
		 */
		abstract void requestCancelUser();

	}
}
