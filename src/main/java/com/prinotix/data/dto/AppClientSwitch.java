/*
 * Holds the server's feature-switch answer. Three entries share SwitchBean, made of an int show, a
 * url and a title. Lombok @Data generates all accessors.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class AppClientSwitch {
    private boolean success;
    private String message;
    private SwitchBean flowFree;
    private SwitchBean goodsBar;
    private SwitchBean searchQuest;
    private NewQuestExpressBean newQuestExpress;

    @Data
    public static class SwitchBean {
        /**
         * An int, not a boolean, so callers compare its value.
         */
        private int show;
        private String url;
        private String title;
    }

    @Data
    public static class NewQuestExpressBean {
        private int disabled;
        private String message;
        private int show;
        private boolean teacherFlag;
    }
}
