/*
 * Implements the alarm model as thin wrappers over the lamp API obtained from the
 * HttpRequestManger singleton. Each method forwards its arguments unchanged and applies the same
 * RxSchedulerHelper.ioMainResponse transformer, so the presenter gets all three requests with the
 * same handling; no state is kept between calls.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.setlamp.alarm;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.AlarmBean;
import com.prinotix.data.dto.RespDxh;

import java.util.List;

import rx.Observable;

public class AlarmModelImpl implements AlarmContract.AlarmModel {
    @Override
    public Observable<List<AlarmBean>> alarmList(String qid) {
        return HttpRequestManger.getInstance().getLampApi().alarmList(qid).compose(RxSchedulerHelper.ioMainResponse());
    }

    @Override
    public Observable<RespDxh> updateAlarm(long id, int enable) {
        return HttpRequestManger.getInstance().getLampApi().updateAlarm(id, enable).compose(RxSchedulerHelper.ioMainResponse());
    }

    @Override
    public Observable<RespDxh> addAlarm(String qid, long alarmId, String startTime, String repetitionMode, String enable, String lon) {
        return HttpRequestManger.getInstance().getLampApi().addAlarm(qid, alarmId, startTime, repetitionMode, enable, lon).compose(RxSchedulerHelper.ioMainResponse());
    }
}
