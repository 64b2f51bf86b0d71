package com.prinotix.data.dto;

/**
 * Subject row with -1 for unknown id and count and an empty name, set in the constructor.
 */
public class CTSubjectListItem {
    private String subjectName;
    private Integer totalTitles;
    private Integer subjectId;

    public CTSubjectListItem() {
        subjectName = "";
        totalTitles = -1;
        subjectId = -1;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public Integer getTotalTitles() {
        return totalTitles;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTotalTitles(Integer totalTitles) {
        this.totalTitles = totalTitles;
    }
}
