/*
 * Holds a success flag and a result holding dxh text and an int wrongStatus.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class CoachingQuest {
    private boolean success;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String dxh;
        private int wrongStatus;
    }
}
