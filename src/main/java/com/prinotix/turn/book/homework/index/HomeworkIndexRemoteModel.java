/*
 * Fetches one homework page from the delivery APIs of the HttpRequestManger singleton and applies
 * RxSchedulerHelper.cacheIoMain to the resulting Observable.
 */
package com.prinotix.turn.book.homework.index;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.HomeworkBean;

import rx.Observable;

public class HomeworkIndexRemoteModel implements HomeworkIndexContract.HomeworkIndexModel {
    @Override
    public Observable<HomeworkBean> getHomeworkList(int page, int size) {
        return HttpRequestManger.getInstance().getDeliveryApis().getHomeworkList(page,size).compose(RxSchedulerHelper.cacheIoMain());
    }
}
