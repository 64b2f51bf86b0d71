/*
 * Holds a response in which a success flag and message wrap a ResultBean. The ResultBean carries
 * auth and photoStatus ints, several text fields such as ocrResult, image and description, and a
 * list of search hits. Each hit has a dxh string and a preview image. Every String and list getter
 * in these classes replaces null with "" or a new empty list. getResult is the only one here that
 * can return null.
 */
package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

public class CoachBean {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Declared after the message accessors. getResult returns it unchecked, so callers must test
     * for null before reading nested fields.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * auth and photoStatus are ints that read 0 when unset; their values are not interpreted
         * anywhere in this class.
         */
        private int auth;
        private String authMessage;
        private String description;
        private String image;
        private String ocrResult;
        private String photoMessage;
        private int photoStatus;
        private List<SearchResultBean> searchResult;

        public int getAuth() {
            return auth;
        }

        public String getAuthMessage() {
            return authMessage == null ? "" : authMessage;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getOcrResult() {
            return ocrResult == null ? "" : ocrResult;
        }

        public String getPhotoMessage() {
            return photoMessage == null ? "" : photoMessage;
        }

        public int getPhotoStatus() {
            return photoStatus;
        }

        /**
         * Each call on a null field builds a new empty list, so adding to the returned list does
         * not store anything; setSearchResult does.
         */
        public List<SearchResultBean> getSearchResult() {
            return searchResult == null ? new ArrayList<>() : searchResult;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public void setAuthMessage(String authMessage) {
            this.authMessage = authMessage;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setOcrResult(String ocrResult) {
            this.ocrResult = ocrResult;
        }

        public void setPhotoMessage(String photoMessage) {
            this.photoMessage = photoMessage;
        }

        public void setPhotoStatus(int photoStatus) {
            this.photoStatus = photoStatus;
        }

        public void setSearchResult(List<SearchResultBean> searchResult) {
            this.searchResult = searchResult;
        }

        /**
         * One search hit; both getters return "" for a null field.
         */
        public static class SearchResultBean {

            private String dxh;
            private String previewImg;

            public void setDxh(String dxh) {
                this.dxh = dxh;
            }

            public String getDxh() {
                return dxh == null ? "" : dxh;
            }


            public void setPreviewImg(String previewImg) {
                this.previewImg = previewImg;
            }

            public String getPreviewImg() {
                return previewImg == null ? "" : previewImg;
            }

        }
    }
}
