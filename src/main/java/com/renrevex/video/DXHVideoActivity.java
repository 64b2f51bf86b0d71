/*
 * Keeps the screen on and ties the player controller to the activity lifecycle. onCreate builds
 * the controller only when the url is present. onResume starts the saved url, onPause pauses
 * playback and onDestroy releases the player. Every later hook tests mController for null, because
 * onCreate finishes early without building it.
 */
package com.renrevex.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.renrevex.lftvideoviewplayer.controller.LftVideoViewerController;
import com.renrevex.lftvideoviewplayer.view.LftVideoViewer;
import com.prinotix.turn.R;

/**
 * Full-screen video player (VideoView with the lftvideoviewplayer controls) for the url in
 * KEY_URL. Unless KEY_FREE_NET says the traffic is free, it warns when not on Wi-Fi.
 */
public class DXHVideoActivity extends Activity {

    public static final String KEY_URL = "DXHVideoActivity_KEY_URL";
    public static final String KEY_TITLE = "DXHVideoActivity_KEY_TITLE";
    public static final String KEY_FREE_NET = "DXHVideoActivity_KEY_FREE_NET";

    private LftVideoViewerController mController;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set on the window before any content is attached, so the screen stays awake for as long
        // as this activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(KEY_URL);
        // Both null and "" end here, which leaves mController null for the lifecycle methods that
        // follow.
        if (TextUtils.isEmpty(mUrl)) {
            Toast.makeText(this, "参数为空", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        setContentView(R.layout.lft_video_view_activity_defalut);
        String title = intent.getStringExtra(KEY_TITLE);
        LftVideoViewer viewer = (LftVideoViewer) findViewById(R.id.lftvideoviewer);
        mController = new LftVideoViewerController(viewer);
        mController.setFull();
        // A missing title is shown as empty text rather than passed on as null.
        mController.setTititle(title == null ? "" : title);
        // KEY_FREE_NET defaults to false, so the network is checked when the extra is absent. The
        // toast is only a warning, and playback still starts in onResume.
        if (!intent.getBooleanExtra(KEY_FREE_NET, false) && !isOnWifi()) {
            Toast.makeText(this, "当前为移动网络，播放视频将消耗流量", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when the active network is Wi-Fi. A missing connectivity service or no active
     * network both count as not on Wi-Fi, so the warning shows in those cases too.
     */
    private boolean isOnWifi() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the controller both supports full screen and is in it. It
        // then leaves full screen instead of closing the activity; otherwise the default handling
        // runs.
        if (KeyEvent.KEYCODE_BACK == keyCode && mController != null
                && mController.isCanFull() && mController.isFullScreen()) {
            mController.fullToggle();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mController != null) {
            // Called with the same url on every resume, including the first one right after
            // onCreate.
            mController.start(mUrl);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mController != null) {
            mController.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mController != null) {
            // Releases the player after super.onDestroy; onPause has already run by this point.
            mController.release();
        }
    }
}
