package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the Tencent QQ SDK: asks QQ for the signed-in user's profile; with no QQ service the
 * answer is an error.
 */
public class UserInfo {

    public UserInfo(Context context, Tencent.QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ user info is not available"));
    }
}
