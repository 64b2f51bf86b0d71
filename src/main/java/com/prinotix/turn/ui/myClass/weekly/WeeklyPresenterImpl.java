/*
 * Requests a weekly report from the model under the view's progress dialog, composed with
 * bindDestoryEvent on the presenter's publish subject, and passes each response to showWeeklyInfo.
 */
package com.prinotix.turn.ui.myClass.weekly;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.WeeklyBean;

public class WeeklyPresenterImpl extends WeeklyContract.WeeklyPresenterBase {

    @Override
    void loadWeeklyInfo(long classId, String partition, int serial) {
        mModel.selectWeeklyInfo(classId, partition, serial)
                .compose(RxSchedulerHelper.<WeeklyBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<WeeklyBean>(mView.getLftProgressDlg()) {

                    @Override
                    public void onNext(WeeklyBean weeklyBean) {
                        mView.showWeeklyInfo(weeklyBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The progress subscriber's own error handling runs first, then the view
                        // switches to its error state.
                        super.onError(t);
                        mView.showError20();
                    }
                });
    }
}
