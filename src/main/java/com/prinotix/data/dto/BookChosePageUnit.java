/*
 * Holds one page entry of a book's page picker: flags, index, label, page number and permissions.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class BookChosePageUnit {
    private int bookId;
    private boolean focus;
    private boolean free;
    private boolean haveFlag;
    private boolean haveTitle;
    private int index;
    private String label;
    private int page;
    private int permissions;
    /**
     * The only field with a default: true, while every other boolean starts false.
     */
    private boolean showLabel = true;
}
