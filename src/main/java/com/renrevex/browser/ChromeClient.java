package com.renrevex.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress and, unless the screen was given its title, the page's title.
 */
public class ChromeClient extends WebChromeClient {

    private final BrowserActivity activity;

    public ChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100.
        activity.updateProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Called for every page title, and the activity decides whether to show it.
        activity.setTitleText(title);
    }
}
