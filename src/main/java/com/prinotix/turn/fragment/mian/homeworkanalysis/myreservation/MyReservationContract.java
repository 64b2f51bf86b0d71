/*
 * Declares the appointment-list screen's parts: the presenter's loadAppointments, the model's
 * appointmentList observable, and View2's three outcomes, which are a list to show, a load error
 * or a user cancel.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.myreservation;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.AppointmentBean;

import rx.Observable;

public interface MyReservationContract {

    abstract class Presenter extends BasePresenter<Model, View2> {
        abstract void loadAppointments();
    }

    interface Model extends BaseModel {
        Observable<AppointmentBean> appointmentList();
    }

    interface View2 extends BaseView {

        void showUserCancel();

        void showLoadError();

        void showAppointments(AppointmentBean res);
    }

}
