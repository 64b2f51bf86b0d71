/*
 * Holds a description and named items with counts. The items' children reuse
 * KnowledgeListData.ChildBean, so both classes share that type.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class KnowledgeListBean {
    private String describe;
    private List<ItemsBean> items;

    @Data
    public static class ItemsBean {
        private String name;
        private int count;
        private List<KnowledgeListData.ChildBean> child;
    }
}
