/*
 * Runs the status request and sends each outcome to the view. onNext passes on the bean, onError
 * shows the error state, and a user cancel of the progress dialog shows the cancel message.
 * bindDestoryEvent ties the request to the base presenter's publish subject.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.report.allknowledge;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.AllKnowStatusBean;

public class KnowledgePresenterImpl extends AllKnowledgeContract.KnowledgePresenter {
    @Override
    void fetchAllKnowStatus(String docId) {
        mModel.getAllKnowStatus(docId)
                .compose(RxSchedulerHelper.<AllKnowStatusBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<AllKnowStatusBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(AllKnowStatusBean bean) {
                        mView.showKnowStatus(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs ProgressSubscriber's own error handling first, then switches the
                        // view to its error state.
                        super.onError(e);
                        mView.showError();
                    }

                    @Override
                    public void onUserCancel() {
                        mView.showCancel();
                    }
                });
    }
}
