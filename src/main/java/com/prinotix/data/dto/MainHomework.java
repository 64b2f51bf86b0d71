/*
 * Groups homework by date and pages it with hasNextPage. Each date holds groups with a count,
 * times, a subject code, name and colour string, and a thumbnail.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class MainHomework {
    private boolean hasNextPage;
    private List<ListBean> list;

    @Data
    public static class ListBean {
        private String date;
        private List<GroupBean> group;

        @Data
        public static class GroupBean {
            private int count;
            private String createTime;
            private String date;
            /**
             * This value is a long, so it can hold numbers beyond the int range.
             */
            private long number;
            private int subject;
            private String subjectColor;
            private String subjectName;
            private String thumbnail;
        }
    }
}
