/*
 * Has the same response shape as BookEditionSearch, minus the pinyin field: a success flag, a
 * message and named edition groups whose sub-entries hold an int edition and its name. No getter
 * substitutes a default, so callers must check every list and string for null.
 */
package com.prinotix.data.dto;

import java.util.List;

public class BookEditionztc {

    private boolean success;
    private String message;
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
     * A group name plus its sub-entries; subList stays null until set.
     */
    public static class EditionListBean {

        private String name;
        private List<SubListBean> subList;

        public String getName() {
            return name;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubList(List<SubListBean> subList) {
            this.subList = subList;
        }

        /**
         * edition is a primitive int, so an unset value reads as 0 rather than null.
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
