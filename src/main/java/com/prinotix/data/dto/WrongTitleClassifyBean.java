/*
 * Holds a success flag and a list of subjects, each an int id with its name; only the entries are
 * Serializable.
 */
package com.prinotix.data.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WrongTitleClassifyBean {
    private boolean success;
    private List<ListBean> list;

    @Data
    public static class ListBean implements Serializable {
        private int subjectId;
        private String subject;
    }
}
