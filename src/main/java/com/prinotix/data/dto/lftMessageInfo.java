/*
 * Holds a paged message result: a success flag, message, error code, image server path and url,
 * page, maxPage and total counters, two lists of LftMessage named rows and list, and a list of
 * ListNotice with a read flag.
 */
package com.prinotix.data.dto;

import java.util.List;

public class lftMessageInfo {
	/**
	 * Starts as an empty string, unlike message and the other strings, which start as null.
	 */
	private String errorcode = "";
	private String message;
	private boolean success;
	
	private String imageServerPath;
	/**
	 * The paging ints default to 0 and have package access, so classes in the same package can
	 * read and write them without the getters.
	 */
	int maxPage = 0;
	int page = 0;
	int total = 0;

	private boolean isListNoticeRead = false;

	public String getImageServerPath() {
		return imageServerPath;
	}

	public List<LftMessage> getList() {
		return list;
	}

	public List<ListNotice> getListNotice() {
		return listnotice;
	}

	public int getMaxPage() {
		return maxPage;
	}

	public String getMessage() {
		return message;
	}

	public int getPage() {
		return page;
	}

	public List<LftMessage> getRows() {
		return rows;
	}

	public int getTotal() {
		return total;
	}

	public String getUrl() {
		return url;
	}

	public boolean isListNoticeRead() {
		return isListNoticeRead;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setImageServerPath(String imageServerPath) {
		this.imageServerPath = imageServerPath;
	}

	public void setList(List<LftMessage> list) {
		this.list = list;
	}

	public void setListNotice(List<ListNotice> listnotice) {
		this.listnotice = listnotice;
	}

	public void setListNoticeRead(boolean isListNoticeRead) {
		this.isListNoticeRead = isListNoticeRead;
	}

	public void setMaxPage(int maxPage) {
		this.maxPage = maxPage;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setRows(List<LftMessage> rows) {
		this.rows = rows;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Declared after the accessors that use them; field order in Java does not affect those
	 * methods.
	 */
	private List<LftMessage> rows;
	private List<LftMessage> list;
	private List<ListNotice> listnotice;
	private String url;
}
