/*
 * Each message code matches one JsBridge call; handleMessage casts obj to the type that call sent,
 * a String or a String array, and passes it on to BrowserActivity.
 */
package com.renrevex.browser;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.R;

/**
 * Carries out on the main thread what BrowserActivity's page asked for through its JsBridge.
 */
public class UiHandler extends Handler {

    /**
     * These codes are shared with JsBridge, so each pair must stay equal on both sides; a code
     * with no case is ignored.
     */
    public static final int MSG_SYSTEM_BROWSER = 1;
    public static final int MSG_TITLE = 2;
    public static final int MSG_SHOW_SHARE = 3;
    public static final int MSG_HIDE_SHARE = 4;
    public static final int MSG_SHARE = 5;
    public static final int MSG_OPEN_FILE = 6;
    public static final int MSG_PLAY_VIDEO = 7;
    public static final int MSG_GO_BACK = 8;
    public static final int MSG_CLOSE = 9;

    private final BrowserActivity activity;

    public UiHandler(BrowserActivity activity) {
        // Bound to the main looper, so messages run on the UI thread whichever thread built the
        // handler.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages still queued when the screen is closing are dropped instead of touching its
        // views.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_SYSTEM_BROWSER:
                // Opens the page's address in another app through an ACTION_VIEW intent.
                UIUtils.startLFTActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse((String) msg.obj)));
                break;
            case MSG_TITLE:
                activity.setTitleText((String) msg.obj);
                break;
            case MSG_SHOW_SHARE:
                activity.showView(activity.shareButton, R.id.img_share);
                break;
            case MSG_HIDE_SHARE:
                activity.hideView(activity.shareButton, R.id.img_share);
                break;
            // The array is title, data, url, as JsBridge.onShare built it.
            case MSG_SHARE: {
                String[] share = (String[]) msg.obj;
                activity.share(activity, share[0], share[1], share[2]);
                break;
            }
            case MSG_OPEN_FILE:
                activity.openFile((String) msg.obj);
                break;
            case MSG_PLAY_VIDEO: {
                String[] video = (String[]) msg.obj;
                activity.startVideo(video[0], video[1]);
                break;
            }
            case MSG_GO_BACK:
                activity.goBack();
                break;
            // Ends the screen; later messages then stop at the isFinishing check.
            case MSG_CLOSE:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
