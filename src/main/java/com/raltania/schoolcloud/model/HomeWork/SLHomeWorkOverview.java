/*
 * Adds the querying user's id and the child user's id to the counts inherited from SLHomeWork.
 */
package com.raltania.schoolcloud.model.HomeWork;

/**
 * 作业详情概览信息
 *
 */
public class SLHomeWorkOverview extends SLHomeWork {
    private String childUserId;//子用户Id
    private String userId;//当前查询用户Id

    public String getChildUserId() {
        return childUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
