/*
 * Preloads a fixed coaching page in a background DXHWebView. startPreload uses
 * startForegroundService from Android O onward and startService before it, and onCreate then calls
 * AppUtils.startForegroundNotification. On O and later, a service started that way must enter the
 * foreground soon after starting. Binding is not supported, as onBind returns null.
 */
package com.prinotix.turn;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrevex.webview.DXHWebView;
import com.prinotix.turn.util.AppUtils;

/**
 * 在后台预先加载一个页面
 */
public class PreloadService extends Service {
    private boolean needsLoad = true;

    public static void startPreload(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, PreloadService.class));
        } else {
            context.startService(new Intent(context, PreloadService.class));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.startForegroundNotification(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When needsLoad is false the command returns without creating a WebView; the client
        // callbacks below set it to true when the page finishes and on either error callback.
        if (!needsLoad) {
            return super.onStartCommand(intent, flags, startId);
        }

        // ApiConstants.useTestServer picks the test or the production base, which passes through
        // ApiConstants.server before the fixed dxh value is appended.
        String url = ApiConstants.server(ApiConstants.useTestServer ? "https://api-test.tutoring.example/LFT-GuidanceLearn/openDxh/v2.0/coachingInfo?" +
                "&dxh=" : "https://api.tutoring.example/LFT-GuidanceLearn/openDxh/v2.0/coachingInfo?&dxh=");
        url += "s1504831";
        // A new WebView and client are created on every start command that passes the needsLoad
        // check.
        DXHWebView webView = new DXHWebView(this);
        webView.getDXHWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                needsLoad = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                needsLoad = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                needsLoad = true;
            }
        });
        webView.loadUrl(url);
        return super.onStartCommand(intent, flags, startId);
    }
}
