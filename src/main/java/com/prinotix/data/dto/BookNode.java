package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识点实体
 *
 */
public class BookNode {
	/**
	 * Knowledge point node; pid refers to the id of its parent node, and child holds the nodes one
	 * level down.
	 */
	private Integer id;
	/**
	 * 父结点id
	 */
	private Integer pid;
	private String sid;

	private String title;
	private String dxh;

	/**
	 * Starts as an empty list so leaf nodes can be walked without a null check, unless setChild
	 * passes null.
	 */
	List<BookNode> child = new ArrayList<BookNode>();

	public List<BookNode> getChild() {
		return child;
	}

	public String getDxh() {
		return dxh;
	}

	public Integer getId() {
		return id;
	}

	public Integer getPid() {
		return pid;
	}

	public String getSid() {
		return sid;
	}

	public String getTitle() {
		return title;
	}

	public void setChild(List<BookNode> child) {
		this.child = child;
	}

	public void setDxh(String dxh) {
		this.dxh = dxh;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
