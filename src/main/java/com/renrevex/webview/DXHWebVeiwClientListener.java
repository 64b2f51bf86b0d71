package com.renrevex.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Callbacks forwarded from the web view client to the hosting screen for page start, finish and
 * error.
 */
public interface DXHWebVeiwClientListener {

	/**
	 * @param webView
	 * @param errorCode
	 * @param description
	 * @param failingUrl
	 */
	public void onReceivedError(WebView webView, int errorCode,
			String description, String failingUrl);

	/**
	 * @param view
	 * @param url
	 * @param favicon
	 */
	public void onPageStarted(WebView view, String url, Bitmap favicon);

	/**
	 * @param view
	 * @param url
	 */
	public void onPageFinished(WebView view, String url);
}
