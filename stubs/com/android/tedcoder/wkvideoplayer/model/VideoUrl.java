package com.android.tedcoder.wkvideoplayer.model;

/**
 * Stand-in for wkvideoplayer: the address of one format of a video.
 */
public class VideoUrl {
    private String formatUrl;

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }
}
