/*
 * Holds a GIF link and a still picture link for an event as serializable strings, independent of
 * SdkResponse.
 */
package com.sky.qcloud.sdk.model.event;

import java.io.Serializable;

public class EventPicture implements Serializable {

    /**
     * Explicit stream version, so adding fields later keeps older serialized copies readable.
     */
    private static final long serialVersionUID = 5047438381931178164L;
    private String gifUrl; // gif url link
    private String pictureUrl; // picture url link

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
