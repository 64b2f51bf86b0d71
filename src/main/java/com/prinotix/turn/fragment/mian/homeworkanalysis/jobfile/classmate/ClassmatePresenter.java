/*
 * Loads the reference for a homework id and passes each emitted ReferenceBean unchanged to the
 * view, which makes its own null and success checks. On error, the base subscriber runs first,
 * then the view's showLoadError. The subscription is bound to the presenter's publish subject and
 * is given the view's progress dialog.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile.classmate;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.ReferenceBean;

public class ClassmatePresenter extends ClassmateContract.Presenter {

    @Override
    void loadReference(int homeworkId) {
        mModel.reference(homeworkId)
                .compose(RxSchedulerHelper.<ReferenceBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<ReferenceBean>(mView.getLftProgressDlg()) {

                    @Override
                    public void onNext(ReferenceBean referenceBean) {
                        mView.showReference(referenceBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showLoadError();
                    }
                });

    }
}
