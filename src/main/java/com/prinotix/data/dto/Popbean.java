/*
 * Holds a heading and a list of subtitle entries, with getters that return an empty string or a
 * new empty list instead of null.
 */
package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

public class Popbean {
    public String getHead() {
        return head == null?"":head;
    }
    public List<Popbean.SubBean> getSubTitle() {
        // A fresh list is built on each call while subTitle is null, so items added to that
        // returned list are not kept.
        return subTitle == null?new ArrayList<>():subTitle;
    }
    public void setHead(String head) {
        this.head = head;
    }
    public void setSubTitle(List<SubBean> subTitle) {
        this.subTitle = subTitle;
    }
    private String head;

    private List<SubBean> subTitle;

    public static class SubBean {
        public String getSubTitle() {
            return subTitle==null?"":subTitle;
        }
        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
        private String subTitle;

    }
}
