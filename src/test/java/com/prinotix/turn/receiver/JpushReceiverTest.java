/*
 * Feeds JpushReceiver the notification-opened broadcast with a JSON extra and checks which
 * activity it starts on the application context. The open helper fills title, alert and the extra,
 * calls onReceive directly and returns the next intent recorded on the application's shadow. Links
 * go to DXHWebBrowserAcitivy whether or not a type is given, and the member_outdate type goes to
 * MemberActivity.
 */
package com.prinotix.turn.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.prinotix.turn.TestApplication;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Opening a push notification goes to its target. */
@RunWith(RobolectricTestRunner.class)
public class JpushReceiverTest {

    private Application app;

    @Before
    public void logIn() {
        TestApplication.logIn("13800000003");
        // A user is logged in before each test because an opened link carries that user's openId
        // from the test server.
        app = (Application) RuntimeEnvironment.getApplication();
    }

    private Intent open(String extra) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "导学号");
        push.putExtra(JPushInterface.EXTRA_ALERT, "新消息");
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        new JpushReceiver().onReceive(app, push);
        // Returns null if the receiver started nothing, and the caller's getComponent would then
        // throw.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openingAPushWithALinkOpensTheLink() {
        // The extra is a JSON string whose type and openurl keys decide the target.
        Intent started = open("{\"type\":\"activity\",\"openurl\":\"https://api.learning.example/LFT-GuidanceLearn/activity/summer.html\"}");
        assertEquals(DXHWebBrowserAcitivy.class.getName(), started.getComponent().getClassName());
        // The link carries the user's id.
        assertEquals("https://api.learning.example/LFT-GuidanceLearn/activity/summer.html?userId="
                        + TestApplication.SERVER.users.get("13800000003").get("openId").getAsString(),
                started.getStringExtra(DXHWebBrowserAcitivy.KEY_URL));
    }

    @Test
    public void aPushWithALinkAndNoTypeOpensTheLink() {
        // With no type key, the presence of openurl alone is enough to open the browser screen.
        Intent started = open("{\"openurl\":\"https://api.learning.example/LFT-GuidanceLearn/activity/summer.html\"}");
        assertEquals(DXHWebBrowserAcitivy.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anExpiredMembershipPushOpensTheMemberCentre() {
        Intent started = open("{\"type\":\"member_outdate\"}");
        assertEquals(MemberActivity.class.getName(), started.getComponent().getClassName());
    }
}
