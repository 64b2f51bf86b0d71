package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Stand-in for the QQ wallet SDK: billing is not there, so QQ counts as not installed, supports
 * nothing, takes no payment, and every answer handed to the callback screen is "not paid". Only a
 * test may set another answer, with setAnswerForTest.
 */
public final class OpenApiFactory {
    private static BaseResponse answer;

    private OpenApiFactory() {
    }

    /** For tests only: what handleIntent answers from now on; null brings back "not paid". */
    public static void setAnswerForTest(BaseResponse testAnswer) {
        answer = testAnswer;
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return false;
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return false;
            }

            @Override
            public boolean execApi(PayApi api) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                BaseResponse response = answer;
                if (response == null) {
                    response = new BaseResponse();
                    response.retMsg = "not paid: QQ wallet is not available";
                }
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
