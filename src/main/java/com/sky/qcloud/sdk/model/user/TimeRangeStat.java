/*
 * Carries one labelled statistic over a time span: a count, start and end times, a name, a label
 * and an index, all stored and returned unchanged.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

public class TimeRangeStat extends SdkResponse {


	private int count;
	/**
	 * startTime and endTime are separate longs; nothing checks that the start comes before the end
	 * or fixes their unit.
	 */
	private long startTime;
	private long endTime;
	private String name;
	/**
	 * An unset index reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int index;
	private String label;
	
	private ResponseCallback callback;

	public long getEndTime() {
		return endTime;
	}
	public String getName() {
		return name;
	}
	public int getIndex() {
		return index;
	}
	public String getLabel() {
		return label;
	}
	public int getCount() {
		return count;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setCount(int count) {
		this.count = count;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
