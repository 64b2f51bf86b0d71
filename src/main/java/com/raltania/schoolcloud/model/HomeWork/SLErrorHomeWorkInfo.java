/*
 * Describes one wrong-answer record: who made the errors, when, in which subject, how many, and a
 * picture of them. SLErrorHomeworkDetail and SLErrorHomeworkStatistics carry lists of these.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

/**
 * 作业错题的错题信息实体
 *
 */
public class SLErrorHomeWorkInfo extends ResultModel {
    private String childUserId;//有错题的用户id
    private String dateTime;//错题作业的时间
    /**
     * Number of errors in this record. It is stored as given, with no range check.
     */
    private int errorNumber;
    private String photoUrl;//图片地址
    private int subject;//错题作业的科目
    /**
     * Identifies this record. SLErrorHomework collects this kind of id in its uuidList when
     * records are marked as read.
     */
    private long uuid;

    public String getChildUserId() {
        return childUserId;
    }

    /**
     * Kept as a string, so ordering records by time needs parsing.
     */
    public String getDateTime() {
        return dateTime;
    }

    public int getErrorNumber() {
        return errorNumber;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getSubject() {
        return subject;
    }

    public long getUuid() {
        return uuid;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setErrorNumber(int errorNumber) {
        this.errorNumber = errorNumber;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
