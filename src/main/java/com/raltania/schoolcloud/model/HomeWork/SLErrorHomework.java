/*
 * Returned after wrong-answer records are marked as read. It holds the child user, the subject and
 * the uuids of the records that were marked.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

import java.util.ArrayList;

/**
 * 设置为已阅错题返回实体
 *
 */
public class SLErrorHomework extends ResultModel {
    private String childUserId;
    private int subject;
    /**
     * Holds boxed Long values, so an element can be null. Unboxing such an element into a long
     * throws a NullPointerException.
     */
    ArrayList<Long> uuidList;//标记错题uuid列表（标记错题为已阅读的错题）

    public String getChildUserId() {
        return childUserId;
    }

    public int getSubject() {
        return subject;
    }

    public ArrayList<Long> getUuidList() {
        return uuidList;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public void setUuidList(ArrayList<Long> uuidList) {
        this.uuidList = uuidList;
    }
}
