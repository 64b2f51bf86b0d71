package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Stand-in for the QQ wallet SDK: what the app asks of QQ to pay.
 */
public interface IOpenApi {
    boolean isMobileQQInstalled();

    boolean isMobileQQSupportApi(String api);

    boolean execApi(PayApi api);

    /** Reads QQ's answer from the intent that started the callback screen and hands it on. */
    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
