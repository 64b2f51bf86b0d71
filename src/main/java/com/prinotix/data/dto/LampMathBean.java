package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

/**
 * The lamp's check of a homework page's oral arithmetic: the page marked up, the counts, and each
 * sum with the child's answer.
 */
@Data
public class LampMathBean {
    private String image;
    /**
     * The counts are stored as received; nothing here derives them from list.
     */
    private int rightCount;
    private int wrongCount;
    private List<QuestBean> list;

    @Data
    public static class QuestBean {
        private String quest;
        private String answer;
        private boolean right;
    }
}
