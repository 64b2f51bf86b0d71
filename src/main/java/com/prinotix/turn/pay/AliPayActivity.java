/*
 * Starts an Alipay app payment for the Payparam passed in the launching Intent, and reports the
 * outcome. onCreate validates the parameters and calls pay(), which asks the pay backend through
 * an Rx call for the SDK order string. It then runs PayTask.payV2 on a ThreadPool thread. The
 * result map comes back through mHandler on the main looper, which shows a toast, posts an
 * EventPay on success, sets the activity result and finishes. GetPrepayIdTask is a second route to
 * the same handler: it fetches order info with a form POST and reads it from a different response
 * field.
 */
package com.prinotix.turn.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.bean.PayInfoResult;
import com.alipay.sdk.app.PayTask;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.lorvaro.wedgit.UIUtils;
import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.R;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.pay.v2.PayResult;
import com.prinotix.turn.util.ResponseDecoder;
import com.prinotix.turn.util.ThreadPool;
import com.prinotix.turn.util.EventBusUtils;

import java.util.Map;

/**
 * ali 支付。
 */
public class AliPayActivity extends PayBaseActivity {
    // 支付宝支付业务
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message code for check(); its message carries no obj.
     */
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Created in onCreate, and only after the parameters pass, so handler code that dismisses it
     * relies on onCreate having got that far.
     */
    private LoadingDialog2 mLftProgressDlg;

    /**
     * Bound to the main looper so that pool threads can post SDK results here and the toasts and
     * finish() run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2 in a pay runnable; PayResult reads the
                    // status and result text out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        UIUtils.toast("支付成功");
                        EventBusUtils.post(new EventPay(true));
                        setPayResult();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            UIUtils.toast("支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败
                            UIUtils.toast("支付失败");
                        }
                    }
                    // Runs for every status, so the dialog is closed and the activity finishes
                    // whether the payment succeeded, is pending or failed.
                    mLftProgressDlg.dismiss();
                    finish();
                    break;
                }
                case SDK_CHECK_FLAG: {
                    UIUtils.toast("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Gives the caller RESULT_OK plus PayItem.PAY_RESULT_OK (0x200) under KEY_PAY_RESULT; it is
     * set only on status 9000, otherwise the activity finishes with no result set.
     */
    private void setPayResult() {
        Intent intent = new Intent();
        intent.putExtra(PayItem.KEY_PAY_RESULT, PayItem.PAY_RESULT_OK);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * 构造PayTask后在后台线程发送检查结果消息
     */
    public void check(View v) {
        // Builds a PayTask off the UI thread and posts SDK_CHECK_FLAG to mHandler, which shows a
        // toast built from the empty msg.obj.
        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(AliPayActivity.this);

                Message msg = new Message();
                msg.what = SDK_CHECK_FLAG;
                mHandler.sendMessage(msg);
            }
        };

        ThreadPool.getInstance().execute(checkRunnable);
    }

    /**
     * get the sdk version. 获取SDK版本号
     */
    public void getSDKVersion() {
        // Builds the PayTask on the caller's thread and shows the SDK version string in a short
        // toast.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // checkParmas fills mPayparam from the Intent; on failure it has already shown a toast, so
        // the activity just finishes before any layout is set.
        if (!checkParmas()) {
            finish();
            return;
        }
        setContentView(R.layout.pay_main);
        mLftProgressDlg = new LoadingDialog2(this);
        // The View argument of pay is not read, so null is passed to start the flow at once.
        pay(null);
    }

    public void pay(View view) {
        // Sends trade number, price and subject to the backend; ioMain runs the request on an IO
        // thread and delivers onNext on the main thread.
        HttpRequestManger.getInstance().getDXHPayApis().payVip(mPayparam.getBusTradeNo(),mPayparam.getPrice(),mPayparam.getSubject())
                .compose(RxSchedulerHelper.ioMain())
                .subscribe(new DefalutSubscriber<PayInfoResult>() {
                    @Override
                    public void onNext(PayInfoResult result) {
                        // Each failure branch toasts and finishes, so the activity never stays
                        // open without a payment in progress.
                        if (result == null) {
                            T("支付失败");
                            finish();
                            return;
                        }
                        if (!result.isSuccess()) {
                            T(result.getMessage() != null ? result.getMessage() : "支付失败");
                            finish();
                            return;
                        }
                        // getSdk holds the order string that payV2 needs; a null value cannot be
                        // paid, so it is rejected here.
                        final String payInfo = result.getSdk();
                        if (payInfo == null) {
                            T("支付数据参数失败");
                            finish();
                            return;
                        }
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(AliPayActivity.this);
                                Map<String, String> result = alipay.payV2(payInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // payV2 blocks until the Alipay flow ends, so it runs on a pool thread and
                        // only the resulting Map is handed to mHandler.
                        ThreadPool.getInstance().execute(payRunnable);
                    }
                });
    }

    /**
     * Shows the dialog, POSTs the form fields from getPostParams on a background thread, and on
     * the main thread checks the result before starting payV2 the same way pay() does.
     */
    private class GetPrepayIdTask extends
            AsyncTask<String, Void, PayInfoResult> {

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            mLftProgressDlg.show();
        }

        @Override
        protected PayInfoResult doInBackground(String... params) {
            String url = "";
            // The backend URL is chosen by ApiConstants.useTestServer between the two PayConst
            // server constants.
            url = ApiConstants.useTestServer ? PayConst.PAY_SERVER_DEV
                    : PayConst.PAY_SERVER_RELEASE;
            PayInfoResult result = null;
            try {
                result = (PayInfoResult) ResponseDecoder.decodeBeanWithParams(url,
                        getPostParams(mPayparam), PayInfoResult.class);
            } catch (Exception e) {
                // Any decode or network exception is logged and null is returned, which
                // onPostExecute treats as a failed payment.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(PayInfoResult result) {
            mLftProgressDlg.dismiss();
            if (result == null) {
                T("支付失败");
                finish();
                return;
            }
            if (!result.isSuccess()) {
                T(result.getMessage() != null ? result.getMessage()
                        : "支付失败");
                finish();
                return;
            }
            // The pay string is nested under getResults() here, unlike the getSdk() field read in
            // pay().
            if (result.getResults() == null) {
                T("支付数据参数失败");
                finish();
                return;
            }
            final String payInfo = result.getResults().getPayInfo();
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(AliPayActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            ThreadPool.getInstance().execute(payRunnable);
        }

    }

}
