/*
 * Holds the backend action paths and the integer pay-type codes used to dispatch a Payparam. The
 * two server URLs are read from HttpRequestManger once, when this class is initialized.
 */
package com.prinotix.turn.pay;

import com.renrevex.mvp.api.HttpRequestManger;

public class PayConst {

    public static final String ACTION_ALI = "ali/getParam";
    public static final String ACTION_ALI_QR = "ali/getParamQR";
    public static final String ACTION_WECHAT = "wechat/getParam";
    public static final String ACTION_QQ = "qq/getParam";
    public static final String ACTION_WECHAT_QR = "wechat/getParamQR";
    public static final String ACTION_QQ_QR = "qq/getParamQR";
    /**
     * Codes run from 0 to 5: Ali 0, WeChat 1, Ali QR 2, WeChat QR 3, QQ 4, QQ QR 5.
     */
    public static final int PAY_TYPE_WECHAT = 1;
    public static final int PAY_TYPE_ALI = 0;
    public static final int PAY_TYPE_WECHAT_QR = 3;
    public static final int PAY_TYPE_ALI_QR = 2;
    public static final int PAY_TYPE_QQ = 4;
    public static final int PAY_TYPE_QQ_QR = 5;



    /**
     * Both fields come from the same getDXHPayUrl call at class load, so the test-server flag
     * yields the same base either way.
     */
    public static final String PAY_SERVER_DEV =   HttpRequestManger.getInstance().getDXHPayUrl();
    public static final String PAY_SERVER_RELEASE =   HttpRequestManger.getInstance().getDXHPayUrl();

}
