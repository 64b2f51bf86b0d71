/*
 * Carries a success flag, a message and a nested DemonstrationLoginBean that holds two int flags
 * (disabled, show) and three strings (image, message, url). Every getter returns its field
 * unchanged, so null strings or a null demonstrationLogin reach the caller as null.
 */
package com.prinotix.data.dto;

/**
 * @描述 切客户端登录
 */

public class AppClientSwitchLogin {

    private DemonstrationLoginBean demonstrationLogin;
    private String message;
    private boolean success;

    public DemonstrationLoginBean getDemonstrationLogin() {
        return demonstrationLogin;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setDemonstrationLogin(DemonstrationLoginBean demonstrationLogin) {
        this.demonstrationLogin = demonstrationLogin;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Its message field is separate from the outer message, so the two can hold different text in
     * the same object.
     */
    public static class DemonstrationLoginBean {
        /**
         * disabled : 0
         * image :
         * message :
         * show : 0
         * url :
         */

        private int disabled;
        /**
         * image and url are plain strings with no format check; the sample above shows both as
         * empty.
         */
        private String image;
        private String message;
        /**
         * Kept as a raw int like disabled, 0 in the sample above; any value is accepted and 0 is
         * also its unset value.
         */
        private int show;
        private String url;

        public int getDisabled() {
            return disabled;
        }

        public String getImage() {
            return image;
        }

        public String getMessage() {
            return message;
        }

        public int getShow() {
            return show;
        }

        public String getUrl() {
            return url;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
