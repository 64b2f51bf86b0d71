/*
 * Holds a result with a success flag, a message and a nested result for one subject: its id and
 * name, two error counts and a list of questions, each with answer, practice and image URL
 * strings, a dxh string and a label. No getter here replaces null, so every String, the result and
 * the list may come back null.
 */
package com.prinotix.data.dto;

import java.util.List;

public class WrongQuestionBean {


    private String message;
    private ResultBean result;
    private boolean success;

    public String getMessage() {
        return message;
    }

    /**
     * Null until setResult is called; check it before reading counts or the question list.
     */
    public ResultBean getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class ResultBean {

        /**
         * The two counts are set independently; nothing here checks that unsolvedErrorCount stays
         * at or below allErrorCount.
         */
        private int allErrorCount;
        /**
         * Numeric subject id kept alongside the subjectName string; the two are set independently
         * and may disagree.
         */
        private int subject;
        private String subjectName;
        private int unsolvedErrorCount;
        private List<QuestListBean> questList;

        public int getAllErrorCount() {
            return allErrorCount;
        }

        /**
         * Returns the stored list reference itself, or null, never an empty replacement.
         */
        public List<QuestListBean> getQuestList() {
            return questList;
        }

        public int getSubject() {
            return subject;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public int getUnsolvedErrorCount() {
            return unsolvedErrorCount;
        }

        public void setAllErrorCount(int allErrorCount) {
            this.allErrorCount = allErrorCount;
        }

        public void setQuestList(List<QuestListBean> questList) {
            this.questList = questList;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setUnsolvedErrorCount(int unsolvedErrorCount) {
            this.unsolvedErrorCount = unsolvedErrorCount;
        }

        public static class QuestListBean {

            /**
             * The URL strings are stored as given, with no checking of their format.
             */
            private String answerUrl;
            private String dxh;
            private String knowLabel;
            private String practiceUrl;
            private String questImage;

            public String getAnswerUrl() {
                return answerUrl;
            }

            public String getDxh() {
                return dxh;
            }

            public String getKnowLabel() {
                return knowLabel;
            }

            public String getPracticeUrl() {
                return practiceUrl;
            }

            public String getQuestImage() {
                return questImage;
            }

            public void setAnswerUrl(String answerUrl) {
                this.answerUrl = answerUrl;
            }

            public void setDxh(String dxh) {
                this.dxh = dxh;
            }

            public void setKnowLabel(String knowLabel) {
                this.knowLabel = knowLabel;
            }

            public void setPracticeUrl(String practiceUrl) {
                this.practiceUrl = practiceUrl;
            }

            public void setQuestImage(String questImage) {
                this.questImage = questImage;
            }
        }
    }
}
