/*
 * Broadcast receiver that passes each received intent straight to the one listener set through
 * setListener.
 */
package com.prinotix.turn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChildEventReceiver extends BroadcastReceiver {
	
	public static final String ACTION_MAIN_CLICK_HEAD = "action-main-click-head";

	public interface ReceiveListener{
		public void onReceive2(Context context,Intent intent);
	}
	
	private ReceiveListener listener;
	
	public void setListener(ReceiveListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// setListener must run before any broadcast arrives, because the listener is called
		// without a check.
		listener.onReceive2(context, intent);
	}
}
