/*
 * Provides the two lamp network requests as Observables. Each is built from the lamp API of the
 * shared HttpRequestManger instance and composed with a RxSchedulerHelper transformer before the
 * presenter subscribes.
 */
package com.prinotix.turn.fragment.mian.dxhlamp;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.LampStatus;
import com.prinotix.data.dto.SessionInfos;

import rx.Observable;

public class LampModelImpl implements LampContract.LampModel {

    @Override
    public Observable<SessionInfos> getSessionInfos() {
        return HttpRequestManger.getInstance().getLampApi().getSessionInfos().compose(RxSchedulerHelper.ioMainResponse());
    }

    @Override
    public Observable<LampStatus> state() {
        // Uses a different transformer from getSessionInfos, so the two responses go through
        // separate helper paths.
        return HttpRequestManger.getInstance().getLampApi().state().compose(RxSchedulerHelper.justIoMainResponse());
    }
}
