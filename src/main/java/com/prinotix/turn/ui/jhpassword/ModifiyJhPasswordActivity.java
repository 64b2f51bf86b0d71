/*
 * Lets the user set or change a four-digit guardian password, kept as the custody password in the
 * user info. The old-password row is shown only when a custody password is already stored, meaning
 * the stored hash is neither empty nor the MD5 of an empty string. On confirm, validateInput
 * checks the fields in a fixed order and the presenter uploads the MD5 hash of the new password.
 * onModifyResult then stores that same hash in the locally saved user info and closes the screen.
 * The right toolbar button opens password recovery through the presenter.
 */
package com.prinotix.turn.ui.jhpassword;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.mvp.common.dto.HttpResult;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.MD5;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.R;
import com.prinotix.turn.clip.bean.EditUserInfo;
import com.prinotix.turn.util.ToastMgr;

import java.util.regex.Pattern;

/**
 * 修改家长监护密码
 */
public class ModifiyJhPasswordActivity extends BaseMVPFrameActivity<PasswordPresenterImpl, PasswordModelImpl> implements PasswordContract.PasswordView {


    private EditText oldPasswordEdit, newPasswordEdit, repeatPasswordEdit;
    private LinearLayout oldPasswordLayout, confirmButton;
    private TextView rightButton;
    /**
     * Set by validateInput from the new-password field before any check runs, so it holds the
     * entered text even when validation fails. onClick and onModifyResult hash this value.
     */
    private String newPassword;
    /**
     * Read from the local data store in onCreate and again in onResume; its custody password is
     * held as an MD5 hash.
     */
    private UserInfo userInfo;
    /**
     * Created with the activity and used by initView to post the delayed keyboard display.
     */
    private Handler handler = new Handler();
    private TextView restorePasswordView;

    /**
     * Accepts exactly four ASCII digits. For example, "0123" passes, while "123" and "12a4" fail.
     * The pattern is compiled again on every call.
     */
    private boolean isValidPassword(String pass) {
        String pwPattern = "^[0-9]{4}$";
        return Pattern.compile(pwPattern).matcher(pass).matches();
    }

    @Override
    public void onModifyResult(HttpResult result) {
        // A null or unsuccessful result leaves the screen open and does nothing here.
        if (result != null && result.isSuccess()) {
            ToastMgr.builder.show(result.getMessage(), "修改成功");
            // Stores the hash of newPassword, the same value that was uploaded, so a later
            // old-password check on this device compares against the new password.
            userInfo.setCustodyPassword(new MD5().getMD5ofStr(newPassword));
            DataAccessDao.getInstance().saveUserInfo(userInfo);
            UIUtils.hideSoftInput(this);
            confirmButton.setEnabled(false);
            finish();
        }
    }

    @Override
    public void onModifyFailed() {
        UIUtils.toast("修改失败!");
    }

    @Override
    public void onUserInfoUpdated(EditUserInfo info) {

    }

    public boolean validateInput() {
        String oldPassWord, passWord, repeatPassWord;
        boolean isNeedOld = false;
        oldPassWord = oldPasswordEdit.getText().toString().trim();
        passWord = newPasswordEdit.getText().toString().trim();
        repeatPassWord = repeatPasswordEdit.getText().toString().trim();
        newPassword = passWord;
        // The old password is required only while its row is visible, which initView and
        // hideRestoreIfNoPassword decide from the stored hash.
        if (oldPasswordLayout.getVisibility() == View.VISIBLE) {
            isNeedOld = true;
        }
        Spanned htmlaText;
        if (isNeedOld && oldPassWord.length() == 0) {
            htmlaText = Html.fromHtml("<font color='red'>请输入原家长监护密码</font>");
            showError(oldPasswordEdit, htmlaText);
            return false;
        }
        if (isNeedOld && !isValidPassword(oldPassWord)) {
            htmlaText = Html.fromHtml("<font color='red'>家长监护密码须是4位数字!</font>");
            showError(oldPasswordEdit, htmlaText);
            return false;
        }
        String localPassword = userInfo.getCustodyPassword();
        // Compares the MD5 hash of the entered old password with the stored hash, ignoring letter
        // case, so hex digits in either case match.
        if (isNeedOld && !new MD5().getMD5ofStr(oldPassWord).equalsIgnoreCase(localPassword)) {
            htmlaText = Html.fromHtml("<font color='red'>原家长监护密码错误,请修改</font>");
            showError(oldPasswordEdit, htmlaText);
            return false;
        } else if (passWord.length() == 0) {
            htmlaText = Html.fromHtml("<font color='red'>请输入新家长监护密码</font>");
            showError(newPasswordEdit, htmlaText);
            return false;
        } else if (!isValidPassword(passWord)) {
            htmlaText = Html.fromHtml("<font color='red'>家长监护密码必须是4位数字</font>");
            showError(newPasswordEdit, htmlaText);
            return false;
        } else if (repeatPassWord.length() == 0) {
            htmlaText = Html.fromHtml("<font color='red'>请再次输入家长监护密码</font>");
            showError(repeatPasswordEdit, htmlaText);
            return false;
        } else if (!passWord.equals(repeatPassWord)) {
            htmlaText = Html.fromHtml("<font color='red'>两次密码不一致,请修改</font>");
            showError(repeatPasswordEdit, htmlaText);
            return false;
        } else if (oldPassWord.equalsIgnoreCase(passWord)) {
            htmlaText = Html.fromHtml("<font color='red'>新密码和旧密码不可以相同</font>");
            showError(repeatPasswordEdit, htmlaText);
            return false;
        } else if (!UIUtils.isConnectInternet(this)) {
            UIUtils.showNetInfo(ModifiyJhPasswordActivity.this);
            return false;
        } else {
            // Enables the confirm button only after every check passes; onModifyResult disables it
            // again on success.
            confirmButton.setEnabled(true);
        }
        return true;
    }

    /**
     * Sets the message as the field's error and moves focus there, so the user lands on the
     * failing input.
     */
    public void showError(EditText editText, CharSequence msg) {
        editText.setError(msg);
        editText.requestFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_jhpassword;
    }

    @Override
    public void initView() {
        TextView textView = (TextView) findViewById(R.id.text_title);
        textView.setText(getResources().getString(R.string.modify_jhmm));
        rightButton = (TextView) findViewById(R.id.btn_right);
        setButtonStyle(true, rightButton, "清除密码");
        oldPasswordEdit = (EditText) findViewById(R.id.et_old_jhpassword);
        newPasswordEdit = (EditText) findViewById(R.id.et_new_jhpassword);
        repeatPasswordEdit = (EditText) findViewById(R.id.et_new_jhpassword_repeat);
        confirmButton = (LinearLayout) findViewById(R.id.btn_confirm);
        restorePasswordView = (TextView) findViewById(R.id.restore_jhmm);
        oldPasswordLayout = (LinearLayout) findViewById(R.id.layout_old_jhpassword);

        // The recovery link is hidden when the stored hash equals the MD5 of an empty string,
        // which marks no password as set.
        if (userInfo.getCustodyPassword().equals(new MD5().getMD5ofStr(""))) {
            restorePasswordView.setVisibility(View.GONE);
        }
        DataAccessDao dataAccessDao = DataAccessDao.getInstance();
        // The row-visibility decision below uses this freshly read copy, held in a local variable.
        UserInfo userInfo = dataAccessDao.getUserInfo();
        String jhPassword = userInfo.getCustodyPassword();
        // An empty stored hash and the hash of an empty string both count as no password. In that
        // case only the new-password fields are shown and the new field gets focus. Otherwise the
        // old field is shown and focused first.
        if (TextUtils.isEmpty(jhPassword) || jhPassword.equals(new MD5().getMD5ofStr(""))) {
            oldPasswordLayout.setVisibility(View.GONE);
            newPasswordEdit.setFocusable(true);
            newPasswordEdit.requestFocus();

        } else {
            oldPasswordLayout.setVisibility(View.VISIBLE);
            oldPasswordEdit.setFocusableInTouchMode(true);
            oldPasswordEdit.requestFocus();
        }
        // The visibility check inside runs only when the task fires, so it sees any change made to
        // the old row during the 300 ms wait, such as the hiding done in onResume.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (oldPasswordLayout.getVisibility() == View.VISIBLE) {
                    UIUtils.showSoftInput(oldPasswordEdit);
                } else {
                    UIUtils.showSoftInput(newPasswordEdit);
                }
            }
        }, 300);
    }

    //点击事件
    public void onClick(View v) {
        // Dispatched by view id. The three row ids only move focus to their field and ask the
        // presenter to show the keyboard.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                UIUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.layout_old_jhpassword:
                oldPasswordEdit.requestFocus();
                mPresenter.showKeyboard(this);
                break;
            case R.id.layout_new_jhpassword:
                newPasswordEdit.requestFocus();
                mPresenter.showKeyboard(this);
                break;
            case R.id.layout_new_jhpassword_repeat:
                repeatPasswordEdit.requestFocus();
                mPresenter.showKeyboard(this);
                break;
            case R.id.btn_confirm://提交
                if (validateInput()) {
                    // The upload sends the MD5 hash of newPassword, never the plain digits.
                    mPresenter.uploadPassword(new MD5().getMD5ofStr(newPassword));
                }
                break;
            case R.id.btn_right://找回家长监护密码
                // Recovery needs a network connection; without one the presenter shows the network
                // notice instead.
                mPresenter.openRestorePassword(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = DataAccessDao.getInstance().getUserInfo();
    }

    /**
     * @Description 生命周期
     */
    @Override
    protected void onResume() {
        // Reloaded on every resume, so user info saved while this screen was in the background is
        // picked up.
        userInfo = DataAccessDao.getInstance().getUserInfo();
        // Hides the old-password row and the right button when no custody password is stored; this
        // call never shows them again.
        mPresenter.hideRestoreIfNoPassword(userInfo, oldPasswordLayout, rightButton);
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void setButtonStyle(boolean isVisible, TextView button, String text) {
        if (!isVisible) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setBackgroundDrawable(null);
            button.setText(text);
        }
    }


}
