/*
 * Wraps three calls on the shared API client as observables for the presenter: add a favorite,
 * remove one, and load a book's page list. The two favorite calls are composed with
 * RxSchedulerHelper.cacheNullIoMain, while the page list uses ioMain.
 */
package com.prinotix.turn.book.booknew;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.BookPageBean;

import rx.Observable;

public class BookNewModelImpl implements BookNewContract.BookNewModel {
    @Override
    public Observable<BaseBean> collectBook(String bookId) {
        return HttpRequestManger.getInstance().getDXHApis().collectBooks(bookId)
                .compose(RxSchedulerHelper.cacheNullIoMain());
    }

    @Override
    public Observable<BaseBean> cancelCollectBook(String bookId) {
        return HttpRequestManger.getInstance().getDXHApis().delCollectBooks(bookId)
                .compose(RxSchedulerHelper.cacheNullIoMain());
    }

    @Override
    public Observable<BookPageBean> getPageNumbers(int bookId) {
        return HttpRequestManger.getInstance().getDXHApis().
                getPageNumberList(bookId)
                .compose(RxSchedulerHelper.ioMain());
    }
}
