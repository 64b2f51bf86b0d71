package com.prinotix.data.dto;

import java.util.List;

import lombok.Data;

/**
 * Lists students, each with a name, parent and student phone numbers, and a photograph time
 * string.
 */
@Data
public class StudentBean {
    private boolean success;
    private List<ResultBean> result;

    @Data
    public static class ResultBean {
        private int id;
        private String name;
        private String parentPhone;
        private String studentPhone;
        private String photographTime;
    }
}
