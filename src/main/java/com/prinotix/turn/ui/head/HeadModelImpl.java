/*
 * Fetches the head-image list from the server API and applies the framework's ioMain scheduler
 * transformer before handing the Observable to the presenter.
 */
package com.prinotix.turn.ui.head;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.HeadBean;

import rx.Observable;

/**
 * 修改头像
 */
public class HeadModelImpl implements HeadContract.HeadModel {
    @Override
    public Observable<HeadBean> getHeadList() {
        return HttpRequestManger.getInstance().getDXHApis().getHeadList()
                .compose(RxSchedulerHelper.ioMain());
    }
}
