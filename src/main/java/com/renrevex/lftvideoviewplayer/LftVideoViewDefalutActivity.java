/*
 * Plays one video whose URL comes from the KEY_URL extra and whose title comes from the optional
 * KEY_TITLE extra. onCreate validates the extras and wires an LftVideoViewer to a controller.
 * onResume then starts playback, and onPause forwards to the controller. The back key first leaves
 * full screen before the activity's default back handling.
 */
package com.renrevex.lftvideoviewplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.renrevex.lftvideoviewplayer.controller.LftVideoViewerController;
import com.renrevex.lftvideoviewplayer.view.LftVideoViewer;

public class LftVideoViewDefalutActivity extends LftViewViewBaseActivity {
    public static final String KEY_URL = "LftVideoViewDefalutActivity-KEY-URL";
    public static final String KEY_TITLE = "LftVideoViewDefalutActivity-KEY-TITLE";
    private LftVideoViewer mLftVideoViewer;
    private LftVideoViewerController mLftVideoController;

    private String mUrl = "";

    private void error() {
        toast("参数有误!");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is set on the window before the content view is created, so the
        // screen stays on during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lft_video_view_activity_defalut);

        Intent intent = getIntent();
        // A missing intent or an empty URL shows a toast and finishes the activity. Finishing
        // inside onCreate skips onResume and onPause, so the controller left unset here is never
        // used.
        if (intent == null) {
            error();
            return;
        }
        mUrl = intent.getStringExtra(KEY_URL);
        if (mUrl == null || mUrl.length() == 0) {
            error();
            return;
        }

        String title = intent.getStringExtra(KEY_TITLE);
        if (title == null) {
            title = "";
        }

        mLftVideoViewer = (LftVideoViewer) findViewById(R.id.lftvideoviewer);
        mLftVideoController = new LftVideoViewerController(mLftVideoViewer);
        mLftVideoController.setFull();

        mLftVideoController.setTititle(title);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The event is consumed only when full screen is allowed and active. The first back
            // press then toggles out of full screen instead of closing the activity.
            if (mLftVideoController.isCanFull()) {
                if (mLftVideoController.isFullScreen()) {
                    mLftVideoController.fullToggle();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLftVideoController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback starts with the stored URL on every resume, including the first one after
        // onCreate.
        mLftVideoController.start(mUrl);
    }
}
