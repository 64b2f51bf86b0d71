/*
 * Holds a result with a success flag, a message and a nested result whose list holds entries of a
 * name, a time string and a URL string. Getters for strings and the list replace null with an
 * empty value, but getResult does not.
 */
package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

public class TmVideoBean {

    private String message;
    private ResultBean result;
    private boolean success;

    public String getMessage() {
        return message == null ? "" : message;
    }

    /**
     * Unlike the other getters this returns null when no result was set, so check it before
     * calling getKnowledgeVideoList.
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

        private List<KnowledgeVideoListBean> knowledgeVideoList;

        /**
         * A null list yields a new empty list on each call; it is not stored, so additions to it
         * are not kept.
         */
        public List<KnowledgeVideoListBean> getKnowledgeVideoList() {
            return knowledgeVideoList == null ? new ArrayList<>() : knowledgeVideoList;
        }

        public void setKnowledgeVideoList(List<KnowledgeVideoListBean> knowledgeVideoList) {
            this.knowledgeVideoList = knowledgeVideoList;
        }

        public static class KnowledgeVideoListBean {

            private String knowledgeName;
            /**
             * Kept as a String, not a number, so any parsing or formatting of the time is left to
             * the caller.
             */
            private String videoTime;
            private String videoURL;

            public String getKnowledgeName() {
                return knowledgeName == null ? "" : knowledgeName;
            }

            public String getVideoTime() {
                return videoTime == null ? "" : videoTime;
            }

            public String getVideoURL() {
                return videoURL == null ? "" : videoURL;
            }

            public void setKnowledgeName(String knowledgeName) {
                this.knowledgeName = knowledgeName;
            }

            public void setVideoTime(String videoTime) {
                this.videoTime = videoTime;
            }

            public void setVideoURL(String videoURL) {
                this.videoURL = videoURL;
            }
        }
    }
}
