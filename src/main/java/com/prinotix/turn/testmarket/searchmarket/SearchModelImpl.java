/*
 * Turns the two search-screen queries into Observables by calling the API from the
 * HttpRequestManger singleton and composing each with RxSchedulerHelper.cacheIoMain; no data is
 * kept here.
 */
package com.prinotix.turn.testmarket.searchmarket;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.data.dto.TestMarketClassifyBean;

import rx.Observable;

public class SearchModelImpl
    implements SearchContract.SearchModel {

  //获取区号等分类
  @Override public Observable<TestMarketClassifyBean> getClassify(int type) {
    return HttpRequestManger.getInstance()
        .getDXHApis()
        .getDXHMarketClassify(type)
        .compose(RxSchedulerHelper.<TestMarketClassifyBean>cacheIoMain());
  }

  @Override
  public Observable<TestMarkMainBean> getMarketSearchList(String name, int area, int grade, int subject,
      int type, int pageSize, int pageNum) {
    return HttpRequestManger.getInstance()
        .getDXHApis()
        .getMarketSearchList(name, area,grade, subject, type, pageSize, pageNum)
        .compose(RxSchedulerHelper.<TestMarkMainBean>cacheIoMain());
  }
}
