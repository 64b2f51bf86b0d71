/*
 * Connects each view action to a model call and routes the result back to the view. Every
 * subscription is bound to the presenter's destroy-event subject and shows the view's progress
 * dialog while it runs. Only loadBookPages overrides onError. A failed favorite call never reaches
 * onNext, so the view's status and icon stay as they were.
 */
package com.prinotix.turn.book.booknew;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.BookPageBean;

public class BookNewPresenterImpl extends BookNewContract.BookNewPresenter {
    @Override
    void collectBook(String bookId) {
        mModel.collectBook(bookId)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Reached only on success; the view then sets the local status to 1
                        // itself.
                        mView.onCollectSuccess();
                    }
                });
    }

    @Override
    void cancelCollectBook(String bookId) {
        mModel.cancelCollectBook(bookId)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        mView.onCancelCollectSuccess();
                    }
                });
    }

    @Override
    void loadBookPages(int bookId) {
        mModel.getPageNumbers(bookId)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<BookPageBean>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(BookPageBean bookPageBean) {
                        mView.showBookPage(bookPageBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The default progress-subscriber handling runs first, then the view
                        // switches to its retryable error state.
                        super.onError(e);
                        mView.showError2();
                    }
                });
    }
}
