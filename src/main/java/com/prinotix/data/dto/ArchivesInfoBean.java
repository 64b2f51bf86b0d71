/*
 * Holds one detailed archive response: success and message wrap a ResultBean. That bean combines
 * scalar fields (id, page, maxPage, total, status, image, time strings, region, feedback) with a
 * ServiceCenterBean and five lists of nested records for questions, corrections, knowledge points,
 * recommendations and subjects. RecommendBean reuses CorrectListBean, so correction rows have one
 * type in both places. The five ResultBean lists start as empty ArrayLists, while every other
 * reference, including serviceCenter and the list inside RecommendBean, starts null. All accessors
 * are plain reads and writes; the only defaults come from those initial values.
 */
package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Top level of the response: only result carries data, and getResult returns null until setResult
 * stores a bean.
 */
public class ArchivesInfoBean {

    /**
     * message :
     * result : {"analysisTime":"","correctList":[{"questNum":"","sign":0,"title":""}],"feedback":"","handwriting":0,"hot":0,"id":0,"image":"","knowledgePoints":[{"knowkey":0,"name":"","rank":0,"section":0,"subject":0,"videoId":0,"videoName":"","videoTime":""}],"maxPage":0,"page":0,"questList":[{"answerUrl":"","dxh":"","practiceUrl":"","questImage":"","questNum":"","sign":0}],"recommend":[{"correctList":[{"questNum":"","title":"","sign":0}],"createDate":"","editStatus":0,"grade":0,"handwriting":0,"hot":0,"id":0,"image":"","imageOcr":"","orcLength":0,"overDate":"","printOcr":"","region":"","subject":0,"teacherId":0,"type":0,"userId":0,"wringOcr":""}],"region":"","serviceCenter":{"address":"","id":0,"isClick":0,"logo":"","name":"","telephone":""},"status":0,"subjectList":[{"subject":0,"subjectName":""}],"time":"","total":0}
     * success : true
     */

    private String message;
    private ResultBean result;
    /**
     * false until set, so a bean built with no data reports no success.
     */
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
     * One archive entry with its paging state. page and maxPage are separate ints, and nothing
     * here checks that page stays within maxPage.
     */
    public static class ResultBean {
        /**
         * analysisTime :
         * correctList : [{"questNum":"","sign":0,"title":""}]
         * feedback :
         * handwriting : 0
         * hot : 0
         * id : 0
         * image :
         * knowledgePoints : [{"knowkey":0,"name":"","rank":0,"section":0,"subject":0,"videoId":0,"videoName":"","videoTime":""}]
         * maxPage : 0
         * page : 0
         * questList : [{"answerUrl":"","dxh":"","practiceUrl":"","questImage":"","questNum":"","sign":0}]
         * recommend : [{"correctList":[{"questNum":"","title":"","sign":0}],"createDate":"","editStatus":0,"grade":0,"handwriting":0,"hot":0,"id":0,"image":"","imageOcr":"","orcLength":0,"overDate":"","printOcr":"","region":"","subject":0,"teacherId":0,"type":0,"userId":0,"wringOcr":""}]
         * region :
         * serviceCenter : {"address":"","id":0,"isClick":0,"logo":"","name":"","telephone":""}
         * status : 0
         * subjectList : [{"subject":0,"subjectName":""}]
         * time :
         * total : 0
         */

        private String analysisTime;
        /**
         * feedback, like every String field in this class and its nested classes, returns null
         * when unset; no getter maps null to "".
         */
        private String feedback;
        /**
         * handwriting and hot are raw ints; the sample shows 0, and no range is enforced here.
         */
        private int handwriting;
        private int hot;
        /**
         * RecommendBean and ServiceCenterBean each have their own id; the three are independent
         * values.
         */
        private int id;
        private String image;
        /**
         * maxPage, page and total are stored as received. For example, page 3 with maxPage 2 is
         * accepted without complaint.
         */
        private int maxPage;
        private int page;
        private String region;
        /**
         * Starts null, unlike the lists below, so getServiceCenter().getName() throws
         * NullPointerException until a ServiceCenterBean is set.
         */
        private ServiceCenterBean serviceCenter;
        /**
         * An int whose values this class does not constrain; 0 is both a possible value and the
         * unset value.
         */
        private int status;
        /**
         * time and analysisTime are kept as text. No date parsing happens here, so a badly formed
         * value only causes an error where a caller parses it.
         */
        private String time;
        private int total;
        /**
         * The five lists start as empty ArrayLists, so their getters return non-null unless a
         * setter is called with null.
         */
        private List<QuestListBean> questList = new ArrayList<>();//题目列表
        /**
         * This list and the correctList inside each RecommendBean share the CorrectListBean type
         * but are separate lists.
         */
        private List<CorrectListBean> correctList = new ArrayList<>();
        private List<KnowledgePointsBean> knowledgePoints = new ArrayList<>();//考点列表
        /**
         * Each RecommendBean has its own correctList, which starts null rather than empty.
         */
        private List<RecommendBean> recommend = new ArrayList<>();
        private List<SubjectListBean> subjectList = new ArrayList<>();// 科目列表

        public String getAnalysisTime() {
            return analysisTime;
        }

        /**
         * Returns the stored list itself, not a copy. Adding or removing items through the result
         * changes this bean, and the same holds for every list getter here.
         */
        public List<CorrectListBean> getCorrectList() {
            return correctList;
        }

        public String getFeedback() {
            return feedback;
        }

        public int getHandwriting() {
            return handwriting;
        }

        public int getHot() {
            return hot;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public List<KnowledgePointsBean> getKnowledgePoints() {
            return knowledgePoints;
        }

        public int getMaxPage() {
            return maxPage;
        }

        public int getPage() {
            return page;
        }

        public List<QuestListBean> getQuestList() {
            return questList;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public String getRegion() {
            return region;
        }

        public ServiceCenterBean getServiceCenter() {
            // Returns null until setServiceCenter is called with a bean.
            return serviceCenter;
        }

        public int getStatus() {
            return status;
        }

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public String getTime() {
            return time;
        }

        public int getTotal() {
            return total;
        }

        public void setAnalysisTime(String analysisTime) {
            this.analysisTime = analysisTime;
        }

        /**
         * Stores the given reference as is. Passing null replaces the initial empty list, and
         * after that getCorrectList returns null.
         */
        public void setCorrectList(List<CorrectListBean> correctList) {
            this.correctList = correctList;
        }

        public void setFeedback(String feedback) {
            this.feedback = feedback;
        }

        public void setHandwriting(int handwriting) {
            this.handwriting = handwriting;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setKnowledgePoints(List<KnowledgePointsBean> knowledgePoints) {
            this.knowledgePoints = knowledgePoints;
        }

        public void setMaxPage(int maxPage) {
            this.maxPage = maxPage;
        }

        public void setPage(int page) {
            this.page = page;
        }

        /**
         * Like the other list setters, keeps the caller's list by reference, so later changes the
         * caller makes to it show through getQuestList.
         */
        public void setQuestList(List<QuestListBean> questList) {
            this.questList = questList;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setServiceCenter(ServiceCenterBean serviceCenter) {
            this.serviceCenter = serviceCenter;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubjectList(List<SubjectListBean> subjectList) {
            this.subjectList = subjectList;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One subject option: an int subject id paired with its subjectName text, both kept
         * without defaults.
         */
        public static class SubjectListBean {
            /**
             * subject : 0
             * subjectName :
             */

            private int subject;
            private String subjectName;

            public int getSubject() {
                return subject;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubject(int subject) {
                this.subject = subject;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }
        }

        /**
         * A related record nested in the result, with its own id, subject, grade, region, image,
         * text fields, dates and correction list. Several field names match ResultBean (id, image,
         * region, hot, handwriting), but the values are stored separately.
         */
        public static class RecommendBean {
            /**
             * correctList : [{"questNum":"","title":"","sign":0}]
             * createDate :
             * editStatus : 0
             * grade : 0
             * handwriting : 0
             * hot : 0
             * id : 0
             * image :
             * imageOcr :
             * orcLength : 0
             * overDate :
             * printOcr :
             * region :
             * subject : 0
             * teacherId : 0
             * type : 0
             * userId : 0
             * wringOcr :
             */

            private List<CorrectListBean> correctList;
            /**
             * createDate and overDate are unparsed strings, so comparing or sorting them by date
             * needs parsing first.
             */
            private String createDate;
            /**
             * editStatus, grade and type are raw ints with no range rule here.
             */
            private int editStatus;
            private int grade;
            private int handwriting;
            private int hot;
            private int id;
            private String image;
            /**
             * imageOcr, printOcr and wringOcr are three separate text fields; nothing here derives
             * one from another or from image.
             */
            private String imageOcr;
            /**
             * orcLength is a separate int, not computed from any of the text fields, so it can
             * differ from their lengths.
             */
            private int orcLength;
            private String overDate;
            private String printOcr;
            private String region;
            private int subject;
            /**
             * teacherId and userId are plain ints, and 0 is also the unset value, so a 0 here
             * cannot be told apart from an id that was never set.
             */
            private int teacherId;
            private int type;
            private int userId;
            private String wringOcr;

            /**
             * Unlike the ResultBean list getters, this returns null when no list was set.
             */
            public List<CorrectListBean> getCorrectList() {
                return correctList;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getEditStatus() {
                return editStatus;
            }

            public int getGrade() {
                return grade;
            }

            public int getHandwriting() {
                return handwriting;
            }

            public int getHot() {
                return hot;
            }

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getImageOcr() {
                return imageOcr;
            }

            public int getOrcLength() {
                return orcLength;
            }

            public String getOverDate() {
                return overDate;
            }

            public String getPrintOcr() {
                return printOcr;
            }

            public String getRegion() {
                return region;
            }

            public int getSubject() {
                return subject;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public int getType() {
                return type;
            }

            public int getUserId() {
                return userId;
            }

            public String getWringOcr() {
                return wringOcr;
            }

            public void setCorrectList(List<CorrectListBean> correctList) {
                this.correctList = correctList;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setEditStatus(int editStatus) {
                this.editStatus = editStatus;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public void setHandwriting(int handwriting) {
                this.handwriting = handwriting;
            }

            public void setHot(int hot) {
                this.hot = hot;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setImageOcr(String imageOcr) {
                this.imageOcr = imageOcr;
            }

            public void setOrcLength(int orcLength) {
                this.orcLength = orcLength;
            }

            public void setOverDate(String overDate) {
                this.overDate = overDate;
            }

            public void setPrintOcr(String printOcr) {
                this.printOcr = printOcr;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public void setSubject(int subject) {
                this.subject = subject;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setWringOcr(String wringOcr) {
                this.wringOcr = wringOcr;
            }

            public static class CorrectListBeanX {
                /**
                 * questNum :
                 * title :
                 * sign : 0
                 */

                private String questNum;
                private int sign;
                private String title;

                public String getQuestNum() {
                    return questNum;
                }

                public int getSign() {
                    return sign;
                }

                public String getTitle() {
                    return title;
                }

                public void setQuestNum(String questNum) {
                    this.questNum = questNum;
                }

                public void setSign(int sign) {
                    this.sign = sign;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * One knowledge point with its key, name, rank, section and subject, plus a linked video
         * given by videoId, videoName and videoTime.
         */
        public static class KnowledgePointsBean {
            /**
             * knowkey : 0
             * name :
             * rank : 0
             * section : 0
             * subject : 0
             * videoId : 0
             * videoName :
             * videoTime :
             */

            private int knowkey;
            private String name;
            /**
             * rank and section are kept as given. The list keeps whatever order it was built in,
             * and nothing here sorts by rank.
             */
            private int rank;
            private int section;
            private int subject;
            /**
             * videoId reads 0 when unset, so a 0 id alone does not show whether a video was given;
             * videoName and videoTime are null in that case.
             */
            private int videoId;
            private String videoName;
            /**
             * videoTime is kept as text, so any arithmetic on it needs parsing first.
             */
            private String videoTime;

            public int getKnowkey() {
                return knowkey;
            }

            public String getName() {
                return name;
            }

            public int getRank() {
                return rank;
            }

            public int getSection() {
                return section;
            }

            public int getSubject() {
                return subject;
            }

            public int getVideoId() {
                return videoId;
            }

            public String getVideoName() {
                return videoName;
            }

            public String getVideoTime() {
                return videoTime;
            }

            public void setKnowkey(int knowkey) {
                this.knowkey = knowkey;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setSection(int section) {
                this.section = section;
            }

            public void setSubject(int subject) {
                this.subject = subject;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public void setVideoName(String videoName) {
                this.videoName = videoName;
            }

            public void setVideoTime(String videoTime) {
                this.videoTime = videoTime;
            }
        }

        /**
         * One correction row: questNum and title as text and sign as an int. It is used both in
         * ResultBean's correctList and in each RecommendBean's correctList.
         */
        public static class CorrectListBean {
            /**
             * questNum :
             * sign : 0
             * title :
             */

            private String questNum;
            /**
             * sign has no restricted set of values here, and 0 is also its unset value.
             */
            private int sign;
            private String title;

            public String getQuestNum() {
                return questNum;
            }

            public int getSign() {
                return sign;
            }

            public String getTitle() {
                return title;
            }

            public void setQuestNum(String questNum) {
                this.questNum = questNum;
            }

            public void setSign(int sign) {
                this.sign = sign;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One question entry: its number, a question image, answer and practice URLs, a dxh string
         * and an int sign. The URL fields are plain strings and are not checked or parsed.
         */
        public static class QuestListBean {
            /**
             * answerUrl :
             * dxh :
             * practiceUrl :
             * questImage :
             * questNum :
             * sign : 0
             */

            private String answerUrl;
            private String dxh;
            private String practiceUrl;
            private String questImage;
            /**
             * questNum is a String, so in text order "10" sorts before "2"; numeric ordering needs
             * parsing.
             */
            private String questNum;
            private int sign;

            public String getAnswerUrl() {
                return answerUrl;
            }

            public String getDxh() {
                return dxh;
            }

            public String getPracticeUrl() {
                return practiceUrl;
            }

            public String getQuestImage() {
                return questImage;
            }

            public String getQuestNum() {
                return questNum;
            }

            public int getSign() {
                return sign;
            }

            public void setAnswerUrl(String answerUrl) {
                this.answerUrl = answerUrl;
            }

            public void setDxh(String dxh) {
                this.dxh = dxh;
            }

            public void setPracticeUrl(String practiceUrl) {
                this.practiceUrl = practiceUrl;
            }

            public void setQuestImage(String questImage) {
                this.questImage = questImage;
            }

            public void setQuestNum(String questNum) {
                this.questNum = questNum;
            }

            public void setSign(int sign) {
                this.sign = sign;
            }
        }

        /**
         * Contact details of one service center: name, address, telephone, logo, an id and an
         * isClick int.
         */
        public static class ServiceCenterBean {
            /**
             * address :
             * id : 0
             * isClick : 0
             * logo :
             * name :
             * telephone :
             */

            private String address;
            private int id;
            /**
             * isClick is an int, not a boolean, so any value is stored, not only 0 or 1.
             */
            private int isClick;
            private String logo;
            private String name;
            /**
             * telephone is text, so leading zeros and separators are kept exactly as given.
             */
            private String telephone;

            public String getAddress() {
                return address;
            }

            public int getId() {
                return id;
            }

            public int getIsClick() {
                return isClick;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsClick(int isClick) {
                this.isClick = isClick;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }
        }
    }
}
