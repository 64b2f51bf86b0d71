/*
 * Pairs a user id with the homework books marked on the current day, each held as an
 * SLCurrentDaySubject.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

/**
 * 获取当天所批改过的作业本列表返回实体
 *
 */
public class SLCurrentDaySubjectList extends ResultModel {


    /**
     * Package-private and null until setCurrentDaySubjectList is called, so readers must handle a
     * missing list.
     */
    ArrayList<SLCurrentDaySubject> currentDaySubjectList; //当天所批改过的作业本列表
    private String userId;//用户id

    public ArrayList<SLCurrentDaySubject> getCurrentDaySubjectList() {
        return currentDaySubjectList;
    }

    public String getUserId() {
        return userId;
    }

    public void setCurrentDaySubjectList(ArrayList<SLCurrentDaySubject> currentDaySubjectList) {
        this.currentDaySubjectList = currentDaySubjectList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
