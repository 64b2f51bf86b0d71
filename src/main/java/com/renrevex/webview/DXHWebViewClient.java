/*
 * Connects a DXHWebView wrapper to WebView page events. It shows and hides the wrapper's progress
 * bar, sets pull-to-refresh from the wrapper's refresh state and forwards start, finish and error
 * callbacks to the wrapper's optional listener. Finished pages get a script that passes their meta
 * description to window.androiddaoxuehao, and the empty view follows network connectivity. Every
 * navigation passes through the shared URL intercepter, and main-frame errors become a message for
 * the loadErrorPage hook.
 */
package com.renrevex.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.event.EventShow;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DXHWebViewClient extends WebViewClient {
  private DXHWebView mDXHWebView;
  private EmptyView mEmptyView;
  public DXHWebViewClient(DXHWebView DXHWebView, EmptyView view) {
    super();
    mDXHWebView = DXHWebView;
    mEmptyView = view;
  }
  private WebView getWebView() {
    return mDXHWebView.getDXHWebView();
  }
  /**
   * 获取一个Assets 里面的html 文件 并转换成String
   *
   * @param path html文件的路径
   */
  public String getFromAssets(String path) {
    // Every line, the last one included, gets "\r\n" appended. Any failure, such as a missing
    // asset, is printed and yields null, while an empty asset yields an empty string.
    try {
      InputStreamReader inputReader = new InputStreamReader(getWebView().getContext().getResources()
          .getAssets()
          .open(path));
      BufferedReader bufReader = new BufferedReader(inputReader);
      String line;
      String str = "";
      while ((line = bufReader.readLine()) != null) {
        str += line + "\r\n";
      }
      return str;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override public void onPageFinished(WebView view, String url) {
    mDXHWebView.getProgressBar().setVisibility(View.GONE);
    SmartRefreshLayout srl = mDXHWebView.getSmartRefreshLayout();
    if (srl != null) {
      if (mDXHWebView.getRefereshStates()) {
        srl.setEnableRefresh(true);
      } else {
        srl.setEnableRefresh(false);
      }
    }
    DXHWebVeiwClientListener listener = mDXHWebView.getDXHWebVeiwClientListener();
    if (listener != null) {
      listener.onPageFinished(view, url);
    }

    // Finds the first meta tag whose name equals "description" ignoring case and hands its content
    // to the page's androiddaoxuehao object; a page without such a tag makes no call.
    view.loadUrl("javascript:(function(){"
        + "var meta=document.getElementsByTagName('meta');"
        + "for(i in meta){"
        + "if(typeof meta[i].name!=\"undefined\"&&meta[i].name.toLowerCase()==\"description\"){"
        + "window.androiddaoxuehao.onGetHtmlDescription(meta[i].content);"
        + "break"
        + "}"
        + "}"
        + "})()");

    // The empty view follows current connectivity rather than whether this page loaded, so a page
    // that failed on a live network still hides it.
    if (!UIUtils.isConnectInternet(mDXHWebView.getContext())) {//无网络
      mEmptyView.isShowEmptyView(true);
    } else {
      mEmptyView.isShowEmptyView(false);
    }
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    if (mDXHWebView.getShowProgress()) {
      mDXHWebView.getProgressBar().setVisibility(View.VISIBLE);
    }
    DXHWebVeiwClientListener listener = mDXHWebView.getDXHWebVeiwClientListener();
    if (listener != null) {
      listener.onPageStarted(view, url, favicon);
    }
  }

  @Override public void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // On M and later the request-based overload below handles errors, and its super call can reach
    // this method too, so returning here keeps one error from being handled twice.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return;
    }
    DXHWebVeiwClientListener listener = mDXHWebView.getDXHWebVeiwClientListener();
    if (listener != null) {
      listener.onReceivedError(view, errorCode, description, failingUrl);
    }
    loadErrorPage(getErrorText(errorCode));
  }

  @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // Every SSL error cancels the load, and the listener is not told.
    handler.cancel();
  }

  /**
   * Maps timeout, proxy authentication, host lookup and connect errors to user messages; any other
   * code returns the empty string.
   */
  private String getErrorText(int error) {
    String text = "";
    if (error == WebViewClient.ERROR_TIMEOUT) {
      text = "超时了，你的网络太慢啦~~";
    } else if (error == WebViewClient.ERROR_PROXY_AUTHENTICATION) {
      text = "超时了，请检查网络代理";
    } else if (WebViewClient.ERROR_HOST_LOOKUP == error || WebViewClient.ERROR_CONNECT == error) {
      text = "请检查网络链接";
    }
    return text;
  }

  /**
   * 加载出错时调用，可在子类中显示错误页
   */
  public void loadErrorPage(String error) {
  }

  @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // The show flag is posted before interception, so it is also sent for tel: and other non-http
    // links; it is false only for the detail-simple page.
    if (url.contains("daoxueke/detail-simple.html")) {
      EventBusUtils.post(new EventShow(false));
    } else {
      EventBusUtils.post(new EventShow(true));
    }
    // Non-intercepted URLs are reloaded with per-URL headers. Returning true always keeps WebView
    // from handling the URL itself. Other schemes go out through this view's screen (the shared
    // intercepter was last given the context of the web view created last).
    DXHWebViewUrlintercepter.SEFL.init(view.getContext());
    if (!DXHWebViewUrlintercepter.SEFL.intercepter(url)) {
      view.loadUrl(url, mDXHWebView.getHeaderMap(url));
    }
    return true;
  }

  @TargetApi(Build.VERSION_CODES.M) @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    // Errors on images, scripts and other subresources are ignored; only main-frame failures reach
    // the listener and the error hook.
    if (!request.isForMainFrame()) {
      return;
    }
    DXHWebVeiwClientListener listener = mDXHWebView.getDXHWebVeiwClientListener();
    if (listener != null) {
      listener.onReceivedError(view, error.getErrorCode(), error.getDescription().toString(),
          request.getUrl().toString());
    }
    loadErrorPage(getErrorText(error.getErrorCode()));
  }
}
