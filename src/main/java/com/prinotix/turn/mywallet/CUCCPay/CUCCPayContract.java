package com.prinotix.turn.mywallet.CUCCPay;

import com.renrevex.mvp.frame.base.BaseModel;
import com.renrevex.mvp.frame.base.BasePresenter;
import com.renrevex.mvp.frame.base.BaseView;
import com.prinotix.data.dto.CUCCPayOrder;
import com.prinotix.data.dto.CUCCPayParam;
import com.prinotix.data.dto.CUCCPayParamCode;
import com.prinotix.data.dto.CommonBean;

import rx.Observable;

/**
 * Declares the model, view and presenter roles of the captcha purchase screen, with an Observable
 * per network call and a view callback per result.
 */
public interface CUCCPayContract {

    interface Model extends BaseModel {

        Observable<CommonBean> getNote();

        Observable<CUCCPayParam> getParamCUCC(String phone);

        Observable<CUCCPayOrder> payOrderCUCC(String busTradeNo, String captcha, String orderId);

        /**
         * Takes the fields of a loaded pay parameter plus the open id and phone; the result
         * carries the order id later passed to payOrderCUCC.
         */
        Observable<CUCCPayParamCode> fetchParamAndCode(String subject, String body, String price, String busTradeNo, String projectName,
                                                       String openId, String phone, int productId);
    }


    /**
     * Only the parameter and code steps have failure callbacks. Pay and note results come in
     * through a single method each.
     */
    interface View2 extends BaseView {

        void onParamLoaded(CUCCPayParam data);

        void onParamFailed();

        void onCodeSent(CUCCPayParamCode data);

        void onCodeFailed();

        void onPayOrder(CUCCPayOrder data);

        void showNote(CommonBean data);
    }



    /**
     * Each method starts one request and routes its outcome to the matching View2 callback.
     */
    abstract class Presenter extends BasePresenter<Model, View2> {

        abstract void loadPayParam(String phone);

        abstract void payOrder(String busTradeNo, String captcha, String orderId);

        abstract void loadNote();

        abstract void requestCode(String subject, String body, String price, String busTradeNo, String projectName,
                        String openId, String phone, int productId) ;
    }


}
