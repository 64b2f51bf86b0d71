/*
 * Answers a code request with a success flag, a message and a result holding one time string.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class LoginSendCode {
    private boolean success;
    private String message;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private String time;
    }
}
