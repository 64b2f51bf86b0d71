/*
 * Holds a success flag and a message; a new instance reads false and null until the setters fill
 * it.
 */
package com.renrevex.mvp.common.dto;

/**
 * 接口的通用结果：是否成功和提示信息。
 */
public class HttpResult {
    private boolean success;
    private String message;

    public HttpResult() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
