/*
 * Adds the source and destination ids, a request timestamp and a timeout to SdkModel, all stored
 * as given. Nothing here fills defaults, so an unset timestamp or timeout reads 0 and an unset id
 * reads null.
 */
package c.h.a.a.model;

/**
 * SDK请求基类
 */
public class SdkRequest extends SdkModel {
    private String kSrcUid; //源id
    private String kDstUid; //目标设备id
    private long RequestTimeStamp; //时间戳
    private long RequestTimeout; //超时时间

    public long getRequestTimeStamp() {
        return RequestTimeStamp;
    }

    public long getRequestTimeout() {
        return RequestTimeout;
    }

    public String getkDstUid() {
        return kDstUid;
    }

    public String getkSrcUid() {
        return kSrcUid;
    }

    public void setRequestTimeStamp(long requestTimeStamp) {
        RequestTimeStamp = requestTimeStamp;
    }

    public void setRequestTimeout(long requestTimeout) {
        RequestTimeout = requestTimeout;
    }

    public void setkDstUid(String kDstUid) {
        this.kDstUid = kDstUid;
    }

    public void setkSrcUid(String kSrcUid) {
        this.kSrcUid = kSrcUid;
    }
}
