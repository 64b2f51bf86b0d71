/*
 * Loads the preview for an id through the model and passes each result to the view's showHomework.
 * Errors reach showError3 after ProgressSubscriber's own onError, and ProgressSubscriber's
 * onUserCancel hook is forwarded to the view.
 */
package com.prinotix.turn.book.homework.completedhomework;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.HomeworkPreviewBean;

public class CompletedHomeworkPresenter extends CompletedHomeworkContract.Presenter {
    @Override
    void loadHomework(int courseId) {
        mModel.getHomeworkPreviewList2(courseId).
                compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new ProgressSubscriber<HomeworkPreviewBean>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(HomeworkPreviewBean s) {
                mView.showHomework(s);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showError3();
            }


            @Override
            public void onUserCancel() {
                mView.onUserCancel();
            }
        });
    }
}
