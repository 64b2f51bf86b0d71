/*
 * Decides which links the app handles itself: tel: links start a phone call, other non-http links
 * go to an ACTION_VIEW activity, and http or https links are left to the caller. The one enum
 * instance keeps the context from the last init call, which must come before intercepter.
 */
package com.renrevex.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.util.CallHelper;

import rx.functions.Action1;

public enum DXHWebViewUrlintercepter {
  SEFL;

  private static final String TEL = "tel:";
  private Context mContext;

  private void callPhone(String url) {
    // 授权
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // On M and later the call waits for the phone permission, asked for through the host
      // activity; with any other kind of context nothing happens.
      if (mContext instanceof ParentActivity) {
        ((ParentActivity) mContext).grantPhone(new Action1<Boolean>() {
          @Override public void call(Boolean aBoolean) {
            if (aBoolean) {
              String str = url.replaceAll(TEL, "").trim();
              new CallHelper(mContext).call(str);
            }
          }
        });
      }
    } else {
      String str = url.replaceAll(TEL, "").trim();
      new CallHelper(mContext).call(str);
    }
  }

  public void init(Context context) {
    mContext = context;
  }

  public boolean intercepter(String url) {
    if (url.startsWith(TEL)) {
      callPhone(url);
      return true;
    } else if (!url.startsWith("http")) {
      try {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // A failure to start, such as no app for the scheme, is swallowed, and the link still
        // counts as handled.
        mContext.startActivity(intent);
      } catch (Exception e) {

      }
      return true;
    } else {
      return false;
    }
  }
}
