/*
 * Pairs a userId and a qid with a list of SLChildUserInfo records, each kept as set.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

/**
 * 返回子帐号列表
 */
public class SLChildrenList extends ResultModel {
    private String userId;
    private String qid;
    /**
     * Package-private rather than private like the other fields, so classes in the same package
     * can read or replace it without the accessors.
     */
    ArrayList<SLChildUserInfo> childUserInfoList;

    public ArrayList<SLChildUserInfo> getChildUserInfoList() {
        return childUserInfoList;
    }

    public String getQid() {
        return qid;
    }

    public String getUserId() {
        return userId;
    }

    public void setChildUserInfoList(ArrayList<SLChildUserInfo> childUserInfoList) {
        this.childUserInfoList = childUserInfoList;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
