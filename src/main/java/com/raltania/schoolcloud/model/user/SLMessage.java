/*
 * Holds one pushed message as a ResultModel bean whose four String fields are stored and returned
 * unchanged through getters and setters, each null until set.
 */
package com.raltania.schoolcloud.model.user;

import com.raltania.schoolcloud.model.ResultModel;

public class SLMessage extends ResultModel {

    /**
     * 时间戳
     */
    private String dateTime;
    /**
     * 推送事件类型
     */
    private String eventType;
    /**
     * 推送消息内容
     */
    private String messageInfo;
    private String qid;

    /**
     * The time is kept as a String, so no parsing or format check happens here.
     */
    public String getDateTime() {
        return dateTime;
    }

    public String getEventType() {
        return eventType;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public String getQid() {
        return qid;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }
}
