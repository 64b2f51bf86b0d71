/*
 * Subscribes to each model Observable, bound to the destroy event through getPublishSubject, and
 * forwards results to the view. Only the book-list subscription is stored, so cancelSubscription
 * affects only the latest loadBooks request. Page-1 loads show a progress dialog and report a user
 * cancel, while later pages load silently. Shelf changes forward only successful emissions, and
 * edition failures are never passed on to the view.
 */
package com.prinotix.turn.ui.teachingMaterial.addbook;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.BaseSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.BookEditionztc;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookSearchBean;

import rx.Subscription;

public class TmAddPresenterImpl extends TmAddContract.TmAddPresenter {

    @Override
    void loadClassify() {
        // Errors reach the view through showError, so the hint layout can offer a retry. A
        // cancelled dialog reaches onRequestCancelled.
        mModel.getSubscribeClassify().compose(RxSchedulerHelper.bindDestoryEvent(this.getPublishSubject())).subscribe(new ProgressSubscriber<BookSearchBean>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(BookSearchBean response) {
                mView.showClassify(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showError();
            }

            @Override
            public void onUserCancel() {
                mView.onRequestCancelled();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Holds the subscription of the most recent loadBooks call. Each call overwrites it, so an
     * earlier request can no longer be cancelled through this field.
     */
    private Subscription subscription = null;

    @Override
    void loadBooks(int grade, int subject, int edition, int pageSize, int pageIndex) {
        BaseSubscriber<BookIndexBook> bookIndexBookBaseSubscriber = null;
        // Only page 1 uses a progress dialog, which the user can cancel. Later pages use a
        // subscriber without a dialog and without a cancel callback.
        if (pageIndex == 1) {
            bookIndexBookBaseSubscriber = new ProgressSubscriber<BookIndexBook>(mView.getLftProgressDlg()) {
                @Override
                public void onNext(BookIndexBook response) {
                    mView.showBooks(response);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.showError();
                }

                @Override
                public void onUserCancel() {
                    mView.onRequestCancelled();
                }
            };
        } else {
            bookIndexBookBaseSubscriber = new DefalutSubscriber<BookIndexBook>() {
                @Override
                public void onNext(BookIndexBook response) {
                    mView.showBooks(response);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mView.showError();
                }
            };
        }
        subscription =
                mModel.getSubscribeBookList(grade, subject, edition, pageSize, pageIndex).compose(
                        RxSchedulerHelper.bindDestoryEvent(this.getPublishSubject())
                ).subscribe(bookIndexBookBaseSubscriber);
    }

    /**
     * Does nothing before the first loadBooks call or after the request has already ended.
     */
    public void cancelSubscription() {
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    @Override
    void addToShelf(int bookId) {
        // Only onNext is overridden, so the view hears only successful emissions. Errors are left
        // to ProgressSubscriber.
        mModel.addBookShelf(bookId).compose(RxSchedulerHelper.bindDestoryEvent(this.getPublishSubject())).subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(BaseBean response) {
                mView.onBookShelfChanged(response);
            }
        });
    }

    @Override
    void removeFromShelf(int bookId) {
        mModel.deleteBook(bookId).compose(RxSchedulerHelper.bindDestoryEvent(this.getPublishSubject())).subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(BaseBean response) {
                mView.onBookShelfChanged(response);
            }
        });
    }


    @Override
    void loadEditions(int grade, int subject) {
        // On error only the base handler runs, so the view is not told and the edition filter
        // keeps its previous data.
        mModel.getEditionList(grade, subject).compose(RxSchedulerHelper.bindDestoryEvent(this.getPublishSubject())).subscribe(new DefalutSubscriber<BookEditionztc>() {
            @Override
            public void onNext(BookEditionztc response) {
                mView.showEditions(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
