/*
 * Implements the model by forwarding each call to an API group from the HttpRequestManger
 * singleton. Each returned Observable is composed with RxSchedulerHelper.ioMain before the
 * presenter subscribes. The note uses the OSS group, parameters use the general group, and the
 * code and order calls use the pay group.
 */
package com.prinotix.turn.mywallet.CUCCPay;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.data.dto.CUCCPayOrder;
import com.prinotix.data.dto.CUCCPayParam;
import com.prinotix.data.dto.CUCCPayParamCode;
import com.prinotix.data.dto.CommonBean;

import rx.Observable;

public class CUCCPayModel implements CUCCPayContract.Model {

    @Override
    public Observable<CommonBean> getNote() {
        return HttpRequestManger.getInstance().getDXHOSSApis().getNote().compose(RxSchedulerHelper.<CommonBean>ioMain());
    }

    @Override
    public Observable<CUCCPayParam> getParamCUCC(String phone) {
        return HttpRequestManger.getInstance().getDXHApis().getParamCUCC(phone).compose(RxSchedulerHelper.<CUCCPayParam>ioMain());
    }

    @Override
    public Observable<CUCCPayOrder> payOrderCUCC(String busTradeNo, String captcha, String orderId) {
        return HttpRequestManger.getInstance().getDXHPayApis().payOrderCUCC(busTradeNo, captcha, orderId).compose(RxSchedulerHelper.<CUCCPayOrder>ioMain());
    }

    @Override
    public Observable<CUCCPayParamCode> fetchParamAndCode(String subject, String body, String price, String busTradeNo, String projectName,
                                                          String openId, String phone, int productId) {
        // The int productId is passed through unchanged while the other arguments are strings.
        return HttpRequestManger.getInstance().getDXHPayApis().getParamCUCCAndCode(subject, body, price, busTradeNo, projectName,
                openId, phone, productId).compose(RxSchedulerHelper.<CUCCPayParamCode>ioMain());
    }
}
