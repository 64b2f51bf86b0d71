/*
 * Holds the corrections one user made on a homework book. It extends SLCorrectingContent, so each
 * instance also carries single-mark fields such as the rectangle and remarks, next to its own list
 * of SLCorrectingContent marks. SLAllCorrectionInfo gathers these in a list.
 */
package com.raltania.schoolcloud.model.HomeWork;

import java.util.ArrayList;

/**
 * 获取作业本纠错信息（新的）
 *
 */

public class SLHomeWorkCorrection extends SLCorrectingContent {
    ArrayList<SLCorrectingContent> homeWorkCorrectionList; //纠错列表
    private String qid;//作业本的唯一标识
    private String userId;//纠错用户的id(有可能是老师，也有可能是家长)
    /**
     * The 0 and 1 codes here tell teachers from other users and are unrelated to the checkType
     * inherited from the parent class.
     */
    private int userType;//纠错用户类型（0：老师，1：用户）
    private long uuid;//作业本uuid

    public ArrayList<SLCorrectingContent> getHomeWorkCorrectionList() {
        return homeWorkCorrectionList;
    }

    public String getQid() {
        return qid;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public long getUuid() {
        return uuid;
    }

    public void setHomeWorkCorrectionList(ArrayList<SLCorrectingContent> homeWorkCorrectionList) {
        this.homeWorkCorrectionList = homeWorkCorrectionList;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
