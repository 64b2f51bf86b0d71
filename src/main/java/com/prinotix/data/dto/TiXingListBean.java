/*
 * Wraps a success flag and message with two lists: knowledge items carrying exam flags and
 * sub-knowledges, and knowledge points with a video each.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class TiXingListBean {
    private boolean success;
    private String message;
    private List<ItemsBean> items;
    private List<KnowledgePointItemsBean> knowledgePointItems;

    @Data
    public static class ItemsBean {
        private String mainKnowledge;
        private String url;
        private boolean huikao;
        private boolean qiMo;
        private boolean qiZhong;
        /**
         * Reuses TiXingListData.SubKnowledge, so TiXingListData can take this list as it is.
         */
        private List<TiXingListData.SubKnowledge> subKnowledges;
    }

    @Data
    public static class KnowledgePointItemsBean {
        private String knowledgePointName;
        private String knowledgePointVideo;
    }
}
