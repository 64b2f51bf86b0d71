package com.renrevex.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links inside BrowserActivity (with the app's request headers) and hands other schemes
 * (tel:, mailto:, app links) to the system; a failed load shows the error page.
 */
public class PageClient extends WebViewClient {

    private final BrowserActivity activity;

    public PageClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activity.isHttpUrl(url)) {
            activity.loadLFTURL(url);
        } else {
            activity.callSystemBrowser(url);
        }
        // Always returns true, so the WebView never follows a link on its own and the activity
        // decides each one.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Runs for each load error the WebView reports.
        activity.showLoadError();
    }
}
