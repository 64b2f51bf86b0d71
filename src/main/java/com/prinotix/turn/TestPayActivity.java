/*
 * A test screen for payments. Each button builds a PayItem priced "0.01" with a fresh order id,
 * sets a name and a pay type, and starts either the Alipay or the WeChat pay screen. Both starters
 * put the item under the same "lft-pay-key" extra.
 */
package com.prinotix.turn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.pay.PayItem;

public class TestPayActivity extends Activity{


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_test);
	}


	private void startAliPay(PayItem payItem)
	{

		Intent intent = new Intent(this,AliPayActivity.class);
		intent.putExtra("lft-pay-key", payItem);
		UIUtils.startLFTActivity(this, intent);
	}

	private void startWeChatPay(PayItem payItem)
	{
		Intent intent = new Intent(this,WeChatPayActivity.class);
		intent.putExtra("lft-pay-key", payItem);
		UIUtils.startLFTActivity(this, intent);
	}

	public void btnOnClick(View view)
	{
		PayItem payItem = new PayItem();
		// Appending System.currentTimeMillis() to the fixed prefix gives each click a different
		// order id.
		payItem.setOrderUid("201512012219604227" + System.currentTimeMillis());
		payItem.setPrice("0.01");

		// Score buttons use pay type 769, mall buttons 768 and promotion buttons 770. The Alipay
		// or WeChat variant of each decides which screen starts.
		switch (view.getId()) {
			case R.id.btn_test_scrore_ali:
				payItem.setGoodName("支付宝买积分");
				payItem.setPayType(769);
				startAliPay(payItem);
				break;

			case R.id.btn_test_scrore_wechat:
				payItem.setGoodName("微信买积分");
				payItem.setPayType(769);
				startWeChatPay(payItem);
				break;

			case R.id.btn_test_mallbuy_ali:
				payItem.setPayType(768);
				payItem.setGoodName("商城支付宝买东西");
				startAliPay(payItem);
				break;
			case R.id.btn_test_mallbuy_wechat:
				payItem.setPayType(768);
				payItem.setGoodName("商城微信买东西");
				startWeChatPay(payItem);
				break;
			case R.id.btn_test_promotion_ali:
				payItem.setPayType(770);
				payItem.setGoodName("抢分卷阿里支付");
				startAliPay(payItem);
				break;
			case R.id.btn_test_promotion_wechat:
				payItem.setPayType(770);
				payItem.setGoodName("抢分卷微信支付");
				startWeChatPay(payItem);
				break;
			default:
				break;
		}

	}
}
