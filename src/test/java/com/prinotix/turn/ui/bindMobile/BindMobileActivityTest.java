/*
 * Tests the phone change started from the info editor for a result. The new-number field stays
 * disabled until a code sent to the old number is confirmed; a wrong code leaves it disabled. The
 * new number then needs its own code: a wrong one gives the "验证码错误" toast and keeps the screen
 * open. The right one finishes it with RESULT_OK, updates the stored user's phone and moves the
 * server account to the new number. smsCodeAfter reads each code from the server's log, and
 * wrongCode gives a code differing from it.
 */
package com.prinotix.turn.ui.bindMobile;

import static com.prinotix.turn.Waits.lastToast;
import static com.prinotix.turn.ui.ScreenTests.smsCodeAfter;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static com.prinotix.turn.ui.ScreenTests.wrongCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.InfoEditorActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.ui.ScreenTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest {
    @Rule
    public TestRule app = ScreenTests.appAfterConsent();

    @Test
    public void changesThePhoneAfterCheckingTheOldOneAndRefusesAWrongCode() {
        TestApplication.logIn("13800000011");
        InfoEditorActivity editor = Robolectric.setupActivity(InfoEditorActivity.class);
        editor.findViewById(R.id.layout_phone).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(BindMobileActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BindMobileActivity> screen = Robolectric.buildActivity(BindMobileActivity.class, intent).setup();
        BindMobileActivity bind = screen.get();
        EditText phone = bind.findViewById(R.id.phone);
        EditText code = bind.findViewById(R.id.password);
        assertFalse(phone.isEnabled());

        // The old number first: only the code sent to it lets the change go on.
        String sent = smsCodeAfter("13800000011", () -> bind.findViewById(R.id.getCode).performClick());
        // wrongCode raises the last digit modulo 10, e.g. 482619 becomes 482610, so exactly one
        // digit differs.
        code.setText(wrongCode(sent));
        bind.findViewById(R.id.confirm).performClick();
        // The rule runs server calls on the calling thread, so their answer waits on the main
        // looper; idling delivers it before the check.
        idleMainLooper();
        assertFalse(phone.isEnabled());
        // A fresh code is requested; smsCodeAfter reads only the log lines added after its action,
        // so the earlier code is not returned.
        sent = smsCodeAfter("13800000011", () -> bind.findViewById(R.id.getCode).performClick());
        code.setText(sent);
        bind.findViewById(R.id.confirm).performClick();
        idleMainLooper();
        assertTrue(phone.isEnabled());

        // Then the new number, with the code sent to it; a wrong one is refused.
        phone.setText("13900000012");
        sent = smsCodeAfter("13900000012", () -> bind.findViewById(R.id.getCode).performClick());
        idleMainLooper();
        code.setText(wrongCode(sent));
        bind.findViewById(R.id.confirm).performClick();
        idleMainLooper();
        assertEquals("验证码错误", lastToast());
        assertFalse(bind.isFinishing());

        sent = smsCodeAfter("13900000012", () -> bind.findViewById(R.id.getCode).performClick());
        idleMainLooper();
        code.setText(sent);
        bind.findViewById(R.id.confirm).performClick();
        idleMainLooper();
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13900000012", DataAccessDao.getInstance().getUserInfo().getPhone());
        // The server's users map is keyed by phone, so the change moves the account to the new
        // key.
        assertTrue(TestApplication.SERVER.users.containsKey("13900000012"));
        assertFalse(TestApplication.SERVER.users.containsKey("13800000011"));
        // the finished screen goes, and its code countdown with it (no ticks into later tests)
        screen.pause().stop().destroy();
    }
}
