/*
 * Plain data holder for a lock value, a user id and a uuid on top of ResultModel; its setters
 * store values unchecked.
 */
package com.raltania.schoolcloud.model.HomeWork;

import com.raltania.schoolcloud.model.ResultModel;

public class SLLockHomework extends ResultModel {
    /**
     * An int rather than a boolean, so any integer passes through unchanged; it starts at 0.
     */
    private int lock;
    private String userId;
    private long uuid;

    public int getLock() {
        return lock;
    }

    public String getUserId() {
        return userId;
    }

    public long getUuid() {
        return uuid;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
