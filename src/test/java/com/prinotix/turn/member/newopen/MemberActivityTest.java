/*
 * Tests MemberActivity, the plans screen reached through its static start method, and how a chosen
 * plan becomes an order on the pay preview. The open helper logs in, captures the intent that
 * start queued, builds the activity from it, waits for the plan adapter to fill and lays the list
 * out by hand so rows exist as child views. orderPlan clicks a row and returns the next intent the
 * activity started. One test checks counts and the order stored on the test server; the other
 * follows the order through RechargePreviewActivity and ShowRechargeQRCodeActivity to a server
 * check that reports failure.
 */
package com.prinotix.turn.member.newopen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.mywallet.ShowRechargeQRCodeActivity;
import com.prinotix.turn.pay.Payparam;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    /** The VIP plans screen, as the personal centre opens it: plans, privileges, and a plan's order. */
    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static MemberActivity open(String phone) {
        TestApplication.logIn(phone);
        MemberActivity.start(RuntimeEnvironment.getApplication());
        // start only queues the intent on the application, so it is fetched from the application's
        // shadow and the activity is built from it with whatever extras start added.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class, started).setup().get();
        RecyclerView plans = activity.findViewById(R.id.member_rcl_chose_pay_type);
        // The plans arrive asynchronously, so the adapter count is polled before layout.
        Waits.until(() -> plans.getAdapter().getItemCount() > 0);
        // RecyclerView creates its child views only during layout; the explicit 1080 by 1920 pass
        // gives orderPlan real rows to click, otherwise getChildAt would return null.
        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 1920);
        return activity;
    }

    /**
     * plan indexes the laid-out child views, not adapter positions, so it must name a row that
     * fits in the 1920-pixel frame.
     */
    private static Intent orderPlan(MemberActivity activity, int plan) {
        ((RecyclerView) activity.findViewById(R.id.member_rcl_chose_pay_type)).getChildAt(plan).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void vipPlansScreenListsPlansAndOrdersOne() {
        MemberActivity activity = open("13800000001");
        RecyclerView plans = activity.findViewById(R.id.member_rcl_chose_pay_type);
        // Five plans sit in the adapter and three privilege entries in the intro container; child
        // 1 is the half-year plan at 128.
        assertEquals(5, plans.getAdapter().getItemCount());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.ll_member_intro_wraper)).getChildCount());
        assertEquals("会员特权", ((TextView) activity.findViewById(R.id.tv_privilege_title)).getText().toString());

        Intent preview = orderPlan(activity, 1);
        assertEquals(RechargePreviewActivity.class.getName(), preview.getComponent().getClassName());
        Payparam order = (Payparam) preview.getSerializableExtra(RechargePreviewActivity.KEY_PAYPARAM);
        assertEquals("半年会员", order.getSubject());
        assertEquals("128", order.getPrice());
        assertEquals("dxh-user-vip", order.getPayProjectName());
        // Choosing a plan already creates the order on the server: its bus trade number is a key
        // in the pay.orders store before anything is paid.
        assertTrue(((java.util.Map<?, ?>) TestApplication.SERVER.stores.get("pay.orders")).containsKey(order.getBusTradeNo()));
    }

    /** A QR pay that someone else says is done: the page asks the server, where the order is still unpaid. */
    @Test
    public void qrPayCountsOnlyWhenTheServerSaysVip() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        MemberActivity activity = open("13800000007");
        RechargePreviewActivity preview = Robolectric.buildActivity(RechargePreviewActivity.class,
                orderPlan(activity, 1)).setup().get();
        // Selecting the pay-help option and confirming makes the preview start the QR screen for a
        // result, which is then built from that intent.
        preview.findViewById(R.id.layout_pay_help).performClick();
        preview.findViewById(R.id.tv_confirm).performClick();
        Intent next = shadowOf(preview).getNextStartedActivityForResult().intent;
        ShowRechargeQRCodeActivity qr = Robolectric.buildActivity(ShowRechargeQRCodeActivity.class, next).setup().get();
        // pages is read by reflection; its first page holds the QR image, which is drawn
        // asynchronously.
        List<FrameLayout> pages = ReflectionHelpers.getField(qr, "pages");
        ImageView code = pages.get(0).findViewById(R.id.img_qrcode);
        Waits.until(() -> code.getDrawable() != null);
        qr.findViewById(R.id.tv_confirm_recharge).performClick();
        // Robolectric does not pass results between activities by itself, so the QR screen's
        // result code and intent are handed to the preview manually.
        shadowOf(preview).receiveResult(next, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());

        // The dialog's middle button triggers the server check; nothing marked the order paid, so
        // the failure toast appears and MemberActivity is not finished.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_mid_btn).performClick();
        Waits.until(() -> "支付失败".equals(Waits.lastToast()));
        assertFalse(activity.isFinishing());
    }
}
