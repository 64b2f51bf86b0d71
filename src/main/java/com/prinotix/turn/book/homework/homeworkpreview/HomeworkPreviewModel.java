/*
 * Wraps the preview screen's two delivery API calls. getHomeworkMark sends the homework id and the
 * comma-joined dxh string through RxSchedulerHelper.ioMain. getHomeworkPreview fetches the preview
 * through cacheIoMain, the same request the completed screen's model makes.
 */
package com.prinotix.turn.book.homework.homeworkpreview;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.HomeworkPreviewBean;

import rx.Observable;

public class HomeworkPreviewModel implements HomeworkPreviewContract.HomeworkPreviewModel {
    @Override
    public Observable<BaseBean> getHomeworkMark(int homeworkId,
                                                String status) {
        return HttpRequestManger.getInstance().getDeliveryApis().getHomeworkMark(homeworkId, status).compose(RxSchedulerHelper.ioMain());
    }

    @Override
    public Observable<HomeworkPreviewBean> getHomeworkPreview(int homeworkId) {
        return HttpRequestManger.getInstance().getDeliveryApis().getHomeworkPreviewList(homeworkId).compose(RxSchedulerHelper.cacheIoMain());
    }
}
