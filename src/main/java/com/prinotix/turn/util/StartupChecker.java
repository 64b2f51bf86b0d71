/*
 * Hashes the package name once with DXHEnc. Any Throwable, including a failure to load its native
 * library, is passed to the callback as a message instead of crashing startup.
 */
package com.prinotix.turn.util;

import android.app.Application;

import com.renrevex.enc.DXHEnc;

/**
 * 启动检查：请求签名所用的本地库（DXHEnc）必须可用，否则接口请求都无法签名，
 * 经回调报告错误。
 */
public class StartupChecker {

    public interface ErrorCallback {
        void onError(String message);
    }

    public static void check(Application application, ErrorCallback callback) {
        try {
            DXHEnc.md5(application.getPackageName());
        } catch (Throwable e) {
            callback.onError("签名组件加载失败：" + e);
        }
    }
}
