/*
 * Callback that TimerManager.notifyTimeUp invokes when the service's countdown reaches its end.
 */
package com.prinotix.turn.service;

public interface TimerCallback {
	public void onTimeout();
}
