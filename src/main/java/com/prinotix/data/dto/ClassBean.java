/*
 * Holds a class list: each Serializable entry has a classId, member count, name, phone, status and
 * username.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ClassBean {
    private boolean success;
    private List<ResultBean> result;

    @Data
    public static class ResultBean implements Serializable {
        private int classId;
        private int count;
        private String name;
        private String phone;
        private int status;
        private String username;
    }
}
