/*
 * Provides the test market model by calling the shared HTTP manager's API: searchMarket passes its
 * seven arguments through to the market search call in the same order, and getClassify passes the
 * deleted flag to the classify call. Both apply the cacheIoMain transformer and return the
 * Observable without subscribing.
 */
package com.prinotix.turn.fragment.mian.testmarket;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.data.dto.TestMarketClassifyBean;

import rx.Observable;

public class TestMarketModelImpl implements TestMarketContract.TestMarketModel {

    @Override
    public Observable<TestMarkMainBean> searchMarket(String words, int deleted,int show, int status,  int pageIndex, int pageSize,int sort) {
        Observable<TestMarkMainBean> observable = HttpRequestManger.getInstance().getDXHApis().getMarketSearchList(words, deleted, show, status, pageIndex, pageSize,sort)
                .compose(RxSchedulerHelper.cacheIoMain());
        return observable;
    }

    @Override
    public Observable<TestMarketClassifyBean> getClassify(int deleted) {
        Observable<TestMarketClassifyBean> observable = HttpRequestManger.getInstance().getDXHApis().getDXHMarketClassify(deleted)
                .compose(RxSchedulerHelper.cacheIoMain());
        return observable;
    }
}
