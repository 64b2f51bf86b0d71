/*
 * Runs Alipay SDK calls off the main thread and reports back through a Handler on the main looper.
 * aliPayData and authV2 each start a new Thread that calls PayTask.payV2 or AuthTask.authV2 with
 * mActivity. The result map is then sent to mHandler, tagged SDK_PAY_FLAG or SDK_AUTH_FLAG. The
 * handler acts only on pay results: resultStatus "9000" toasts success and posts EventPay(true) on
 * EventBus, and anything else toasts failure. mActivity must be set, by the constructor or init,
 * before either call.
 */
package com.prinotix.turn.pay.v2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.util.EventBusUtils;

import java.util.Map;

public class PayUtils {

    private Activity mActivity;

    /**
     * Message tags; SDK_AUTH_FLAG messages fall to the default branch and are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;


    public PayUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Repoints a reused instance at another activity; a worker thread reads mActivity only when it
     * runs.
     */
    public void init(Activity activity) {
        mActivity = activity;
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that payV2 returned, cast unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        UIUtils.toast("支付成功");
                        // Only a success posts EventPay, so subscribers hear nothing on failure.
                        EventBusUtils.post(new EventPay(true));

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        UIUtils.toast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 支付宝支付业务
     */
    public void aliPayData(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // payV2 blocks until the payment flow returns, which is why it runs on its own
                // thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // Starts a new thread on each call; nothing limits concurrent payments.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void authV2(final String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(mActivity);
                // The auth result is sent to the handler, but no case handles SDK_AUTH_FLAG.
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

}
