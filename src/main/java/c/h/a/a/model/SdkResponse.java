/*
 * Response model that extends SdkRequest, so it carries every request field besides its own result
 * timestamp, status code and status description.
 */
package c.h.a.a.model;

/**
 * SDK返回基类
 */
public class SdkResponse extends SdkRequest {
    private long ResultsTimeStamp; //时间戳
    private int StatusCode; //SDK返回的状态码
    private String StatusString; //返回的结果描述
    /**
     * A separate request object held by reference, distinct from the request fields this instance
     * inherits.
     */
    private SdkRequest requestModel;

    public SdkRequest getRequestModel() {
        return requestModel;
    }

    public long getResultsTimeStamp() {
        return ResultsTimeStamp;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public String getStatusString() {
        return StatusString;
    }

    public void setRequestModel(SdkRequest requestModel) {
        this.requestModel = requestModel;
    }

    public void setResultsTimeStamp(long resultsTimeStamp) {
        ResultsTimeStamp = resultsTimeStamp;
    }

    public void setStatusCode(int statusCode) {
        StatusCode = statusCode;
    }

    public void setStatusString(String statusString) {
        StatusString = statusString;
    }
}
