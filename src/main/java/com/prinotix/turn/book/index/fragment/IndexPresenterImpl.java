/*
 * Drives the book index view: each load method subscribes to the matching model Observable and
 * routes results to the view's show method and failures to its error callbacks. Every remote
 * request is composed with bindDestoryEvent on the presenter's publish subject, and the ones that
 * block the screen subscribe with a ProgressSubscriber built around the view's progress dialog.
 * Paged lists pick their subscriber by page: the first page shows the dialog and reports
 * onLoadError or onLoadCancelled, later pages load quietly and report onDataError. The paged and
 * local loads store their subscription in one shared field so cancelSubscription can stop the most
 * recent of them.
 */
package com.prinotix.turn.book.index.fragment;

import com.renrevex.data.CacheManager;
import com.renrevex.mvp.common.dto.HttpResult;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.BaseSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.BookClassifyBean;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookTeacherBean;
import com.prinotix.data.dto.SummerBookGrade;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IndexPresenterImpl extends BookIndexContract.IndexPresenter {

    /**
     * Holds only the latest paged-list or local-books subscription; each such load overwrites it,
     * so an earlier request still running is no longer reachable from here.
     */
    private Subscription subscription = null;

    /**
     * Stops the stored subscription if it is still active; classification, summer-grade and
     * book-number loads are never stored, so this leaves them running.
     */
    public void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    void loadClassify() {
        // The full classification loads behind the progress dialog; its empty onCompleted adds
        // nothing after onNext has delivered the bean.
        mModel.getClassify().compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new ProgressSubscriber<BookClassifyBean>(mView.getLftProgressDlg()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BookClassifyBean bookClassifyBean) {
                mView.showClassify(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first so ProgressSubscriber's own error handling happens
                // before the view is told.
                super.onError(e);
                mView.onLoadError();
            }

            // Overrides the ProgressSubscriber cancel hook, reporting it to the view as
            // onLoadCancelled rather than as an error.
            @Override
            public void onUserCancel() {
                mView.onLoadCancelled();
            }
        });
    }

    @Override
    void loadTeacherClassify(int levelId) {
        // Teacher and auxiliary classifications follow the same pattern for a given levelId,
        // differing only in the model call and the show method.
        mModel.getTeacherClassify(levelId).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new ProgressSubscriber<BookTeacherBean>(mView.getLftProgressDlg()) {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BookTeacherBean bookClassifyBean) {
                mView.showTeacherClassify(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onLoadError();
            }

            @Override
            public void onUserCancel() {
                mView.onLoadCancelled();
            }
        });
    }

    @Override
    void loadAuxiliaryClassify(int levelId) {
        mModel.getAuxiliaryClassify(levelId).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new ProgressSubscriber<BookTeacherBean>(mView.getLftProgressDlg()){


            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BookTeacherBean bookClassifyBean) {
                mView.showAuxiliaryClassify(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onLoadError();
            }

            @Override
            public void onUserCancel() {
                mView.onLoadCancelled();
            }
        });
    }

    @Override
    void loadCatalogBooks(int region, int grade, int subject, int edition, int page, int rows) {

        // Page 1 is the first load, which shows the progress dialog.
        BaseSubscriber bs = page == 1 ? new ProgressSubscriber<BookIndexBook>(mView.getLftProgressDlg()) {

            @Override
            public void onNext(BookIndexBook bookClassifyBean) {
                mView.showCatalogBooks(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onLoadError();
            }

            @Override
            public void onUserCancel() {
                mView.onLoadCancelled();
            }
        } : new DefalutSubscriber<BookIndexBook>() {
            // Later catalog pages, page 2 onward, use DefalutSubscriber with no dialog and no
            // onUserCancel override here.
            @Override
            public void onNext(BookIndexBook bookClassifyBean) {
                mView.showCatalogBooks(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed later page reports onDataError, distinct from the onLoadError sent when
                // page 1 fails.
                mView.onDataError();
            }
        };

        // Subscribing replaces the shared subscription, so after a catalog request the field
        // refers to it and cancelSubscription stops this one.
        subscription = mModel.getBookCatalog(region, grade, subject, edition, page, rows).compose(RxSchedulerHelper.<BookIndexBook>bindDestoryEvent(getPublishSubject())).subscribe(bs);
    }

    @Override
    void loadTeacherBooks(int order, int levelId, int segmentId, int bookVersionId, int pageSize, int index) {
        // Here the page number is index rather than page: index 1 shows the dialog, and any other
        // value, including 0, takes the quiet subscriber.
        BaseSubscriber bs = index == 1 ? new ProgressSubscriber<BookIndexBook>(mView.getLftProgressDlg()) {

            @Override
            public void onNext(BookIndexBook bookClassifyBean) {
                mView.showTeacherBooks(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onLoadError();
            }

            @Override
            public void onUserCancel() {
                mView.onLoadCancelled();
            }
        } : new DefalutSubscriber<BookIndexBook>() {
            @Override
            public void onNext(BookIndexBook bookClassifyBean) {
                mView.showTeacherBooks(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onDataError();
            }
        };

        // The teacher, auxiliary, collection and purchase lists repeat this same first-page split
        // and overwrite the same subscription field.
        subscription = mModel.getBookTeacherList(order, levelId, segmentId, bookVersionId, pageSize, index).compose(RxSchedulerHelper.<BookIndexBook>bindDestoryEvent(getPublishSubject())).subscribe(bs);
    }

    @Override
    void loadAuxiliaryBooks(int order, int levelId, int segmentId, int bookVersionId, int pageSize, int index) {
        BaseSubscriber bs = index == 1 ? new ProgressSubscriber<BookIndexBook>(mView.getLftProgressDlg()) {

            @Override
            public void onNext(BookIndexBook bookClassifyBean) {
                mView.showAuxiliaryBooks(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onLoadError();
            }

            @Override
            public void onUserCancel() {
                mView.onLoadCancelled();
            }
        } : new DefalutSubscriber<BookIndexBook>() {
            @Override
            public void onNext(BookIndexBook bookClassifyBean) {
                mView.showAuxiliaryBooks(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onDataError();
            }
        };

        subscription = mModel.getBookAuxiliaryList(order, levelId, segmentId, bookVersionId, pageSize, index).compose(RxSchedulerHelper.<BookIndexBook>bindDestoryEvent(getPublishSubject())).subscribe(bs);
    }

    @Override
    void loadCollectBooks(int pageSize, int index) {
        BaseSubscriber bs = index == 1 ? new ProgressSubscriber<BookIndexBook>(mView.getLftProgressDlg()) {

            @Override
            public void onNext(BookIndexBook bookClassifyBean) {
                mView.showCollectBooks(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onLoadError();
            }

            @Override
            public void onUserCancel() {
                mView.onLoadCancelled();
            }
        } : new DefalutSubscriber<BookIndexBook>() {
            @Override
            public void onNext(BookIndexBook bookClassifyBean) {
                mView.showCollectBooks(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onDataError();
            }
        };

        subscription = mModel.getCollectBookList(pageSize, index).compose(RxSchedulerHelper.<BookIndexBook>bindDestoryEvent(getPublishSubject())).subscribe(bs);
    }

    @Override
    void loadPurchaseBooks(int pageSize, int index) {
        BaseSubscriber bs = index == 1 ? new ProgressSubscriber<BookIndexBook>(mView.getLftProgressDlg()) {

            @Override
            public void onNext(BookIndexBook bookClassifyBean) {
                mView.showPurchaseBooks(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onLoadError();
            }

            @Override
            public void onUserCancel() {
                mView.onLoadCancelled();
            }
        } : new DefalutSubscriber<BookIndexBook>() {
            @Override
            public void onNext(BookIndexBook bookClassifyBean) {
                mView.showPurchaseBooks(bookClassifyBean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onDataError();
            }
        };

        subscription = mModel.getPurchaseList(pageSize, index).compose(RxSchedulerHelper.<BookIndexBook>bindDestoryEvent(getPublishSubject())).subscribe(bs);
    }

    @Override
    void loadSummerBookGrade() {
        // Only onNext is overridden, so a failure here reaches ProgressSubscriber's handling alone
        // and never calls onLoadError or onDataError on the view.
        mModel.getSummerBookGrade().compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new ProgressSubscriber<SummerBookGrade>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(SummerBookGrade summerBookGrade) {
                mView.showSummerBookGrade(summerBookGrade);
            }
        });
    }

    @Override
    void loadLocalBooks() {
        // Unlike the remote loads, this subscription is not composed with bindDestoryEvent;
        // cancelSubscription is the only unsubscribe path shown for it.
        if (mModel.getLocalBooks() != null) {
            subscription = mModel.getLocalBooks().subscribe(new Action1<BookIndexBook>() {
                @Override
                public void call(BookIndexBook bookIndexBook) {
                    // Each emitted cached value goes straight to showLocalBooks without any
                    // success or emptiness check.
                    mView.showLocalBooks(bookIndexBook);
                }
            });
        }
    }

    @Override
    void loadBooksByIds(String mutilIsbn) {
        // The response is switched to an io thread for the mapping step, since that step writes to
        // the local cache, then back to the main thread before the view is updated.
        mModel.getBookByBookIds(mutilIsbn).compose(RxSchedulerHelper.<BookIndexBook>bindDestoryEvent(getPublishSubject())).observeOn(Schedulers.io())
                .map(new Func1<BookIndexBook, HttpResult>() {
                    @Override
                    public HttpResult call(BookIndexBook o) {
                        HttpResult result = new HttpResult();
                        // Only a response that is successful and has at least one book counts; for
                        // example a successful reply with an empty list is neither saved nor
                        // marked successful.
                        if (o != null  && o.isSuccess() && o.getList() != null && o.getList().size()>0 ){
                            result.setSuccess(true);
                            // Saving here fills the book index cache whose getLocalBooks the model
                            // reads for loadLocalBooks.
                            CacheManager.getInstance().getBookIndexCache().saveLocalBooks(o);
                        }
                         // A new HttpResult is returned for every response that arrives, so the
                         // view always gets a result; on a rejected response setSuccess is simply
                         // never called.
                         return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResult>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(HttpResult s) {
                // The view receives only what was set on this result, which here is at most the
                // success flag, not the fetched books.
                mView.showBooksByIdsResult(s);
            }
        });
    }
}
