/*
 * Adds an empty onNext to the base, so a subclass need override none of the callbacks.
 */
package com.renrevex.mvp.frame.rx.subscribe;

/**
 * 不显示进度的订阅者：静默加载，出错只记录日志。
 */
public abstract class DefalutSubscriber<T> extends BaseSubscriber<T> {

    @Override
    public void onNext(T t) {
    }
}
