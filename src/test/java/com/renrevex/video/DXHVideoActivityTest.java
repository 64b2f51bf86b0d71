/*
 * Follows a page's video link through to the full-screen player under Robolectric. A browser
 * page's JS bridge receives a video message, and the browser starts the full-player forwarder. The
 * forwarder starts DXHVideoActivity and finishes itself. The player is then checked for the local
 * file path, for playing on open and pausing on the start button, and for the mobile-data toast.
 * The second test shows that the forwarder finishes during create and does not ask for landscape
 * orientation itself.
 */
package com.renrevex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.VideoView;

import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.renrevex.webview.DXHWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** The full-screen video player, as a page's video link opens it. */
@RunWith(RobolectricTestRunner.class)
public class DXHVideoActivityTest {

    @Test
    public void aPagesVideoLinkPlaysTheLocalFileFullScreenWithTheDataWarning() throws Exception {
        TestApplication.logIn("13800001804");
        // The video is an empty temp file. Its file: URI is what the player must end up holding as
        // its video path.
        File video = File.createTempFile("lesson", ".mp4");
        String url = video.toURI().toString();
        Intent in = new Intent().putExtra(DXHWebBrowserAcitivy.KEY_URL, TestApplication.SERVER.url() + "/oss.example/web/yxk/index.html");
        DXHWebBrowserAcitivy browser = Robolectric.buildActivity(DXHWebBrowserAcitivy.class, in).setup().get();
        DXHWebView web = (DXHWebView) browser.findViewById(R.id.wv_dxh);
        // Gets the object the inner WebView registered as the jsToAndroid interface, so the test
        // can call it the way a page's script would.
        DXHJSBridge bridge = (DXHJSBridge) shadowOf(web.getDXHWebView()).getJavascriptInterface("jsToAndroid");

        // The message is JSON with type video, a title, and the file URL under normal.
        bridge.openListen("{\"type\":\"video\",\"title\":\"第一课\",\"normal\":\"" + url + "\"}");
        ShadowLooper.idleMainLooper();
        Intent full = shadowOf(browser).getNextStartedActivity();
        assertEquals(DXHVideoFullPlayerActivity.class.getName(), full.getComponent().getClassName());

        // Building the forwarder immediately yields the player intent, and the forwarder is
        // already finishing.
        DXHVideoFullPlayerActivity forwarder = Robolectric.buildActivity(DXHVideoFullPlayerActivity.class, full).setup().get();
        Intent player = shadowOf(forwarder).getNextStartedActivity();
        assertEquals(DXHVideoActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(forwarder.isFinishing());

        DXHVideoActivity screen = Robolectric.buildActivity(DXHVideoActivity.class, player).setup().get();
        ShadowVideoView shown = shadowOf((VideoView) screen.findViewById(R.id.lft_video_video_main));
        assertEquals(url, shown.getVideoPath());
        // it plays as it opens, and the start button pauses it
        assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());
        screen.findViewById(R.id.lft_video_btn_start).performClick();
        assertEquals(ShadowVideoView.PAUSE, shown.getCurrentVideoState());
        assertEquals("当前为移动网络，播放视频将消耗流量", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theForwarderDoesNotTurnTheScreenItself() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DXHVideoFullPlayerActivity.class)
                .putExtra(DXHVideoFullPlayerActivity.KEY_VIDEO_URL, "file:///sdcard/lesson.mp4");
        // Only create() runs here, not the full setup, yet the forwarder is already finishing, so
        // the forwarding happens in onCreate.
        DXHVideoFullPlayerActivity forwarder = Robolectric.buildActivity(DXHVideoFullPlayerActivity.class, in).create().get();
        assertTrue(forwarder.isFinishing());
        // The requested orientation is anything but landscape, which leaves turning the screen to
        // the player screen.
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, forwarder.getRequestedOrientation());
    }
}
