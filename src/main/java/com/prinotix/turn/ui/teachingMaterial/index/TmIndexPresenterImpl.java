/*
 * Drives the textbook list. Each load or delete subscribes to the model's Observable, bound to the
 * presenter's destroy subject, and forwards the emitted bean to the matching view callback. Page 1
 * uses a progress-dialog subscriber and later pages use a plain one. Both report failures through
 * showLoadError, which lets the view roll back its page counter. Only the latest list subscription
 * is kept, for use by unsubscribe.
 */
package com.prinotix.turn.ui.teachingMaterial.index;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.BaseSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.TmBookBean;

import rx.Subscription;

public class TmIndexPresenterImpl extends TmIndexContract.TmIndexPresenter {

    private Subscription historySubscription = null;

    @Override
    void deleteBook2(int bookId) {
        // Only onNext is overridden, so a failed delete is handled by the ProgressSubscriber alone
        // and the view gets no callback; its list stays as it was.
        mModel
                .deleteBook(bookId)
                .compose(RxSchedulerHelper.<BaseBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        mView.onBookDeleted(baseBean);
                    }
                });

    }

    @Override
    void loadBooks(int pageNo,int pageSize) {
        BaseSubscriber subscriber;
        // Only the first page shows the progress dialog; load-more pages are fetched without it.
        if (pageNo == 1) {
            subscriber = new ProgressSubscriber<TmBookBean>(mView.getLftProgressDlg()) {
                @Override
                public void onNext(TmBookBean tmBookBean) {
                    mView.showBookList(tmBookBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    // The base subscriber's error handling runs first, then the view is told so it
                    // can undo its page counter.
                    super.onError(throwable);
                    mView.showLoadError();
                }
            };

        } else {
            subscriber = new DefalutSubscriber<TmBookBean>() {
                @Override
                public void onNext(TmBookBean tmBookBean) {
                    mView.showBookList(tmBookBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    mView.showLoadError();
                }
            };
        }
        // Each call overwrites this field, so unsubscribe cancels only the most recent list
        // request.
        historySubscription = mModel.getHistoryBookList(pageNo,pageSize)
                .compose(RxSchedulerHelper.<TmBookBean>bindDestoryEvent(getPublishSubject()))
                .subscribe(subscriber);

    }

    public void unsubscribe() {
        if (historySubscription != null && !historySubscription.isUnsubscribed()) {
            historySubscription.unsubscribe();
        }
    }
}
