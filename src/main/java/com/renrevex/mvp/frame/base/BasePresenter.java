/*
 * Holds the page's model and view between attachMV and detachMV. detachMV first emits on a
 * PublishSubject, so streams composed with RxSchedulerHelper.bindDestoryEvent stop, then clears
 * both references.
 */
package com.renrevex.mvp.frame.base;

import rx.subjects.PublishSubject;

/**
 * MVP模式中的Presenter：持有页面的Model和View，页面销毁时发出销毁事件，
 * 经RxSchedulerHelper.bindDestoryEvent结束未完成的请求。
 */
public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {

    public M mModel;
    public V mView;

    private final PublishSubject<Object> mDestroySubject = PublishSubject.create();

    public void attachMV(M model, V view) {
        this.mModel = model;
        this.mView = view;
    }

    public void detachMV() {
        // Only current subscribers get this event; a stream bound after detach isn't stopped by
        // it.
        mDestroySubject.onNext(Boolean.TRUE);
        this.mView = null;
        this.mModel = null;
    }

    public PublishSubject<?> getPublishSubject() {
        return mDestroySubject;
    }
}
