package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * Stand-in for the QQ wallet SDK: hears QQ's answer handed back to the callback screen.
 */
public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
