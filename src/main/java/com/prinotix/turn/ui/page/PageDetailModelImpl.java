/*
 * Fetches one homework's page detail from the lamp API and applies the
 * RxSchedulerHelper.ioMainResponse transformer before the presenter subscribes.
 */
package com.prinotix.turn.ui.page;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.HomeworkListPageBean;

import rx.Observable;

public class PageDetailModelImpl implements PageDetailContract.PageDetailModel {
    @Override
    public Observable<HomeworkListPageBean> getHomeworkPageDetail(long homeworkId) {
        return HttpRequestManger.getInstance().getLampApi()
                .getHomeworkPageDetail(homeworkId)
                .compose(RxSchedulerHelper.ioMainResponse());
    }
}
