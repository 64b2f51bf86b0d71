/*
 * Holds a weekly result: a success flag, a message, a header with name, time and week strings, and
 * a list grouped first by subject, then by question type, then into single questions. Most getters
 * here return fields as they are, including null; only getDxh and getSubject on the innermost
 * class replace null with an empty string, so callers walking the nesting must check each list and
 * string for null.
 */
package com.prinotix.data.dto;

import java.util.List;

public class WeeklyBean {

    private List<ListBean> list;
    private String message;
    private boolean success;
    private WeeklyInfoBean weeklyInfo;

    /**
     * Returns null when no list was set, so iterate only after a null check.
     */
    public List<ListBean> getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public WeeklyInfoBean getWeeklyInfo() {
        return weeklyInfo;
    }

    public boolean isSuccess() {
        return success;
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

    public void setWeeklyInfo(WeeklyInfoBean weeklyInfo) {
        this.weeklyInfo = weeklyInfo;
    }

    public static class WeeklyInfoBean {

        private String name;
        /**
         * Time and week are kept as raw strings; nothing here parses or validates them.
         */
        private String time;
        private String week;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getWeek() {
            return week;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }

    public static class ListBean {

        private String subjectName;
        private List<QuestTypeListBean> questTypeList;

        /**
         * May return null, like the other list getters in this class.
         */
        public List<QuestTypeListBean> getQuestTypeList() {
            return questTypeList;
        }

        /**
         * The accessors are named getSubject and setSubject but read and write subjectName, so by
         * bean naming the property is subject, not subjectName.
         */
        public String getSubject() {
            return subjectName;
        }

        public void setQuestTypeList(List<QuestTypeListBean> questTypeList) {
            this.questTypeList = questTypeList;
        }

        public void setSubject(String subjectName) {
            this.subjectName = subjectName;
        }

        public static class QuestTypeListBean {

            private String questType;
            private List<QuestListBean> questList;

            public List<QuestListBean> getQuestList() {
                return questList;
            }

            public String getQuestType() {
                return questType;
            }

            public void setQuestList(List<QuestListBean> questList) {
                this.questList = questList;
            }

            public void setQuestType(String questType) {
                this.questType = questType;
            }

            public static class QuestListBean {

                /**
                 * Plain int counts default to 0 when not set, so a zero here cannot tell a missing
                 * value from a real zero.
                 */
                private int bumpNum;
                private String dxh;
                private int knowledgeNum;
                private String questName;
                private String source;
                private String subject;
                private String quest;

                public int getBumpNum() {
                    return bumpNum;
                }

                /**
                 * Returns an empty string instead of null, so the value can be shown or compared
                 * directly.
                 */
                public String getDxh() {
                    return dxh==null?"":dxh;
                }

                public int getKnowledgeNum() {
                    return knowledgeNum;
                }

                /**
                 * Returns null when unset, unlike getDxh and getSubject.
                 */
                public String getQuest() {
                    return quest;
                }

                public String getQuestName() {
                    return questName;
                }

                public String getSource() {
                    return source;
                }

                /**
                 * This subject is a separate String field from the enclosing ListBean's
                 * subjectName, and only this one is null-safe.
                 */
                public String getSubject() {
                    return subject==null?"":subject;
                }

                public void setBumpNum(int bumpNum) {
                    this.bumpNum = bumpNum;
                }

                public void setDxh(String dxh) {
                    this.dxh = dxh;
                }

                public void setKnowledgeNum(int knowledgeNum) {
                    this.knowledgeNum = knowledgeNum;
                }

                public void setQuest(String quest) {
                    this.quest = quest;
                }

                public void setQuestName(String questName) {
                    this.questName = questName;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }
            }
        }
    }
}
