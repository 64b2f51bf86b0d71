package com.android.tedcoder.wkvideoplayer.model;

import java.util.ArrayList;

/**
 * Stand-in for wkvideoplayer: a video, with the addresses of its formats.
 */
public class Video {
    private ArrayList<VideoUrl> videoUrl;

    public void setVideoUrl(ArrayList<VideoUrl> videoUrl) {
        this.videoUrl = videoUrl;
    }
}
