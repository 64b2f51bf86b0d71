/*
 * Carries one statistic entry with a count, duration, start and end times, a name, a label and an
 * index, each stored and returned unchanged; UserInfoResponse holds a list of these.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

public class UserStatItem extends SdkResponse {


	private int count;
	/**
	 * Stored on its own rather than computed from the times: with startTime 100 and endTime 160,
	 * getDuration still returns 0 unless setDuration is called.
	 */
	private long duration;
	private long startTime;
	private long endTime;
	private String name;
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
	public long getDuration() {
		return duration;
	}
	public long getStartTime() {
		return startTime;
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
	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setCallback(ResponseCallback callback) {
		this.callback = callback;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
