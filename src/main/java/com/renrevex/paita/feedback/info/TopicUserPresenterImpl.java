/*
 * Subscribes to the model's submission Observable, composed with
 * RxSchedulerHelper.bindDestoryEvent on the presenter's publish subject, using a
 * ProgressSubscriber built from the view's progress dialog.
 */
package com.renrevex.paita.feedback.info;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TopicUserPresenterImpl extends TopicUserContract.Presenter {

    @Override
    void requestSubmit(RequestBody school, RequestBody grade, RequestBody subject, RequestBody image, MultipartBody.Part filePart) {
        // Only onNext is overridden, so errors and completion are left to ProgressSubscriber, and
        // onSubmitResult runs only when a result is emitted.
        mModel.submit(school, grade, subject, image, filePart)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        mView.onSubmitResult(baseBean);
                    }
                });
    }
}
