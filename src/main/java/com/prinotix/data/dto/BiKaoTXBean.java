/*
 * Wraps a response whose ResultBean has a name, a knowdicCount and a list of ListBean entries.
 * Each entry has a name, content text, a dicCoachUrl and three ints: upterm, midterm and endterm.
 * The getters for message, name, content, dicCoachUrl and the list replace null with "" or an
 * empty list, so callers can chain reads. getResult alone can still return null.
 */
package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

public class BiKaoTXBean {

    /**
     * message :
     * result : {"knowdicCount":0,"list":[{"content":"","dicCoachUrl":"","endterm":0,"midterm":0,"name":"","upterm":0}],"name":""}
     * success : true
     */

    private String message;
    private ResultBean result;
    private boolean success;

    public String getMessage() {
        // Maps null to "", though getResult just below has no such default, so
        // getResult().getName() still needs a non-null result.
        return message==null?"":message;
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
         * knowdicCount : 0
         * list : [{"content":"","dicCoachUrl":"","endterm":0,"midterm":0,"name":"","upterm":0}]
         * name :
         */

        private int knowdicCount;
        private List<ListBean> list;
        private String name;

        /**
         * Returned as stored; it is not derived from the list, so it can differ from
         * getList().size().
         */
        public int getKnowdicCount() {
            return knowdicCount;
        }

        public List<ListBean> getList() {
            // When list is null, each call builds a new empty ArrayList. For example,
            // getList().add(item) followed by getList().size() still gives 0; only setList keeps
            // entries.
            return list==null?new ArrayList<>():list;
        }

        public String getName() {
            return name==null?"":name;
        }

        public void setKnowdicCount(int knowdicCount) {
            this.knowdicCount = knowdicCount;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class ListBean {
            /**
             * content :
             * dicCoachUrl :
             * endterm : 0
             * midterm : 0
             * name :
             * upterm : 0
             */

            private String content;
            private String dicCoachUrl;
            /**
             * upterm, midterm and endterm are three separate primitive ints, so each reads 0 when
             * unset and needs no null check.
             */
            private int endterm;
            private int midterm;
            private String name;
            private int upterm;

            public String getContent() {
                // Returns "" for null, so getContent().isEmpty() covers both an unset field and an
                // empty one; getDicCoachUrl and getName behave the same way.
                return content==null?"":content;
            }

            public String getDicCoachUrl() {
                return dicCoachUrl==null?"":dicCoachUrl;
            }

            public int getEndterm() {
                return endterm;
            }

            public int getMidterm() {
                return midterm;
            }

            public String getName() {
                return name==null?"":name;
            }

            public int getUpterm() {
                return upterm;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDicCoachUrl(String dicCoachUrl) {
                this.dicCoachUrl = dicCoachUrl;
            }

            public void setEndterm(int endterm) {
                this.endterm = endterm;
            }

            public void setMidterm(int midterm) {
                this.midterm = midterm;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUpterm(int upterm) {
                this.upterm = upterm;
            }
        }
    }
}
