/*
 * Forwards each request to the shared lamp API client with its arguments unchanged and applies the
 * scheduler helper's ioMainResponse transformer before returning the observable; the listing
 * passes false to it while the delete uses its no-argument form.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.homework;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.MainHomework;
import com.prinotix.data.dto.RespDxh;

import rx.Observable;

public class HomeworkModelImpl implements HomeworkContract.HomeworkModel {

    @Override
    public Observable<MainHomework> mainHomework(String deviceId, int page, int pageSize) {
        return HttpRequestManger.getInstance().getLampApi().mainHomework(deviceId, page, pageSize)
                .compose(RxSchedulerHelper.ioMainResponse(false));
    }

    @Override
    public Observable<RespDxh> deleteHomework(int flag, long number) {
        return HttpRequestManger.getInstance().getLampApi().delete(flag,number)
                .compose(RxSchedulerHelper.ioMainResponse());
    }
}
