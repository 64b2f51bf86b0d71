/*
 * Follows one VIP order, created against the test server before each test, from
 * RechargePreviewActivity to the Alipay, WeChat and QQ pay screens. confirmWith builds a fresh
 * preview, selects a channel and confirms; payScreen then checks which activity the preview
 * started and builds it from that intent. The first test shows every channel ending unpaid with no
 * EventPay and the server order still unpaid; the second installs paid answers through the SDKs'
 * test hooks and checks that each channel's callback posts a successful sticky EventPay. tearDown
 * clears both hooks and sticky events, which are static and would otherwise carry into the next
 * test.
 */
package com.prinotix.turn.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dto.MemberOrderInfo;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.TestApplication;
import com.prinotix.turn.Waits;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/**
 * An order confirmed on RechargePreviewActivity goes to the channel's pay screen through
 * PayBaseActivity.payOrderNativeUI; the wallets here never pay, and only a test-set answer does.
 */
@RunWith(RobolectricTestRunner.class)
public class PayBaseActivityTest {
    /**
     * Replaced by createOrder before each test with a fresh order from the server.
     */
    private Payparam order;

    @Before
    public void createOrder() {
        MyApplication.instance.initLibraries(RuntimeEnvironment.getApplication());
        TestApplication.logIn("13800000002");
        // As MemeberPayActivity's CreateOrderTask asks for one and hands it on.
        MemberOrderInfo info = HttpRequest.getInstance().createVipOrder("1");
        order = new Payparam();
        order.setPayProjectName(info.getProjectName());
        order.setPrice(info.getPrice());
        order.setSubject(info.getSubject());
        order.setBody(info.getBody());
        order.setBusTradeNo(info.getBusTradeNo());
    }

    @After
    public void tearDown() {
        // Both answers are static hooks; one left set would make a later test's payment succeed.
        PayTask.setAnswerForTest(null);
        OpenApiFactory.setAnswerForTest(null);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * channel is the view id of a pay option on the preview; order must already exist, so this
     * runs only after createOrder.
     */
    private RechargePreviewActivity confirmWith(int channel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargePreviewActivity.class)
                .putExtra(RechargePreviewActivity.KEY_PAYPARAM, order);
        RechargePreviewActivity preview = Robolectric.buildActivity(RechargePreviewActivity.class, intent).setup().get();
        preview.findViewById(channel).performClick();
        preview.findViewById(R.id.tv_confirm).performClick();
        return preview;
    }

    /**
     * Pops the next started intent, so each call consumes one start; a failed class check means
     * the preview opened a different screen.
     */
    private static <T extends Activity> T payScreen(Activity preview, Class<T> type) {
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void orderPaidByEachChannelEndsUnpaid() {
        RechargePreviewActivity preview = confirmWith(R.id.layout_pay_ali);
        AliPayActivity ali = payScreen(preview, AliPayActivity.class);
        // With no answer set the Alipay screen finishes asynchronously with the failure toast,
        // while the WeChat and QQ screens are already finishing when setup returns, each with its
        // own not-found toast.
        Waits.until(ali::isFinishing);
        assertEquals("支付失败", Waits.lastToast());

        WeChatPayActivity weChat = payScreen(confirmWith(R.id.layout_pay_weixin), WeChatPayActivity.class);
        assertTrue(weChat.isFinishing());
        assertEquals("未发现微信", Waits.lastToast());

        QQPayActivity qq = payScreen(confirmWith(R.id.layout_pay_qq), QQPayActivity.class);
        assertTrue(qq.isFinishing());
        assertEquals("没有发现安装QQ", Waits.lastToast());

        // None of the three attempts posted an EventPay, the first preview is still open, the
        // server order stays unpaid and getUserVip still reports 0.
        assertNull(EventBus.getDefault().getStickyEvent(EventPay.class));
        assertFalse(preview.isFinishing());
        Map<String, JsonObject> orders = (Map<String, JsonObject>) TestApplication.SERVER.stores.get("pay.orders");
        assertEquals("unpaid", orders.get(order.getBusTradeNo()).get("status").getAsString());
        assertEquals(0, HttpRequest.getInstance().getUserVip().getIsvip());
    }

    @Test
    public void paidAnswerSetByTestPostsEventPayAndClosesThePayScreens() {
        // With this answer set, the Alipay screen posts a successful EventPay, returns
        // PAY_RESULT_OK and the preview finishes.
        PayTask.setAnswerForTest(Collections.singletonMap("resultStatus", "9000"));
        RechargePreviewActivity preview = confirmWith(R.id.layout_pay_ali);
        AliPayActivity ali = payScreen(preview, AliPayActivity.class);
        Waits.until(ali::isFinishing);
        // removeStickyEvent both reads and clears the event, so each later check sees only the
        // event its own channel posted.
        assertTrue(EventBus.getDefault().removeStickyEvent(EventPay.class).isSuccess());
        assertEquals(PayItem.PAY_RESULT_OK, shadowOf(ali).getResultIntent().getIntExtra(PayItem.KEY_PAY_RESULT, 0));
        assertTrue(preview.isFinishing());

        // WeChat hands its answer to WXPayEntryActivity.
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_OK;
        // The Args stand for the WeChat reply: a PayResp written into a bundle together with a
        // token entry, addressed to WXPayEntryActivity in this app's package.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.prinotix.turn";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // send starts the activity on the application context, so the intent is taken from the
        // application's shadow and used to build WXPayEntryActivity.
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup();
        assertTrue(EventBus.getDefault().removeStickyEvent(EventPay.class).isSuccess());

        // QQ wallet returns to QQCallBackActivity.
        BaseResponse qqPaid = new BaseResponse();
        qqPaid.retCode = 0;
        // QQCallBackActivity is built without an intent, so the paid retCode 0 reaches it only
        // through this OpenApiFactory hook.
        OpenApiFactory.setAnswerForTest(qqPaid);
        Robolectric.buildActivity(QQCallBackActivity.class).setup();
        assertTrue(EventBus.getDefault().removeStickyEvent(EventPay.class).isSuccess());
    }
}
