package com.tbruyelle.rxpermissions;

import android.app.Activity;

import rx.Observable;
import rx.Subscriber;

/**
 * Stand-in for RxPermissions (RxJava 1): asks for permissions when subscribed to and emits whether
 * all of them are granted.
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                RxPermissionsFragment.request(activity, permissions, new RxPermissionsFragment.Callback() {
                    @Override
                    public void onResult(String[] asked, boolean[] granted, boolean[] showRationale) {
                        boolean allGranted = true;
                        for (boolean one : granted) {
                            allGranted &= one;
                        }
                        subscriber.onNext(allGranted);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
