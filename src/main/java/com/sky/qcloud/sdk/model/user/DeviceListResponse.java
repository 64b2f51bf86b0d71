/*
 * Carries one page of device results: page position, a total count, status and message text, a
 * request identifier and two separate lists of DeviceInfo2 records. All members are stored and
 * returned as set, and no link between them is enforced.
 */
package com.sky.qcloud.sdk.model.user;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import java.util.ArrayList;

import c.h.a.a.model.SdkResponse;

public class DeviceListResponse extends SdkResponse {


	private int pageIndex;
	
	/**
	 * Set independently of the lists, so it need not equal devices.size(); for example, a page of
	 * 10 records can report a total of 57.
	 */
	private int totalCount;
	
	private int responseStatus;
	
	private String errorMsg;
	

	private String message;
	
	private String requestId;
	
	
	private ArrayList<DeviceInfo2> devices;
	
	/**
	 * Kept apart from devices, since nothing here filters one list into the other; both lists stay
	 * null until their setters run.
	 */
	private ArrayList<DeviceInfo2> onlineDevices;
	
	private ResponseCallback callback;
	
	public String getRequestId() {
		return requestId;
	}
	
	public ArrayList<DeviceInfo2> getOnlineDevices() {
		return onlineDevices;
	}
	
	public String getMessage() {
		return message;
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	
	public String getErrorMsg() {
		return errorMsg;
	}
	
	public int getPageIndex() {
		return pageIndex;
	}
	
	public ArrayList<DeviceInfo2> getDevices() {
		return devices;
	}
	
	public int getResponseStatus() {
		return responseStatus;
	}
	

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setOnlineDevices(ArrayList<DeviceInfo2> onlineDevices) {
        this.onlineDevices = onlineDevices;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setDevices(ArrayList<DeviceInfo2> devices) {
        this.devices = devices;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
