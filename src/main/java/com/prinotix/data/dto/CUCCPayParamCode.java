/*
 * Holds the CUCC code answer: success, message and an orderId inside results.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class CUCCPayParamCode {
    private boolean success;
    private String message;
    private ResultsBean results;

    @Data
    public static class ResultsBean {
        private String orderId;
    }
}
