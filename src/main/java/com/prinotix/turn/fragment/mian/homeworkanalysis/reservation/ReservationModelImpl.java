/*
 * Implements the model by calling the shared HTTP API for the examination data at the given
 * coordinates and for creating the payment order; each observable is composed with
 * RxSchedulerHelper.justIoMain before the presenter subscribes.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.reservation;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.LearningExaminationBean;
import com.prinotix.data.dto.LearningExaminationPay;

import rx.Observable;

/**
 * 数据层实现类
 */
public class ReservationModelImpl implements ReservationContract.ReservationModel {


    @Override
    public Observable<LearningExaminationBean> learningExamination(double longitude, double latitude) {
        return HttpRequestManger.getInstance().getDXHApis().learningExamination(longitude, latitude)
                .compose(RxSchedulerHelper.justIoMain());
    }

    @Override
    public Observable<LearningExaminationPay> learningExaminationPay(String subjectId, double price, int serviceCenterId) {
        // Arguments pass through unchanged; the caller has already rounded the price.
        return HttpRequestManger.getInstance().getDXHApis().learningExaminationPay(subjectId, price, serviceCenterId)
                .compose(RxSchedulerHelper.justIoMain());
    }
}
