package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK: sign-in is not there, so every authorisation is answered as not
 * authorised (resultStatus 4000). Only a test may set another answer, with setAnswerForTest.
 */
public class AuthTask {
    private static Map<String, String> answer;

    public AuthTask(Activity activity) {
    }

    /** For tests only: what authV2 answers from now on; null brings back "not authorised". */
    public static void setAnswerForTest(Map<String, String> testAnswer) {
        answer = testAnswer;
    }

    /**
     * Asks no one; real Alipay opens its sign-in.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "not authorised: Alipay is not available");
        return result;
    }
}
