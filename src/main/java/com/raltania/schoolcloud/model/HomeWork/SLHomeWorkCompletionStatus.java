/*
 * Carries a completion-status query and its result: the parent and child user ids, a week or month
 * span, and the list of SLCompletionStatus entries.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

/**
 *
 *
 * 获取作业完成情况
 *
 */
public class SLHomeWorkCompletionStatus extends ResultModel {

    private String childUserId;
    /**
     * days and type encode the same choice, 7 with 0 and 30 with 1, but are set separately. A
     * caller that changes one must also change the other to keep them matched.
     */
    private int days;//查询时间跨度，周为7，月为30
    /**
     * Package-private and null until set.
     */
    ArrayList<SLCompletionStatus> homeWorkCompletionList;//作业完成情况列表
    private int type;//查询不同时间跨度的数据(周、月)：周为0，月为1；
    private String userId;

    public String getChildUserId() {
        return childUserId;
    }

    public int getDays() {
        return days;
    }

    public ArrayList<SLCompletionStatus> getHomeWorkCompletionList() {
        return homeWorkCompletionList;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setHomeWorkCompletionList(ArrayList<SLCompletionStatus> homeWorkCompletionList) {
        this.homeWorkCompletionList = homeWorkCompletionList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
