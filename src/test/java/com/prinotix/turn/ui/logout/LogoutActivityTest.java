/*
 * Covers account deletion from the settings screen. LogoutActivity starts with its button disabled
 * until a countdown enables it. Clicking the button and confirming in the dialog removes the
 * account on the server, clears the local token, finishes the screen and starts WelcomeActivity.
 */
package com.prinotix.turn.ui.logout;

import static com.prinotix.turn.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.view.View;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.R;
import com.prinotix.turn.SettingActivity;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.ScreenTests;
import com.prinotix.turn.ui.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {
    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void deletesTheAccountOnceTheCountdownHasRunAndItIsConfirmed() {
        TestApplication.logIn("13800000041");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.tv_logout).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), intent.getComponent().getClassName());
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, intent).setup().get();
        View button = logout.findViewById(R.id.logout);
        // The button starts disabled while the countdown runs.
        assertFalse(button.isEnabled());

        // until keeps checking until the countdown has enabled the button.
        until(button::isEnabled);
        button.performClick();
        // In this dialog the left button confirms the deletion.
        ScreenTests.lastDialog().findViewById(R.id.dialog_left_btn).performClick();
        idleMainLooper();

        assertTrue(logout.isFinishing());
        // The account is removed from the server's users map entirely, not just logged out.
        assertFalse(TestApplication.SERVER.users.containsKey("13800000041"));
        assertEquals("", DataAccessDao.getInstance().getUserInfo().getToken());
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(logout).getNextStartedActivity().getComponent().getClassName());
    }
}
