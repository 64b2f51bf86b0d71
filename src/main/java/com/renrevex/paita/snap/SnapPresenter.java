/*
 * Subscribes to the model's coaching request, binds it to the presenter's destroy events and shows
 * the view's progress dialog. It forwards each response to onSnapResult, or any failure to
 * onSnapError.
 */
package com.renrevex.paita.snap;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.SnapBaseBean;

import okhttp3.MultipartBody;

public class SnapPresenter extends SnapContract.SnapPresenterBase {

    @Override
    void uploadImage(MultipartBody.Part part) {
        mModel.requestCoaching(part)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<SnapBaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(SnapBaseBean response) {
                        mView.onSnapResult(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first; the view then builds its
                        // menu so a retake stays possible.
                        super.onError(e);
                        mView.onSnapError();
                    }
                });
    }
}
