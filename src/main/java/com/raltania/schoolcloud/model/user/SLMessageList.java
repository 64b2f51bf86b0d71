/*
 * Wraps one page of SLMessage objects together with paging numbers and a user id, as a mutable
 * ResultModel subclass that keeps no link between those fields.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

public class SLMessageList extends ResultModel {
    /**
     * 总页数
     */
    private int pageCount;
    /**
     * 当前页码
     */
    private int pageNo;
    /**
     * 用户id
     */
    private String userId;
    /**
     * The field is package-private, so classes in this package can reach it directly. It starts
     * null, and setPushMessageList stores the caller's list itself, so later changes to that list
     * show through getPushMessageList.
     */
    ArrayList<SLMessage> pushMessageList;

    public int getPageCount() {
        return pageCount;
    }

    public int getPageNo() {
        return pageNo;
    }

    public ArrayList<SLMessage> getPushMessageList() {
        return pushMessageList;
    }

    public String getUserId() {
        return userId;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPushMessageList(ArrayList<SLMessage> pushMessageList) {
        this.pushMessageList = pushMessageList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
