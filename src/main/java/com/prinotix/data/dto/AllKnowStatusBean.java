/*
 * Wraps a response with a success flag, a message and one ResultBean, which holds a count and a
 * list of per-item status entries. Callers read the flag and message first, then go from result to
 * ResultBean to each KnowStatusListBean. No getter here replaces null, so a missing result or list
 * reaches the caller as null.
 */
package com.prinotix.data.dto;

import java.util.List;

public class AllKnowStatusBean {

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
         * Stored apart from knowStatusList, so nothing here keeps it equal to the list's size; a
         * count of 5 next to a list of 3 is accepted as is.
         */
        private int allKnowCount;
        private List<KnowStatusListBean> knowStatusList;

        public int getAllKnowCount() {
            return allKnowCount;
        }

        public List<KnowStatusListBean> getKnowStatusList() {
            return knowStatusList;
        }

        public void setAllKnowCount(int allKnowCount) {
            this.allKnowCount = allKnowCount;
        }

        public void setKnowStatusList(List<KnowStatusListBean> knowStatusList) {
            this.knowStatusList = knowStatusList;
        }

        /**
         * Each entry pairs a knowId and knowName with an int status and free-text info; the ints
         * are stored as given, with no range check.
         */
        public static class KnowStatusListBean {
            private String info;
            private int knowId;
            private String knowName;
            private int status;

            public String getInfo() {
                return info;
            }

            public int getKnowId() {
                return knowId;
            }

            public String getKnowName() {
                return knowName;
            }

            public int getStatus() {
                return status;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setKnowId(int knowId) {
                this.knowId = knowId;
            }

            public void setKnowName(String knowName) {
                this.knowName = knowName;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
