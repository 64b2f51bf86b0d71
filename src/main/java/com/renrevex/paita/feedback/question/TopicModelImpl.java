/*
 * Returns the auth request Observable from HttpRequestManger's DXH APIs, composed with
 * RxSchedulerHelper.ioMain() before the presenter subscribes.
 */
package com.renrevex.paita.feedback.question;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.AuthBean;

import rx.Observable;

public class TopicModelImpl implements TopicContract.TopicModel {

	@Override
	public Observable<AuthBean> getAuth() {
		return HttpRequestManger.getInstance().getDXHApis()
				.getAuth()
				.compose(RxSchedulerHelper.ioMain());
	}
}
