/*
 * Fetches the list of the user's classes from the shared DXH API client. It returns the request
 * composed with RxSchedulerHelper.cacheIoMain and leaves the subscription to the presenter.
 */
package com.prinotix.turn.ui.myClass.index;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.ClassBean;

import rx.Observable;

public class MyClassModelImpl implements MyClassContract.MyClassModel {


    @Override
    public Observable<ClassBean> selectClassList2() {
        return HttpRequestManger.getInstance().getDXHApis().selectClassList()
                .compose(RxSchedulerHelper.<ClassBean>cacheIoMain());
    }
}
