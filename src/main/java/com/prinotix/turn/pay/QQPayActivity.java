/*
 * Launches a QQ wallet payment. onCreate checks the pay parameters and that mobile QQ is installed
 * and supports the "pay" API, then getData starts GetPayInfoTask, which posts the pay params to
 * the server's "qq/getParam" endpoint in the background. On success the returned PayApi gets the
 * callback scheme, its appId is copied into QQCallBackActivity.APP_ID, and the request is handed
 * to QQ through IOpenApi before the activity finishes. Any failure shows a toast and finishes.
 * mGetPayInfoTask holds the one running task, which is cancelled on back press or when a new one
 * starts.
 */
package com.prinotix.turn.pay;

import android.content.Context;
import android.os.Bundle;

import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.R;
import com.prinotix.turn.util.LftAsyncTask;
import com.prinotix.turn.util.ResponseDecoder;
import com.prinotix.turn.util.ToastMgr;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * QQ 支付
 */
public class QQPayActivity extends PayBaseActivity {
	private static final String DXH_APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * Callback scheme stamped on every PayApi request, built as "qwallet" followed by the app id
	 * constant.
	 */
	public static String SCHEME = "qwallet" + DXH_APP_ID;

	private IOpenApi mOpenApi;

	@Override
	public void onBackPressed() {
		if (mGetPayInfoTask != null) {
			mGetPayInfoTask.cancel(true);
			mGetPayInfoTask = null;
		}
		super.onBackPressed();
	}

	private GetPayInfoTask mGetPayInfoTask;

	/**
	 * 获取数据
	 */
	private void getData() {
		// Cancels any earlier request first, so at most one task is in flight.
		if (mGetPayInfoTask != null) {
			mGetPayInfoTask.cancel(true);
			mGetPayInfoTask = null;
		}
		mGetPayInfoTask = new GetPayInfoTask(this);
		// Lets the user dismiss the progress dialog while the request runs.
		mGetPayInfoTask.getLftProgressDlg().setCancelable(true);
		mGetPayInfoTask.execute();
	}

	class GetPayInfoTask extends LftAsyncTask<String, Integer, QQPayApiResult> {

		public GetPayInfoTask(Context context) {
			super(context);
		}

		@Override
		protected void onLftPreExecute() {
		}

		@Override
		protected QQPayApiResult doLftInBackground(String... params) {
			String api = String.format((ApiConstants.useTestServer ? PayConst.PAY_SERVER_DEV : PayConst.PAY_SERVER_RELEASE) + "qq/getParam");
			QQPayApiResult result = null;
			try {
				// Any network or decode exception is swallowed and yields null, which
				// onLftPostExecute reports as a failed response.
				result = (QQPayApiResult) ResponseDecoder.decodeBeanWithParams(api, PayBaseActivity.getPostParams(mPayparam), QQPayApiResult.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onStop() {
		}

		@Override
		protected void onLftPostExecute(QQPayApiResult result) {
			if (result != null && result.isSuccess()) {
				PayApi results = result.getResults();
				if (results == null) {
					finishByToast("数据有误");
					return;
				}
				results.callbackScheme = SCHEME;

				final String appId = results.appId;

				// Publishes the server-supplied appId in a static field of QQCallBackActivity.
				QQCallBackActivity.APP_ID = appId;

				// Re-creates the API with the server's appId; the install checks in onCreate used
				// DXH_APP_ID instead.
				mOpenApi = OpenApiFactory.getInstance(QQPayActivity.this, appId);
				mOpenApi.execApi(results);

				// Finishes right after handing the request to QQ; this activity does not wait for
				// the payment outcome.
				finish();
				return;
			}
			finishByToast("响应失败");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qqpay);

		// If the base-class parameter check fails, the activity closes without a toast.
		if (!checkParmas()) {
			finish();
			return;
		}

		mOpenApi = OpenApiFactory.getInstance(QQPayActivity.this, DXH_APP_ID);
		if (!mOpenApi.isMobileQQInstalled()) {
			finishByToast("没有发现安装QQ");
			return;
		}
		if (!mOpenApi.isMobileQQSupportApi("pay")) {
			finishByToast("你安装QQ版本不支持钱包支付");
			return;
		}

		getData();
		return;
	}

	private void finishByToast(String text) {
		ToastMgr.builder.show(text);
		finish();
	}
}
