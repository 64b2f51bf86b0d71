/*
 * Carries one page of an event listing: cursor and marker strings, a message, a total count and a
 * list of EventPageRequest items, each pairing a page index with an event id.
 */
package com.sky.qcloud.sdk.model.event;

import com.sky.qcloud.sdk.callback.ResponseCallback;

import c.h.a.a.model.SdkResponse;

import java.util.ArrayList;

public class EventListResponse extends SdkResponse {

    private String cursor;
    private String message;
    /**
     * Null until setItems is called; getItems returns that same list.
     */
    private ArrayList<EventPageRequest> items;
    /**
     * Total stays 0 unless set, so 0 can mean either no events or a field never filled.
     */
    private int total;
    private ResponseCallback callback;
    private String marker;

    public EventListResponse() {

    }

    public String getCursor() {
        return cursor;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<EventPageRequest> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public String getMarker() {
        return marker;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItems(ArrayList<EventPageRequest> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }
}
