/*
 * Holds the result of an online-status query for one qid: an isOnline code, a responseStatus code
 * and a ResponseCallback supplied by the caller.
 */
package com.raltania.schoolcloud.model.deviceStatus;

import com.raltania.schoolcloud.callback.ResponseCallback;
import com.raltania.schoolcloud.model.ResultModel;

public class SLQueryOnlineStatus extends ResultModel {
    private String qid;
    private ResponseCallback responseCallback;
    private int isOnline;
    /**
     * Zero until setResponseStatus runs, the same as a stored 0.
     */
    private int  responseStatus;


    public int getIsOnline() {
        return isOnline;
    }

    public String getQid() {
        return qid;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * Assigns the given ResponseCallback to responseCallback, replacing any earlier one; passing
     * null clears it.
     */
    public void setSettingInfnBlock(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }
}
