/*
 * Each page call builds a Message with its own code from UiHandler and the call's arguments as
 * obj, and sends it to the handler, so the work runs on that handler's thread rather than on the
 * page's.
 */
package com.renrevex.browser;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * What the pages of BrowserActivity may ask of the app through the "jsToAndroid" object. The
 * calls come on the page's thread and are handed to the screen's UiHandler.
 */
public class JsBridge {

    private final Handler handler;

    public JsBridge(Handler handler) {
        this.handler = handler;
    }

    /**
     * Message.obtain takes a message from the pool; sendToTarget queues it on the handler given to
     * the constructor.
     */
    private void send(int what, Object obj) {
        Message.obtain(handler, what, obj).sendToTarget();
    }

    @JavascriptInterface
    public void OnCallSystemBrowser(String url) {
        send(UiHandler.MSG_SYSTEM_BROWSER, url);
    }

    @JavascriptInterface
    public void setTitleText(String title) {
        send(UiHandler.MSG_TITLE, title);
    }

    @JavascriptInterface
    public void onShowViewToShare() {
        send(UiHandler.MSG_SHOW_SHARE, null);
    }

    @JavascriptInterface
    public void onHideViewToShare() {
        send(UiHandler.MSG_HIDE_SHARE, null);
    }

    /**
     * Only title, data and url travel, in that order, which UiHandler reads back as indexes 0, 1
     * and 2.
     */
    @JavascriptInterface
    public void onShare(String title, String data, String url, String pic) {
        send(UiHandler.MSG_SHARE, new String[]{title, data, url});
    }

    @JavascriptInterface
    public void onSystemsPlayer(String path) {
        send(UiHandler.MSG_OPEN_FILE, path);
    }

    /**
     * The array is url then title, the order startVideo is called with.
     */
    @JavascriptInterface
    public void openWeiKeByURL(String url, String title) {
        send(UiHandler.MSG_PLAY_VIDEO, new String[]{url, title});
    }

    @JavascriptInterface
    public void onGoBack() {
        send(UiHandler.MSG_GO_BACK, null);
    }

    @JavascriptInterface
    public void onDestroy() {
        send(UiHandler.MSG_CLOSE, null);
    }
}
