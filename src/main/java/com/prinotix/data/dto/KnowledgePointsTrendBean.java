/*
 * Holds per-subject knowledge summaries: counts, a mastery ratio kept as a string, and a
 * latest-trend list of int rank and score pairs.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class KnowledgePointsTrendBean {
    private boolean success;
    private List<ResultBean> result;

    /**
     * Only ResultBean and its trend entries implement Serializable, so the outer wrapper cannot be
     * serialized.
     */
    @Data
    public static class ResultBean implements Serializable {
        private String docId;
        private int issueKnowCount;
        private String knowMasterRatio;
        private int position;
        private int reserving;
        private int subject;
        private String subjectName;
        private List<LatestTrendBean> latestTrend;

        @Data
        public static class LatestTrendBean implements Serializable {
            private int rank;
            private int score;
        }
    }
}
