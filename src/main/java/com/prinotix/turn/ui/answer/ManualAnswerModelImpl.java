/*
 * Requests one page of manual answers from the shared API client and applies the cacheIoMain
 * transformer before the presenter subscribes.
 */
package com.prinotix.turn.ui.answer;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.ManualAnswerBean;

import rx.Observable;

public class ManualAnswerModelImpl implements  ManualAnswerContract.ManualAnswerModel {
    @Override
    public Observable<ManualAnswerBean> getManualAnswerList(int pageSize, int page) {
        return HttpRequestManger.getInstance().getDXHApis().getManualAnswerList(pageSize,page)
                .compose(RxSchedulerHelper.cacheIoMain());
    }
}
