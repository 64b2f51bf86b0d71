/*
 * Opens the privacy policy screen from the settings screen. It checks that the screen's base-class
 * title bar is visible with the expected centre title. It then checks that tapping the policy
 * entry starts the in-app web browser on a page of the test server. There is no rule here: the
 * test starts the libraries and logs in by itself before building any activity.
 */
package com.prinotix.turn.ui.privacypolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.SettingActivity;
import com.prinotix.turn.TestApplication;
import com.renrevex.webview.DXHWebBrowserAcitivy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A screen on the MVP base (BaseActivity with its title bar), opened from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void opensFromSettingsWithItsTitleAndShowsThePolicyPage() {
        Application app = RuntimeEnvironment.getApplication();
        // With no rule to do it, the libraries are initialised here on the Robolectric application
        // before the first screen is built.
        MyApplication.instance.initLibraries(app);
        TestApplication.logIn("13800000014");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.lay_privacy).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();

        // The screen is built from the intent the settings row started, so the extras match what
        // settings sends.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, policy.findViewById(R.id.mvp_toolbar).getVisibility());
        assertEquals("隐私政策", policy.getToolBarManager().getCenterView().getText().toString());

        policy.findViewById(R.id.view_privacy).performClick();
        Intent page = shadowOf(policy).getNextStartedActivity();
        assertEquals(DXHWebBrowserAcitivy.class.getName(), page.getComponent().getClassName());
        // The browser path must begin with the test server's base URL, so the policy page is
        // served by that server.
        assertTrue(page.getStringExtra("key_dxh_Browser_path").startsWith(TestApplication.SERVER.url()));
    }
}
