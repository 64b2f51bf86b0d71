/*
 * Builds a display row from a KnowledgeListBean item and adds an expanded flag.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class KnowledgeListData {
    private String name;
    private int count;
    private boolean expanded;
    private List<ChildBean> child;

    /**
     * Shares the item's child list instead of copying it, so a change made through either object
     * shows in both. The expanded flag starts out false.
     */
    public KnowledgeListData(KnowledgeListBean.ItemsBean item) {
        this.name = item.getName();
        this.count = item.getCount();
        this.child = item.getChild();
    }

    @Data
    public static class ChildBean {
        private int id;
        private String name;
    }
}
