/*
 * Holds a response envelope with a success flag, a message and a nested result carrying payment
 * details: price, a numeric trade number, body, subject and project name. It has only getters and
 * setters and checks or defaults no field, so result stays null until setResult is called.
 */
package com.prinotix.data.dto;

public class LearningExaminationPay {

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
         * Price is a binary double, so a decimal amount such as 0.1 is held only approximately.
         */
        private double price;
        /**
         * Kept as a long, so the trade number must be all digits and fit in 64 bits to be stored
         * here.
         */
        private long busTradeNo;
        private String body;
        private String subject;
        private String projectName;

        public String getBody() {
            return body;
        }

        public long getBusTradeNo() {
            return busTradeNo;
        }

        public double getPrice() {
            return price;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getSubject() {
            return subject;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setBusTradeNo(long busTradeNo) {
            this.busTradeNo = busTradeNo;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
