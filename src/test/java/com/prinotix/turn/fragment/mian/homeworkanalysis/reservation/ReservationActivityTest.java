/*
 * Follows a check-up booking through to payment. The booking screen lists the student's subjects
 * with a total price. Paying creates an order in the server's pay.orders store, and the payment
 * preview hands off to the wallet activity, which fails and leaves the order unpaid. My
 * appointments then lists two entries, all with status 0. dropOrders removes this student's orders
 * after each test.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.reservation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.prinotix.data.dto.AppointmentBean;
import com.prinotix.turn.Await;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.prinotix.turn.fragment.mian.homeworkanalysis.myreservation.MyReservationActivity;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.pay.AliPayActivity;
import com.prinotix.turn.pay.Payparam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Booking a check-up makes an unpaid order, which the pay server takes and my appointments list. */
@RunWith(RobolectricTestRunner.class)
public class ReservationActivityTest {
    private static final String STUDENT = "13900000001";
    /**
     * Held as a field so that the test and dropOrders read and clean the same map.
     */
    private final Map<String, JsonObject> orders = TestApplication.SERVER.store("pay.orders", ConcurrentHashMap::new);
    private Application app;

    @Before
    public void logIn() {
        TestApplication.logIn(STUDENT);
        app = (Application) RuntimeEnvironment.getApplication();
        MyApplication.instance.initLibraries(app);
    }

    @After
    public void dropOrders() {
        // Orders that have no student field are left in place, as are those of other students.
        orders.values().removeIf(order -> order.has("student") && STUDENT.equals(order.get("student").getAsString()));
    }

    @Test
    public void bookingACheckUpLeavesAnUnpaidOrderInMyAppointments() {
        Intent open = new Intent(app, ReservationActivity.class);
        // The booking screen takes its location from these extras; zero is passed for both.
        open.putExtra("longitude", 0);
        open.putExtra("latitude", 0);
        ReservationActivity booking = Robolectric.buildActivity(ReservationActivity.class, open).setup().get();
        RecyclerView list = booking.findViewById(R.id.rv_comm);
        // The list has one row, which carries the waiting pages and the total price.
        Await.until("the subjects", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        View row = Await.layout(list).findViewHolderForAdapterPosition(0).itemView;
        // Maths and English each have one page waiting, at 2 yuan a page.
        assertEquals(" ¥ 4.00", ((TextView) row.findViewById(R.id.tv_totalprice)).getText().toString());

        row.findViewById(R.id.tv_pay).performClick();
        Intent[] started = new Intent[1];
        // The order is created by a server request, so the start of the payment screen is polled
        // for. getNextStartedActivity consumes each intent it returns, hence the array that keeps
        // the first one seen.
        Await.until("the payment screen", () -> (started[0] = shadowOf(booking).getNextStartedActivity()) != null);
        Intent pay = started[0];
        assertEquals(RechargePreviewActivity.class.getName(), pay.getComponent().getClassName());
        Payparam param = (Payparam) pay.getSerializableExtra("key_payparam");
        // The bus trade number in the pay parameters is the key of the new order in the server
        // store.
        JsonObject order = orders.get(param.getBusTradeNo());
        assertEquals(STUDENT, order.get("student").getAsString());
        // Status 0 means the new order is still unpaid.
        assertEquals(0, order.get("status").getAsInt());

        // paid by Alipay: the pay server finds the order and hands it to the wallet, which doesn't pay
        RechargePreviewActivity preview = Robolectric.buildActivity(RechargePreviewActivity.class, pay).setup().get();
        // Selects the wallet pay option and confirms it, which starts the wallet activity.
        preview.findViewById(R.id.layout_pay_ali).performClick();
        preview.findViewById(R.id.tv_confirm).performClick();
        Intent wallet = shadowOf(preview).getNextStartedActivity();
        assertEquals(AliPayActivity.class.getName(), wallet.getComponent().getClassName());
        AliPayActivity ali = Robolectric.buildActivity(AliPayActivity.class, wallet).setup().get();
        // The wallet activity finishes with a failure toast.
        Waits.until(ali::isFinishing);
        assertEquals("支付失败", Waits.lastToast());
        // Reading the status from the object fetched earlier shows that the failed payment left
        // the order at 0.
        assertEquals(0, order.get("status").getAsInt());

        MyReservationActivity mine = Robolectric.buildActivity(MyReservationActivity.class).setup().get();
        RecyclerView appointments = mine.findViewById(R.id.rv_comm);
        // Two appointments are listed, and the loop checks that each one has status 0.
        Await.until("my appointments", () -> ((BaseQuickAdapter) appointments.getAdapter()).getData().size() == 2);
        for (Object item : ((BaseQuickAdapter) appointments.getAdapter()).getData()) {
            assertEquals(0, ((AppointmentBean.ResultBean) item).getStatus());
        }
    }
}
