/*
 * Implements the model by forwarding both calls to the shared HTTP API instance and returning the
 * resulting Observables without subscribing to them. The list request is composed with
 * RxSchedulerHelper.cacheIoMain and the delete with ioMain, so the two calls differ only in that
 * transformer.
 */
package com.prinotix.turn.ui.teachingMaterial.index;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.TmBookBean;

import rx.Observable;

public class TmIndexModelImpl implements TmIndexContract.TmIndexModel {
    @Override
    public Observable<TmBookBean> getHistoryBookList(int pageNo,int pageSize){
        return HttpRequestManger
                .getInstance()
                .getDXHApis()
                .getHistoryBookList(pageNo,pageSize)
                .compose(RxSchedulerHelper.<TmBookBean>cacheIoMain());
    }

    @Override
    public Observable<BaseBean> deleteBook(int bookId) {
        return HttpRequestManger
                .getInstance()
                .getDXHApis()
                .deleteBook(bookId)
                .compose(RxSchedulerHelper.<BaseBean>ioMain());
    }

}
