/*
 * Runs the four coaching requests. Each method takes an Observable from the model and composes
 * bindDestoryEvent with the presenter's publish subject. It then subscribes and forwards the
 * result bean to the matching view callback. Uploads and data loads use DefalutSubscriber and
 * report failures through a view error method. Adding and submitting corrections use
 * ProgressSubscriber with the view's progress dialog and pass only successes to the view.
 */
package com.renrevex.paita.takephoto.single;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.CoachBean;
import com.prinotix.data.dto.SnapBaseBean;

import okhttp3.MultipartBody;

public class TakePhotoPresenterImpl extends TakePhotoContract.TakePhotoPresenter {

    @Override
    void addCorrection(int sId, String content,int score) {
        mModel.addCorrection(sId, content,score)
                .compose(RxSchedulerHelper.<BaseBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean bean) {
                        mView.onCorrectionAdded(bean);
                    }
                });
    }

    @Override
    void uploadCoaching(MultipartBody.Part body) {
        mModel.uploadCoaching(body)
                .compose(RxSchedulerHelper.<SnapBaseBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<SnapBaseBean>() {
                    @Override
                    public void onNext(SnapBaseBean bean) {
                        mView.onUploadSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handling runs before the view is told, so any shared error
                        // processing happens first and then showUploadError.
                        super.onError(t);
                        mView.showUploadError();
                    }
                });
    }

    @Override
    void loadCoachingData(int sId) {
        // A successful load hands the CoachBean to showCoachingData. A failure calls showLoadError
        // instead, so the view gets exactly one of the two.
        mModel.getCoachingData(sId)
                .compose(RxSchedulerHelper.<CoachBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<CoachBean>() {
                    @Override
                    public void onNext(CoachBean bean) {
                        mView.showCoachingData(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.showLoadError();
                    }
                });

    }

    @Override
    void submitCorrection2(String s, int sId) {
        mModel.submitCorrection(s, sId)
                .compose(RxSchedulerHelper.<BaseBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean bean) {
                        // As with addCorrection, only a successful result reaches the view, here
                        // through onCorrectionSubmitted.
                        mView.onCorrectionSubmitted(bean);
                    }
                });
    }
}
