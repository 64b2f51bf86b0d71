package com.android.tedcoder.wkvideoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.model.Video;

import java.util.ArrayList;

/**
 * Stand-in for wkvideoplayer: a plain player box showing the video's title on black. It holds the
 * videos it is given and plays nothing (no video renderer here), so its callback never fires.
 */
public class SuperVideoPlayer extends FrameLayout {
    private final TextView titleView;
    private ArrayList<Video> videos = new ArrayList<>();
    private VideoPlayCallbackImpl videoPlayCallback;

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Only the list is kept: the indexes and seek time are ignored and nothing plays, whereas the
     * real player starts the chosen video. As a result, the callback is never called.
     */
    public void loadMultipleVideo(ArrayList<Video> videos, int videoIndex, int urlIndex, int seekTime) {
        this.videos = videos;
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        videoPlayCallback = callback;
    }

    public void setPageType(MediaController.PageType pageType) {
    }

    /** Turns the screen to landscape. */
    public void forceLandscapeMode() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void pausePlay(boolean showPlayButton) {
    }

    public void restart() {
    }

    public void close() {
    }
}
