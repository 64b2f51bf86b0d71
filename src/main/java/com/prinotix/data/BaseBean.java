package com.prinotix.data;

/**
 * The common shape of a server answer: whether the call succeeded and the message to show.
 */
public class BaseBean {
    private boolean success;
    private String message;

    /**
     * getSuccess and isSuccess read the same field, so either name gives the same answer.
     */
    public boolean getSuccess() {
        return success;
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
