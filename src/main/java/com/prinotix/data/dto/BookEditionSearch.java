/*
 * Holds a response with a success flag, a message and a list of edition groups. Each group has a
 * name, a pinyin string and sub-entries, and each sub-entry pairs an int edition with its display
 * name. Getters return fields exactly as stored, so any list or string may be null when the data
 * lacks it and callers must check before use.
 */
package com.prinotix.data.dto;

import java.util.List;

public class BookEditionSearch {

    private String message;
    private boolean success;
    private List<EditionListBean> editionList;

    public List<EditionListBean> getEditionList() {
        return editionList;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEditionList(List<EditionListBean> editionList) {
        this.editionList = editionList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * One named group of editions, with its pinyin string; getSubList returns null until a list is
     * set.
     */
    public static class EditionListBean {

        private String name;
        private String pinyin;
        private List<SubListBean> subList;

        public String getName() {
            return name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setSubList(List<SubListBean> subList) {
            this.subList = subList;
        }

        /**
         * A single edition entry: edition is a primitive int that reads 0 when unset, and
         * editionName may be null.
         */
        public static class SubListBean {

            private int edition;
            private String editionName;

            public int getEdition() {
                return edition;
            }

            public String getEditionName() {
                return editionName;
            }

            public void setEdition(int edition) {
                this.edition = edition;
            }

            public void setEditionName(String editionName) {
                this.editionName = editionName;
            }
        }
    }
}
