/*
 * Supplies the book store model by asking the shared HTTP manager's API for the purchase list,
 * with both flags passed through, and applying the cacheIoMain transformer before handing the
 * Observable back.
 */
package com.prinotix.turn.fragment.mian.newbookstore;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.BookIndexBook;

import rx.Observable;

public class BookStoreModelImpl implements BookStoreContract.BookStoreModel{

    @Override
    public Observable<BookIndexBook> getPurchaseList(int liked, int purchase) {
        Observable<BookIndexBook> observable = HttpRequestManger.getInstance().getDXHApis().getPurchaseList(liked, purchase)
                .compose(RxSchedulerHelper.cacheIoMain());
        return observable;
    }
}
