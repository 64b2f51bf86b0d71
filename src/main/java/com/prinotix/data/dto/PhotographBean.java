/*
 * Models a response of success flag, message and one result record, which holds an image, a time,
 * feedback text and a list of recommended entries. Each recommended entry carries its own question
 * list. The classes are plain hand-written getters and setters with no equals or hashCode, so two
 * instances compare by identity only.
 */
package com.prinotix.data.dto;

import java.util.List;

/**
 * Declares no constructor, so Java's default no-argument one applies. An unset success reads
 * false, and unset message or result read null.
 */
public  class PhotographBean {

    public String getMessage() {
        return message;
    }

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

    private String message;
    private ResultBean result;
    private boolean success;

    /**
     * Unset id reads 0 and unset strings or list read null. Getters pass these values back
     * unchanged, with no defaults filled in.
     */
    public static class ResultBean {

        private int id;
        private String time;
        private String feedback;
        private String image;
        private List<RecommendBean> recommend;

        public int getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getImage() {
            return image;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Keeps the caller's list object itself, so later changes to that list show through
         * getRecommend.
         */
        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        /**
         * Each entry holds its own id, image, region, hot count and question list. None of these
         * is tied to the enclosing result by any check in the code.
         */
        public static class RecommendBean {

            private int id;
            private String image;
            private String region;
            private int hot;
            private List<QuestListBean> questList;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getRegion() {
                return region;
            }

            public int getHot() {
                return hot;
            }

            public List<QuestListBean> getQuestList() {
                return questList;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            /**
             * Stores the list reference as given. A null list stays null and is returned as null.
             */
            public void setQuestList(List<QuestListBean> questList) {
                this.questList = questList;
            }

            /**
             * Pairs a question number kept as a String, so leading characters are preserved as
             * sent, with an int sign that reads 0 when never set.
             */
            public static class QuestListBean {

                private String questNum;
                private int sign;

                public String getQuestNum() {
                    return questNum;
                }

                public int getSign() {
                    return sign;
                }

                public void setQuestNum(String questNum) {
                    this.questNum = questNum;
                }

                public void setSign(int sign) {
                    this.sign = sign;
                }
            }
        }
    }
}
