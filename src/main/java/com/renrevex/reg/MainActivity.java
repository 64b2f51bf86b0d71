/*
 * Launch screen that sets its layout, immediately starts OCRCaptureActivity, and finishes itself
 * so it leaves the back stack.
 */
package com.renrevex.reg;

import android.content.Intent;
import android.os.Bundle;

public class MainActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dxhreg_activity_main);
		Intent intent = new Intent();
		intent.setClass(this, OCRCaptureActivity.class);
		startActivity(intent);
		finish();
	}
}
