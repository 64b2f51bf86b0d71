/*
 * Holds a response whose result is a list of ResultBean records. Each record has an order time, a
 * price, a subject id and name, an int analysisPage and an int status. No getter supplies
 * defaults, so a null result list or null strings pass straight to the caller.
 */
package com.prinotix.data.dto;

import java.util.List;

public class AppointmentBean {

    private String message;
    private List<ResultBean> result;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class ResultBean {
        private int analysisPage;
        private String orderTime;
        /**
         * price is a double, so sums carry binary rounding error: 0.1 + 0.2 gives
         * 0.30000000000000004, not 0.3.
         */
        private double price;
        private int status;
        /**
         * subject is the numeric id and subjectName its text; they are set separately, so nothing
         * here ties one to the other.
         */
        private int subject;
        private String subjectName;

        public int getAnalysisPage() {
            return analysisPage;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public double getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public int getSubject() {
            return subject;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setAnalysisPage(int analysisPage) {
            this.analysisPage = analysisPage;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
