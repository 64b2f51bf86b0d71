/*
 * Holds a login answer: tokens, a user id and two URL fields nested inside data, with accessors
 * from Lombok.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class Authentication {
    private DataBean data;

    @Data
    public static class DataBean {
        private String holePunchingUrl;
        private String random;
        private String refreshToken;
        private String token;
        private long userId;
        private String websoketUrl;
    }
}
