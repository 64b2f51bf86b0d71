/*
 * Supplies a part's video list for a given type from the shared API client, passing the request
 * through RxSchedulerHelper's cacheIoMain transformer before the presenter subscribes.
 */
package com.prinotix.turn.ui.teachingMaterial.knowleage.weike;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.TmVideoBean;

import rx.Observable;

/**
 * 微课
 */
public class WeiKeModel implements WeiKeContract.Model {

    @Override
    public Observable<TmVideoBean> getWeiKeVideoList(int parId, int type) {
        return HttpRequestManger.getInstance().getDXHApis().getWeiKeVideoList(parId, type)
                .compose(RxSchedulerHelper.<TmVideoBean>cacheIoMain());
    }
}
