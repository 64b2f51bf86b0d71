package com.prinotix.turn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prinotix.data.event.EventPay;
import com.prinotix.turn.util.EventBusUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns here when a payment ends; the answer (errCode 0 is paid) is posted as EventPay,
 * which WeChatPayActivity waits for, and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The app id of the order sent to WeChat; WeChatPayActivity sets it before sendReq. */
    public static String appId = "";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses whatever appId holds when WeChat brings this screen up; it must equal the id the
        // order was sent with.
        api = WXAPIFactory.createWXAPI(this, appId);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment answers are posted; any other response just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any errCode but 0 counts as unpaid, a cancel included.
            EventPay pay = new EventPay(resp.errCode == BaseResp.ErrCode.ERR_OK);
            pay.setMessage(resp.errStr);
            EventBusUtils.post(pay);
        }
        finish();
    }
}
