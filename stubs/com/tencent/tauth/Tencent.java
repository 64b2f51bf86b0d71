package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Stand-in for the Tencent QQ SDK: QQ sign-in is not there, so a login is answered as not
 * authorised (onError). A session is valid once a token and an open id are set.
 */
public class Tencent {
    private final QQToken token = new QQToken();

    /** The QQ session: access token, its lifetime and the user's open id. */
    public static class QQToken {
        String accessToken;
        String expiresIn;
        String openId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ sign-in is not available"));
    }

    /** Hands a QQ screen's result to the listener; no QQ screen is ever started, so none is handled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token.accessToken) && !TextUtils.isEmpty(token.openId);
    }

    public QQToken getQQToken() {
        return token;
    }
}
