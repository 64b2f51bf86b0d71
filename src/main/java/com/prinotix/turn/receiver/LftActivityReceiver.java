/*
 * Broadcast receiver that passes each received intent to the listener set through setListener, by
 * calling onReceive3.
 */
package com.prinotix.turn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LftActivityReceiver extends BroadcastReceiver {
	public interface ReceiveListener{
		public void onReceive3(Context context,Intent intent);
	}
	
	private ReceiveListener listener;
	
	public void setListener(ReceiveListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// setListener must be called before the first broadcast arrives.
		listener.onReceive3(context, intent);
	}
}
