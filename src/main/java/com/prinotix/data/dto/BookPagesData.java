/*
 * Holds the result of one request for a book's questions: a success flag, a message, the book
 * title, and a list of question entries. Each entry has string fields dxh, title, quest, answer
 * and sid, plus int fields examType and wrongQuestState. Getters and setters are written out by
 * hand. Only getAnswer changes what it returns; the other accessors store or return the field
 * exactly as it is.
 */
package com.prinotix.data.dto;

import java.util.List;

public class BookPagesData {

    private boolean success;
    private String message;
    private String bookTitle;
    /**
     * getList and setList pass this list reference through unchanged, so any change made through
     * either one is visible to every holder of the list.
     */
    private List<ListBean> list;

    public String getBookTitle() {
        return bookTitle;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class ListBean {

        private String dxh;
        private String title;
        private String quest;
        private String answer;
        private int examType;
        private String sid;
        private int wrongQuestState;

        public String getAnswer() {
            // A null answer comes back as "", so callers can use the result without checking for
            // null; the other string getters return null unchanged.
            return answer == null ? "" : answer;
        }

        public String getDxh() {
            return dxh;
        }

        public int getExamType() {
            return examType;
        }

        public String getQuest() {
            return quest;
        }

        public String getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public int getWrongQuestState() {
            return wrongQuestState;
        }

        public void setDxh(String dxh) {
            this.dxh = dxh;
        }

        public void setExamType(int examType) {
            this.examType = examType;
        }

        public void setQuest(String quest) {
            this.quest = quest;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWrongQuestState(int wrongQuestState) {
            this.wrongQuestState = wrongQuestState;
        }

        // Items are considered equal when they share the same dxh
        @Override
        public boolean equals(Object o) {
            // The comparison looks only at dxh, so two entries with different title, quest, answer
            // or state are still equal.
            ListBean other = (ListBean) o;
            return this.dxh.equals(other.getDxh());
        }
    }
}
