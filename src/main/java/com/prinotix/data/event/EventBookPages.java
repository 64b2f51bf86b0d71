package com.prinotix.data.event;

import com.prinotix.data.dto.BookPageBean;

/**
 * Event payload pairing a book number with its page result bean; until set they are 0 and null.
 */
public class EventBookPages {
    private int book;
    private BookPageBean bookResultBean;

    public int getBook() {
        return book;
    }

    public BookPageBean getBookResultBean() {
        return bookResultBean;
    }

    public void setBook(int book) {
        this.book = book;
    }

    public void setBookResultBean(BookPageBean bookResultBean) {
        this.bookResultBean = bookResultBean;
    }
}
