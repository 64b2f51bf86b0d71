package com.lorvaro.wedgit;

import android.content.Context;

import com.renrevex.mvp.api.HttpRequestManger;

/**
 * Binds the push registration id of this device to the logged-in user on the server; run on its
 * own thread, so it waits for the answer.
 */
public class JpushBindRunnable implements Runnable {

    private final String deviceId;
    private final Context context;

    public JpushBindRunnable(String deviceId, Context context) {
        this.deviceId = deviceId;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Blocks until the first answer. Any failure, network included, is only printed;
            // nothing here retries the binding.
            HttpRequestManger.getInstance().getLampApi().bindJpush(deviceId).toBlocking().first();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
