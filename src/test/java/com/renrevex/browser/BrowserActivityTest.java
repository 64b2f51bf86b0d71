/*
 * Tests the plain browser activity under Robolectric against the test server. The first test loads
 * a help page, hands a tel: link to the system through an ACTION_VIEW intent, and switches to the
 * bundled error page when the page fails to load. The second shows that a video URL is not shown
 * in the page: the browser finishes and opens the video player, which plays that URL. The third
 * opens the browser with no URL and checks that the back key closes it.
 */
package com.renrevex.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.renrevex.lftvideoviewplayer.LftVideoViewDefalutActivity;
import com.renrevex.lftvideoviewplayer.view.LftVideoViewer;
import com.renrevex.webview.WebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The plain browser of the feedback chat's help page and of scanned links. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void showsThePageHandsOtherSchemesToTheSystemAndShowsTheErrorPage() throws Exception {
        TestApplication.logIn("13800001806");
        // The query string is part of the URL, and the last loaded URL is compared with this whole
        // string at 245.
        String help = TestApplication.SERVER.url() + "/app.example/GuidanceLearn/versions/v2.2/dest/android/page/quest/help.html?time=1";
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra(BrowserActivity.KEY_URL, help)).setup().get();
        WebView view = (WebView) browser.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(view);
        Waits.until(() -> help.equals(web.getLastLoadedUrl()));
        // WebPage.fetch reads the page the view shows, and its title identifies the help page.
        assertTrue(WebPage.fetch(view).contains("<title>常见问题</title>"));

        // A true return means the browser took the tel: link itself instead of letting the WebView
        // load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:4000000000"));
        // The handoff intent is checked only after the main looper has run its queued work.
        ShadowLooper.idleMainLooper();
        Intent handedOff = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOff.getAction());
        assertEquals("tel:4000000000", handedOff.getDataString());

        // Reports error code -2 with a name-not-resolved description for the help URL. The client
        // answers by loading the bundled error asset in its place.
        web.getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", help);
        assertEquals("file:///android_asset/loadingError.html", web.getLastLoadedUrl());
        // readAsset reads the asset's raw bytes, which are decoded as UTF-8 to confirm that the
        // page contains its load-failure text.
        assertTrue(new String(readAsset(browser, "loadingError.html"), "UTF-8").contains("加载失败"));
    }

    /** A video link opens the player, and the player plays it. */
    @Test
    public void aVideoLinkPlaysInThePlayer() {
        TestApplication.logIn("13800001806");
        String video = TestApplication.SERVER.url() + "/oss.studyhub.example/lftresource/video/lesson.mp4";
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra(BrowserActivity.KEY_URL, video)).setup().get();
        // For an mp4 URL, the browser finishes itself and starts the player with the URL under the
        // player's KEY_URL.
        Waits.until(browser::isFinishing);
        Intent play = shadowOf(browser).getNextStartedActivity();
        assertEquals(video, play.getStringExtra(LftVideoViewDefalutActivity.KEY_URL));
        LftVideoViewDefalutActivity player = Robolectric.buildActivity(LftVideoViewDefalutActivity.class, play).setup().get();
        LftVideoViewer viewer = player.findViewById(com.renrevex.lftvideoviewplayer.R.id.lftvideoviewer);
        // mVideoView is read straight off the viewer to check both the path it was given and that
        // playback started.
        assertEquals(video, shadowOf(viewer.mVideoView).getVideoPath());
        assertTrue(viewer.mVideoView.isPlaying());
    }

    /** Opened without a url, the screen stays up empty and back closes it. */
    @Test
    public void withoutUrlStaysUpAndBackCloses() {
        TestApplication.logIn("13800001806");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(browser.isFinishing());
    }

    /**
     * Opens the named asset, reads all of its bytes, and closes the stream through
     * try-with-resources, even when the read throws.
     */
    private static byte[] readAsset(BrowserActivity activity, String name) throws Exception {
        try (java.io.InputStream in = activity.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }
}
