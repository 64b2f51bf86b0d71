/*
 * Subscribes to the model's observables for the screen's requests and forwards each result to the
 * matching view callback. Every request is composed with bindDestoryEvent on getPublishSubject.
 * Only the list request is kept in the subscription field, which is what unsubscribe cancels. The
 * create, removal and export requests show the view's progress dialog through ProgressSubscriber.
 */
package com.prinotix.turn.ui.correct.subject;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.CorrectionBean;
import com.prinotix.data.dto.SubjectCorrectBean;

import java.util.Map;

import rx.Subscription;

public class SubjectCorrectPresenterImpl extends SubjectCorrectContract.SubjectCorrectPresenter {

    /**
     * Latest list subscription; each fetch overwrites it, so unsubscribe reaches only the most
     * recent list request.
     */
    private Subscription subscription = null;

    public SubjectCorrectPresenterImpl() {
    }

    @Override
    void fetchWrongList(int pageNo, int pageSize, int subjectId) {
        // Page one and later pages get subscribers that behave the same: data goes to
        // onWrongListLoaded, and an error runs the base handling and then onListError.
        DefalutSubscriber<SubjectCorrectBean> subscriber = ((pageNo == 1) ? new DefalutSubscriber<SubjectCorrectBean>() {
            @Override
            public void onNext(SubjectCorrectBean data) {
                mView.onWrongListLoaded(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onListError();
            }
        } : new DefalutSubscriber<SubjectCorrectBean>() {
            @Override
            public void onNext(SubjectCorrectBean data) {
                mView.onWrongListLoaded(data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onListError();
            }
        });

        subscription = mModel.getSubjectWrongList(pageNo, pageSize, subjectId)
                .compose(RxSchedulerHelper.<SubjectCorrectBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(subscriber);
    }

    @Override
    void createManualCorrection(int subjectId, String startTime, String endTime) {
        // Errors stay with ProgressSubscriber's own handling; the view gets onCreateManualResult
        // only for a delivered result.
        mModel.createIncreaseManual(subjectId, startTime, endTime)
                .compose(RxSchedulerHelper.<CorrectionBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<CorrectionBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(CorrectionBean data) {
                        mView.onCreateManualResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    void addOrCancelCorrect(String dxh, Map<String,Integer> params) {
        // Only a delivered result reaches onAddOrCancelResult; errors stay with
        // ProgressSubscriber's own handling.
        mModel.addOrCanalCorrect(dxh, params)
                .compose(RxSchedulerHelper.<BaseBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean data) {
                        mView.onAddOrCancelResult(data);
                    }
                });
    }

    @Override
    void exportCorrection(int subjectId, String startTime, String endTime, int exportType, int exportFormat, int orderType) {
        mModel.export(subjectId, startTime, endTime, exportType, exportFormat, orderType)
                .compose(RxSchedulerHelper.<CorrectionBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<CorrectionBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(CorrectionBean data) {
                        mView.onExportResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void unsubscribe() {
        // Does nothing before the first fetch, or when the last list subscription is already
        // unsubscribed.
        if(subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

}
