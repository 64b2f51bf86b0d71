/*
 * Runs the screen's two loads and hands their results to the view. loadClassify passes the
 * classify data to showClassify. loadBookList sends each result to showBookList and each error to
 * showLoadError, showing a progress dialog only for page 1. Both subscriptions are bound to the
 * destroy event. Only the list subscription is kept, so the activity can cancel it through
 * cancelSubscription before it reloads.
 */
package com.prinotix.turn.book.teacherbook;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.BaseSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookSearchBean;

import rx.Subscription;

public class BookTeacherPresenterImpl extends BookTeacherContract.BookTeacherPresenter {
    /**
     * Only the most recent list request is held. Each loadBookList call overwrites it, so
     * cancelSubscription can reach just the latest one.
     */
    private Subscription subscription = null;

    @Override
    void loadClassify(int type) {
        // A classify error is left to DefalutSubscriber; the view's showLoadError is not called
        // for it.
        mModel.getTeacherClassify(type).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
            .subscribe(new DefalutSubscriber<BookSearchBean>() {
                @Override
                public void onNext(BookSearchBean bookTeacherBean) {
                    mView.showClassify(bookTeacherBean);
                }
            });
    }

    @Override
    void loadBookList(int grade, int subject, int edition, int priceType, int pageSize, int pageIndex) {
        final BaseSubscriber subscriber;
        // Page 1 covers the first load, a refresh, a filter change and a retry, and shows the
        // view's progress dialog. Load-more pages load without it.
        if (pageIndex == 1) {
            subscriber = new ProgressSubscriber<BookIndexBook>(mView.getLftProgressDlg()){

                @Override
                public void onNext(BookIndexBook book) {
                    mView.showBookList(book);
                }

                @Override
                public void onError(Throwable e) {
                    // super runs first so the base subscriber handles the error before the view
                    // switches to its error state.
                    super.onError(e);
                    mView.showLoadError();
                }
            };

        } else {

            subscriber = new DefalutSubscriber<BookIndexBook>(){

                @Override
                public void onNext(BookIndexBook book) {
                    mView.showBookList(book);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.showLoadError();
                }
            };
        }
        subscription = mModel.getBookTeacherList(grade, subject, edition, priceType, pageSize, pageIndex)
            .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
            .subscribe(subscriber);
    }

    public void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
