/*
 * Supplies book pages to the presenter. jfBook asks the lamp API for one page by qid, page index
 * and size, then composes the result with RxSchedulerHelper.ioMainResponse before returning the
 * Observable.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.jfbook;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.LampJfBook;

import rx.Observable;

public class JfBookModelImpl implements JfBookContract.JfBookModel {


    @Override
    public Observable<LampJfBook> jfBook(String qid, int pageIndex, int pageSize) {
        return HttpRequestManger.getInstance().getLampApi().jfBook(qid, pageIndex, pageSize)
                .compose(RxSchedulerHelper.ioMainResponse());
    }
}
