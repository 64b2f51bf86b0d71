/*
 * Screen for clearing the custody password with an SMS verification code. The user enters an
 * 11-digit phone number and taps getCode, which starts a 60-second countdown and asks the
 * presenter to send a code. A successful reply stores validationCode, and only then can the
 * confirm button enable, once both fields have text. Confirm checks the code's format and sends
 * the clear request. On success the cached UserInfo gets the cleared digest, is saved, and the
 * screen closes.
 */
package com.prinotix.turn.ui.restoreJhmm;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.MD5;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.turn.R;
import com.prinotix.turn.clip.bean.EditUserInfo;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.CountdownTimer;
import com.prinotix.turn.util.ToastMgr;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

public class RestoreJhmmActivity extends BaseMVPFrameActivity<RestoreJhmmPresenter, RestoreJhmmModel> implements RestoreJhmmContract.View2 {


    private EditText phoneInput;
    private EditText passwordInput;
    private TextView getCodeView;
    private Button confirmButton;
    private CountdownTimer countdownTimer;
    /**
     * Non-null only after a successful code response, and both text watchers require it before
     * enabling confirm.
     */
    private ValidationCode validationCode;
    private UserInfo userInfo;
    private RequestBody phoneBody;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_restore_jhmm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded once here so onPasswordCleared can update and save the same object.
        userInfo = DataAccessDao.getInstance().getUserInfo();
    }

    /////清除托管密码
    private void submitClear() {

        // passwordInput is the code entry field. Its text is checked here and also sent as p5.
        String temrVerifyCode = passwordInput.getText().toString().trim();

        //验证码校验
        Pattern p = Pattern.compile("\\d{1,6}");
        Matcher m = p.matcher(temrVerifyCode);
        if (!m.matches()) {
            ToastMgr.builder.show("验证码有误");
            return;
        }

        // By position, p1 goes to verifyCode, null to number, p2 to validationCode, p3 to userId,
        // p4 to token, p5 to custodyPassword1 and p6 to custodyPassword2. Only p4 and p5 carry
        // content.
        RequestBody p1 = null;
        RequestBody p2 = null;
        RequestBody p3 = null;
        // The same empty-string digest that onPasswordCleared writes into userInfo after a
        // successful clear.
        RequestBody p4 = RequestBody.create(null, new MD5().getMD5ofStr(""));
        RequestBody p5 = RequestBody.create(null, passwordInput.getText().toString().trim());
        RequestBody p6 = null;

        mPresenter.clearCustodyPassword(p1, null, p2, p3, p4, p5, p6);


    }

    private void requestVerifyCode() {
        String number = phoneInput.getText().toString().trim();
        // Exactly eleven digits are required, so a ten-digit entry such as "1380013800" is
        // rejected with a toast, and neither the countdown nor the request starts.
        Pattern p = Pattern.compile("\\d{11}");
        Matcher m = p.matcher(number);
        if (!m.matches()) {
            ToastMgr.builder.show("手机号有误");
            return;
        }
        // The countdown starts before the request is sent. The null check covers calls made before
        // initListener has created the timer.
        if (countdownTimer != null) {
            countdownTimer.start2();
        }
        if (mPresenter != null) {
            mPresenter.sendVerifyCode(number, 3);
        }
    }


    @Override
    public void onVerifyCodeFailed() {
        resetCodeButton();
    }

    @Override
    public void onPasswordCleared(EditUserInfo editUserInfo) {
        if (editUserInfo != null) {
            // On success the cached user info takes the digest that was sent, is persisted through
            // DataAccessDao, and the activity finishes. The message toast below is shown whether
            // or not the call succeeded.
            if (editUserInfo.isSuccess()) {
                UIUtils.toast("清除成功");
                userInfo.setCustodyPassword(new MD5().getMD5ofStr(""));
                DataAccessDao.getInstance().saveUserInfo(userInfo);
                confirmButton.setEnabled(false);
                finish();
            }
            ToastMgr.builder.show(editUserInfo.getMessage(), "绑定成功");
        }
    }

    @Override
    public void onVerifyCodeReceived(ValidationCode validationCode) {
        if (validationCode != null) {
            // Only a successful reply sets validationCode. A failure resets the code button at
            // once instead of waiting out the countdown, and the message is shown in both cases.
            if (validationCode.isSuccess()) {
                passwordInput.requestFocus();
                this.validationCode = validationCode;
                phoneBody = RequestBody.create(null, phoneInput.getText().toString().trim());
            } else {
                resetCodeButton();
            }
            ToastMgr.builder.show(validationCode.getMessage());
        }
    }

    @Override
    public void initListener() {
        confirmButton.setEnabled(false);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher reads its own field through s and the other field directly, so
                // typing in either one checks the same three conditions.
                confirmButton.setEnabled(passwordInput.getText().toString().length() > 0 && s.toString().length() > 0
                        && validationCode != null);
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(phoneInput.getText().toString().length() > 0
                        && s.toString().length() > 0 && validationCode != null);
            }
        });

        // Created only once, even if initListener runs again. onTick puts the remaining seconds in
        // the code button label, and start disables both buttons.
        if (countdownTimer == null) {
            countdownTimer = CountdownTimer.create(60)
                    .setListener(new CountdownTimer.CountdownListener() {
                        @Override
                        public void onTick(int second) {
                            getCodeView.setText(String.format("获取验证码(%ds)", second));
                        }

                        @Override
                        public void onFinish() {
                            getCodeView.setEnabled(true);
                            getCodeView.setText("获取验证码");
                        }

                        @Override
                        public void start() {
                            getCodeView.setEnabled(false);
                            confirmButton.setEnabled(false);
                        }
                    });
        }
    }

    @Override
    public void initView() {
        getToolBarManager().setCenterText(getResources().getString(R.string.restore_jhmm));
        phoneInput = (EditText) findViewById(R.id.phone);
        getCodeView = (TextView) findViewById(R.id.getCode);
        confirmButton = (Button) findViewById(R.id.confirm);
        passwordInput = (EditText) findViewById(R.id.password);

        AppUtils.focusInput(phoneInput, this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                requestVerifyCode();
                break;
            case R.id.confirm:
                submitClear();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) countdownTimer.stop();
    }

    private void resetCodeButton() {
        // Unlike onDestroy, this has no null check, so it relies on initListener having created
        // countdownTimer.
        countdownTimer.stop();
        getCodeView.setEnabled(true);
        getCodeView.setText("获取验证码");
    }
}
