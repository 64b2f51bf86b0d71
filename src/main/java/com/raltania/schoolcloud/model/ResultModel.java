/*
 * Adds result data to RequestModel: a status code and string, a result time stamp, a result value
 * string and a RequestModel reference.
 */
package com.raltania.schoolcloud.model;

public class ResultModel extends RequestModel{

    /**
     * Because ResultModel itself extends RequestModel, a result both holds its own request fields
     * and can point at a separate RequestModel here; the two are independent and nothing keeps
     * them in step.
     */
    private RequestModel openRequest;
    private int statusCode;
    private String statusString;
    private long resultsTimeStamp;
    private String resultsValue;

    public RequestModel getOpenRequest() {
        return openRequest;
    }

    public long getResultsTimeStamp() {
        return resultsTimeStamp;
    }

    public String getResultsValue() {
        return resultsValue;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setOpenRequest(RequestModel openRequest) {
        this.openRequest = openRequest;
    }

    public void setResultsTimeStamp(long resultsTimeStamp) {
        this.resultsTimeStamp = resultsTimeStamp;
    }

    public void setResultsValue(String resultsValue) {
        this.resultsValue = resultsValue;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }
}
