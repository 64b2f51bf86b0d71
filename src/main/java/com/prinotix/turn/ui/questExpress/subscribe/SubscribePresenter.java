/*
 * Drives a subscription screen's network calls: each method asks mModel for an Observable, binds
 * it to the destroy event from getPublishSubject(), and routes results and failures to mView
 * callbacks. Classify and subscribe requests show the view's progress dialog. Book-list requests
 * show it only when the caller passes 1 as callbyhandorauto. Only the book-list request is kept in
 * a field, so cancelSubscription can stop it before it finishes.
 */
package com.prinotix.turn.ui.questExpress.subscribe;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.BaseSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.SubscribeBookBean;
import com.prinotix.data.dto.SubscribeClassifyBean;

import rx.Subscription;

public class SubscribePresenter extends QuestExpressSubscribeContract.SubscribePresenter {

    /**
     * Latest book-list request. Each loadBookList call replaces it without unsubscribing the
     * previous one, and it stays null until the first call.
     */
    private Subscription bookSubscription = null;

    @Override
    void loadClassify() {
        ///获取分类信息
        mModel.getSubscribeClassify().compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<SubscribeClassifyBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(SubscribeClassifyBean subscribeClassifyBean) {
                        mView.onClassifyLoaded(subscribeClassifyBean);
                    }

                    // Classify failures go to the same book-list error callback that loadBookList
                    // uses, after the base subscriber's own error handling.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onBookListError();
                    }

                    @Override
                    public void onUserCancel() {
                        mView.onLoadFinished();
                    }

                    // Empty override: completion triggers no view callback, and the base class's
                    // onCompleted is not called.
                    @Override
                    public void onCompleted() {

                    }
                });


    }

    @Override
    void loadBookList(int choosepage, int numperpage, int choosetype, int order, int callbyhandorauto) {
        // A value of 1 picks the subscriber tied to the progress dialog, which reports a user
        // cancel through onLoadFinished. Any other value, such as 0, loads silently with a
        // DefalutSubscriber. Both paths deliver the same onNext and onError callbacks.
        final BaseSubscriber baseSubscriber = callbyhandorauto == 1 ? new ProgressSubscriber<SubscribeBookBean>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(SubscribeBookBean subscribeBook) {
                mView.onBookListLoaded(subscribeBook);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onBookListError();
            }

            @Override
            public void onUserCancel() {
                mView.onLoadFinished();
            }
        } : new DefalutSubscriber<SubscribeBookBean>() {
            @Override
            public void onNext(SubscribeBookBean subscribeBook) {
                mView.onBookListLoaded(subscribeBook);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onBookListError();
            }
        };

        bookSubscription = mModel.getSubscribeBookList(choosepage, numperpage, choosetype, order, callbyhandorauto)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(baseSubscriber);

    }

    public void cancelSubscription() {
        // Does nothing if no book-list load has started yet or the current one is already
        // unsubscribed.
        if (bookSubscription != null && !bookSubscription.isUnsubscribed()) {
            bookSubscription.unsubscribe();
        }
    }

    @Override
    void toggleSubscribe(String checkboxchecked) {
        // Only onNext is overridden, so errors and cancels fall to ProgressSubscriber's defaults,
        // and no error callback reaches the view.
        mModel.subscribeBook(checkboxchecked).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        mView.onSubscribeResult(baseBean);
                    }
                });

    }
}
