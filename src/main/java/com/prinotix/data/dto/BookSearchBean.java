/*
 * Holds search filter options: lists of grades, subjects and editions, plus a success flag and a
 * message. Every getter for a list or String returns a new empty ArrayList or "" when the field is
 * null. This lets callers iterate or display the values without null checks.
 */
package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

public class BookSearchBean {

    private String message;
    private boolean success;
    private List<GradeListBean> gradeList;
    private List<SubjectListBean> subjectList;
    private List<EditionListBean> editionList;

    public List<GradeListBean> getGradeList() {
        // Each call on a null field builds a new empty list, so items added to it are not kept;
        // use setGradeList to store a list.
        return gradeList == null ? new ArrayList<>() : gradeList;
    }

    public String getMessage() {
        // Returns "" rather than null, for example when the message field was absent.
        return message == null ? "" : message;
    }

    public List<SubjectListBean> getSubjectList() {
        return subjectList == null ? new ArrayList<>() : subjectList;
    }

    /**
     * A primitive boolean, so it reads false when unset.
     */
    public boolean isSuccess() {
        return success;
    }

    public List<EditionListBean> getEditionList() {
        return editionList == null ? new ArrayList<>() : editionList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubjectList(List<SubjectListBean> subjectList) {
        this.subjectList = subjectList;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setEditionList(List<EditionListBean> editionList) {
        this.editionList = editionList;
    }

    public void setGradeList(List<GradeListBean> gradeList) {
        this.gradeList = gradeList;
    }

    /**
     * Pairs an int grade code with its display name; getGradeName yields "" when the name is null.
     */
    public static class GradeListBean {

        private int grade;
        private String gradeName;

        public int getGrade() {
            return grade;
        }

        public String getGradeName() {
            return gradeName == null ? "" : gradeName;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }

    /**
     * Pairs an int subject code with its name, using the same null-to-"" rule for the name.
     */
    public static class SubjectListBean {

        private int subject;
        private String subjectName;

        public int getSubject() {
            return subject;
        }

        public String getSubjectName() {
            return subjectName == null ? "" : subjectName;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }

    /**
     * One edition group; getSubList returns a throwaway empty list when subList is null.
     */
    public static class EditionListBean {

        private String name;
        private List<SubListBean> subList;

        public String getName() {
            return name == null ? "" : name;
        }

        public List<SubListBean> getSubList() {
            return subList == null ? new ArrayList<>() : subList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubList(List<SubListBean> subList) {
            this.subList = subList;
        }

        /**
         * A single edition: edition reads 0 when unset, and editionName reads "" when null.
         */
        public static class SubListBean {

            private int edition;
            private String editionName;

            public int getEdition() {
                return edition;
            }

            public String getEditionName() {
                return editionName == null ? "" : editionName;
            }

            public void setEdition(int edition) {
                this.edition = edition;
            }

            public void setEditionName(String editionName) {
                this.editionName = editionName;
            }
        }
    }
}
