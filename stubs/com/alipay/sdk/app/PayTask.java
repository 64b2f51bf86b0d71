package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK: billing is not there, so every payment is answered as not paid
 * (resultStatus 4000). Only a test may set another answer, with setAnswerForTest.
 */
public class PayTask {
    private static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    /** For tests only: what payV2 answers from now on; null brings back "not paid". */
    public static void setAnswerForTest(Map<String, String> testAnswer) {
        answer = testAnswer;
    }

    /**
     * Never opens a payment, unlike Alipay's payV2.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "not paid: Alipay is not available");
        return result;
    }

    public String getVersion() {
        return "0";
    }
}
