/*
 * Follows the settings screen's browser-test button to the screen it starts. The test checks that
 * screen's built-in page by fetching it, then types a practice page address and presses the
 * confirm button to load it. A user is logged in and the app's libraries are initialised before
 * the settings screen is built.
 */
package com.renrevex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.SettingActivity;
import com.prinotix.turn.TestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The browser-test screen of the settings: its test page, then any address typed in. */
@RunWith(RobolectricTestRunner.class)
public class DXHWebBrowserActivityTestTest {

    @Test
    public void opensFromSettingsWithTheTestPageAndLoadsATypedAddress() throws Exception {
        TestApplication.logIn("13800001803");
        MyApplication.instance.initLibraries(MyApplication.instance);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.browser_test).performClick();
        // The click only records the start, so the intent is read back, checked for its target
        // class, and built into that screen.
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(DXHWebBrowserActivityTest.class.getName(), started.getComponent().getClassName());

        DXHWebBrowserActivityTest screen = Robolectric.buildActivity(DXHWebBrowserActivityTest.class, started).setup().get();
        WebView view = ((DXHWebView) screen.findViewById(R.id.wv_dxh)).getDXHWebView();
        assertTrue(WebPage.fetch(view).contains("<title>浏览器测试</title>"));

        String typed = TestApplication.SERVER.url() + "/oss.example/web/practice/dxh100101.html";
        ((EditText) screen.findViewById(R.id.et_url)).setText(typed);
        screen.findViewById(R.id.btn_sure).performClick();
        // startsWith rather than equals leaves room for anything the screen appends to the typed
        // address.
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith(typed));
        assertTrue(WebPage.fetch(view).contains("有理数的加法 练习"));
    }
}
