/*
 * Declares the roles of the reservation screen: the model returns observables for the examination
 * data and for creating a paid order, the presenter drives both requests, and the view receives
 * results, errors, cancel hints and the trade-number reset.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.reservation;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.LearningExaminationBean;
import com.prinotix.data.dto.LearningExaminationPay;

import rx.Observable;

public interface ReservationContract {

    /**
     * Model层定义接口
     */
    interface ReservationModel extends BaseModel {
        Observable<LearningExaminationBean> learningExamination(double longitude, double latitude);

        /**
         * subjectId carries the comma-joined subjects checked on screen.
         */
        Observable<LearningExaminationPay> learningExaminationPay(String subjectId, double price, int serviceCenterId);
    }


    /**
     * View层定义接口
     */
    interface ReservationView extends BaseView {
        void showExamination(LearningExaminationBean orderResultBean);

        void showPayResult(LearningExaminationPay learningExaminationPay);

        void showCancelHint();

        void showError15();

        /**
         * Called when order creation fails.
         */
        void resetBusTradeNo();
    }

    /**
     * Presenter层定义接口
     */
    abstract class ReservationPresenterBase extends BasePresenter<ReservationModel, ReservationView> {
        abstract void loadExamination(double longitude, double latitude);

        abstract void submitPayment(String subjectId, double price, int serviceCenterId);
    }
}
