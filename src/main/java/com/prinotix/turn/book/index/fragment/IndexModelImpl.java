/*
 * Supplies the book index data as rx Observables, mostly by forwarding each call with its
 * arguments unchanged to the API object from HttpRequestManger and composing the result with an
 * RxSchedulerHelper transformer. Remote lookups for classifications, book lists and summer grades
 * use cacheIoMain, while the book-number lookup and the local read use justIoMain. Local books are
 * the only data not fetched remotely; they come from CacheManager's book index cache, the same
 * cache IndexPresenterImpl writes after a book-number lookup.
 */
package com.prinotix.turn.book.index.fragment;

import com.renrevex.data.CacheManager;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.BookClassifyBean;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookTeacherBean;
import com.prinotix.data.dto.SummerBookGrade;

import rx.Observable;
import rx.Subscriber;

public class IndexModelImpl implements BookIndexContract.IndexModel {
    @Override
    public Observable<BookClassifyBean> getClassify() {
        return HttpRequestManger.getInstance().getDXHApis().getClassify().compose
                (RxSchedulerHelper.<BookClassifyBean>cacheIoMain());
    }

    @Override
    public Observable<BookTeacherBean> getTeacherClassify(int levelId) {
        return HttpRequestManger.getInstance().getDXHApis().getTeacherClassify(levelId).compose
                (RxSchedulerHelper.<BookTeacherBean>cacheIoMain());
    }

    @Override
    public Observable<BookTeacherBean> getAuxiliaryClassify(int levelId) {
        return HttpRequestManger.getInstance().getDXHApis().getAuxiliaryClassify(levelId).compose
                (RxSchedulerHelper.<BookTeacherBean>cacheIoMain());
    }

    @Override
    public Observable<BookIndexBook> getBookCatalog(int region, int grade, int subject, int edition, int page, int rows) {
        // Arguments pass through in the same order to the API call; the catalog pages by page and
        // rows, unlike the pageSize and index of the other list methods.
        return HttpRequestManger.getInstance().getDXHApis().getBookCatalog(region,grade,subject,edition,page,rows).compose(RxSchedulerHelper.<BookIndexBook>cacheIoMain());
    }

    @Override
    public Observable<BookIndexBook> getBookTeacherList(int order, int levelId, int segmentId, int bookVersionId, int pageSize, int index) {
        return HttpRequestManger.getInstance().getDXHApis().getBookTeacherList(order,levelId,segmentId,bookVersionId,pageSize,index).compose(RxSchedulerHelper.<BookIndexBook>cacheIoMain());
    }

    @Override
    public Observable<BookIndexBook> getBookAuxiliaryList(int order, int levelId, int segmentId, int bookVersionId, int pageSize, int index) {
        return HttpRequestManger.getInstance().getDXHApis().getBookAuxiliaryList(order,levelId,segmentId,bookVersionId,pageSize,index).compose(RxSchedulerHelper.<BookIndexBook>cacheIoMain());
    }

    @Override
    public Observable<BookIndexBook> getCollectBookList(int pageSize, int index) {
        return HttpRequestManger.getInstance().getDXHApis().getCollectBookList(pageSize,index).compose(RxSchedulerHelper.<BookIndexBook>cacheIoMain());
    }

    @Override
    public Observable<BookIndexBook> getPurchaseList(int pageSize, int index) {
        return HttpRequestManger.getInstance().getDXHApis().getPurchaseList(pageSize,index).compose(RxSchedulerHelper.<BookIndexBook>cacheIoMain());
    }

    @Override
    public Observable<SummerBookGrade> getSummerBookGrade() {
        return HttpRequestManger.getInstance().getDXHApis().getSummerBookGrade().compose(RxSchedulerHelper.<SummerBookGrade>cacheIoMain());
    }

    @Override
    public Observable<BookIndexBook> getLocalBooks() {
        // Observable.create defers the cache read until subscription, so each subscriber triggers
        // a fresh read of the local books from the cache.
        return Observable.create(new Observable.OnSubscribe<BookIndexBook>() {
            @Override
            public void call(Subscriber<? super BookIndexBook> subscriber) {
                // Emits whatever the cache returns at that moment, such as the list last stored by
                // saveLocalBooks in the presenter's book-number lookup.
                subscriber.onNext(CacheManager.getInstance().getBookIndexCache().getLocalBooks());
            }
        }).compose(RxSchedulerHelper.<BookIndexBook>justIoMain());
    }

    @Override
    public Observable<BookIndexBook> getBookByBookIds(String isbn) {
        // Composed with justIoMain rather than the cacheIoMain used by the other remote calls; the
        // presenter then saves a non-empty result itself.
        return HttpRequestManger.getInstance().getDXHApis().getBookByBookIds(isbn).compose(RxSchedulerHelper.<BookIndexBook>justIoMain());
    }
}
