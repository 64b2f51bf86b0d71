/*
 * Response envelope with a success flag, a message and a result that holds a message count and a
 * new-message flag, read and written only through getters and setters.
 */
package com.prinotix.data.dto;

public class ManualNewMessageBean {

    private String message;
    private ResultBean result;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class ResultBean {

        /**
         * Zero until set, just as isNewMessage is false until set.
         */
        private int count;
        private boolean isNewMessage;

        public int getCount() {
            return count;
        }

        /**
         * Named isIsNewMessage because the is- getter prefix is added to a field that already
         * starts with is.
         */
        public boolean isIsNewMessage() {
            return isNewMessage;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIsNewMessage(boolean isNewMessage) {
            this.isNewMessage = isNewMessage;
        }
    }
}
