/*
 * Video player widget. The constructors inflate one layout holding a VideoView, a progress bar and
 * FrameLayout slots, then add it with a height of a third of the screen. Callers fill the top,
 * bottom and center slots, load a path, start playback, and use fullToggle to switch between that
 * height and the full parent height.
 */
package com.renrevex.lftvideoviewplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.renrevex.lftvideoviewplayer.R;
import com.renrevex.lftvideoviewplayer.util.DensityUtil;

public class LftVideoViewer extends LinearLayout {
    /**
     * Normal height in pixels, set once in init and restored by fullToggle.
     */
    private int mVideoHeight = 0;//视频高度
    public ProgressBar mProgress;
    public VideoView mVideoView;
    private Context mContext;
    private FrameLayout mFLayoutBottom;
    private FrameLayout mFLayoutTop;
    private FrameLayout mFLayoutRight;
    private FrameLayout mFLayoutLeft;
    private FrameLayout mFLayoutCenter;

    /**
     * One params instance is reused for every view added to the top, bottom and center slots, so
     * any change to it applies to all later additions.
     */
    FrameLayout.LayoutParams LAUOUT_PARAM_FRAME_MATCH = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    FrameLayout.LayoutParams LAUOUT_PARAM_FRAME_WRAP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public LftVideoViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {

        // Inflated with no parent, so the root's size comes only from the params passed to addView
        // below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lft_video_view_view, null);
        mVideoView = (VideoView) view.findViewById(R.id.lft_video_video_main);
        mFLayoutBottom = (FrameLayout) view.findViewById(R.id.lft_video_video_bottom);
        mFLayoutTop = (FrameLayout) view.findViewById(R.id.lft_video_video_top);
        mFLayoutRight = (FrameLayout) view.findViewById(R.id.lft_video_video_right);
        mFLayoutLeft = (FrameLayout) view.findViewById(R.id.lft_video_video_left);
        mFLayoutCenter = (FrameLayout) view.findViewById(R.id.lft_video_video_center);
        // The cast comes before the division; a height of 1920 px gives 640.
        mVideoHeight = (int) DensityUtil.getHeightInPx(getContext()) / 3;

        mProgress = (ProgressBar) view.findViewById(R.id.lft_video_video_progress);

        // fullToggle later reads these params back from this child at index 0.
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mVideoHeight));

    }

    /**
     * 底部
     *
     * @param view
     */
    public void addBottomView(View view) {
        mFLayoutBottom.addView(view, LAUOUT_PARAM_FRAME_MATCH);
    }

    /**
     * 中间
     *
     * @param view
     */
    public void addCenterView(View view) {
        // This sets gravity on the shared params, so top and bottom views added after this call
        // also get centered gravity.
        LAUOUT_PARAM_FRAME_MATCH.gravity = Gravity.CENTER;
        mFLayoutCenter.addView(view, LAUOUT_PARAM_FRAME_MATCH);
    }

    /**
     * 顶部
     *
     * @param view
     */
    public void addTopView(View view) {
        mFLayoutTop.addView(view, LAUOUT_PARAM_FRAME_MATCH);
    }

    /**
     * 全屏
     */
    public void fullToggle() {
        // Index 0 is the layout added in init; these casts need its root and the VideoView's
        // parent to be RelativeLayouts.
        RelativeLayout viewGroup = (RelativeLayout) getChildAt(0);
        LayoutParams parentParam = (LayoutParams) viewGroup.getLayoutParams();
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();

        //设置容器的宽度
        parentParam.width = LayoutParams.MATCH_PARENT;
        // The container's current height picks the direction: from mVideoHeight the first call
        // fills the parent, the next restores mVideoHeight, and the VideoView follows each time.
        if (parentParam.height != LayoutParams.MATCH_PARENT) {//设置成全屏
            parentParam.height = LayoutParams.MATCH_PARENT;
            p.height = LayoutParams.MATCH_PARENT;
        } else {
            parentParam.height = mVideoHeight;
            p.height = mVideoHeight;
        }
        viewGroup.setLayoutParams(parentParam);
        mVideoView.setLayoutParams(p);
    }

    /**
     * 获取屏幕高度(px)
     */
    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度(px)
     */
    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * The path is set before seeking, so the seek applies to this video; seekTo takes
     * milliseconds.
     */
    public void loadUrl(String url, int curProgress) {
        this.mVideoView.setVideoPath(url);
        this.mVideoView.seekTo(curProgress);
    }

    /**
     * Same as fullToggle, so each call flips the height rather than forcing full screen.
     */
    public void setFull() {
        fullToggle();
    }

    public void start() {
        this.mVideoView.start();
    }


    public LftVideoViewer(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    /**
     * No seek here, so playback starts at the beginning of the video.
     */
    public void loadUrl(String url) {
        this.mVideoView.setVideoPath(url);
    }
}
