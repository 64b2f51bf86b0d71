/*
 * Implements the model by calling the lamp API from the HttpRequestManger singleton and composing
 * each call with RxSchedulerHelper.ioMainResponse(). None of the methods subscribe. Each returns
 * the composed Observable, and the presenter subscribes to it and receives the results.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework.info;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.HomeworkDetail;
import com.prinotix.data.dto.HomeworkGroup;
import com.prinotix.data.dto.RespDxh;

import java.util.Map;

import rx.Observable;

public class HomeworkInfoModel implements HomeworkInfoContract.Model {

    @Override
    public Observable<HomeworkDetail> detail(long id) {
        return HttpRequestManger.getInstance().getLampApi().detail(id).compose(RxSchedulerHelper.ioMainResponse());
    }

    @Override
    public Observable<RespDxh> delete(long id, long pageId) {
        // Both ids go to the API as given. The delete button in HomeworkInfoNewFragment reaches
        // this method through the presenter with pageId 0.
        return HttpRequestManger.getInstance().getLampApi().delete(id, pageId).compose(RxSchedulerHelper.ioMainResponse());
    }

    @Override
    public Observable<HomeworkGroup> group(Map<String, Long> params) {
        return HttpRequestManger.getInstance().getLampApi().group(params).compose(RxSchedulerHelper.ioMainResponse());
    }
}
