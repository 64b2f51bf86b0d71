package com.prinotix.turn.pay.v2;

import java.util.Map;

/**
 * The Alipay SDK's answer to payV2, read from its map: resultStatus ("9000" paid, "8000" being
 * confirmed, anything else not paid) and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * A null map leaves both fields null, and a missing key leaves its field null, so either
     * getter may return null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
