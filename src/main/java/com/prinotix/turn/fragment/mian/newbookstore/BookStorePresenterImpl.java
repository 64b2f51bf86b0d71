/*
 * Runs the book store load: it takes the model's Observable, binds it to the presenter's destroy
 * event, and forwards each result or error to the view.
 */
package com.prinotix.turn.fragment.mian.newbookstore;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.prinotix.data.dto.BookIndexBook;

import rx.Observable;
import rx.Subscription;

public class BookStorePresenterImpl extends BookStoreContract.BookStorePresenter {

    /**
     * Holds only the latest load; a new call replaces it, so cancelSubscription stops only that
     * one.
     */
    private Subscription subscription = null;

    @Override
    void loadPurchaseList(int liked, int purchase) {
        DefalutSubscriber subscriber = new DefalutSubscriber<BookIndexBook>(){
            @Override
            public void onNext(BookIndexBook bookIndexBook) {
                mView.showPurchaseList(bookIndexBook);
            }

            @Override
            public void onError(Throwable e) {
                // The default error handling runs before the view shows its error state.
                super.onError(e);
                mView.showLoadError();
            }
        };
        Observable<BookIndexBook> res = mModel.getPurchaseList(liked, purchase);
        subscription = res.compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(subscriber);
    }

    public void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
