package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识树数据，整理成tree的结构
 *
 */
public class Book {
	/**
	 * Book id and its first level of knowledge point nodes, each of which may hold children of its
	 * own.
	 */
	private Integer bookId;
	private List<BookNode> child = new ArrayList<BookNode>();// 一级知识点

	public Integer getBookId() {
		return bookId;
	}

	public List<BookNode> getChild() {
		return child;
	}

	public void setBookId(Integer bookId) {
		this.bookId = bookId;
	}

	public void setChild(List<BookNode> child) {
		this.child = child;
	}
}
