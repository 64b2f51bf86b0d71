/*
 * Provides RxJava 1 transformers that subscribe on the io scheduler and deliver on the Android
 * main thread. The Response variants first unwrap a RespDxh into its data or an error, and
 * bindDestoryEvent cuts a stream off when the presenter's destroy subject emits. Callers chain
 * them with compose.
 */
package com.renrevex.mvp.frame.rx;

import com.prinotix.data.dto.RespDxh;
import com.prinotix.turn.util.ErrorCodes;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 请求的线程切换：在io线程请求，在主线程收到结果。
 */
public class RxSchedulerHelper {

    /** io线程请求，主线程回调；取消订阅也在io线程 **/
    public static <T> Observable.Transformer<T, T> ioMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // unsubscribeOn runs upstream teardown on io instead of on the thread that
                // unsubscribes.
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** 只切换线程 **/
    public static <T> Observable.Transformer<T, T> justIoMain() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // There's no unsubscribeOn here, so teardown runs on whichever thread
                // unsubscribes.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** 可缓存的请求（缓存由RetrofitCache按请求决定） **/
    public static <T> Observable.Transformer<T, T> cacheIoMain() {
        // Returns exactly ioMain's chain and adds no caching of its own.
        return ioMain();
    }

    /** 可缓存的请求，结果可以为空 **/
    public static <T> Observable.Transformer<T, T> cacheNullIoMain() {
        // Also plain ioMain; a null item passes through like any other.
        return ioMain();
    }

    /** 台灯接口：取出RespDxh的data，code不是成功时以msg报错 **/
    public static <T> Observable.Transformer<RespDxh<T>, T> ioMainResponse() {
        return ioMainResponse(true);
    }

    /**
     * @param checkCode false时不看code，总是交出data（失败时多为null）
     */
    public static <T> Observable.Transformer<RespDxh<T>, T> ioMainResponse(final boolean checkCode) {
        return new Observable.Transformer<RespDxh<T>, T>() {
            @Override
            public Observable<T> call(Observable<RespDxh<T>> observable) {
                // unwrap runs with the request on the io thread, and its errors reach the
                // subscriber's onError on the main thread.
                return observable.flatMap(RxSchedulerHelper.<T>unwrap(checkCode))
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<RespDxh<T>, T> justIoMainResponse() {
        return new Observable.Transformer<RespDxh<T>, T>() {
            @Override
            public Observable<T> call(Observable<RespDxh<T>> observable) {
                // Same unwrapping with the code always checked, but teardown isn't moved to io.
                return observable.flatMap(RxSchedulerHelper.<T>unwrap(true))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** 页面销毁（Presenter的detachMV）时结束请求 **/
    public static <T> Observable.Transformer<T, T> bindDestoryEvent(final PublishSubject<?> destroyEvent) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // When the subject emits, takeUntil unsubscribes upstream and completes the
                // stream; onError isn't called.
                return observable.takeUntil(destroyEvent);
            }
        };
    }

    private static <T> Func1<RespDxh<T>, Observable<T>> unwrap(final boolean checkCode) {
        return new Func1<RespDxh<T>, Observable<T>>() {
            @Override
            public Observable<T> call(RespDxh<T> resp) {
                // A null response becomes an error rather than a null item.
                if (resp == null) {
                    return Observable.error(new IllegalStateException("服务器没有返回数据"));
                }
                // A code equal to ErrorCodes.CODE_OK with data X emits X; any other code with msg
                // m fails with IllegalStateException(m).
                if (checkCode && resp.getCode() != ErrorCodes.CODE_OK) {
                    return Observable.error(new IllegalStateException(resp.getMsg()));
                }
                // Null data is emitted as is.
                return Observable.just(resp.getData());
            }
        };
    }
}
