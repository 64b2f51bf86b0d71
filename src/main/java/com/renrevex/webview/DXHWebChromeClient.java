/*
 * Customises the WebChromeClient for the DXHWebView wrapper. Every progress value goes to the
 * wrapper's progress bar, and network images are unblocked once loading reaches 100. JavaScript
 * alerts are shown as a native dialog with the result confirmed at once. Confirm, prompt, title
 * and console messages fall back to the default behaviour.
 */
package com.renrevex.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class DXHWebChromeClient extends WebChromeClient {

	/**
	 * Owning wrapper, used to reach the inner WebView's settings and the progress bar.
	 */
	DXHWebView mDXHWebView;

	/**
	 * 构造函数
	 * 
	 * @param dXHWebView
	 */
	public DXHWebChromeClient(DXHWebView dXHWebView) {
		mDXHWebView = dXHWebView;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		String message = consoleMessage.message();
		int lineNumber = consoleMessage.lineNumber();
		String sourceId = consoleMessage.sourceId();

		final String logMessage = String.format(
				"[%s] sourceID: %s lineNumber: %n message: %s",
				consoleMessage.message(), sourceId, lineNumber, message);
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				view.getContext());
		// One positive button with no listener, which simply dismisses the dialog.
		builder.setTitle("对话框").setMessage(message)
				.setPositiveButton("确定", null);

		// 屏蔽所有按键
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes every key, back included, so keys never dismiss the
				// dialog; only the button does.
				return true;
			}
		});

		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.show();
		// The alert is confirmed right away while the dialog is still open, so the page's script
		// resumes without waiting for the user.
		result.confirm();// 处理结果为确定
		// True tells the WebView the alert was handled, so its default dialog is not shown.
		return true;
	};

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Any value of 100 or more counts as loaded and unblocks network images on the inner
		// WebView's settings.
		if (newProgress >= 100) {
			// 加载网页图片
			mDXHWebView.getDXHWebView().getSettings()
					.setBlockNetworkImage(false);
		}
		mDXHWebView.getProgressBar().setProgress(newProgress);
	};

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// 可以在此修改标题
		super.onReceivedTitle(view, title);
	}
}
