/*
 * Test screen whose buttons start payment flows through PayBaseActivity's static test helpers.
 * btnOnClick dispatches on the clicked view's id. The Alipay, WeChat and QQ tests are called
 * directly, while the two QR variants run on ThreadPool and post the returned URL back through
 * mHandler to show it as a toast. payAli and payWechat open AliPayActivity or WeChatPayActivity
 * with a PayItem under the "lft-pay-key" extra.
 */
package com.prinotix.turn.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ThreadPool;
import com.prinotix.turn.util.ToastMgr;

/**
 * 支付测试
 */
public class TestPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_test);
	}

	/**
	 * Created when the activity is constructed on the main thread, so runnables posted to it run
	 * on the UI thread.
	 */
	private Handler mHandler = new Handler();

	public void btnOnClick(View v) {
		// Order uid is a fixed prefix plus the current milliseconds, so each click gets a
		// different uid; the price is fixed at 0.01.
		PayItem item = new PayItem();
		item.setOrderUid("201512012219604227" + System.currentTimeMillis());
		item.setPrice("0.01");
		switch (v.getId()) {
		case R.id.btn_test_base_ali: {
			PayBaseActivity.testAli(this);
		}
			break;
		case R.id.btn_test_base_wechat: {
			PayBaseActivity.testWeChat(this);
		}
			break;
		case R.id.btn_test_base_wechat_qr: {
			// The QR helper runs on a pool thread, and its URL is shown through mHandler because
			// toasts must be shown from the UI thread.
			ThreadPool.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					final String url = PayBaseActivity.testWeChatQR(TestPayActivity.this);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							ToastMgr.builder.show(url);
						}
					});
				}
			});
		}
		break;
		case R.id.btn_test_qq: {
			PayBaseActivity.testQQ(this);
		}
			break;
	    case R.id.btn_test_base_ali_qr:{
            // Same pattern as the WeChat QR case, using the Alipay QR helper.
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                	final String url = PayBaseActivity.testAliQR(TestPayActivity.this);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							ToastMgr.builder.show(url);
						}
					});
                }
            });
        }
        break;
		default:
			break;
		}
	}

	/**
	 * 支付宝支付
	 */
	private void payAli(PayItem item) {
		// Both launch helpers pass the PayItem under the same "lft-pay-key" extra and differ only
		// in the target activity.
		Intent intent = new Intent(this, AliPayActivity.class);
		intent.putExtra("lft-pay-key", item);
		UIUtils.startLFTActivity(this, intent);
	}

	/**
	 * 微信支付
	 */
	private void payWechat(PayItem item) {
		Intent intent = new Intent(this, WeChatPayActivity.class);
		intent.putExtra("lft-pay-key", item);
		UIUtils.startLFTActivity(this, intent);
	}
}
