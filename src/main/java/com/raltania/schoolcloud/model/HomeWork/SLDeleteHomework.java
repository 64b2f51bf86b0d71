/*
 * Reports a deleted homework book by its file id, its uuid and the id of the user or teacher
 * involved. All three are plain values with accessors.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

/**
 * 删除作业本返回实体
 *
 */
public class SLDeleteHomework extends ResultModel {
    /**
     * fileId and uuid are separate longs, and nothing here links one to the other.
     */
    private long fileId;//作业本的唯一标识
    private String userId;//用户id或者老师id
    private long uuid;//作业本uuid

    public long getFileId() {
        return fileId;
    }

    public String getUserId() {
        return userId;
    }

    public long getUuid() {
        return uuid;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
