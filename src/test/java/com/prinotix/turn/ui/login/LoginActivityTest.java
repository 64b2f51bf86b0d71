/*
 * Checks the login screen against the accounts and logs held by TestApplication.SERVER. Every
 * login begins with the phone step; depending on the server's answer, it goes on by SMS code or by
 * password. Setup marks privacy consent, initialises the libraries, clears the stored user and
 * builds a new screen, and teardown destroys it. Replies arrive asynchronously, so the tests poll
 * the main looper until the progress dialog closes or an activity has been started.
 */
package com.prinotix.turn.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prinotix.data.MD5;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.MainTabActivity;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.NewAnswerActivityExt;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.welcome.WelcomeActivity;
import com.prinotix.turn.util.SharePreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in on the login screen, through its presenter, against the local server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Kept as a controller so that both teardown and the link test can pause, stop and destroy the
     * screen.
     */
    private ActivityController<LoginActivity> screen;
    private LoginActivity login;

    @Before
    public void consentGivenAndLoggedOut() {
        // as WelcomeActivity leaves it once the user has agreed
        SharePreUtils.SELF.putBoolean(WelcomeActivity.KEY_PRIVACY_NOTE, true);
        MyApplication.instance.initLibraries(MyApplication.instance);
        // Each test therefore starts with no stored user. The wrong-code test relies on this when
        // it expects an empty openId.
        DataAccessDao.getInstance().clearUserInfo();
        screen = Robolectric.buildActivity(LoginActivity.class).setup();
        login = screen.get();
    }

    /** The screen goes, and its code countdown with it (no ticks into later tests). */
    @After
    public void leave() {
        screen.pause().stop().destroy();
    }

    @Test
    public void loginByPhoneAndCodeStoresTheUserAndOpensTheMainTab() throws Exception {
        String phone = "13700000001";
        enterPhone(phone);
        login.findViewById(R.id.getCode).performClick();
        // the code's reply handled (it shares the progress dialog with the login that follows)
        waitForReply();
        ((EditText) login.findViewById(R.id.password)).setText(smsCode(phone));
        login.findViewById(R.id.confirm).performClick();
        waitForReply();

        JsonObject account = TestApplication.SERVER.users.get(phone);
        UserInfo user = DataAccessDao.getInstance().getUserInfo();
        assertEquals(account.get("token").getAsString(), user.getToken());
        assertEquals(account.get("openId").getAsString(), user.getOpenId());
        // checkUserInfo reports the phone number that was logged in.
        assertEquals(phone, DataAccessDao.getInstance().checkUserInfo().getPhone());

        // a first login by code goes on to set a password
        ((EditText) login.findViewById(R.id.phone)).setText("secret1");
        login.findViewById(R.id.confirm).performClick();
        // peek leaves the intent queued, so getNextStartedActivity can still read it below.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new MD5().getMD5ofStr("secret1"), passwords().get(phone));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        String phone = "13700000002";
        enterPhone(phone);
        login.findViewById(R.id.getCode).performClick();
        waitForReply();
        ((EditText) login.findViewById(R.id.password)).setText(smsCode(phone).equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.confirm).performClick();
        waitForReply();

        // No openId was stored, and the code entry stays on screen for another try.
        assertEquals("", DataAccessDao.getInstance().getUserInfo().getOpenId());
        assertEquals(View.VISIBLE, login.findViewById(R.id.view_code).getVisibility());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginByPasswordOpensTheMainTabAndAWrongOneIsRefused() throws Exception {
        String phone = "13700000003";
        TestApplication.SERVER.addUser(phone);
        // Seeding the MD5 of "secret1" for an existing account makes the phone step lead to
        // password entry instead of a code.
        passwords().put(phone, new MD5().getMD5ofStr("secret1"));
        enterPhone(phone);
        // For this path, the field with id phone is the one that takes the password.
        EditText password = login.findViewById(R.id.phone);

        password.setText("secret2");
        login.findViewById(R.id.confirm).performClick();
        waitForReply();
        // A wrong password starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        password.setText("secret1");
        login.findViewById(R.id.confirm).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TestApplication.SERVER.users.get(phone).get("token").getAsString(),
                DataAccessDao.getInstance().getUserInfo().getToken());
    }

    /** A link's question, for a user who still has to log in, reaches its answer page. */
    @Test
    public void aLinkedQuestionIsHandedOnAtLoginAndTheMainTabOpensItsAnswer() throws Exception {
        // The screen from setup is closed first, because this test needs a LoginActivity built
        // from WelcomeActivity's intent.
        screen.pause().stop().destroy();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://dxh.red/q?dxh=D12345"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        // WelcomeActivity, opened from the link with nobody logged in, starts the login screen.
        // Building from that intent carries the question along.
        screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        login = screen.get();
        String phone = "13700000004";
        TestApplication.SERVER.addUser(phone);
        passwords().put(phone, new MD5().getMD5ofStr("secret1"));
        enterPhone(phone);
        ((EditText) login.findViewById(R.id.phone)).setText("secret1");
        login.findViewById(R.id.confirm).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        ActivityController<MainTabActivity> main =
                Robolectric.buildActivity(MainTabActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // Built from the login's intent, the main tab at once starts the answer page with the id
        // taken from the link's dxh parameter.
        Intent answer = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NewAnswerActivityExt.class.getName(), answer.getComponent().getClassName());
        assertEquals("D12345", answer.getStringExtra("questId"));
        main.destroy();
    }

    @Test
    public void anEmptyPhoneNumberIsRefusedWithItsMessage() {
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.confirm).performClick();

        // The toast uses its own layout, so the text is read from its toast_textview.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textview);
        assertEquals("手机号有误", toast.getText().toString());
        // The progress dialog is not showing and the code entry never appeared, so no request went
        // out.
        assertTrue(!login.getLftProgressDlg().isShowing());
        assertEquals(View.GONE, login.findViewById(R.id.view_code).getVisibility());
    }

    /** The first step: the phone number, with the agreement ticked; the server says how to go on. */
    private void enterPhone(String phone) throws InterruptedException {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.confirm).performClick();
        waitForReply();
    }

    private static Map<String, String> passwords() {
        // The server's store of password hashes keyed by phone. The supplier gives a
        // ConcurrentHashMap to use if the store does not exist yet.
        return TestApplication.SERVER.store("start.passwords", ConcurrentHashMap::new);
    }

    /** The last code the server issued to this phone, as its log shows it. */
    private static String smsCode(String phone) {
        // Scans every log line and keeps the last match, so the most recent code wins. The code is
        // the text after the last space, and the result is null if no code was ever logged.
        String code = null;
        for (String line : TestApplication.SERVER.logLines()) {
            if (line.startsWith("SMS code for " + phone + ": ")) {
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** The presenter shows its progress dialog until the server's reply has been handled. */
    private void waitForReply() throws InterruptedException {
        waitFor(() -> !login.getLftProgressDlg().isShowing());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The wait is limited to 10 seconds of wall-clock time. Each 10 ms sleep gives background
        // threads time to run, and idle then runs the main-looper tasks they posted. The condition
        // is checked once more at the end, so a timeout fails with the message.
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
