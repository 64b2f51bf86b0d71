/*
 * Loads the appointment list on each call and maps the subscriber's three outcomes onto the view.
 * Each emitted bean goes to showAppointments, an error runs the base handling and then
 * showLoadError, and a user cancel goes to showUserCancel. The subscription is bound to the
 * presenter's publish subject and is given the view's progress dialog.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.myreservation;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.AppointmentBean;

public class MyReservationPresenter extends MyReservationContract.Presenter {


    @Override
    void loadAppointments() {
        mModel.appointmentList()
                .compose(RxSchedulerHelper.<AppointmentBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<AppointmentBean>(mView.getLftProgressDlg()) {

                    @Override
                    public void onNext(AppointmentBean appointmentBean) {
                        mView.showAppointments(appointmentBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showLoadError();
                    }

                    // The view replaces the list with a cancel hint instead of an error, and
                    // tapping the empty view still retries the load.
                    @Override
                    public void onUserCancel() {
                        mView.showUserCancel();
                    }
                });
    }
}
