package com.prinotix.turn.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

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

/** The knowledge radar of a question: the radar turns until its page has loaded, then the page shows. */
@RunWith(RobolectricTestRunner.class)
public class RadarQuestActivityTest {

    @Test
    public void radarTurnsUntilThePageHasLoaded() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        TestApplication.logIn("13800000018");
        // As the snap result and the photo search open it from the page's openRadar message.
        HashMap<String, String> question = new HashMap<>();
        question.put("sid", "S77");
        question.put("dxh", "10002001");
        question.put("gradeId", "5");
        question.put("subjectId", "2");
        question.put("mainKnowledgeId", "301");
        question.put("otherKnowledgeId", "302,303");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadarQuestActivity.class);
        intent.putExtra(RadarQuestActivity.KEY_URL, RadarQuestActivity.getRadarUrlByDxh(question));
        RadarQuestActivity radar = Robolectric.buildActivity(RadarQuestActivity.class, intent).setup().get();
        WebView web = ((DXHWebView) radar.findViewById(R.id.wb_content)).getDXHWebView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestApplication.SERVER.url()
                + "/radar.app.example/statistic/v2/web/selectQuestKnowInfoByDxhId?sid=S77&dxh=10002001&gradeId=5&subjectId=2&mainKnowledgeId=301&otherKnowledgeId=302,303"));
        assertEquals(View.VISIBLE, radar.findViewById(R.id.layout_scan).getVisibility());

        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, radar.findViewById(R.id.layout_scan).getVisibility());
        assertEquals(View.VISIBLE, radar.findViewById(R.id.ll_content).getVisibility());
    }
}
