package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions.RxPermissionsFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Stand-in for RxPermissions (RxJava 2): asks for permissions when subscribed to and emits one
 * answer per permission.
 */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                RxPermissionsFragment.request(activity, permissions, new RxPermissionsFragment.Callback() {
                    @Override
                    public void onResult(String[] asked, boolean[] granted, boolean[] showRationale) {
                        for (int i = 0; i < asked.length; i++) {
                            emitter.onNext(new Permission(asked[i], granted[i], showRationale[i]));
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /** One answer for all the permissions: granted when each is, a rationale when any asks one. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().toObservable().map(new Function<List<Permission>, Permission>() {
            @Override
            public Permission apply(List<Permission> answers) {
                boolean allGranted = true;
                boolean anyRationale = false;
                for (Permission answer : answers) {
                    allGranted &= answer.granted;
                    anyRationale |= !answer.granted && answer.shouldShowRequestPermissionRationale;
                }
                return new Permission(TextUtils.join(", ", permissions), allGranted, anyRationale);
            }
        });
    }
}
