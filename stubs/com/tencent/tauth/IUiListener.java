package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK: hears how a QQ call ended.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
