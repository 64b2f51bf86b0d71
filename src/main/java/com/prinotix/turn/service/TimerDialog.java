/*
 * Activity that shows a tip with the configured hour count and, when its confirm text is tapped,
 * restarts the countdown and closes, while swallowing back presses and stray touches.
 */
package com.prinotix.turn.service;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prinotix.turn.R;
import com.prinotix.turn.util.SharePreUtils;

public class TimerDialog extends Activity {
	
	public void setupViews(){
		TextView tvTime = (TextView) findViewById(R.id.tv_time_hint);
		TextView tvSure = (TextView) findViewById(R.id.tv_sure);
		// Puts the first character of the stored time into the tip format string, so the stored
		// string must not be empty.
		tvTime.setText(String.format(getString(R.string.dxh_eye_dialog_tip),SharePreUtils.SELF.getString("dxh_eye_time").substring(0, 1)));
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends the open action, which makes the service build a new countdown at its full
				// length.
				TimerManager.openTimer(TimerDialog.this);
				finish();
			}
		});
	}
	
	/**
	 * Left empty so the back key cannot close the tip, and only the confirm text does.
	 */
	@Override
	public void onBackPressed() {
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_eye_tip);
		setupViews();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consumes touch events that no view handled.
		return true;
	}
}
