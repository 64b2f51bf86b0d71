/*
 * Runs the cancellation request bound to the destroy event from getPublishSubject(), passing the
 * bean to onCancelResult, or calling onCancelFailed after DefalutSubscriber's own onError.
 */
package com.prinotix.turn.ui.logout;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.prinotix.data.BaseBean;

public class LogoutPresenterImpl extends LogoutContract.LogoutPresenter {

	@Override
	void requestCancelUser() {
		mModel.cancelUser().compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).
				subscribe(new DefalutSubscriber<BaseBean>() {
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// The view is told about the error here, which lets LogoutActivity show
						// its failure toast.
						mView.onCancelFailed();
					}

					@Override
					public void onNext(BaseBean bean) {
						mView.onCancelResult(bean);
					}
				});
	}
}
