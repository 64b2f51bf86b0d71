package com.alipay.bean;

import com.prinotix.data.BaseBean;

/**
 * The signed order for the Alipay SDK, as the server answers it: in sdk (payVip) or in
 * results.payInfo (the older order call).
 */
public class PayInfoResult extends BaseBean {
    /**
     * Filled by the payVip reply. For the older order call, read results.payInfo instead.
     */
    private String sdk;
    private Results results;

    public String getSdk() {
        return sdk;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public Results getResults() {
        return results;
    }

    public void setResults(Results results) {
        this.results = results;
    }

    /**
     * Nested so that it matches the older reply's JSON shape, results.payInfo.
     */
    public static class Results {
        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(String payInfo) {
            this.payInfo = payInfo;
        }
    }
}
