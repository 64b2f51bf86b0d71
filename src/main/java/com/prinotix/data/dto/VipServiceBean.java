/*
 * Wraps a success flag and a result with two nested beans, help and vipQQ, each holding one string
 * named android.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class VipServiceBean {
    private boolean success;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private HelpBean help;
        private VipQQBean vipQQ;

        @Data
        public static class HelpBean {
            private String android;
        }

        @Data
        public static class VipQQBean {
            private String android;
        }
    }
}
