/*
 * Checks that the parental password is cleared with an SMS code. The user first gets an MD5-hashed
 * password on the test server and in the local store. The user then reaches the restore screen
 * from settings through the modify screen and requests a code. A wrong code keeps the screen open
 * and leaves the server's hash unchanged. The right code closes the screen and sets both the
 * server and local copies to the MD5 of the empty string.
 */
package com.prinotix.turn.ui.restoreJhmm;

import static com.prinotix.turn.ui.ScreenTests.smsCodeAfter;
import static com.prinotix.turn.ui.ScreenTests.wrongCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.widget.EditText;

import com.prinotix.data.MD5;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.R;
import com.prinotix.turn.SettingActivity;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.ScreenTests;
import com.prinotix.turn.ui.jhpassword.ModifiyJhPasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RestoreJhmmActivityTest {
    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void clearsTheParentalPasswordWithTheCodeSentToThePhone() {
        UserInfo user = TestApplication.logIn("13800000031");
        String password = new MD5().getMD5ofStr("2468");
        // The server copy and the local copy start from the same hash, so the checks after the
        // wrong code compare against a known value.
        TestApplication.SERVER.users.get("13800000031").addProperty("custodyPassword", password);
        user.setCustodyPassword(password);
        // Saved locally so the later read through getUserInfo reflects only what the restore
        // screen writes.
        DataAccessDao.getInstance().saveUserInfo(user);

        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.lay_jhpassword).performClick();
        ModifiyJhPasswordActivity modify = Robolectric.buildActivity(ModifiyJhPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        modify.findViewById(R.id.btn_right).performClick();
        Intent intent = shadowOf(modify).getNextStartedActivity();
        assertEquals(RestoreJhmmActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so the screen can be taken through destroy at the end.
        ActivityController<RestoreJhmmActivity> screen = Robolectric.buildActivity(RestoreJhmmActivity.class, intent).setup();
        RestoreJhmmActivity restore = screen.get();

        ((EditText) restore.findViewById(R.id.phone)).setText("13800000031");
        // smsCodeAfter runs the click and returns the code the test server sent to that phone.
        String code = smsCodeAfter("13800000031", () -> restore.findViewById(R.id.getCode).performClick());
        idleMainLooper();
        EditText codeInput = restore.findViewById(R.id.password);
        // wrongCode gives a code that differs from the one sent.
        codeInput.setText(wrongCode(code));
        restore.findViewById(R.id.confirm).performClick();
        idleMainLooper();
        assertFalse(restore.isFinishing());
        // After the rejected code, the server still holds the original hash.
        assertEquals(password, TestApplication.SERVER.users.get("13800000031").get("custodyPassword").getAsString());

        codeInput.setText(code);
        restore.findViewById(R.id.confirm).performClick();
        idleMainLooper();
        assertTrue(restore.isFinishing());
        // Cleared means the hash of the empty string, not an empty field. Both the server and
        // local values are compared against it.
        String cleared = new MD5().getMD5ofStr("");
        assertEquals(cleared, TestApplication.SERVER.users.get("13800000031").get("custodyPassword").getAsString());
        assertEquals(cleared, DataAccessDao.getInstance().getUserInfo().getCustodyPassword());
        // the finished screen goes, and its code countdown with it (no ticks into later tests)
        screen.pause().stop().destroy();
    }
}
