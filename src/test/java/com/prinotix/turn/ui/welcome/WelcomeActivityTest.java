/*
 * Drives WelcomeActivity through its three launch cases. On a first run with no stored consent, it
 * shows a PrivacyDialog and holds back all navigation. Agreeing stores the consent flag,
 * initializes the libraries, starts UpdateDownloadService and LoginActivity, then finishes.
 * Refusing finishes with nothing stored or started. With consent stored and a logged-in user, a
 * view link goes straight to MainTabActivity and carries the question id taken from the link.
 */
package com.prinotix.turn.ui.welcome;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.lorvaro.wedgit.PrivacyDialog;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.MainTabActivity;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.login.LoginActivity;
import com.prinotix.turn.update.UpdateDownloadService;
import com.prinotix.turn.util.SharePreUtils;
import com.renrevex.android.commondir.CommonDir;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: the consent on first run, then the way on to the login screen or the main tab.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void loggedOut() {
        // Clears any stored user info first, so that the consent cases see no logged-in user and
        // are not routed to the main tab.
        DataAccessDao.getInstance().clearUserInfo();
    }

    @Test
    public void firstRunAsksConsentAndAgreeingStartsTheLibrariesAndTheLogin() {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The last dialog shown during setup must be the consent prompt; if a different dialog
        // came last, the cast throws and the test fails.
        PrivacyDialog consent = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // While the consent is pending, nothing may be started yet.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        consent.findViewById(R.id.privacy_agree).performClick();

        // The agreement is persisted under KEY_PRIVACY_NOTE, which is the state the third test
        // sets by hand to skip the dialog.
        assertTrue(SharePreUtils.SELF.getBoolean(WelcomeActivity.KEY_PRIVACY_NOTE));
        // initLibraries ran with this application
        assertEquals(app.getCacheDir(), CommonDir.getInstance().getCacheDir(""));
        assertEquals(UpdateDownloadService.class.getName(),
                shadowOf(welcome).getNextStartedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void refusingTheConsentEndsTheScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_cancel).performClick();

        assertTrue(welcome.isFinishing());
        // The refusal leaves no agreement stored, so the next launch would ask again.
        assertFalse(SharePreUtils.SELF.getBoolean(WelcomeActivity.KEY_PRIVACY_NOTE));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void aLoggedInUserGoesOnToTheMainTabWithTheLinkedQuestion() {
        // Recreates by hand what agreeing would have left behind: the flag stored and the
        // libraries initialized, since no dialog runs initLibraries here. Only then is a user
        // logged in.
        SharePreUtils.SELF.putBoolean(WelcomeActivity.KEY_PRIVACY_NOTE, true);
        MyApplication.instance.initLibraries(MyApplication.instance);
        TestApplication.logIn("13900000001");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dxh.red/q?dxh=D12345"));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();

        // A null latest dialog means no dialog at all was shown during this launch.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The value of the link's dxh query parameter is passed on as the questId extra.
        assertEquals("D12345", next.getStringExtra("questId"));
    }
}
