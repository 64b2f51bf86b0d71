/*
 * Opens a page in DXHWebBrowserAcitivy against the test server and drives its voice player through
 * the page's JavaScript bridge. The voice url is first registered with ShadowMediaPlayer, because
 * the shadow player needs media info for a source before it can play it. After openListen and an
 * idle main looper, the test checks that the player panel is visible among the web view's
 * children. The pause button toggles play state and its label. The fast button selects 1.5x speed,
 * which is read once play resumes.
 */
package com.renrevex.lftvocieplayer.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.renrevex.lftvocieplayer.view.DefalutPlayerView;
import com.renrevex.webview.DXHJSBridge;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.renrevex.webview.DXHWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.Intent;

/** The voice player a page opens: plays, pauses, changes speed. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {

    @Test
    public void aPagesVoicePlaysPausesAndChangesSpeed() {
        TestApplication.logIn("13800001805");
        String voice = TestApplication.SERVER.url() + "/oss.example/web/media/dxh100103.wav";
        // Registers a duration of 3000 ms and a preparation delay of 0, so the player is prepared
        // at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent in = new Intent().putExtra(DXHWebBrowserAcitivy.KEY_URL, TestApplication.SERVER.url() + "/oss.example/web/yxk/index.html");
        DXHWebBrowserAcitivy browser = Robolectric.buildActivity(DXHWebBrowserAcitivy.class, in).setup().get();
        DXHWebView web = (DXHWebView) browser.findViewById(R.id.wv_dxh);
        // The bridge is looked up under the name the page calls, jsToAndroid, so the call below
        // reaches the same object the page would.
        DXHJSBridge bridge = (DXHJSBridge) shadowOf(web.getDXHWebView()).getJavascriptInterface("jsToAndroid");

        // This is the JSON the page sends: type audio, a title, and the normal-speed url, which
        // must match the registered media.
        bridge.openListen("{\"type\":\"audio\",\"title\":\"有理数的减法\",\"normal\":\"" + voice + "\"}");
        // Runs the posted main-thread work, so the panel is shown and playback has started before
        // the checks.
        ShadowLooper.idleMainLooper();
        PlayerController player = web.mController;
        DefalutPlayerView panel = findPanel(web);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(player.mPlayer.isPlaying());
        Button playPause = (Button) panel.findViewById(com.renrevex.lftvocieplayer.R.id.btnPause);
        // While playing, the button reads 暂停; once paused it reads 播放.
        assertEquals("暂停", playPause.getText().toString());

        playPause.performClick();
        assertFalse(player.mPlayer.isPlaying());
        assertEquals("播放", playPause.getText().toString());

        panel.findViewById(com.renrevex.lftvocieplayer.R.id.btn_fast).performClick();
        assertTrue(panel.findViewById(com.renrevex.lftvocieplayer.R.id.btn_fast).isSelected());
        assertFalse(panel.findViewById(com.renrevex.lftvocieplayer.R.id.btn_normal).isSelected());
        // Speed is checked after resuming; the 1.5 comes from the fast button.
        playPause.performClick();
        assertTrue(player.mPlayer.isPlaying());
        assertEquals(1.5f, player.mPlayer.getSpeed(), 0f);
    }

    /**
     * Looks only at the web view's direct children and returns the first DefalutPlayerView. If
     * there is none, the test fails with an AssertionError.
     */
    private static DefalutPlayerView findPanel(DXHWebView web) {
        for (int i = 0; i < web.getChildCount(); i++) {
            if (web.getChildAt(i) instanceof DefalutPlayerView) {
                return (DefalutPlayerView) web.getChildAt(i);
            }
        }
        throw new AssertionError("no voice panel");
    }
}
