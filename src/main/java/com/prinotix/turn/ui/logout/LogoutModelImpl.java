/*
 * Forwards account cancellation to cancelUser on the shared HttpRequestManger API object and
 * applies RxSchedulerHelper.ioMain() to the returned Observable, holding no state.
 */
package com.prinotix.turn.ui.logout;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;

import rx.Observable;

public class LogoutModelImpl implements LogoutContract.LogoutModel {
	@Override
	public Observable<BaseBean> cancelUser() {
		return HttpRequestManger.getInstance().getDXHApis().cancelUser()
						.compose(RxSchedulerHelper.ioMain());
	}
}
