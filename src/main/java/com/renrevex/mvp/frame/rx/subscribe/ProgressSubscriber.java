/*
 * Subscriber tied to a loading dialog, which may be null. onStart hooks the dialog's cancel and
 * shows it. Completion or an error dismisses it, and an error also toasts the text chosen by
 * errorMessage. Cancelling the dialog unsubscribes from the request through onUserCancel.
 */
package com.renrevex.mvp.frame.rx.subscribe;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.lorvaro.wedgit.LoadingDialog;
import com.prinotix.turn.util.ToastMgr;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 显示进度dialog的订阅者：开始时显示，结束或出错时关闭，出错时提示原因；
 * 用户取消dialog时取消请求并回调onUserCancel。
 */
public abstract class ProgressSubscriber<T> extends BaseSubscriber<T> {

    private final LoadingDialog mDialog;

    public ProgressSubscriber(LoadingDialog dialog) {
        this.mDialog = dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDialog != null) {
            // The listener is set before the dialog is shown, so any cancel of the dialog reaches
            // onUserCancel.
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onUserCancel();
                }
            });
            if (!mDialog.isShowing()) {
                // Showing is wrapped because the dialog's window may already be gone. A failure is
                // ignored and the request still runs without a dialog.
                try {
                    mDialog.show();
                } catch (Exception e) {
                    // the window of a closing screen is gone
                }
            }
        }
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        dismissDialog();
        ToastMgr.builder.show(errorMessage(e));
    }

    /**
     * 用户取消了进度dialog：取消请求
     */
    public void onUserCancel() {
        // The check keeps a second cancel from unsubscribing again. The dialog is dismissed either
        // way.
        if (!isUnsubscribed()) {
            unsubscribe();
        }
        dismissDialog();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {
                // the window of a closing screen is gone
            }
        }
    }

    /**
     * Picks the toast text. An HTTP error shows its status code, so a 502 gives the server text
     * ending in (502). Any other IOException means the network failed. Otherwise the exception's
     * own message is used, or the generic failure text when that message is null or empty.
     */
    static String errorMessage(Throwable e) {
        if (e instanceof HttpException) {
            return "服务器开小差了(" + ((HttpException) e).code() + ")";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        return TextUtils.isEmpty(e.getMessage()) ? "请求失败" : e.getMessage();
    }
}
