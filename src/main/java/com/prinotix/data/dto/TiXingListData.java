/*
 * Mirrors TiXingListBean.ItemsBean field for field and is built from one such item.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class TiXingListData {
    private String mainKnowledge;
    private String url;
    private boolean huikao;
    private boolean qiMo;
    private boolean qiZhong;
    private List<SubKnowledge> subKnowledges;

    /**
     * Copies each field, but the subKnowledges list is the same object, not a copy, so a change to
     * it shows in both. With an explicit constructor Lombok writes no no-argument one, and a null
     * item throws NullPointerException.
     */
    public TiXingListData(TiXingListBean.ItemsBean item) {
        this.mainKnowledge = item.getMainKnowledge();
        this.url = item.getUrl();
        this.huikao = item.isHuikao();
        this.qiMo = item.isQiMo();
        this.qiZhong = item.isQiZhong();
        this.subKnowledges = item.getSubKnowledges();
    }

    @Data
    public static class SubKnowledge {
        private String subKnowledgeName;
    }
}
