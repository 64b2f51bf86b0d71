/*
 * Pairs a title and a subtitle. Because an explicit constructor is declared, Lombok adds no no-arg
 * constructor.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class HomeworkPageBean {
    public String title;
    public String subTitle;

    public HomeworkPageBean(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }
}
