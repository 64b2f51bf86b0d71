/*
 * Runs the guardian-password screen's two requests and provides a few view helpers. Both requests
 * are bound to the presenter's destroy event and use ProgressSubscriber with the view's progress
 * dialog. On error, each first lets ProgressSubscriber handle the error and then calls
 * onModifyFailed, so the upload and the user-info update share one failure callback. The activity
 * calls the helpers directly: one hides controls when no custody password is stored, one opens
 * recovery when online, and one toggles the soft keyboard.
 */
package com.prinotix.turn.ui.jhpassword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renrevex.mvp.common.dto.HttpResult;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.MD5;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.clip.bean.EditUserInfo;
import com.prinotix.turn.ui.restoreJhmm.RestoreJhmmActivity;

import okhttp3.RequestBody;

public class PasswordPresenterImpl extends PasswordContract.PasswordPresenter {
    @Override
    void uploadPassword(String jhPassword) {
        mModel.uploadJhPassword(jhPassword)
                .compose(RxSchedulerHelper.bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<HttpResult>(mView.getLftProgressDlg()) {
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the progress subscriber's own error
                        // handling happens before the view's failure message.
                        super.onError(e);
                        mView.onModifyFailed();
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        mView.onModifyResult(httpResult);
                    }
                });
    }

    @Override
    void updateUserInfo(RequestBody phone, RequestBody username, RequestBody phonename,
                        RequestBody sicerity, RequestBody minordiscuss, RequestBody nickname, RequestBody custodyPassword) {
        mModel.modifyUserInfo4(phone, username, phonename, sicerity, minordiscuss, nickname, custodyPassword)
                .compose(RxSchedulerHelper.<EditUserInfo>bindDestoryEvent(getPublishSubject()))
                .subscribe(new ProgressSubscriber<EditUserInfo>(mView.getLftProgressDlg()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onModifyFailed();
                    }

                    @Override
                    public void onNext(EditUserInfo editUserInfo) {
                        mView.onUserInfoUpdated(editUserInfo);
                    }
                });
    }

    public void hideRestoreIfNoPassword(UserInfo userInfo, View layout, View rightButton) {
        String localPassword = userInfo.getCustodyPassword();
        // No password means an empty stored value or the MD5 of an empty string. When a password
        // is set, both views keep their current visibility instead of being shown.
        if (TextUtils.isEmpty(localPassword) || localPassword.equals(new MD5().getMD5ofStr(""))) {// 没有设置过家长监护密码
            layout.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }
    }

    public void openRestorePassword(Activity activity) {

        // Without a connection the recovery screen is not opened, and only the network notice
        // appears.
        if (UIUtils.isConnectInternet(activity)) {
            Intent toResetPassword = new Intent(activity, RestoreJhmmActivity.class);
            UIUtils.startLFTActivity(activity, toResetPassword);//打开
        } else {
            UIUtils.showNetInfo(activity);
        }
    }

    public void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput is called with no show flags and HIDE_NOT_ALWAYS as its hide flags, and
        // only when isActive returns false.
        if (!imm.isActive()) {
            imm.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
