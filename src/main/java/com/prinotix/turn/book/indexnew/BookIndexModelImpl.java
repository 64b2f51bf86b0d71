/*
 * Supplies the book index network calls by taking each request from the shared HttpRequestManger
 * API instance and composing it with an RxSchedulerHelper transformer. The favorite add and remove
 * calls use cacheNullIoMain, while the answer image and book data lookups use ioMain.
 */
package com.prinotix.turn.book.indexnew;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.BookIndexNewBean;
import com.prinotix.data.dto.KdAnswerBean;

import rx.Observable;

public class BookIndexModelImpl implements BookIndexContract.BookIndexModel {
    @Override
    public Observable<BaseBean> collectBook(String bookId) {
        // The activity converts its int id to this String before calling, so the same book uses
        // both id forms across this model.
        return HttpRequestManger.getInstance().getDXHApis().collectBooks(bookId).compose(RxSchedulerHelper.cacheNullIoMain());
    }

    @Override
    public Observable<BaseBean> cancelCollectBook(String bookId) {
        return HttpRequestManger.getInstance().getDXHApis().delCollectBooks(bookId).compose(RxSchedulerHelper.cacheNullIoMain());
    }

    @Override
    public Observable<KdAnswerBean> getAnswerImages(int bookId) {
        return HttpRequestManger.getInstance().getDXHApis().getAnswerImages(bookId).compose(RxSchedulerHelper.ioMain());
    }

    @Override
    public Observable<BookIndexNewBean> searchBookData(int bookId) {
        return HttpRequestManger.getInstance().getDXHApis().searchBookData(bookId).compose(RxSchedulerHelper.ioMain());
    }
}
