/*
 * Models a paged response: success and message wrap a ResultBean that holds a pageNum and a list
 * of ListBean rows. Each row has a subject id and name plus analysisPage and totalPage. The
 * samples in the comments show the key layout these fields follow, with every value zero or empty.
 * Getters return fields as stored, so a null result or list is passed on unchanged.
 */
package com.prinotix.data.dto;

import java.util.List;

public class ArchivesBean {

    /**
     * message :
     * result : {"list":[{"analysisPage":0,"subject":0,"subjectName":"","totalPage":0}],"pageNum":0}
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
         * list : [{"analysisPage":0,"subject":0,"subjectName":"","totalPage":0}]
         * pageNum : 0
         */

        private List<ListBean> list;
        /**
         * pageNum is stored as received; nothing here checks it against any row's totalPage or
         * against the list's size.
         */
        private int pageNum;

        public List<ListBean> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public static class ListBean {
            /**
             * analysisPage : 0
             * subject : 0
             * subjectName :
             * totalPage : 0
             */

            private int analysisPage;
            private int subject;
            private String subjectName;
            /**
             * Both page fields are ints, so analysisPage / totalPage truncates: 3 / 10 gives 0. A
             * ratio needs floating-point division, and totalPage can be 0 because 0 is also its
             * unset value.
             */
            private int totalPage;

            public int getAnalysisPage() {
                return analysisPage;
            }

            public int getSubject() {
                return subject;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setAnalysisPage(int analysisPage) {
                this.analysisPage = analysisPage;
            }

            public void setSubject(int subject) {
                this.subject = subject;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }
        }
    }
}
