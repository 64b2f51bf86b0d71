/*
 * Adds addressing and timing to OpenModel: a long session id, source and destination uid strings,
 * a timeout and a request time stamp.
 */
package com.raltania.schoolcloud.model;

public class RequestModel extends OpenModel{
    private long sessionId;
    private String srcUid;
    private String dstUid;
    /**
     * Both time values are longs that default to 0; no unit is fixed here, so whoever sets and
     * reads them must agree on one.
     */
    private long requestTimeout;
    private long requestTimeStamp;

    public String getDstUid() {
        return dstUid;
    }

    public long getRequestTimeStamp() {
        return requestTimeStamp;
    }

    public long getRequestTimeout() {
        return requestTimeout;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getSrcUid() {
        return srcUid;
    }

    public void setDstUid(String dstUid) {
        this.dstUid = dstUid;
    }

    public void setRequestTimeStamp(long requestTimeStamp) {
        this.requestTimeStamp = requestTimeStamp;
    }

    public void setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setSrcUid(String srcUid) {
        this.srcUid = srcUid;
    }
}
