/*
 * Runs the model's auth request and forwards each emitted AuthBean to onAuthResult, or a failure
 * to onError; the view's progress dialog goes to the subscriber.
 */
package com.renrevex.paita.feedback.question;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.AuthBean;

public class TopicPresenterImpl extends TopicContract.TopicPresenter {

	@Override
	void loadAuth() {
		mModel.getAuth()
				.compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
				.subscribe(new ProgressSubscriber<AuthBean>(mView.getLftProgressDlg()) {
					@Override
					public void onNext(AuthBean authBean) {
						mView.onAuthResult(authBean);
					}

					@Override
					public void onError(Throwable e) {
						// The superclass handler runs first, then the view shows its error state.
						super.onError(e);
						mView.onError();
					}
				});
	}
}
