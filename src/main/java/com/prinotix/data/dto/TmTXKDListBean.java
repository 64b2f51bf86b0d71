/*
 * Holds a result with a success flag, a message and a list of named groups, each carrying two
 * counts, a list of name-plus-key entries and an expanded flag. String and list getters never
 * return null, so callers can iterate or display values without null checks.
 */
package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

public class TmTXKDListBean {


    private List<ListBean> list;
    private String message;
    private boolean success;
    /**
     * When list is null this returns a new empty list that is not stored, so items added to the
     * returned list are lost; use setList to attach a list that keeps changes.
     */
    public List<ListBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
    public static class ListBean {

        private int id;
        private int knowCount;
        private int knowdicCount;
        private List<KnowsBean> knows;
        private String name;
        /**
         * Defaults to false on construction, and only its own getter and setter read or change it.
         */
        private boolean expanded = false;

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public int getId() {
            return id;
        }

        public int getKnowCount() {
            return knowCount;
        }

        public int getKnowdicCount() {
            return knowdicCount;
        }

        /**
         * Same rule as the outer getList: a null knows yields a fresh, unstored empty list on each
         * call.
         */
        public List<KnowsBean> getKnows() {
            return knows == null ? new ArrayList<>() : knows;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKnowCount(int knowCount) {
            this.knowCount = knowCount;
        }

        public void setKnowdicCount(int knowdicCount) {
            this.knowdicCount = knowdicCount;
        }

        public void setKnows(List<KnowsBean> knows) {
            this.knows = knows;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class KnowsBean {

            private String knowName;
            private int knowkey;

            public String getKnowName() {
                return knowName == null ? "" : knowName;
            }

            public int getKnowkey() {
                return knowkey;
            }

            public void setKnowName(String knowName) {
                this.knowName = knowName;
            }

            public void setKnowkey(int knowkey) {
                this.knowkey = knowkey;
            }
        }
    }

}
