/*
 * Builds each top-news request from HttpRequestManger's getDXHApis and composes it with an
 * RxSchedulerHelper transformer, returning the observable unsubscribed to the presenter.
 */
package com.prinotix.turn.fragment.mian.topnew;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.TopNewListResultBean;
import com.prinotix.data.dto.TopNewNoticeResultBean;

import rx.Observable;

public class TopNewModelImpl implements TopNewContract.TopNewModel{

    @Override
    public Observable<BaseBean> cleanNotices(String openId) {
        return HttpRequestManger.getInstance().getDXHApis().cleanNotices(openId).compose(RxSchedulerHelper.<BaseBean>ioMain());
    }

    @Override
    public Observable<TopNewListResultBean> getlist(String openId, int pageSize, int pageIndex, int pageFirst) {

        // The list alone uses cacheIoMain while the notice calls use ioMain; the four paging
        // arguments go to the API in the order they arrive.
        return HttpRequestManger.getInstance().getDXHApis().
                getlist(openId,pageSize,pageIndex,pageFirst)
                .compose(RxSchedulerHelper.<TopNewListResultBean>cacheIoMain());
    }

    @Override
    public Observable<TopNewNoticeResultBean> getNotices(String openId, String type) {
        return HttpRequestManger.getInstance().getDXHApis().
                notices(openId,type).
                compose(RxSchedulerHelper.<TopNewNoticeResultBean>ioMain());
    }
}
