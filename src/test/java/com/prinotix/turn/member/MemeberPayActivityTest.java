/*
 * Drives MemeberPayActivity under Robolectric in its two modes. In the card mode, opened with
 * KEY_TYPE set to TYPE_CARD, a typed code is submitted through the card-pay button. In the default
 * mode, plan rows are loaded into a scroll container. Both tests log a user into TestApplication's
 * in-process SERVER and poll with Waits until asynchronous work lands, then check toasts,
 * finishing state, the sticky EventPay and the data the server stores.
 */
package com.prinotix.turn.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.data.event.EventPay;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.pay.Payparam;
import com.squareup.picasso.PicassoProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MemeberPayActivityTest {

    @After
    public void tearDown() {
        // Without this, the sticky EventPay posted by a successful activation would still be
        // returned by getStickyEvent in a later test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Types the code, presses the card-pay button and returns the last toast at once without
     * waiting, so callers expecting a server answer poll again with Waits.until.
     */
    private static String enter(MemeberPayActivity activity, String code) {
        ((TextView) activity.findViewById(R.id.et_member_pay_input)).setText(code);
        activity.findViewById(R.id.member_pay_cardpay).performClick();
        return Waits.lastToast();
    }

    /** VIP-card activation as the web bridge's openVipCard opens it. */
    @Test
    @SuppressWarnings("unchecked")
    public void vipCardActivatesOnceAndUnknownCodesAreRefused() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestApplication.logIn("13800000005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemeberPayActivity.class)
                .putExtra(MemeberPayActivity.KEY_TYPE, MemeberPayActivity.TYPE_CARD);
        MemeberPayActivity activity = Robolectric.buildActivity(MemeberPayActivity.class, intent).setup().get();

        // Both answers are read straight back from enter, so the blank code and the dashed code
        // are refused without waiting on anything asynchronous.
        assertEquals("请输入激活码", enter(activity, " "));
        assertEquals("输入有误", enter(activity, "ABCD-1234"));
        // A well-formed twelve-character code is sent, but the pay.cards store does not hold it
        // yet, so the refusal arrives later and the screen stays open.
        enter(activity, "ABCD1234EFGH");
        Waits.until(() -> "激活码无效或已被使用".equals(Waits.lastToast()));
        assertFalse(activity.isFinishing());

        // The cards the server knows are the ones a test gives it.
        ((Map<String, String>) TestApplication.SERVER.stores.get("pay.cards")).put("ABCD1234EFGH", "365");
        // The spaced form is accepted once the store holds the unspaced key, so spaces are dropped
        // before the lookup, unlike the dash above.
        enter(activity, "ABCD 1234 EFGH");
        Waits.until(activity::isFinishing);
        assertTrue(EventBus.getDefault().getStickyEvent(EventPay.class).isSuccess());
        assertEquals("dxh-user-vip", PayBaseActivity.PROJECT_NAME);
        // Activation both posts a successful sticky EventPay and marks the user as VIP in the
        // server's user record.
        assertEquals("1", TestApplication.SERVER.users.get("13800000005").get("vip").getAsString());

        // A second screen built from the same intent gets the invalid-or-used answer for the same
        // code, so a code activates at most once.
        MemeberPayActivity again = Robolectric.buildActivity(MemeberPayActivity.class, intent).setup().get();
        enter(again, "ABCD1234EFGH");
        Waits.until(() -> "激活码无效或已被使用".equals(Waits.lastToast()));
    }

    /** The online plans (web bridge openVipOnlinePay, answer page): a plan's order goes to the pay screen. */
    @Test
    public void onlinePlanOpensItsOrderForPayment() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        TestApplication.logIn("13800000006");
        // Built without a KEY_TYPE extra, the activity shows the online plans instead of the code
        // field.
        MemeberPayActivity activity = Robolectric.buildActivity(MemeberPayActivity.class).setup().get();
        LinearLayout plans = activity.findViewById(R.id.member_pay_scrollcontent);
        Waits.until(() -> plans.getChildCount() > 0);
        // Three plans load; the third costs 238, and clicking its row starts
        // RechargePreviewActivity with a Payparam carrying that plan's subject and price.
        assertEquals(3, plans.getChildCount());
        assertEquals("￥238", ((TextView) plans.getChildAt(2).findViewById(R.id.member_pay_item_price)).getText().toString());

        plans.getChildAt(2).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Payparam order = (Payparam) shadowOf(activity).getNextStartedActivity()
                .getSerializableExtra(RechargePreviewActivity.KEY_PAYPARAM);
        assertEquals("年度会员", order.getSubject());
        assertEquals("238", order.getPrice());
    }
}
