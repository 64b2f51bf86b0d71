/*
 * Keeps at most one prebuilt DXHWebView in a singleton stack. A main-thread idle handler fills it
 * with the application context, and getWebView empties it. create wraps every view in a
 * MutableContextWrapper, which is what lets getWebView cast the view's context and rebase it onto
 * the caller's.
 */
package com.renrevex.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;

import com.prinotix.turn.MyApplication;

import java.util.Stack;

/**
 * 预加载的网页视图：主线程空闲时先建好一个DXHWebView（建WebView很慢），
 * 页面取用时换上自己的Context；没有预加载好的就当场新建。
 */
public class PreloadWebView {

    private static final int CACHED_WEBVIEW_MAX_NUM = 1;
    private static final PreloadWebView INSTANCE = new PreloadWebView();

    private final Stack<DXHWebView> mCachedWebViews = new Stack<>();

    public static PreloadWebView getInstance() {
        return INSTANCE;
    }

    /**
     * 主线程空闲时预建一个网页视图（已有时不建）
     */
    public void preload() {
        // Off the main thread nothing is scheduled, because the idle handler has to run on the
        // main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (mCachedWebViews.size() < CACHED_WEBVIEW_MAX_NUM && MyApplication.instance != null) {
                    mCachedWebViews.push(create(MyApplication.instance));
                }
                // Returning false removes the handler after one run, so each preload call builds
                // at most one view.
                return false;
            }
        });
    }

    /**
     * 取一个网页视图，它的Context换成context
     */
    public DXHWebView getWebView(Context context) {
        if (mCachedWebViews.isEmpty()) {
            // With nothing cached, a view is built now around the caller's own context, so no
            // rebase is needed.
            return create(context);
        }
        DXHWebView webView = mCachedWebViews.pop();
        ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        return webView;
    }

    private DXHWebView create(Context context) {
        return new DXHWebView(new MutableContextWrapper(context));
    }
}
