/*
 * Runs the contract's three loads by subscribing to the model's Observables and handing each
 * result to the view. Each chain is composed with bindDestoryEvent on the presenter's publish
 * subject, so the subscription's lifetime follows that subject's events. mModel and mView come
 * from the base presenter and must already be set before any load is called.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.ArchivesBean;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.KnowledgePointsTrendBean;

public class HomeworkAnalysisPresenterImpl extends HomeworkAnalysisContract.HomeworkAnalysisPresenter {

    @Override
    void loadArchives() {
        mModel.archives()
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<ArchivesBean>() {
                    @Override
                    public void onNext(ArchivesBean archivesBean) {
                        mView.showArchives(archivesBean);
                    }

                    // Base error handling runs first and the view is told through showError13
                    // afterwards; the trend load keeps the same order.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError13();
                    }
                });
    }

    @Override
    void loadOpenQuestion(String questionId) {
        // This load subscribes with a ProgressSubscriber built on the view's progress dialog,
        // while the other two use DefalutSubscriber with no dialog.
        mModel.getDxhOpenQuestion(questionId)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BookIndexBook>(mView.getLftProgressDlg()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BookIndexBook t) {

                    }
                });
    }

    @Override
    void loadKnowledgePointsTrend() {
        mModel.knowledgePointsTrend()
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<KnowledgePointsTrendBean>() {
                    @Override
                    public void onNext(KnowledgePointsTrendBean knowledgePointsTrendBean) {
                        // The bean goes straight to the view with no checks.
                        mView.showKnowledgePointsTrend(knowledgePointsTrendBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError13();
                    }
                });
    }
}
