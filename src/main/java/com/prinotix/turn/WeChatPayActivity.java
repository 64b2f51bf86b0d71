/*
 * A WeChat payment screen. onCreate checks the incoming pay item and finishes at once if the check
 * fails. Otherwise it creates an empty PayReq and a loading dialog, registers PayResultReceiver
 * for the pay-result broadcast, and starts PrepayTask. fillPayReq copies a Prepay into the shared
 * payReq, and sendPayRequest then registers the app id and sends that payReq, so filling must come
 * before sending.
 */
package com.prinotix.turn;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.lorvaro.wedgit.LoadingDialog;
import com.prinotix.turn.pay.PayBaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.bean.Prepay;

/**
 * 微信支付界面
 */
public class WeChatPayActivity extends PayBaseActivity{

	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

	LoadingDialog progressDialog;
	private PayReq payReq;

	private BroadcastReceiver payResultReceiver;


	private void fillPayReq(Prepay prepay)
	{
		payReq.appId             = prepay.getAppid();
		payReq.partnerId         = prepay.getPartnerId();
		payReq.prepayId          = prepay.getPrepayId();
		payReq.packageValue      = prepay.getPackageValue();
		payReq.nonceStr          = prepay.getNonceStr();
		payReq.timeStamp         = prepay.getTimeStamp();
		payReq.sign              = prepay.getSign();
	}

	final void finishWithResult()
	{
		Intent intent = new Intent();
		// Stores result code 512 under "lft-pay-key-result" with RESULT_OK but does not call
		// finish, so the caller still has to close the screen.
		intent.putExtra("lft-pay-key-result",512);
		setResult(RESULT_OK,intent);
	}

	final void sendPayRequest(Prepay prepay)
	{

		wxApi.registerApp(prepay.getAppid());
		// Sends the shared payReq field, not the prepay argument, so fillPayReq must have run
		// first.
		wxApi.sendReq(payReq);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);

		if(!checkPayItem())
		{
			finish();
			return;
		}

		payReq  = new PayReq();

		progressDialog = new LoadingDialog(this);

		payResultReceiver = new PayResultReceiver(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.renrevex.wechatpay.broadcastReceiver");

		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(payResultReceiver,intentFilter);

		new PrepayTask(this).execute(new String[0]);

	}

	@Override
	protected void onDestroy() {

		unregisterReceiver(payResultReceiver);
		super.onDestroy();
	}
}
