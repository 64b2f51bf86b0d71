/*
 * Sends the classify request and the paged book-list request to the API returned by
 * HttpRequestManger. Each call passes its arguments through unchanged and in the same order. Each
 * returned Observable has the cacheIoMain transformer applied before the presenter subscribes to
 * it.
 */
package com.prinotix.turn.book.teacherbook;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookSearchBean;

import rx.Observable;

public class BookTeacherModelImpl implements BookTeacherContract.BookTeacherModel{
    @Override
    public Observable<BookSearchBean> getTeacherClassify(int type) {
        return HttpRequestManger.getInstance()
            .getDXHApis().getBookTeacherClassify(type)
            .compose(RxSchedulerHelper.cacheIoMain());

    }

    @Override
    public Observable<BookIndexBook> getBookTeacherList(int grade, int subject, int edition,
        int priceType, int pageSize, int pageIndex) {
        return HttpRequestManger.getInstance()
            .getDXHApis().getBookTeacherList(grade, subject, edition, priceType, pageSize, pageIndex)
            .compose(RxSchedulerHelper.cacheIoMain());
    }
}
