/*
 * Sets and then changes the custody password, starting from the settings screen. A three-digit
 * entry is refused with a field error and leaves the server value empty. Four digits are accepted:
 * the screen closes and the MD5 hash is stored on the server and in the local user record.
 * Reopening the screen shows the old-password field, where a wrong old password is refused and the
 * right one lets the hash change.
 */
package com.prinotix.turn.ui.jhpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.prinotix.data.MD5;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.R;
import com.prinotix.turn.SettingActivity;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.ScreenTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifiyJhPasswordActivityTest {
    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void setsAFourDigitPasswordRefusingThreeDigitsThenChangesIt() {
        TestApplication.logIn("13800000021");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);

        ModifiyJhPasswordActivity screen = open(settings);
        // With no password set yet, the old-password row is hidden, so enter() is given null and
        // leaves that field alone.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_old_jhpassword).getVisibility());
        EditText newPassword = screen.findViewById(R.id.et_new_jhpassword);
        enter(screen, null, "123", "123");
        assertNotNull(newPassword.getError());
        assertFalse(screen.isFinishing());
        // The server keeps an empty string until a password has been accepted.
        assertEquals("", serverPassword());

        enter(screen, null, "1234", "1234");
        assertTrue(screen.isFinishing());
        // Both sides are compared with the MD5 hex of the typed digits, produced by the same MD5
        // class.
        assertEquals(new MD5().getMD5ofStr("1234"), serverPassword());
        assertEquals(new MD5().getMD5ofStr("1234"), DataAccessDao.getInstance().getUserInfo().getCustodyPassword());

        // Changing it needs the old one.
        screen = open(settings);
        // On the second opening a password exists, so the old-password row is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_old_jhpassword).getVisibility());
        enter(screen, "4321", "5678", "5678");
        assertNotNull(((EditText) screen.findViewById(R.id.et_old_jhpassword)).getError());
        // After the wrong old password the stored hash is still that of "1234".
        assertEquals(new MD5().getMD5ofStr("1234"), serverPassword());
        enter(screen, "1234", "5678", "5678");
        assertTrue(screen.isFinishing());
        assertEquals(new MD5().getMD5ofStr("5678"), serverPassword());
    }

    /**
     * Clicks the settings row, checks that the started intent names the password screen, and
     * builds a new activity from that intent on each call.
     */
    static ModifiyJhPasswordActivity open(SettingActivity settings) {
        settings.findViewById(R.id.lay_jhpassword).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ModifiyJhPasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ModifiyJhPasswordActivity.class, intent).setup().get();
    }

    /**
     * Fills the fields and presses confirm, then idles the main looper so the server's reply is
     * handled before the caller asserts.
     */
    private static void enter(ModifiyJhPasswordActivity screen, String old, String password, String repeat) {
        if (old != null) {
            ((EditText) screen.findViewById(R.id.et_old_jhpassword)).setText(old);
        }
        ((EditText) screen.findViewById(R.id.et_new_jhpassword)).setText(password);
        ((EditText) screen.findViewById(R.id.et_new_jhpassword_repeat)).setText(repeat);
        screen.findViewById(R.id.btn_confirm).performClick();
        idleMainLooper();
    }

    /**
     * Reads the hash the server holds in the account's custodyPassword field.
     */
    private static String serverPassword() {
        return TestApplication.SERVER.users.get("13800000021").get("custodyPassword").getAsString();
    }
}
