/*
 * Event object that carries a book number and the BookPagesResultBean for that book; both stay at
 * their defaults (0 and null) until the setters fill them.
 */
package com.prinotix.data.event;

import com.prinotix.data.dto.BookPagesResultBean;

public class EventBookPages {
    private int book;
    private BookPagesResultBean bookResultBean;

    public int getBook() {
        return book;
    }

    public BookPagesResultBean getBookResultBean() {
        return bookResultBean;
    }

    public void setBook(int book) {
        this.book = book;
    }

    public void setBookResultBean(BookPagesResultBean bookResultBean) {
        this.bookResultBean = bookResultBean;
    }
}
