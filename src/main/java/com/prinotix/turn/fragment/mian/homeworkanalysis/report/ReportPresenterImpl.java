/*
 * Subscribes to the model's report and passes each ReportBean to showReport. The subscription is
 * bound to the destroy-event subject. A ProgressSubscriber built with the view's progress dialog
 * receives the events.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.report;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.ReportBean;

/**
 * 学情体检报告 实现类
 */
public class ReportPresenterImpl extends ReportContract.ReportPresenter {

    @Override
    void requestReport(String docId) {

        mModel.getReport(docId)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<ReportBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(ReportBean bean) {
                        mView.showReport(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parent's error handling runs first, then the view switches to its
                        // error state.
                        super.onError(e);
                        mView.showError14();
                    }
                });
    }
}
