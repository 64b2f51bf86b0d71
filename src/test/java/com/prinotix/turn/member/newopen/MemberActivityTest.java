package com.prinotix.turn.member.newopen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.pay.Payparam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberActivityTest {

    /** The VIP plans screen, as the personal centre opens it: plans, privileges, and a plan's order. */
    @Test
    public void vipPlansScreenListsPlansAndOrdersOne() {
        TestApplication.logIn("13800000001");
        MemberActivity.start(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class, started).setup().get();

        RecyclerView plans = activity.findViewById(R.id.member_rcl_chose_pay_type);
        Waits.until(() -> plans.getAdapter().getItemCount() > 0);
        assertEquals(5, plans.getAdapter().getItemCount());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.ll_member_intro_wraper)).getChildCount());
        assertEquals("会员特权", ((TextView) activity.findViewById(R.id.tv_privilege_title)).getText().toString());

        plans.measure(0, 0);
        plans.layout(0, 0, 1080, 1920);
        plans.getChildAt(1).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargePreviewActivity.class.getName(), preview.getComponent().getClassName());
        Payparam order = (Payparam) preview.getSerializableExtra(RechargePreviewActivity.KEY_PAYPARAM);
        assertEquals("半年会员", order.getSubject());
        assertEquals("128", order.getPrice());
        assertEquals("dxh-user-vip", order.getPayProjectName());
        assertTrue(((java.util.Map<?, ?>) TestApplication.SERVER.stores.get("pay.orders")).containsKey(order.getBusTradeNo()));
    }
}
