/*
 * Loads wrong questions for a docId and forwards the reply to the view. The chain is bound to the
 * presenter's publish subject through bindDestoryEvent, and progress shows on the view's dialog
 * through ProgressSubscriber.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.unsolved;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.WrongQuestionBean;

public class UnsolvedPresenterImpl extends UnsolvedContract.UnsolvedPresenter {

    @Override
    void loadQuestions(String docId) {
        mModel.fetchWrongQuestions(docId)
                .compose(RxSchedulerHelper.<WrongQuestionBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<WrongQuestionBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(WrongQuestionBean wrongQuestionBean) {
                        mView.showQuestions(wrongQuestionBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base handler runs before the view shows its error state. No cancel
                        // callback is overridden here.
                        super.onError(throwable);
                        mView.showError();
                    }
                });
    }
}
