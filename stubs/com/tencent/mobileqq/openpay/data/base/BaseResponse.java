package com.tencent.mobileqq.openpay.data.base;

/**
 * Stand-in for the QQ wallet SDK: QQ's answer to a request; retCode 0 means it was done.
 */
public class BaseResponse {
    public int retCode = -1;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
