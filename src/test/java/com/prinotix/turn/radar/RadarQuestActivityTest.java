/*
 * Tests RadarQuestActivity, which loads a question's radar page in the WebView wrapped by
 * DXHWebView and shows a scanning layer until the page is done. getRadarUrlByDxh builds the URL
 * from a map of question fields, and it is passed as KEY_URL. Robolectric's WebView loads nothing,
 * so the tests call the activity's WebViewClient callbacks directly and advance the main looper so
 * delayed view changes run. One test checks the URL and the switch from scan layer to content; the
 * other checks that an error on a sub-resource leaves the page open.
 */
package com.prinotix.turn.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.renrevex.webview.DXHWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The knowledge radar of a question: the radar turns until its page has loaded, then the page shows. */
@RunWith(RobolectricTestRunner.class)
public class RadarQuestActivityTest {

    @Test
    public void radarTurnsUntilThePageHasLoaded() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        TestApplication.logIn("13800000018");
        // As the snap result and the photo search open it from the page's openRadar message.
        HashMap<String, String> question = new HashMap<>();
        // A HashMap gives no iteration order, so the fixed parameter order in the URL check below
        // comes from getRadarUrlByDxh, not from these puts.
        question.put("sid", "S77");
        question.put("dxh", "10002001");
        question.put("gradeId", "5");
        question.put("subjectId", "2");
        question.put("mainKnowledgeId", "301");
        // The comma in this value stays unencoded in the expected URL.
        question.put("otherKnowledgeId", "302,303");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadarQuestActivity.class);
        intent.putExtra(RadarQuestActivity.KEY_URL, RadarQuestActivity.getRadarUrlByDxh(question));
        RadarQuestActivity radar = Robolectric.buildActivity(RadarQuestActivity.class, intent).setup().get();
        WebView web = ((DXHWebView) radar.findViewById(R.id.wb_content)).getDXHWebView();
        // The shadow records the URL handed to the WebView without fetching anything.
        String url = shadowOf(web).getLastLoadedUrl();
        // startsWith allows anything the activity appends after these parameters, and the actual
        // URL is the failure message; the path lies under the test server's base URL.
        assertTrue(url, url.startsWith(TestApplication.SERVER.url()
                + "/radar.app.example/statistic/v2/web/selectQuestKnowInfoByDxhId?sid=S77&dxh=10002001&gradeId=5&subjectId=2&mainKnowledgeId=301&otherKnowledgeId=302,303"));
        // The scan layer is up as soon as setup ends, before any load is reported.
        assertEquals(View.VISIBLE, radar.findViewById(R.id.layout_scan).getVisibility());

        // onPageFinished is invoked by hand; the one-second advance lets a delayed hide of the
        // scan layer run, after which the content shows.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, radar.findViewById(R.id.layout_scan).getVisibility());
        assertEquals(View.VISIBLE, radar.findViewById(R.id.ll_content).getVisibility());
    }

    @Test
    public void aPictureThatFailsToLoadLeavesThePageOpen() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        TestApplication.logIn("13800000018");
        HashMap<String, String> question = new HashMap<>();
        question.put("sid", "S77");
        // Only sid and dxh are set here; the other four keys are absent from the map.
        question.put("dxh", "10002001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadarQuestActivity.class);
        intent.putExtra(RadarQuestActivity.KEY_URL, RadarQuestActivity.getRadarUrlByDxh(question));
        RadarQuestActivity radar = Robolectric.buildActivity(RadarQuestActivity.class, intent).setup().get();
        WebView web = ((DXHWebView) radar.findViewById(R.id.wb_content)).getDXHWebView();
        String page = shadowOf(web).getLastLoadedUrl();
        // The failing request is for an image rather than the main frame, since isForMainFrame
        // returns false.
        WebResourceRequest picture = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(TestApplication.SERVER.url() + "/missing.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        WebResourceError notFound = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "net::ERR_FILE_NOT_FOUND"; }
        };

        // The error is reported before the page finishes; after two seconds of looper time the
        // activity is not finishing and its content is visible, so a failed picture does not count
        // as a failed page.
        shadowOf(web).getWebViewClient().onReceivedError(web, picture, notFound);
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(radar.isFinishing());
        assertEquals(View.VISIBLE, radar.findViewById(R.id.ll_content).getVisibility());
    }
}
