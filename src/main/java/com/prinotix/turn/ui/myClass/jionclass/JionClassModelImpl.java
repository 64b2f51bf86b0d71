/*
 * Builds the two network calls behind the join-class screen from the shared API client. The search
 * is composed with cacheIoMain and the join with justIoMain, so the two requests go through
 * different RxSchedulerHelper transformers.
 */
package com.prinotix.turn.ui.myClass.jionclass;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ClassBean;

import rx.Observable;

public class JionClassModelImpl implements JionClassContract.JionClassModel {
    @Override
    public Observable<ClassBean> selectClass2(String phone) {
        return HttpRequestManger.getInstance().getDXHApis().selectClass(phone)
                .compose(RxSchedulerHelper.<ClassBean>cacheIoMain());
    }

    @Override
    public Observable<BaseBean> studentInsertClass(long classId) {
        return HttpRequestManger.getInstance().getDXHApis().studentInsertClass(classId)
                .compose(RxSchedulerHelper.<BaseBean>justIoMain());
    }
}
