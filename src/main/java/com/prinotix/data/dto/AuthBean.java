/*
 * Wraps a success flag and message around a ResultBean with two int fields, auth and isShow. All
 * getters return stored values, so a missing result reads as null.
 */
package com.prinotix.data.dto;

public class AuthBean {


    /**
     * message :
     * result : {"auth":0,"isShow":0}
     * success : true
     */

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
         * auth : 0
         * isShow : 0
         */

        private int auth;
        /**
         * Both ints are 0 until set, which is also the sample's value, so an unset bean and a
         * reply of zeros look the same.
         */
        private int isShow;

        public int getAuth() {
            return auth;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }
    }
}
