package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * Book list response; the list starts empty rather than null, and success stays false unless it is
 * set.
 */
public class BookList {
	public boolean success = false;
	public List<BookInfo> bookList = new ArrayList<BookInfo>();

	public List<BookInfo> getBookList() {
		return bookList;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setBookList(List<BookInfo> bookList) {
		this.bookList = bookList;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
