/*
 * Reports on one subject: dates, knowledge and homework counts, a mastery ratio string, a service
 * centre and a latest trend. Its problem topics break down into knowledge points and then into
 * questions.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class ReportBean {
    private boolean success;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String docId;
        private String subjectName;
        private String info;
        private String analyseDate;
        private String analyseStartDate;
        private int allKnowCount;
        private int homeworkCount;
        private int issueKnowCount;
        private String knowMasterRatio;
        private ServiceCenterBean serviceCenter;
        private List<LatestTrendBean> latestTrend;
        /**
         * The nesting runs topic, then knowledge point, then question. ReportLevel0Item,
         * ReportLevel1Item and ReportLevel2Item mirror these three levels, and ReportLevel2Item
         * holds lists of QuestListBean.
         */
        private List<MyIssueKnowDetailsBean> myIssueKnowDetails;

        @Data
        public static class ServiceCenterBean {
            private String name;
            private int isClick;
        }

        @Data
        public static class LatestTrendBean {
            /**
             * Rank and score are doubles here, while the trend in KnowledgePointsTrendBean uses
             * ints.
             */
            private double rank;
            private double score;
        }

        @Data
        public static class MyIssueKnowDetailsBean {
            private String topicName;
            private List<MinutiaListBean> minutiaList;

            @Data
            public static class MinutiaListBean {
                private String knowName;
                /**
                 * questCount arrives as its own value and is never derived from the size of
                 * questList.
                 */
                private int questCount;
                private List<QuestListBean> questList;

                @Data
                public static class QuestListBean {
                    private String dxh;
                    private String knowLabel;
                    private String questImage;
                    private String answerUrl;
                    private String practiceUrl;
                }
            }
        }
    }
}
