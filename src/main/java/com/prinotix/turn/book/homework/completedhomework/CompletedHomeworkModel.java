/*
 * Fetches the homework preview for an id from the delivery API through
 * RxSchedulerHelper.cacheIoMain; the preview screen's model makes the same request.
 */
package com.prinotix.turn.book.homework.completedhomework;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.HomeworkPreviewBean;

import rx.Observable;

public class CompletedHomeworkModel implements CompletedHomeworkContract.Model {
    @Override
    public Observable<HomeworkPreviewBean> getHomeworkPreviewList2(int courseId) {
        return HttpRequestManger.getInstance().getDeliveryApis().getHomeworkPreviewList(courseId).compose(RxSchedulerHelper.cacheIoMain());
    }
}
