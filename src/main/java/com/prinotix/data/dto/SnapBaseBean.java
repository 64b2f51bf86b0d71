/*
 * Holds a success flag, a message and a result with dxh and url strings.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class SnapBaseBean {
    private boolean success;
    private String message;
    private ResultBean result;

    @Data
    public static class ResultBean {
        private int id;
        private String dxh;
        private String url;
    }
}
