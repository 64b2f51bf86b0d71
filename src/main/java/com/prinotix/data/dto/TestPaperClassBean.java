/*
 * Holds five option lists for papers (grade, region, subject, type and year), each entry an int
 * code with its name.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class TestPaperClassBean {
    private List<GradeListBean> gradeList;
    private List<RegionListBean> regionList;
    private List<SubjectListBean> subjectList;
    private List<TypeListBean> typeList;
    private List<YearListBean> yearList;

    /**
     * These nested classes repeat the shapes in TestMarketClassifyBean but are separate types, so
     * entries of one can't go into the lists of the other without copying.
     */
    @Data
    public static class GradeListBean {
        private int grade;
        private String gradeName;
    }

    @Data
    public static class RegionListBean {
        private int region;
        private String regionName;
    }

    @Data
    public static class SubjectListBean {
        private int subject;
        private String subjectName;
    }

    @Data
    public static class TypeListBean {
        private int type;
        private String typeName;
    }

    @Data
    public static class YearListBean {
        private int year;
        private String yearName;
    }
}
