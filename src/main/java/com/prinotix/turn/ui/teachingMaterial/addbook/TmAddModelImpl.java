/*
 * Wraps each endpoint used by the screen in an Observable from the shared API service. Every call
 * runs through a scheduler transformer from RxSchedulerHelper before the presenter subscribes to
 * it. The three read calls use cacheIoMain, while the two shelf writes use ioMain.
 */
package com.prinotix.turn.ui.teachingMaterial.addbook;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.BookEditionztc;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookSearchBean;

import rx.Observable;

public class TmAddModelImpl implements TmAddContract.TmAddModel {


    @Override
    public Observable<BookSearchBean> getSubscribeClassify() {
        return HttpRequestManger.getInstance().getDXHApis().getBookTeacherClassify(-1).compose(RxSchedulerHelper.<BookSearchBean>cacheIoMain());
    }

    @Override
    public Observable<BookIndexBook> getSubscribeBookList(int grade, int subject, int edition, int pageSize, int pageIndex) {

        // The fourth argument is fixed at -1, so callers can set only grade, subject, edition and
        // paging.
        return HttpRequestManger.getInstance().getDXHApis().getBookTeacherList(grade, subject, edition, -1, pageSize, pageIndex).compose(RxSchedulerHelper.<BookIndexBook>cacheIoMain());
    }

    @Override
    public Observable<BaseBean> addBookShelf(int bookId) {
        return HttpRequestManger.getInstance().getDXHApis().addBookShelf(bookId).compose(RxSchedulerHelper.<BaseBean>ioMain());
    }

    @Override
    public Observable<BaseBean> deleteBook(int bookId) {
        return HttpRequestManger.getInstance().getDXHApis().deleteBook(bookId).compose(RxSchedulerHelper.<BaseBean>ioMain());
    }

    @Override
    public Observable<BookEditionztc> getEditionList(int grade, int subject) {
        return HttpRequestManger.getInstance().getDXHApis().getTeachingEditionList(grade, subject).compose(RxSchedulerHelper.<BookEditionztc>cacheIoMain());
    }
}
