/*
 * Returns the API's reference observable for a homework id, composed with
 * RxSchedulerHelper.justIoMain before the presenter binds and subscribes to it.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile.classmate;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.ReferenceBean;

import rx.Observable;

public class ClassmateModel implements ClassmateContract.Model {

    @Override
    public Observable<ReferenceBean> reference(int homeworkId) {
        return HttpRequestManger.getInstance().getDXHApis().reference(homeworkId).compose(RxSchedulerHelper.<ReferenceBean>justIoMain());
    }
}
