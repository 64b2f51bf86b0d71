/*
 * Wraps a parent's view of linked children: a list of SLChildInfo entries plus the parent's id,
 * name, photo link and new-message code. Because it extends SLChildInfo, it also inherits the
 * single-child fields, which stay at their defaults unless set.
 */
package com.raltania.schoolcloud.model.device;

import java.util.ArrayList;

public class SLChildInfoList extends SLChildInfo {
    /**
     * Null until setChildInfoArrayList runs. The setter keeps the caller's list object, so later
     * changes to that list show here.
     */
    private ArrayList<SLChildInfo> childInfoArrayList;
    /**
     * Separate from the inherited qId: getQid and setQid touch this field, while getqId and setqId
     * touch the parent's.
     */
    private String qid;
    private String userId;
    private String parentName;
    private String parentPhotoUrl;
    private int parentHasNewMessage;

    public ArrayList<SLChildInfo> getChildInfoArrayList() {
        return childInfoArrayList;
    }

    public int getParentHasNewMessage() {
        return parentHasNewMessage;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentPhotoUrl() {
        return parentPhotoUrl;
    }

    public String getQid() {
        return qid;
    }

    public String getUserId() {
        return userId;
    }

    public void setChildInfoArrayList(ArrayList<SLChildInfo> childInfoArrayList) {
        this.childInfoArrayList = childInfoArrayList;
    }

    public void setParentHasNewMessage(int parentHasNewMessage) {
        this.parentHasNewMessage = parentHasNewMessage;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setParentPhotoUrl(String parentPhotoUrl) {
        this.parentPhotoUrl = parentPhotoUrl;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
