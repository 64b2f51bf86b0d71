/*
 * Carries a class name, model, page number, retry count and integer responseStatus, each held as
 * set with no checks; ints start at 0 and strings at null.
 */
package com.sky.qcloud.sdk.model.fw;

import c.h.a.a.model.SdkResponse;

import com.sky.qcloud.sdk.callback.ResponseCallback;

public class FwStatusResponse extends SdkResponse {

    private String className;
    private int responseStatus;
    private String model;
    /**
     * Starts at 0 until setPageNo runs; no base for numbering is fixed here.
     */
    private int pageNo;
    /**
     * Only setRetryCount changes this value; the class neither increments it nor limits it.
     */
    private int retryCount;

    private ResponseCallback callback;

    public FwStatusResponse() {
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getClassName() {
        return className;
    }

    public String getModel() {
        return model;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
