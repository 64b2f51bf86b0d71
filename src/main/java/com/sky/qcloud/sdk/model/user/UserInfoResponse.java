/*
 * Holds one user's info reply: identifier, mobile, name, age, weight, location, remark, a
 * timestamp, code and tag strings, and a list of UserStatItem records. Each member is stored and
 * returned as set, with no validation and no conversion between members.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import java.util.ArrayList;

import c.h.a.a.model.SdkResponse;

public class UserInfoResponse extends SdkResponse {

	private String userId;
	
	private String mobile;
	
	/**
	 * age and weight are ints with no range check, and both read 0 when unset.
	 */
	private int age;
	
	private int weight;
	
	private String name;
	
	/**
	 * Per-user entries of type UserStatItem; the field is null until setRecords runs, and
	 * setRecords keeps the caller's list itself rather than copying it.
	 */
	private ArrayList<UserStatItem> records;
	
	private String location;
	
	private String remark;
	
	/**
	 * A long with no unit fixed here, and it is not tied to the startTime or endTime of any
	 * record.
	 */
	private long timestamp;
	/**
	 * Held as a String, so compare it with equals rather than ==.
	 */
	private String code;
    private String tag;
	private ResponseCallback callback;
	
	public String getCode() {
		return code;
	}
	
	public String getName() {
		return name;
	}
	
	public int getWeight() {
		return weight;
	}
	
	public ArrayList<UserStatItem> getRecords() {
		return records;
	}
	
	public String getMobile() {
		return mobile;
	}
	
	public int getAge() {
		return age;
	}
	
	public String getLocation() {
		return location;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public long getTimestamp() {
		return timestamp;
	}


    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setRecords(ArrayList<UserStatItem> records) {
        this.records = records;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

}
