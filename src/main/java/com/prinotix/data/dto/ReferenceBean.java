/*
 * Models a response of success flag, message and one detailed result record. Besides time, image,
 * region, feedback and status, the record holds a nested service-center record and two lists, one
 * of knowledge points and one of correction entries. Every class uses hand-written getters and
 * setters with no validation and no equals or hashCode, so values pass through exactly as stored.
 */
package com.prinotix.data.dto;

import java.util.List;

/**
 * Unset success reads false, and unset message or result read null. Nothing here distinguishes a
 * missing result from one explicitly set to null.
 */
public class ReferenceBean {

    private String message;
    private ResultBean result;
    private boolean success;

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

    /**
     * Both time and analysisTime are kept as raw strings with no parsing or format check. The int
     * fields read 0 when never set.
     */
    public static class ResultBean {

        private int id;
        private int hot;
        private String time;
        private String analysisTime;
        private String image;
        private String region;
        private String feedback;
        private int status;
        private int handwriting;
        /**
         * Stays null unless set. getServiceCenter returns it as is, so callers must check for null
         * before reading its fields.
         */
        private ServiceCenterBean serviceCenter;
        private List<KnowledgePointsBean> knowledgePoints;
        /**
         * Like knowledgePoints, this list reference is stored and returned as given, with no copy
         * and no empty default.
         */
        private List<CorrectListBean> correctList;

        public int getId() {
            return id;
        }

        public int getHot() {
            return hot;
        }

        public String getTime() {
            return time;
        }

        public String getAnalysisTime() {
            return analysisTime;
        }

        public String getImage() {
            return image;
        }

        public String getRegion() {
            return region;
        }

        public String getFeedback() {
            return feedback;
        }

        public int getStatus() {
            return status;
        }

        public int getHandwriting() {
            return handwriting;
        }

        public ServiceCenterBean getServiceCenter() {
            return serviceCenter;
        }

        public List<KnowledgePointsBean> getKnowledgePoints() {
            return knowledgePoints;
        }

        public List<CorrectListBean> getCorrectList() {
            return correctList;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setAnalysisTime(String analysisTime) {
            this.analysisTime = analysisTime;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setHandwriting(int handwriting) {
            this.handwriting = handwriting;
        }

        public void setServiceCenter(ServiceCenterBean serviceCenter) {
            this.serviceCenter = serviceCenter;
        }

        public void setKnowledgePoints(List<KnowledgePointsBean> knowledgePoints) {
            this.knowledgePoints = knowledgePoints;
        }

        public void setCorrectList(List<CorrectListBean> correctList) {
            this.correctList = correctList;
        }

        /**
         * Holds plain contact and display values. isClick is an int rather than a boolean, so it
         * accepts any number and the code enforces no range.
         */
        public static class ServiceCenterBean {

            private int id;
            private String name;
            private String telephone;
            private String logo;
            private String address;
            private int isClick;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getLogo() {
                return logo;
            }

            public String getAddress() {
                return address;
            }

            public int getIsClick() {
                return isClick;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setIsClick(int isClick) {
                this.isClick = isClick;
            }
        }

        /**
         * Pairs an int knowkey, which reads 0 when unset, with a name string.
         */
        public static class KnowledgePointsBean {

            private int knowkey;
            private String name;

            public int getKnowkey() {
                return knowkey;
            }

            public String getName() {
                return name;
            }

            public void setKnowkey(int knowkey) {
                this.knowkey = knowkey;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Shares the questNum and sign shape of PhotographBean's QuestListBean but adds a title.
         * The two types are unrelated, so values must be copied field by field between them.
         */
        public static class CorrectListBean {

            private String title;
            private String questNum;
            private int sign;

            public String getTitle() {
                return title;
            }

            public String getQuestNum() {
                return questNum;
            }

            public int getSign() {
                return sign;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setQuestNum(String questNum) {
                this.questNum = questNum;
            }

            /**
             * Any int is accepted. No range or meaning is enforced here.
             */
            public void setSign(int sign) {
                this.sign = sign;
            }
        }
    }
}
