/*
 * Subscribes to the model's observables and forwards each outcome to the view: a fetched page goes
 * to showHomework, a delete result to onDeleteSuccess, and failures to showError8 or onDeleteError
 * after the base subscriber's own onError has run. Both chains pass through bindDestoryEvent with
 * the presenter's publish subject before subscribing.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.MainHomework;
import com.prinotix.data.dto.RespDxh;

public class HomeworkPresenterImpl extends HomeworkContract.HomeworkPresenter {

    @Override
    void loadHomework(String deviceId, int page, int pageSize) {
        mModel.mainHomework(deviceId, page, pageSize).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<MainHomework>() {
                    @Override
                    public void onNext(MainHomework lampClassification) {
                        mView.showHomework(lampClassification);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.showError8();
                    }
                });
    }

    @Override
    void deleteHomework2(int flag, long number) {
        mModel.deleteHomework(flag,number).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<RespDxh>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(RespDxh resp) {
                        mView.onDeleteSuccess(resp);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.onDeleteError();
                    }
                });
    }
}
