/*
 * Exercises CUCCPayActivity's SMS-code flow against the test server. The screen's note must appear
 * first; then a code is requested for a phone number and read back from the server log. The
 * confirm button stays disabled through a countdown run on the main looper, whose clock is
 * advanced instead of waiting in real time. Even with the right code the server leaves the order
 * unpaid, so no EventPay is posted and the user's vip value stays 0.
 */
package com.prinotix.turn.mywallet.CUCCPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prinotix.data.event.EventPay;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CUCCPayActivityTest {

    /** Phone-bill pay as the web bridge opens it: the SMS code is asked for, an empty one refused. */
    @Test
    public void payWithSmsCodeEndsUnpaidAndEmptyCodeIsRefused() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        TestApplication.logIn("13800000004");
        CUCCPayActivity activity = Robolectric.buildActivity(CUCCPayActivity.class).setup().get();
        // The note turns visible only after the screen's initial asynchronous load, so nothing is
        // typed before that.
        Waits.until(() -> activity.findViewById(R.id.tv_note).getVisibility() == View.VISIBLE);

        ((TextView) activity.findViewById(R.id.phone)).setText("13800000004");
        activity.findViewById(R.id.getCode).performClick();
        Waits.until(() -> "验证码已发送".equals(Waits.lastToast()));
        String sms = null;
        // The last matching log line wins, so the newest code is used if several were sent; sms
        // stays null if none was logged.
        for (String line : TestApplication.SERVER.logLines()) {
            if (line.startsWith("SMS to 13800000004: code ")) {
                // The code is the text after the final space of the matching line.
                sms = line.substring(line.lastIndexOf(' ') + 1);
            }
        }

        TextView code = activity.findViewById(R.id.password);
        View confirm = activity.findViewById(R.id.confirm);
        // Setting and clearing the text leaves confirm disabled; it turns on only after 61 seconds
        // of looper time, which outlasts the countdown the code request began, even with the field
        // empty.
        code.setText("1");
        code.setText("");
        assertFalse(confirm.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(confirm.isEnabled());
        // With the field empty the click is answered by the empty-code toast rather than a
        // request.
        confirm.performClick();
        Waits.until(() -> "请输入验证码".equals(Waits.lastToast()));

        code.setText(sms);
        confirm.performClick();
        // The correct code still ends with the unpaid toast, the screen open, no sticky EventPay
        // and a vip value of 0.
        Waits.until(() -> "话费支付未完成，订单未支付".equals(Waits.lastToast()));
        assertFalse(activity.isFinishing());
        assertNull(EventBus.getDefault().getStickyEvent(EventPay.class));
        assertEquals(0, TestApplication.SERVER.users.get("13800000004").get("vip").getAsInt());
    }
}
