/*
 * Base for request subscribers: completion does nothing, and an error is only logged as a warning
 * with its stack trace.
 */
package com.renrevex.mvp.frame.rx.subscribe;

import android.util.Log;

import rx.Subscriber;

/**
 * 请求订阅者的基类：完成时无事可做，出错时记录日志。
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w("BaseSubscriber", "request failed", e);
    }
}
