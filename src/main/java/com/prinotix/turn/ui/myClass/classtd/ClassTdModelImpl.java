/*
 * Fetches one class question collection by id from the shared DXH API client. It returns the
 * request composed with RxSchedulerHelper.justIoMain and leaves the subscription to the presenter.
 */
package com.prinotix.turn.ui.myClass.classtd;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.ClassTdBean;

import rx.Observable;

public class ClassTdModelImpl implements ClassTdContract.ClassTdModel {
    @Override
    public Observable<ClassTdBean> selectClassQuestInfo(long id) {
        return HttpRequestManger.getInstance().getDXHApis().selectClassQuestInfo(id)
                .compose(RxSchedulerHelper.justIoMain());
    }
}
