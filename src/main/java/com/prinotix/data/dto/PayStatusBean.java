/*
 * Holds a success flag and a result with one int status.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class PayStatusBean {
    private boolean success;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private int status;
    }
}
