package com.prinotix.turn.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prinotix.data.event.EventPay;
import com.prinotix.turn.util.EventBusUtils;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * QQ wallet returns here (scheme QQPayActivity.SCHEME) when a payment ends; the answer is posted
 * as EventPay and the screen closes.
 */
public class QQCallBackActivity extends Activity implements IOpenApiListener {

    /** The app id of the order handed to QQ; QQPayActivity sets it before execApi. */
    public static String APP_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenApiFactory.getInstance(this, APP_ID).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        OpenApiFactory.getInstance(this, APP_ID).handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        EventPay pay = new EventPay(response != null && response.isSuccess());
        if (response != null) {
            pay.setMessage(response.retMsg);
        }
        EventBusUtils.post(pay);
        finish();
    }
}
