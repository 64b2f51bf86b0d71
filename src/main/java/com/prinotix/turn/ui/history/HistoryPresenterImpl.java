/*
 * Starts each history request and routes its result to the view. Every subscription is composed
 * with bindDestoryEvent on the presenter's publish subject, linking the request to that subject's
 * destroy event. Loads use DefalutSubscriber and override onError to call onLoadError, so they run
 * without the progress dialog. Deletes and clears use ProgressSubscriber with the view's progress
 * dialog and override only onNext, so their errors are handled by ProgressSubscriber alone.
 */
package com.prinotix.turn.ui.history;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HistoryRecordBean;
import com.prinotix.data.dto.PhotoHistoryResultBean;

public class HistoryPresenterImpl extends HistoryContract.HistoryPresenter {

    /**
     * Page and size are passed through unchanged, and no paging state is kept here, so the caller
     * tracks which page to ask for next.
     */
    @Override
    void loadHistory(int page, int size) {
        mModel.getHistory(page, size)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<PhotoHistoryResultBean>() {
                    @Override
                    public void onNext(PhotoHistoryResultBean bean) {
                        mView.onHistoryLoaded(bean);
                    }

                    // Replaces the subscriber's error handling, so a failed load reaches the view
                    // only as onLoadError, without the Throwable.
                    @Override
                    public void onError(Throwable e) {
                        mView.onLoadError();
                    }
                });
    }

    @Override
    void loadDXHHistory(int page, int size) {
        mModel.getDXHHistory(page, size)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<HistoryRecordBean>() {
                    @Override
                    public void onNext(HistoryRecordBean bean) {
                        mView.onDXHHistoryLoaded(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onLoadError();
                    }
                });
    }

    /**
     * The BaseBean is passed on as is; deciding whether the server reported success is left to the
     * view's callback.
     */
    @Override
    void deleteHistory(String id) {
        mModel.delHistory(id)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean bean) {
                        mView.onDeleteHistoryResult(bean);

                    }
                });
    }

    @Override
    void deleteDXHHistory(String id) {
        mModel.delDXHHistory(id)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean bean) {
                        mView.onDeleteDXHHistoryResult(bean);
                    }
                });
    }

    @Override
    void clearHistory2() {
        mModel.clearHistory()
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean bean) {
                        mView.onClearHistoryResult(bean);
                    }
                });
    }

    /**
     * A failed clear calls no view method here; only ProgressSubscriber's own onError runs.
     */
    @Override
    void clearDXHHistory2() {
        mModel.clearDXHHistory()
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean bean) {
                        mView.onClearDXHHistoryResult(bean);
                    }
                });
    }


}
