/*
 * Connects the view to the model for the two requests of the reservation screen. Each request is
 * bound to the view's destroy event through getPublishSubject and subscribed with a
 * ProgressSubscriber that uses the view's progress dialog. Responses reach the view unchanged, and
 * a user cancel shows the cancel hint for either request.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.reservation;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.LearningExaminationBean;
import com.prinotix.data.dto.LearningExaminationPay;

/**
 * 预约逻辑控制层
 */
public class ReservationPresenter extends ReservationContract.ReservationPresenterBase {


    @Override
    void loadExamination(double longitude, double latitude) {
        mModel.learningExamination(longitude, latitude)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<LearningExaminationBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(LearningExaminationBean learningExaminationBean) {
                        // Unsuccessful responses are forwarded too; the view checks isSuccess
                        // itself.
                        mView.showExamination(learningExaminationBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base error handling, a failed load puts the view into its
                        // error state, whose tap retries the load.
                        mView.showError15();
                    }

                    @Override
                    public void onUserCancel() {
                        mView.showCancelHint();
                    }
                });
    }

    @Override
    void submitPayment(String subjectId, double price, int serviceCenterId) {
        mModel.learningExaminationPay(subjectId, price, serviceCenterId)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<LearningExaminationPay>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(LearningExaminationPay learningExaminationPay) {
                        mView.showPayResult(learningExaminationPay);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed order creation clears the stored trade number instead of
                        // showing the error view.
                        mView.resetBusTradeNo();
                    }

                    @Override
                    public void onUserCancel() {
                        mView.showCancelHint();
                    }
                });
    }

}
