package com.prinotix.data.dto;

import lombok.Data;

/**
 * Holds an int subject code, its name, a background image and a count.
 */
@Data
public class SubjectBean {
    private int subject;
    private String subjectName;
    private String bgImg;
    private int count;
}
