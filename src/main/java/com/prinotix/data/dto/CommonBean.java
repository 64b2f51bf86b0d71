/*
 * Holds a success flag and a results object with one string field, android.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class CommonBean {
    private boolean success;
    private ResultsBean results;

    @Data
    public static class ResultsBean {
        private String android;
    }
}
