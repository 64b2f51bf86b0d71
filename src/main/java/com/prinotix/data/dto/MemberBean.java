/*
 * Holds membership page data: a privilege title and image, privilege items with video links,
 * purchase options, and phone and QQ contact entries, with a success flag.
 */
package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

@Data
public class MemberBean {
    private boolean success;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String privilegeTitle;
        private String privilegeTitleImage;
        private List<PrivilegeListBean> privilegeList;
        private List<SetMealListBean> setMealList;
        /**
         * vipPhone and vipQQ are separate nested types. Each pairs display text with either a
         * phone number or a url.
         */
        private VipPhoneBean vipPhone;
        private VipQQBean vipQQ;

        @Data
        public static class PrivilegeListBean {
            private String icon;
            private String title;
            private String subtitle;
            private String video;
        }

        @Data
        public static class SetMealListBean {
            private int id;
            private String icon;
            /**
             * The price is kept as a string, so it must be parsed before any arithmetic.
             */
            private String price;
            private String subtitle;
            private String title;
            private int type;
            private String url;
        }

        @Data
        public static class VipPhoneBean {
            private String phoneNumber;
            private String text;
        }

        @Data
        public static class VipQQBean {
            private String text;
            private String url;
        }
    }
}
