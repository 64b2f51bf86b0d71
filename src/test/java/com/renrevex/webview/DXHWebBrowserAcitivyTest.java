/*
 * Opens the browser screen through its static show method, as the app does, and inspects its web
 * view through Robolectric's shadow. The first test checks the address and token header the view
 * loads with, fetches that page from the test server with the same headers, and calls the JS
 * bridge as the page would, expecting the membership pay screen. The second checks which links the
 * view keeps and which it hands to the system. Each test logs in a different user first.
 */
package com.renrevex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.member.MemeberPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The app's browser screen: pages from the server, with the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class DXHWebBrowserAcitivyTest {

    /**
     * show only starts an activity on the application. The started intent is read back from the
     * application's record and built into a live activity with the extras show put on it.
     */
    private DXHWebBrowserAcitivy open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        DXHWebBrowserAcitivy.show(app, url);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(DXHWebBrowserAcitivy.class, started).setup().get();
    }

    @Test
    public void loadsThePageWithTheUsersHeadersAndItsJsCallsReachTheApp() throws Exception {
        com.prinotix.data.dto.UserInfo user = TestApplication.logIn("13800001801");
        // the card page TopicFragment opens
        DXHWebBrowserAcitivy browser = open(ApiConstants.server("https://oss.example/web/yxk/index.html?"));
        WebView view = browser.mWvDxh.getDXHWebView();
        ShadowWebView web = shadowOf(view);

        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestApplication.SERVER.url() + "/oss.example/web/yxk/index.html"));
        assertTrue(url, url.contains("openId=" + user.getOpenIdEncoded()));
        assertEquals(user.getToken(), web.getLastAdditionalHttpHeaders().get("token"));
        // Robolectric's web view loads nothing itself. WebPage.fetch therefore requests the same
        // address with the same headers to see what the server answers.
        String page = WebPage.fetch(view);
        assertTrue(page, page.contains("<title>导学易学卡</title>"));

        // the page's button: window.jsToAndroid.openVipCard()
        ((DXHJSBridge) web.getJavascriptInterface("jsToAndroid")).openVipCard();
        // Idling the main looper runs anything the bridge posted to the main thread before the
        // started activity is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(MemeberPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("MemeberPayActivity_KEY_TYPE", 0));
    }

    @Test
    public void webLinksStayInTheViewAndOtherSchemesGoToTheSystem() {
        TestApplication.logIn("13800001802");
        DXHWebBrowserAcitivy browser = open(ApiConstants.server("https://oss.example/web/yxk/index.html?"));
        WebView view = browser.mWvDxh.getDXHWebView();
        ShadowWebView web = shadowOf(view);

        String link = TestApplication.SERVER.url() + "/oss.example/web/practice/dxh100101.html";
        // A true result means the client took the link over. Here it loads the practice page into
        // the same view and starts no activity.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertEquals(link, web.getLastLoadedUrl());
        assertEquals(null, shadowOf(browser).getNextStartedActivity());

        // A weixin: link is handed off as a VIEW intent carrying the link as data. The view keeps
        // the practice page it had.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/business/?t=abc"));
        Intent handedOff = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOff.getAction());
        assertEquals("weixin://dl/business/?t=abc", handedOff.getDataString());
        assertEquals(link, web.getLastLoadedUrl());
    }
}
