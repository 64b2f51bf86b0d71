package com.tencent.mobileqq.openpay.data.pay;

/**
 * Stand-in for the QQ wallet SDK: a payment order handed to QQ.
 */
public class PayApi {
    public String appId;
    public String callbackScheme;
}
