/*
 * Provides the model by forwarding each call to the matching method of HttpRequestManger's
 * getDXHApis() service and composing RxSchedulerHelper.cacheIoMain() onto the result. It holds no
 * state and builds a new observable on every call.
 */
package com.prinotix.turn.book.searchbook;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.BookEditionSearch;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.BookSearchBean;

import rx.Observable;

public class BookSearchModel implements BookSearchContract.BookSearchContractModel{
    @Override
    public Observable<BookIndexBook> getBookSearchList(String keyword, int gradeId, int subjectId, int editionId, int page_cnt, int pageIndex) {
        // All arguments are passed through unchanged, including -1 ids for unmatched filters.
        return HttpRequestManger.getInstance().getDXHApis().getBookSearchList(keyword, gradeId, subjectId,editionId,page_cnt,pageIndex)
                .compose(RxSchedulerHelper.cacheIoMain());
    }

    @Override
    public Observable<BookSearchBean> getClassify() {
        return HttpRequestManger.getInstance().getDXHApis().getBookSearchClassify()
                .compose(RxSchedulerHelper.cacheIoMain());
    }

    @Override
    public Observable<BookEditionSearch> getEditionList(int grade, int subject) {
        return HttpRequestManger.getInstance().getDXHApis().getEditionList(grade,subject)
                .compose(RxSchedulerHelper.cacheIoMain());
    }

}
