/*
 * Requests the directory list for a book id from the shared API client and applies the helper's
 * ioMain scheduling transformer before returning the Observable.
 */
package com.prinotix.turn.book.pagechoosenew;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.PageNewBean;

import rx.Observable;

public class PageNewModelImpl implements PageNewContract.PageNewModel{
    @Override
    public Observable<PageNewBean> loadDirectory(int bookId) {
        return HttpRequestManger.getInstance().getDXHApis()
                .selectDirectoryList(bookId)
                .compose(RxSchedulerHelper.ioMain());
    }
}
