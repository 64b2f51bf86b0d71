/*
 * Sends the job-file screen's two server calls, deleting an archive and loading archive info, and
 * routes each result back to the view. Each call takes an observable from the model, composes it
 * with bindDestoryEvent on the presenter's publish subject, and subscribes with a
 * ProgressSubscriber built on the view's progress dialog. Delete results go to onDeleteResult, and
 * loaded info goes to showInfo.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.ArchivesInfoBean;

public class JobFilePresenter extends JobFileContract.JobFilePresenter {


    @Override
    void deleteArchive(int archiveId) {
        mModel.deleteArchives(archiveId)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The whole BaseBean is passed on unchanged, so the view decides whether
                        // the delete succeeded.
                        mView.onDeleteResult(baseBean);
                    }
                });
    }


    @Override
    void loadArchives(int isSite, int status) {
        mModel.getArchivesInfo(isSite, status)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<ArchivesInfoBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(ArchivesInfoBean archivesInfoBean) {
                        mView.showInfo(archivesInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base subscriber handles the error, the view is told to show
                        // its load error; a failed delete makes no such call to the view.
                        mView.showLoadError();
                    }
                });
    }
}
