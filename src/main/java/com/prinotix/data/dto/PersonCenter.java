package com.prinotix.data.dto;

import lombok.Data;

@Data
public class PersonCenter {
    public int imageId;
    private String iconUrl;
    private String title;
    private int type;
    private String url;
    private boolean first;

    /** A row of the app's own (routed by its image): no type, so it opens neither the class nor the lamp screen. */
    public PersonCenter(int imageId, String title) {
        this.imageId = imageId;
        this.title = title;
        this.type = -1;
    }

    /**
     * Server-driven row: imageId stays 0, and first starts false as in the other constructor.
     */
    public PersonCenter(String url, String iconUrl, String title, int type) {
        this.url = url;
        this.iconUrl = iconUrl;
        this.title = title;
        this.type = type;
    }
}
