/*
 * Holds a single-book answer, reusing BookIndexBook's book record.
 */
package com.prinotix.data.dto;

import lombok.Data;

@Data
public class BookInfo {
    private boolean success;
    private String message;
    private BookIndexBook.ListBean book;
}
