/*
 * Runs a WeChat payment. onCreate registers with EventBus, validates the pay params and checks
 * that WeChat is installed, then GetPrepayIdTask posts the params to the server's
 * "wechat/getParam" endpoint while a loading dialog shows. A valid Prepay is copied into the
 * shared PayReq by genPayReq and sent to WeChat by sendPayReq. The outcome arrives later as an
 * EventPay on the main thread, which sets the activity result and finishes. Every failure before
 * sending shows a message and finishes.
 */
package com.prinotix.turn.pay;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.R;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ResponseDecoder;
import com.prinotix.turn.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.bean.Prepay;
import net.sourceforge.simcpux.bean.PrepayResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信支付
 */
public class WeChatPayActivity extends PayBaseActivity {

	private static final String TAG = "MicroMsg.SDKSample.PayActivity";

	/**
	 * Created in onCreate with a null app id; the server's appid is registered on it only in
	 * sendPayReq.
	 */
	IWXAPI msgApi;
	private PayReq req;
	private LoadingDialog2 mLftProgressDlg;

	private void genPayReq(Prepay prepay) {

		// Also stores the appid in a static field of WXPayEntryActivity.
		WXPayEntryActivity.appId = prepay.getAppid();

		req.appId = prepay.getAppid();
		req.partnerId = prepay.getPartnerId();
		req.prepayId = prepay.getPrepayId();
		req.packageValue = prepay.getPackageValue();
		req.nonceStr = prepay.getNonceStr();
		req.timeStamp = prepay.getTimeStamp();
		req.sign = prepay.getSign();

	}

	private void sendPayReq(Prepay prepay) {
		// Registers the server-supplied app id before sending, because the API was created without
		// one.
		msgApi.registerApp(prepay.getAppid());
		msgApi.sendReq(req);
	}

	private class GetPrepayIdTask extends AsyncTask<String, Void, PrepayResult> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			// Shown before the request; onPostExecute dismisses it on every path, and onEvent
			// dismisses it again.
			mLftProgressDlg.show();
		}

		@Override
		protected PrepayResult doInBackground(String... params) {
			String api = String.format((ApiConstants.useTestServer ? PayConst.PAY_SERVER_DEV : PayConst.PAY_SERVER_RELEASE) + "wechat/getParam");

			PrepayResult prepayResult = null;
			try {
				// Exceptions are swallowed and return null, which onPostExecute reports as a data
				// failure.
				prepayResult = (PrepayResult) ResponseDecoder.decodeBeanWithParams(api, PayBaseActivity.getPostParams(mPayparam), PrepayResult.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return prepayResult;
		}

		@Override
		protected void onPostExecute(PrepayResult result) {
			mLftProgressDlg.dismiss();

			if (result == null) {
				T("支付数据失败");
				finish();
				return;
			}

			if (!result.isSuccess()) {
				// Shows the server's message when present, otherwise a generic failure text.
				T(result.getMessage() == null ? "支付失败" : result.getMessage());

				finish();
				return;
			}

			Prepay results = result.getResults();
			
			if (results == null) {
				T("支付数据参数失败");
				finish();
				return;
			}

			
			genPayReq(results);

			// No finish here: the activity stays open until onEvent receives the payment result.
			sendPayReq(results);

			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		// Registered before the early-return checks, so the unregister in onDestroy matches on
		// every path.
		EventBusUtils.register(this);

		if (!checkParmas()) {
			finish();
			return;
		}

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		msgApi = WXAPIFactory.createWXAPI(this, null);

		if (!msgApi.isWXAppInstalled()) {
			T("未发现微信");
			finish();
			return;
		}

		// req and the dialog are created only after the checks pass, before the task that uses
		// them starts.
		req = new PayReq();

		mLftProgressDlg = new LoadingDialog2(this);

		IntentFilter filter = new IntentFilter();

		filter.addAction(ACTION_WECHAT_PAY);

		GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
		getPrepayId.execute();
	}

	@Override
	protected void onDestroy() {
		EventBusUtils.unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventPay pay) {
		mLftProgressDlg.dismiss();
		T(pay.isSuccess() ? "支付成功" : "支付失败");
		setPayResult();
		finish();
	}

	private void setPayResult() {
		Intent intent = new Intent();
		// Sets RESULT_OK with the extra 512 whether or not the payment succeeded; only the toast
		// tells success from failure.
		intent.putExtra("lft-pay-key-result", 512);
		setResult(RESULT_OK, intent);
	}

	public static final String ACTION_WECHAT_PAY = "com.renrevex.wechatpay.broadcastReceiver";
}
