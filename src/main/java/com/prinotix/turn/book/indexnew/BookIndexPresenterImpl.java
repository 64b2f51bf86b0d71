/*
 * Carries out the book index actions by subscribing to the model's observables and passing each
 * result to the matching view method in onNext. Every request uses a ProgressSubscriber built from
 * the view's progress dialog. The favorite calls are bound with bindDestoryEvent to the
 * presenter's publish subject, while the answer image and book data loads are only composed with
 * justIoMain.
 */
package com.prinotix.turn.book.indexnew;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.BookIndexNewBean;
import com.prinotix.data.dto.KdAnswerBean;

public class BookIndexPresenterImpl extends BookIndexContract.BookIndexPresenter {

    @Override
    void collectBook(String bookId) {
        mModel.collectBook(bookId).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(BaseBean baseBean) {
                mView.onCollectSuccess();
            }
        });
    }

    @Override
    void cancelCollectBook(String bookId) {
        mModel.cancelCollectBook(bookId).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new ProgressSubscriber<BaseBean>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(BaseBean baseBean) {
                mView.onCancelCollectSuccess();
            }
        });
    }

    @Override
    void loadAnswerImages(int bookId) {
        // Called from showBookInfo only when answerStatus is 1, so the image load always follows a
        // book data result.
        mModel.getAnswerImages(bookId).compose(RxSchedulerHelper.justIoMain()).subscribe(new ProgressSubscriber<KdAnswerBean>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(KdAnswerBean data) {
                mView.showAnswerImages(data);
            }
        });
    }

    @Override
    void loadBookData(int bookId) {
        // Starting point of the screen's data flow, called from the activity's initListener; its
        // result reaches showBookInfo, which may then trigger loadAnswerImages.
        mModel.searchBookData(bookId).compose(RxSchedulerHelper.justIoMain()).subscribe(new ProgressSubscriber<BookIndexNewBean>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(BookIndexNewBean newBean) {
                mView.showBookInfo(newBean);
            }
        });
    }
}
