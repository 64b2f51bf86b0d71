/*
 * Returns the API's appointment list observable, composed with RxSchedulerHelper.justIoMain, for
 * MyReservationPresenter to bind to the destroy event and subscribe to.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.myreservation;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.AppointmentBean;

import rx.Observable;

public class MyReservationModel implements MyReservationContract.Model {

    @Override
    public Observable<AppointmentBean> appointmentList() {
        return HttpRequestManger.getInstance().getDXHApis().appointmentList().compose(RxSchedulerHelper.<AppointmentBean>justIoMain());
    }
}
