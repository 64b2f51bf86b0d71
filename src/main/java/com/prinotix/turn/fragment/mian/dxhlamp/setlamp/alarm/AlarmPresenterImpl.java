/*
 * Connects the alarm model to the view: each method subscribes to one model Observable, ties it to
 * the presenter's publish subject through bindDestoryEvent, and forwards the result to the
 * matching view callback. Loading uses DefalutSubscriber with no dialog, while update and add use
 * ProgressSubscriber with the view's progress dialog. An empty list still goes to showAlarms;
 * onAlarmsEmpty is never called here. mModel and mView come from BasePresenter.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.setlamp.alarm;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.AlarmBean;
import com.prinotix.data.dto.RespDxh;

import java.util.List;

public class AlarmPresenterImpl extends AlarmContract.AlarmPresenter {
    @Override
    void loadAlarms(String qid) {
        mModel.alarmList(qid).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new DefalutSubscriber<List<AlarmBean>>() {
            @Override
            public void onNext(List<AlarmBean> alarmBeans) {
                mView.showAlarms(alarmBeans);
            }
        });
    }

    @Override
    void updateAlarm2(long id, int enable) {
        mModel.updateAlarm(id, enable).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new ProgressSubscriber<RespDxh>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(RespDxh respDxh) {
                mView.onAlarmUpdated(respDxh);
            }
        });
    }

    @Override
    void addAlarm2(String qid, long alarmId, String startTime, String repetitionMode, String enable, String lon) {
        mModel.addAlarm(qid, alarmId, startTime, repetitionMode, enable, lon).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new ProgressSubscriber<RespDxh>(mView.getLftProgressDlg()) {
            @Override
            public void onNext(RespDxh respDxh) {
                mView.onAlarmAdded(respDxh);
            }
        });
    }
}
