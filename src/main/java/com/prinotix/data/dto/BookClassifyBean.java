/*
 * Holds the filter choices for books: editions, grades, regions and subjects as id-and-name pairs.
 * Each region also carries its own edition list.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class BookClassifyBean {
    /**
     * Resolves to the top-level EditionListBean at the bottom of this class.
     */
    private List<EditionListBean> editionList;
    private List<GradeListBean> gradeList;
    private List<RegionListBean> regionList;
    private List<SubjectListBean> subjectList;

    @Data
    public static class RegionListBean {
        private int region;
        private String regionName;
        /**
         * Resolves to RegionListBean's own nested EditionListBean, a different type from the
         * top-level one with the same fields, so the two lists are not interchangeable.
         */
        private List<EditionListBean> editionList;

        @Data
        public static class EditionListBean {
            private int edition;
            private String editionName;
        }
    }

    @Data
    public static class GradeListBean {
        private int grade;
        private String gradeName;
    }

    @Data
    public static class SubjectListBean {
        private int subject;
        private String subjectName;
    }

    @Data
    public static class EditionListBean {
        private int edition;
        private String editionName;
    }
}
