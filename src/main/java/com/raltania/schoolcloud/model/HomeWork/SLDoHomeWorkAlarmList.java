/*
 * Groups a user's homework alarms, each an SLDoHomeWorkAlarm, under the qId they belong to.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

/**
 * 作业闹铃提醒事项列表
 *
 */
public class SLDoHomeWorkAlarmList extends ResultModel {

    /**
     * Package-private and null until set, so an unset list and an empty list are different states
     * to a caller.
     */
    ArrayList<SLDoHomeWorkAlarm> doHomeWorkAlarmList;//作业闹铃提醒事项列表
    private String qId;

    public ArrayList<SLDoHomeWorkAlarm> getDoHomeWorkAlarmList() {
        return doHomeWorkAlarmList;
    }

    public String getqId() {
        return qId;
    }

    public void setDoHomeWorkAlarmList(ArrayList<SLDoHomeWorkAlarm> doHomeWorkAlarmList) {
        this.doHomeWorkAlarmList = doHomeWorkAlarmList;
    }

    public void setqId(String qId) {
        this.qId = qId;
    }
}
