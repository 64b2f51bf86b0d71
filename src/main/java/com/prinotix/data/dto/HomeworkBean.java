/*
 * Holds one page of homework entries, with a success flag and page count. Each entry has a cover,
 * a sender, a subject name and colour string, titles and an int submit status.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class HomeworkBean {
    private boolean success;
    private int maxPage;
    private List<ListBean> list;

    @Data
    public static class ListBean {
        private int id;
        private String bookCover;
        private String sendTime;
        /**
         * This colour stays a string here, while SubjectType returns parsed int colours.
         */
        private String subjectColor;
        private String subjectName;
        private int submitStatus;
        private String subtitle;
        private String teacherName;
        private String title;
    }
}
