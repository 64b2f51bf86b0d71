/*
 * Extends Event with a GIF URL and a picture URL, so all of Event's fields and its Serializable
 * marker come along with the two links.
 */
package com.sky.qcloud.sdk.model.event;

public class EventGifUrl extends Event {

    private String gifUrl;
    private String pictureUrl;

    public String getGifUrl() {
        return gifUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
