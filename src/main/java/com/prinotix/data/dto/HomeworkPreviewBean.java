/*
 * Describes one homework preview: header details, a correctness summary with a double rate, and
 * questions grouped by page label. Each question carries a dxh number and an int labelling state.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Every nested type also implements Serializable. If a non-null field holds a type that does not,
 * Java serialization throws NotSerializableException, so any new nested type must implement it as
 * well.
 */
@Data
public class HomeworkPreviewBean implements Serializable {
    private boolean success;
    /**
     * This nested HomeworkBean is a different type from the top-level HomeworkBean in the same
     * package.
     */
    private HomeworkBean homework;
    private AnalysisResultBean analysisResult;
    private List<QuestionBean> question;

    @Data
    public static class HomeworkBean implements Serializable {
        private String bookCover;
        private String editionName;
        private String gradeName;
        private String name;
        private String remarks;
        private String sendTime;
        private String subjectColor;
        private String subjectName;
        private String subtitle;
        private String teacherName;
        private String title;
        private int submitStatus;
    }

    @Data
    public static class AnalysisResultBean implements Serializable {
        private String resultMessage;
        private double correctRate;
    }

    @Data
    public static class QuestionBean implements Serializable {
        private String pageLabel;
        private List<QuestionListBean> questionList;

        @Data
        public static class QuestionListBean implements Serializable {
            private String dxh;
            private int labelingState;
            private String quest;
            private String title;
        }
    }
}
