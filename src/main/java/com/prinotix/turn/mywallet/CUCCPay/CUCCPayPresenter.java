/*
 * Drives the screen's four requests. Each Observable from the model is bound to the destroy event
 * of this presenter's publish subject, then subscribed. For the parameter and captcha calls, an
 * error first runs the base subscriber's handling and then the view's failure callback, which ends
 * the countdown. The note call swallows errors entirely. Payment runs under a progress dialog
 * supplied by the view, and its errors reach no view callback.
 */
package com.prinotix.turn.mywallet.CUCCPay;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.prinotix.data.dto.CUCCPayOrder;
import com.prinotix.data.dto.CUCCPayParam;
import com.prinotix.data.dto.CUCCPayParamCode;
import com.prinotix.data.dto.CommonBean;

public class CUCCPayPresenter extends CUCCPayContract.Presenter {

    @Override
    void loadPayParam(String phone) {
        // Binding to the destroy event ties this request to the presenter's lifecycle instead of
        // leaving it free-running.
        mModel.getParamCUCC(phone).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<CUCCPayParam>() {
                    @Override
                    public void onNext(CUCCPayParam data) {
                        mView.onParamLoaded(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calling super first keeps the base subscriber's error handling before
                        // the view releases the countdown.
                        super.onError(e);
                        mView.onParamFailed();
                    }
                });
    }


    @Override
    void payOrder(String busTradeNo, String captcha, String orderId) {
        mModel.payOrderCUCC(busTradeNo, captcha, orderId).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<CUCCPayOrder>(mView.getLftProgressDlg()) {
                    @Override
                    public void onNext(CUCCPayOrder data) {
                        mView.onPayOrder(data);
                    }
                });
    }

    @Override
    void loadNote() {
        mModel.getNote().compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject())).subscribe(new DefalutSubscriber<CommonBean>() {
            @Override
            public void onNext(CommonBean data) {
                mView.showNote(data);
            }

            // The empty body without super means a failed note load does nothing at all.
            @Override
            public void onError(Throwable e) {
            }
        });
    }


    @Override
    void requestCode(String subject, String body, final String price, String busTradeNo, String projectName, String openId,
           String phone, final int productId) {
        mModel.fetchParamAndCode(subject, body, price, busTradeNo, projectName, openId, phone, productId).compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new DefalutSubscriber<CUCCPayParamCode>() {
                    @Override
                    public void onNext(CUCCPayParamCode data) {
                        mView.onCodeSent(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same order as in loadPayParam: base handling first, then onCodeFailed
                        // ends the countdown.
                        super.onError(e);
                        mView.onCodeFailed();
                    }
                });
    }
}
