/*
 * Runs the screen's three requests and passes their results to the view, binding each stream to
 * the presenter's publish subject through bindDestoryEvent. Only the book search subscription is
 * stored, so unsubscribe cancels just that request and leaves classify and edition loads running.
 * Page 1 and later pages use different subscribers, which decides whether a failure clears the
 * list or keeps it.
 */
package com.prinotix.turn.book.searchbook;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.BaseSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.BookEditionSearch;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookSearchBean;

import rx.Subscription;

public class BookSearchPresenter extends BookSearchContract.BookSearchBasePresenter{

    /**
     * Latest search subscription; each searchBooks call overwrites it.
     */
    private Subscription subscription = null;
    @Override
    void searchBooks(String keyword,int gradeId,int subjectId,int editionId,int page_cnt, int pageIndex) {
        // Page 1 uses a ProgressSubscriber on the view's progress dialog: an error clears the list
        // and a user cancel only stops the indicators. Later pages use a DefalutSubscriber with no
        // dialog, and an error there keeps the list and calls onRequestFailed.
        BaseSubscriber baseSubscriber = pageIndex == 1 ? new ProgressSubscriber<BookIndexBook>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(BookIndexBook booksEntity) {
                mView.showBooks(booksEntity);
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, then the view switches to its error state.
                super.onError(e);
                mView.clearAndShowError();
            }

            @Override
            public void onUserCancel() {
                mView.finishLoading();
            }
        } : new DefalutSubscriber<BookIndexBook>() {
            @Override
            public void onNext(BookIndexBook booksEntity) {
                mView.showBooks(booksEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onRequestFailed();
            }
        };

        // Kept so unsubscribe can cancel this request when a new search starts.
        subscription = mModel.getBookSearchList(keyword,gradeId,subjectId,editionId,page_cnt,pageIndex)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(baseSubscriber);
    }

    @Override
    void loadClassify() {
        mModel.getClassify().compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<BookSearchBean>(){
                    @Override
                    public void onNext(BookSearchBean bookSearchBean) {
                        mView.showClassify(bookSearchBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                      super.onError(e);
                      // A classify failure shows the error view, whose click handler in the
                      // activity retries loadClassify.
                      mView.showEmptyError();
                    }
        });
    }

    @Override
    void loadEditions(int grade, int subject) {
        mModel.getEditionList(grade,subject).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<BookEditionSearch>() {
                    @Override
                    public void onNext(BookEditionSearch editionSearch) {
                        mView.showEditions(editionSearch);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An edition failure uses the same error view and leaves the edition
                        // filter as it was.
                        mView.showEmptyError();
                    }
                });
    }

    public void unsubscribe(){
           // Does nothing if no search has started or the last one has already ended.
           if (subscription != null && !subscription.isUnsubscribed()){
               subscription.unsubscribe();
           }
    }
}
