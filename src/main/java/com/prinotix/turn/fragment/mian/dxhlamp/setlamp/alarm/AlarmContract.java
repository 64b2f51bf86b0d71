/*
 * Declares the three roles of the lamp alarm screen: a view that receives the alarm list and the
 * results of update and add calls, a model that returns each request as an rx Observable, and an
 * abstract presenter typed on both. The presenter's methods are package-private, so
 * implementations must live in this package.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.setlamp.alarm;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.AlarmBean;
import com.prinotix.data.dto.RespDxh;

import java.util.List;

import rx.Observable;

public interface AlarmContract {

    interface AlarmView extends BaseView {
        void showAlarms(List<AlarmBean> alarms);
        void onAlarmsEmpty();
        void onAlarmUpdated(RespDxh resp);
        void onAlarmAdded(RespDxh resp);
    }

    interface AlarmModel extends BaseModel {
        Observable<List<AlarmBean>> alarmList(String qid);
        Observable<RespDxh> updateAlarm(long id, int enable);
        Observable<RespDxh> addAlarm(String qid, long alarmId, String startTime, String repetitionMode, String enable, String lon);
    }

    abstract class AlarmPresenter extends BasePresenter<AlarmModel, AlarmView> {
        abstract void loadAlarms(String qid);
        abstract void updateAlarm2(long id, int enable);
        abstract void addAlarm2(String qid, long alarmId, String startTime, String repetitionMode, String enable, String lon);
    }

}
