/*
 * Holds a response with an info header, a success flag, a message and a list of entries, each
 * carrying two int counts and a url. Getters pass fields through unchanged, except
 * InfoBean.getPrice, which turns a null price into "". Callers must therefore null-check info,
 * list and every other string before using them.
 */
package com.prinotix.data.dto;

import java.util.List;

public class ClassTdBean {

    private InfoBean info;
    private boolean success;
    private String message;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Header data: an advert image and url, a price kept as text, a title, a material info string,
     * and the int counts questCount and totalCount. Every string except price may come back null,
     * and the ints read 0 when unset.
     */
    public static class InfoBean {

        private String advertImage;
        private String advertUrl;
        /**
         * Stored as a String and never parsed here; getPrice gives "" for null so the value can be
         * shown without a check.
         */
        private String price;
        private int questCount;
        private String teachMaterialInfo;
        private String title;
        private int totalCount;

        public String getAdvertImage() {
            return advertImage;
        }

        public String getAdvertUrl() {
            return advertUrl;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public int getQuestCount() {
            return questCount;
        }

        public String getTeachMaterialInfo() {
            return teachMaterialInfo;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setAdvertImage(String advertImage) {
            this.advertImage = advertImage;
        }

        public void setAdvertUrl(String advertUrl) {
            this.advertUrl = advertUrl;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQuestCount(int questCount) {
            this.questCount = questCount;
        }

        public void setTeachMaterialInfo(String teachMaterialInfo) {
            this.teachMaterialInfo = teachMaterialInfo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    /**
     * One list entry: bumpCount and bumpNum are ints that read 0 when unset, and url may be null.
     */
    public static class ListBean {

        private int bumpCount;
        private int bumpNum;
        private String url;

        public int getBumpCount() {
            return bumpCount;
        }

        public int getBumpNum() {
            return bumpNum;
        }

        public String getUrl() {
            return url;
        }

        public void setBumpCount(int bumpCount) {
            this.bumpCount = bumpCount;
        }

        public void setBumpNum(int bumpNum) {
            this.bumpNum = bumpNum;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
