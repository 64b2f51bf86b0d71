/*
 * Runs the preview screen's two requests through the model and routes the results to the view. A
 * loaded preview goes to showPreview, and a load error goes to hideProgress, which shows the error
 * view. A submission reply goes to showMarkResult. Both requests use ProgressSubscriber with the
 * view's progress dialog, and its onUserCancel hook calls showError4 in both.
 */
package com.prinotix.turn.book.homework.homeworkpreview;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HomeworkPreviewBean;

public class HomeworkPreviewPresenter extends HomeworkPreviewContract.HomeworkPreviewPresenter {
    @Override
    void loadMark(int homeworkId, final String status) {
        mModel.getHomeworkMark(homeworkId, status).
                compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
            // A failed submission is handled only by ProgressSubscriber's own onError; the view
            // gets no callback.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onUserCancel() {
                mView.showError4();
            }

            @Override
            public void onNext(BaseBean isPass) {
                mView.showMarkResult(isPass);
            }
        });
    }

    @Override
    void loadPreview(int courseId) {
        mModel.getHomeworkPreview(courseId).
                compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new ProgressSubscriber<HomeworkPreviewBean>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(HomeworkPreviewBean s) {
                mView.showPreview(s);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
            }

            @Override
            public void onUserCancel() {
                mView.showError4();
            }
        });

    }
}
