/*
 * Drives the homework screen's two network actions. Each call is obtained from the model, bound to
 * the presenter's destroy-event subject and subscribed with a ProgressSubscriber built on the
 * view's progress dialog. Results, errors and user cancellation are then passed on to the matching
 * view callback.
 */
package com.renrevex.paita.takephoto.homework;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ArchivesInfoBean;

import okhttp3.MultipartBody;

public class HomeworkPresenterImpl extends HomeworkContract.HomeworkPresenter {

    @Override
    void uploadImage(MultipartBody.Part file) {
        // A successful upload hands the analysis bean to showArchivesInfo. An error first lets
        // ProgressSubscriber do its own handling and then calls onUploadError. A user cancel
        // likewise runs the base handling before onUploadCancelled.
        mModel.uploadPhotograph(file)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<ArchivesInfoBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(ArchivesInfoBean archivesInfoBean) {
                        mView.showArchivesInfo(archivesInfoBean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onUploadError();
                    }

                    @Override
                    public void onUserCancel() {
                        super.onUserCancel();
                        mView.onUploadCancelled();
                    }
                });
    }

    @Override
    void submitHomework(int id) {
        // The submit response goes to onSubmitSuccess. Errors run ProgressSubscriber's handling
        // before onSubmitError; there is no cancel callback here.
        mModel.submit(id)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onSubmitError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        mView.onSubmitSuccess(baseBean);
                    }
                });
    }


}
