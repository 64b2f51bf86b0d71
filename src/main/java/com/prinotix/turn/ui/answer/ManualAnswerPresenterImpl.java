/*
 * Subscribes to the model's page request, forwards each reply to showAnswerList and each error to
 * showLoadError, and keeps the latest Subscription so the activity can cancel it.
 */
package com.prinotix.turn.ui.answer;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.prinotix.data.dto.ManualAnswerBean;

import rx.Subscription;

public class ManualAnswerPresenterImpl extends ManualAnswerContract.ManualAnswerPresenter{
    /**
     * Holds only the most recent request; every loadAnswerList call overwrites it.
     */
    private Subscription subscription = null;
    @Override
    void loadAnswerList(int pageSize, int page) {
        DefalutSubscriber<ManualAnswerBean> subscriber;
        // Either subscriber runs the base error handling first, then tells the view about the
        // failure.
        if (page == 1) {
            subscriber = new DefalutSubscriber<ManualAnswerBean>() {
                @Override
                public void onNext(ManualAnswerBean bean) {
                    mView.showAnswerList(bean);
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.showLoadError();
                }
            };
        } else {
            subscriber = new DefalutSubscriber<ManualAnswerBean>() {
                @Override
                public void onNext(ManualAnswerBean bean) {
                    mView.showAnswerList(bean);
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.showLoadError();
                }
            };
        }
        // bindDestoryEvent ties the request to the presenter's lifecycle subject, so it ends with
        // the screen even when it is not cancelled explicitly.
        subscription = mModel.getManualAnswerList(pageSize,page)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(subscriber);

    }

    /**
     * Does nothing when no request was made or the last one has already finished or been
     * cancelled.
     */
    public void cancelRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
