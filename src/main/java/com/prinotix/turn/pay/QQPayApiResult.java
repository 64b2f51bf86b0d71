package com.prinotix.turn.pay;

import com.prinotix.data.BaseBean;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * The pay server's answer to "qq/getParam": the QQ wallet order in results.
 */
public class QQPayApiResult extends BaseBean {
    /**
     * The QQ wallet order from the answer; it stays null until setResults is called.
     */
    private PayApi results;

    public PayApi getResults() {
        return results;
    }

    public void setResults(PayApi results) {
        this.results = results;
    }
}
