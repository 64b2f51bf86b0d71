/*
 * Fetches the weekly report through the DXH API of the shared HttpRequestManger and applies the
 * cacheIoMain transformer before returning the Observable to the presenter.
 */
package com.prinotix.turn.ui.myClass.weekly;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.WeeklyBean;

import rx.Observable;

public class WeeklyModelImpl implements WeeklyContract.WeeklyModel {

    @Override
    public Observable<WeeklyBean> selectWeeklyInfo(long classId, String partition, int serial) {
        return HttpRequestManger.getInstance().getDXHApis().selectWeeklyInfo(classId, partition, serial)
                .compose(RxSchedulerHelper.<WeeklyBean>cacheIoMain());
    }
}
