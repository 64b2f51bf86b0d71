/*
 * Fetches one page of the feed from the shared API client for the given size and one-based page
 * number. RxSchedulerHelper's cacheIoMain transformer is applied before the caller subscribes.
 */
package com.prinotix.turn.fragment.mian.dynamic;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.DynamicListBean;

import rx.Observable;

public class DynamicModelImpl implements DynamicContract.DynamicModel {
    @Override
    public Observable<DynamicListBean> getDynamicList(int pageSize, int page) {
        return HttpRequestManger.getInstance().getDXHApis()
                .getDynamicList(pageSize, page)
                .compose(RxSchedulerHelper.cacheIoMain());
    }
}
