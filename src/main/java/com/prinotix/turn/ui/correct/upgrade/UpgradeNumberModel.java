/*
 * Builds both requests from the shared HTTP manager's API, composing the page query with
 * cacheIoMain and the delete with justIoMain. Each Observable is returned for the presenter to
 * subscribe to, with the paging arguments passed through unchanged.
 */
package com.prinotix.turn.ui.correct.upgrade;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HscoreManualBean;

import rx.Observable;

public class UpgradeNumberModel implements UpgradeNumberContract.Model {

    @Override
    public Observable<HscoreManualBean> getHscoreManualList(int currentPage, int pageSize) {
        return HttpRequestManger
                .getInstance()
                .getDXHApis()
                .getHscoreManualList(currentPage, pageSize)
                .compose(RxSchedulerHelper.cacheIoMain());
    }

    @Override
    public Observable<BaseBean> deleteIncreaseManual(int id) {
        return HttpRequestManger
                .getInstance()
                .getDXHApis()
                .deleteIncreaseManual(id)
                .compose(RxSchedulerHelper.justIoMain());
    }

}
