/*
 * Declares the auth-check contract: the model returns an Observable of AuthBean, the presenter's
 * loadAuth runs it, and the view receives either onAuthResult or onError.
 */
package com.renrevex.paita.feedback.question;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.AuthBean;

import rx.Observable;

public interface TopicContract {

	interface TopicModel extends BaseModel {
		Observable<AuthBean> getAuth();
	}

	interface TopicView extends BaseView {
		void onAuthResult(AuthBean bean);

		void onError();
	}

	abstract class TopicPresenter extends BasePresenter<TopicModel, TopicView> {
		abstract void loadAuth();
	}
}
