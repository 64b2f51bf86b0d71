/*
 * Pairs a page index with an event id, both stored unchecked.
 */
package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

public class EventPageRequest extends SdkResponse {

    /**
     * Starts at 0 until setPageIndex runs; this class does not fix whether paging counts from 0 or
     * 1.
     */
    private int pageIndex;
    private String eventId;
    private ResponseCallback callback;

    public EventPageRequest() {

    }

    public String getEventId() {
        return eventId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }
}
