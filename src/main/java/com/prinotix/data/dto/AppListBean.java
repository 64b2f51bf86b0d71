/*
 * Wraps a list of app entries (icon, name, type, url) with a success flag and message. Every
 * String and list getter is null-tolerant: strings read as "" and a missing list reads as empty.
 */
package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

public class AppListBean {
    private List<ListBean> list;
    private String message;
    private boolean success;

    public List<ListBean> getList() {
        // A null list yields a new ArrayList on every call, so items added to that result are
        // lost. For example, with list null, getList().add(x) followed by getList().size() gives
        // 0; only setList stores entries.
        return list == null ? new ArrayList<>() : list;
    }

    public String getMessage() {
        return message == null ? "" : message;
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

    public static class ListBean {
        private String icon;// 应用图标URL
        private String name;// 应用名称
        private int type;
        private String url;// 应用URL地址

        public String getIcon() {
            return icon == null ? "" : icon;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        /**
         * The only ListBean getter without a null default, because type is a primitive and reads 0
         * when never set.
         */
        public int getType() {
            return type;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
