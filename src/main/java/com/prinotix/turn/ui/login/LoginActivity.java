/*
 * Runs a phone-based login screen that moves through phone entry, SMS code entry, password entry
 * and password setting by reusing the same few views. showLoginStep decides what is shown, and
 * onConfirmClick decides what to send. User actions go to the inherited presenter, and its answers
 * come back through the LoginView callbacks at the end of the class, which store data, switch the
 * screen or open the main tab activity. The fields stage, verifyMode, loginMode, passwordResetFlag
 * and isSettingPassword carry the flow between these calls: showLoginStep and the callbacks write
 * them, and the next confirm click, link switch or back press reads them. When the personal center
 * starts it, the same screens verify the stored phone number and then set a password instead of
 * logging in.
 */
package com.prinotix.turn.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseConfig;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.prinotix.data.BaseBean;
import com.prinotix.data.MD5;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.AppClientSwitchLogin;
import com.prinotix.data.dto.LoginSendCode;
import com.prinotix.data.dto.PhoneLoginBean;
import com.prinotix.data.dto.UpdateInfo;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.dto.UserInfoBean;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.data.event.EventLogin;
import com.prinotix.turn.MainTabActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.clip.bean.EditUserInfo;
import com.prinotix.turn.fragment.mian.PersonalCenterFragment;
import com.prinotix.turn.ui.SelectGradeActivity;
import com.prinotix.turn.update.UpdateDialogActivity;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.SpanHelper;
import com.prinotix.turn.util.CountdownTimer;
import com.prinotix.turn.util.BackPressHelper;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.AppUtils;

import java.util.regex.Pattern;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Implements LoginContract.LoginView so that the presenter (mPresenter, from the base activity)
 * reports each request's result back through the on... methods below.
 */
public class LoginActivity extends BaseMVPFrameActivity<LoginPresenterImpl, LoginModelImpl> implements LoginContract.LoginView {

    /**
     * Int extra read into requestMode. Passing STEP_SET_PASSWORD opens straight on the
     * set-password screen and makes every confirm click submit a new password.
     */
    public static final String EXTRA_SET_PASSWORD = "KEY_SET_PASSWORD";

    /**
     * Names the caller. When it equals the PersonalCenterFragment class name (ignoring case), the
     * screen shows a back button, hides the demo link, verifies the stored phone and then sets a
     * password.
     */
    public static final String EXTRA_FROM = "KEY_FROM";

    /**
     * Handled in onActivityResult. A result for the first stores the chosen grade and opens the
     * main screen; a result for the second starts a demo login with that grade.
     */
    private static final int REQUEST_CODE_SELECT_GRADE = 2048;
    private static final int REQUEST_CODE_TEST_USER = 2049;
    /**
     * Screen numbers for showLoginStep. onPhoneLoginResult passes the server's isPassword straight
     * in, so 0 opens code entry and 1 opens password entry. stage reuses the constants for the
     * next action: after phone entry (STEP_NONE) stage is STEP_PHONE, and after the code or
     * password screen it is STEP_PASSWORD.
     */
    public static final int STEP_NONE = -1;
    public static final int STEP_PHONE = 0;
    public static final int STEP_PASSWORD = 1;
    public static final int STEP_SET_PASSWORD = 2;


    /**
     * Stays -1 while on phone entry. Otherwise it mirrors the screen shown (0 code, 1 password);
     * the switch link toggles it and onBackPressed checks it.
     */
    private int loginMode = -1;
    /**
     * Login type sent with requestConfirmLogin: 3 for an SMS code, 2 for a password. showLoginStep
     * sets it and onConfirmClick branches on it.
     */
    private int verifyMode = -1;
    /**
     * Set to 0 only when the code-login screen opens outside the personal center, so a successful
     * login then asks for a new password. The password screen resets it to -1.
     */
    private int passwordResetFlag = -1;
    private String phoneNumber = "";
    /**
     * What the next confirm click submits: STEP_PHONE sends the number, and STEP_PASSWORD sends a
     * code or password. After a successful login it is -1, which no branch handles.
     */
    private int stage = -1;
    /**
     * Set true by the set-password screen and never reset here. From then on confirm only submits
     * a password, and back no longer returns to phone entry.
     */
    private boolean isSettingPassword = false;

    /**
     * -1 when the extra is absent, which shows phone entry first.
     */
    private int requestMode = -1;
    /**
     * initData overwrites this default with getStringExtra, so it is null when the extra is
     * absent.
     */
    private String fromSource ="";
    private String personalCenterClassName = "";
    private UserInfo userInfo;
    private TextView titleText;
    private TextView subTitleText;
    private EditText phoneInput;
    private EditText passwordInput;
    private TextView confirmButton;
    private TextView changeLoginText;
    private TextView agreementText;
    private View codeView;
    private CountdownTimer countDownHelper;
    /**
     * Non-null once a login code request succeeded. Together with validationResult, it gates the
     * code field's watcher, which keeps confirm disabled until a code was sent.
     */
    private LoginSendCode sendCodeResult;
    private ValidationCode validationResult;
    private View privacyView;
    private CheckBox agreeCheckBox;
    private TextView testUserText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Turns on the progress bar and turns off the base class's immersion handling, because
        // ImmersionBar is set up by hand right below with white bars and dark status-bar text.
        super.onCreate(putBaseConfig(savedInstanceState, BaseConfig.create()
                .setInitProgressBar(true)
                .setImmersionBar(false)));
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .flymeOSStatusBarFontColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();

        // Cached stored user. requestCode reads its phone and onConfirmClick its open id;
        // onLoginCodeSent and onDemoUserLoaded replace it.
        this.userInfo = DataAccessDao.getInstance().getUserInfo();
        EventBusUtils.register(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        requestMode = intent.getIntExtra(EXTRA_SET_PASSWORD, requestMode);
        fromSource= intent.getStringExtra(EXTRA_FROM);
        personalCenterClassName= PersonalCenterFragment.class.getName();
        // Asynchronous request. Its answer only decides whether the demo-user link shows and
        // whether it is enabled.
        loadSwitchLoginConfig();
    }


    @Override
    public void initLoad() {
        initAgreementSpans();
    }

    /**
     * Uses fromSource and requestMode, which initData fills. Left at their defaults, they would
     * show phone entry without a back button. It ends by showing the screen for requestMode.
     */
    @Override
    public void initView() {
        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.GONE);
        titleText = findViewById(R.id.tv_title);
        subTitleText = findViewById(R.id.tv_sub_title);
        phoneInput = findViewById(R.id.phone);
        passwordInput = findViewById(R.id.password);
        confirmButton = findViewById(R.id.confirm);
        changeLoginText = findViewById(R.id.tv_change_login);
        agreementText = findViewById(R.id.tv_user_agreement);
        privacyView = findViewById(R.id.view_privacy);
        testUserText = findViewById(R.id.tv_test_user);
        codeView = findViewById(R.id.view_code);
        agreeCheckBox = findViewById(R.id.checkbox);

        // From the personal center the screen can be left with back, and the demo login is hidden.
        if(! TextUtils.isEmpty(fromSource)){
            if(ObjectUtils.isNotEmpty(personalCenterClassName)&&fromSource.equalsIgnoreCase(personalCenterClassName)){
                btnBack.setVisibility(View.VISIBLE);
                testUserText.setVisibility(View.GONE);
            }
        }

        // Confirm starts disabled; the two watchers below enable it once text is typed.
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
                // s is phoneInput's own text, so this enables confirm whenever that field is
                // non-empty, whether it currently holds a phone number or a password.
                confirmButton.setEnabled(phoneInput.getText().toString().length() > 0 && s.toString().length() > 0);
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables confirm only for a non-empty code after a code request succeeded. For
                // example, typing a code before any send leaves it disabled.
                confirmButton.setEnabled(passwordInput.getText().toString().length() > 0 && s.toString().length() > 0 && (sendCodeResult != null || validationResult != null));
            }
        });


        TextView getCodeView = findViewById(R.id.getCode);

        if (countDownHelper == null) {
            // Created once with 60 seconds. start disables the button, each tick shows the seconds
            // left (e.g. 获取验证码(42s)), and finish restores the label and re-enables it.
            countDownHelper = CountdownTimer.create(60).setListener(new CountdownTimer.CountdownListener() {
                @Override
                public void onTick(int value) {
                    getCodeView.setText(String.format("获取验证码(%ds)", value));
                }

                @Override
                public void onFinish() {
                    getCodeView.setEnabled(true);
                    getCodeView.setText("获取验证码");
                }

                @Override
                public void start() {
                    getCodeView.setEnabled(false);
                }
            });
        }

        // show login step
        showLoginStep(requestMode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * Runs when the phone field itself is clicked. It requires exactly 11 digits after trimming,
     * so a 10-digit entry only shows a toast. Otherwise it asks the presenter how this number logs
     * in, which is answered in onPhoneLoginResult.
     */
    private void checkPhone() {
        String phone = phoneInput.getText().toString().trim();
        if (!Pattern.compile("\\d{11}").matcher(phone).matches()) {
            ToastMgr.builder.show("手机号有误");
            return;
        }
        if (mPresenter != null) {
            mPresenter.requestPhoneLogin(phone);
        }
    }


    private void requestCode() {
        // In the personal center the number always comes from the stored user, not from input.
        if(!TextUtils.isEmpty(fromSource)){
            if(ObjectUtils.isNotEmpty(personalCenterClassName)&&fromSource.equalsIgnoreCase(personalCenterClassName)){
                phoneNumber =  userInfo.getPhone();
            }
        }
        // phoneNumber was set by the phone step or by the line above; an empty value fails this
        // check.
        if (!Pattern.compile("\\d{11}").matcher(phoneNumber).matches()) {
            ToastMgr.builder.show("手机号有误");
            return;
        }
        // The countdown starts before the request, so the button stays disabled for 60 seconds
        // even if sending fails.
        if (countDownHelper != null) {
            countDownHelper.startCountdown();
        }

        // The personal center asks through requestValidationCode with type 1, answered in
        // onValidationCodeSent. A fresh login uses requestLoginCode, answered in onLoginCodeSent.
        if (mPresenter != null) {
            if (!TextUtils.isEmpty(fromSource)) {
                if (ObjectUtils.isNotEmpty(personalCenterClassName) && fromSource.equalsIgnoreCase(personalCenterClassName)) {
                    mPresenter.requestValidationCode(phoneNumber, 1);
                }
            } else {
                mPresenter.requestLoginCode(phoneNumber);
            }


        }
    }


    /**
     * Switches the shared views between four screens and records what the next confirm click does.
     * phoneInput serves as the phone field and also as the password field, while passwordInput
     * holds the SMS code.
     */
    private void showLoginStep(int phase) {
        // Hidden first, so only the phone-entry branch shows the agreement row.
        privacyView.setVisibility(View.GONE);

        if (phase == STEP_PHONE) {
            if (!TextUtils.isEmpty(fromSource)) {
                if (ObjectUtils.isNotEmpty(personalCenterClassName) && fromSource.equalsIgnoreCase(personalCenterClassName)) {
                    titleText.setText("验证手机号码");
                    subTitleText.setText("请输入" + UIUtils.hideUserPhoneNo(userInfo.getPhone()) + "收到的验证码");
                    changeLoginText.setVisibility(View.GONE);
                }
            } else {
                titleText.setText("手机验证码登录");
                subTitleText.setText("请输入" + UIUtils.hideUserPhoneNo(phoneNumber) + "收到的验证码");
                changeLoginText.setVisibility(View.VISIBLE);
                // Marks this as a code login, so onLoginSuccess continues to the set-password
                // screen.
                passwordResetFlag = 0;
            }


            changeLoginText.setText("<密码登录");
            confirmButton.setEnabled(false);
            confirmButton.setText("下一步");
            // Only hidden, not cleared, so the field still holds the entered number that
            // onLoginCodeSent reads.
            phoneInput.setVisibility(View.GONE);
            codeView.setVisibility(View.VISIBLE);
            passwordInput.requestFocus();
            // 3: verification code login
            verifyMode = 3;
            // The next confirm sends the code typed here, because verifyMode is 3.
            stage = STEP_PASSWORD;

        } else if (phase == STEP_PASSWORD) {
            titleText.setText("密码登录");
            changeLoginText.setText("手机验证码登录>");
            subTitleText.setText("请输入" + UIUtils.hideUserPhoneNo(phoneNumber) + "的登录密码");
            confirmButton.setText("登录");
            codeView.setVisibility(View.GONE);
            changeLoginText.setVisibility(View.VISIBLE);
            phoneInput.setVisibility(View.VISIBLE);
            // Cleared because the field held the phone number; phoneNumber keeps the number.
            phoneInput.setText("");
            phoneInput.setHint("请输入登录密码");
            phoneInput.requestFocus();

            // Masked password input. The set-password screen uses the visible variant instead.
            phoneInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            // 2: password login
            verifyMode = 2;
            stage = STEP_PASSWORD;
            passwordResetFlag = -1;
        } else if (phase == STEP_NONE) {
            // Restores the phone input type, undoing the password types that other screens set.
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

            titleText.setText("登录导学号");
            subTitleText.setText("若该手机号未注册，我们将自动为您注册");
            phoneInput.setVisibility(View.VISIBLE);
            phoneInput.setHint("请输入手机号");
            changeLoginText.setVisibility(View.GONE);
            // Refills the last number, e.g. after going back from the code screen, and puts the
            // cursor at its end.
            phoneInput.setText(phoneNumber);
            codeView.setVisibility(View.GONE);
            privacyView.setVisibility(View.VISIBLE);
            confirmButton.setText("下一步");
            phoneInput.requestFocus();
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneInput.setSelection(phoneNumber.length());
            }
            // The next confirm validates and submits this number.
            stage = STEP_PHONE;
        } else if (phase == STEP_SET_PASSWORD) {
            // The code is no longer needed, so the countdown stops.
            if (countDownHelper != null) {
                countDownHelper.stop();
            }
            // stage is left as it was; this flag alone routes the following confirm clicks.
            isSettingPassword = true;

            titleText.setText("设置密码登录");
            subTitleText.setText("您可以使用手机号+密码来登录导学号");
            phoneInput.setText("");
            confirmButton.setText("确定");
            codeView.setVisibility(View.GONE);
            changeLoginText.setVisibility(View.GONE);
            phoneInput.setVisibility(View.VISIBLE);
            phoneInput.setHint("请输入登录密码");
            phoneInput.requestFocus();
            phoneInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        }
    }


    /**
     * Acts on the current screen: the set-password case first, then by stage. The presenter's
     * answers arrive in the callbacks below.
     */
    private void onConfirmClick() {
        // Checked before stage, because the set-password screen does not change stage.
        if (isSettingPassword || requestMode == STEP_SET_PASSWORD) {
            String password = phoneInput.getText().toString();
            // The raw text is checked, so "abc12" (5 characters) only shows a toast. The keyboard
            // is hidden in both cases.
            if (TextUtils.isEmpty(password) || password.length() < 6) {
                ToastMgr.builder.show("密码长度小于6位");
            } else {

                // Only the MD5 of the password is sent, as a body with no media type, in the last
                // parameter. onUserInfoModified handles the answer.
                RequestBody passwordBody = RequestBody.create(null, new MD5().getMD5ofStr(password));
                mPresenter.requestUserInfoUpdate(null, null, null, null,
                        null, null, passwordBody);
            }
            UIUtils.hideSoftInput(LoginActivity.this);
            return;
        }

        if (stage == STEP_PHONE) {
            String phone = phoneInput.getText().toString().trim();
            if (!Pattern.compile("\\d{11}").matcher(phone).matches()) {
                ToastMgr.builder.show("手机号有误");
                return;
            }
            // An unchecked agreement blocks the request. The row shifts 20 pixels back and forth
            // twice over 400 ms, and a toast explains why.
            if (!agreeCheckBox.isChecked()) {
                // shake the agreement row to draw attention
                privacyView.animate().translationX(20).setInterpolator(new CycleInterpolator(2)).setDuration(400).start();

                ToastMgr.builder.show("请阅读并勾选协议");
                return;
            }
            // Stored before the request, so later screens can mask the number and send it.
            phoneNumber = phone;
            mPresenter.requestPhoneLogin(phone);
        } else if (stage == STEP_PASSWORD) {
            if (verifyMode == 2) {
                String password = phoneInput.getText().toString();
                // Sends MD5(phone + MD5(password)). For example, phone 13800000000 with password
                // abc123 sends the MD5 of "13800000000" followed by the MD5 of "abc123". The open
                // id is whatever the cached user holds.
                mPresenter.requestConfirmLogin(userInfo.getOpenId(), phoneNumber, new MD5().getMD5ofStr(phoneNumber + new MD5().getMD5ofStr(password)), verifyMode);
                UIUtils.hideSoftInput(this);
            } else if (verifyMode == 3) {
                String code = passwordInput.getText().toString().trim();

                // Accepts 1 to 6 digits, so "12345" passes, while "12a456" or a 7-digit code shows
                // a toast.
                if (!Pattern.compile("\\d{1,6}").matcher(code).matches()) {
                    ToastMgr.builder.show("验证码有误");
                    return;
                }

                // The personal center verifies the code alone (onPhoneCodeVerified). A fresh login
                // sends it with the number as verifyMode 3 (onLoginSuccess).
                if (!TextUtils.isEmpty(fromSource)) {
                    if (ObjectUtils.isNotEmpty(personalCenterClassName) && fromSource.equalsIgnoreCase(personalCenterClassName)) {
                        mPresenter.requestPhoneVerification(code);
                    }

                } else {
                    mPresenter.requestConfirmLogin(userInfo.getOpenId(), phoneNumber, code, verifyMode);
                }
            }
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A grade of 0 or missing data keeps the stored grade.
        if (requestCode == REQUEST_CODE_SELECT_GRADE) {
            if (data != null) {
                int gradeId = data.getIntExtra("NEW_GRADE_ID", 0);
                if (gradeId != 0) {
                    userInfo.setGrade(gradeId);
                    DataAccessDao.getInstance().saveUserInfo(userInfo);
                }
            }
            // The main screen opens whether or not a grade came back.
            navigateToMain();
        } else if (requestCode == REQUEST_CODE_TEST_USER) {
            if (data != null) {
                int gradeId = data.getIntExtra("NEW_GRADE_ID", 0);
                if (gradeId != 0) {
                    // Without a non-zero grade the screen stays as it was and no demo login
                    // starts.
                    mPresenter.requestDemoLogin(gradeId);
                }
            }
        }
    }


    /**
     * Asks the server whether to offer the demo-user login. Errors are only printed, which leaves
     * the link as initView set it.
     */
    private void loadSwitchLoginConfig() {
        HttpRequestManger.getInstance().getDXHApis().getAppClientSwitchLogin()
                .compose(RxSchedulerHelper.justIoMain())
                .subscribe(new Subscriber<AppClientSwitchLogin>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AppClientSwitchLogin data) {

                        if (data != null) {
                            if (data.isSuccess()) {
                                if (data.getDemonstrationLogin() != null) {
                                    int show = data.getDemonstrationLogin().getShow();
                                    if (show == 1) {
                                        // A null source (no extra) shows the link; only the
                                        // personal-center caller keeps it hidden.
                                        if (fromSource != null) {

                                            if (!fromSource.equalsIgnoreCase(personalCenterClassName)) {
                                                testUserText.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            testUserText.setVisibility(View.VISIBLE);
                                        }
                                        // The link can show but stays disabled unless the server's
                                        // disabled value is 0.
                                        testUserText.setEnabled(data.getDemonstrationLogin().getDisabled() == 0);
                                    }

                                }
                            }
                        }
                    }
                });
    }

    protected void navigateToMain() {
        Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
        AppUtils.copyQuestIdFromActivity(this, intent);
        UIUtils.startLFTActivity(LoginActivity.this, intent);
        // finish removes the login screen, so back on the main screen does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {


        // From the code or password screen (loginMode 0 or 1), back returns to phone entry, except
        // while the set-password screen is showing.
        if (loginMode != -1 && !isSettingPassword) {
            loginMode = -1;
            showLoginStep(STEP_NONE);
        } else {
            // The personal center closes right away.
            if (!TextUtils.isEmpty(fromSource)) {
                if (ObjectUtils.isNotEmpty(personalCenterClassName) && fromSource.equalsIgnoreCase(personalCenterClassName)) {
                    super.onBackPressed();
                    return;
                }

            } else if (!BackPressHelper.handleExitPress()) {
                // For a normal login, BackPressHelper decides: false consumes the press, and true
                // lets the activity close.
                return;
            }
            super.onBackPressed();
        }


    }

    /**
     * Dispatches clicks by view id to the helpers above.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.phone:
                checkPhone();
                break;
            case R.id.confirm:
                onConfirmClick();
                break;
            case R.id.getCode:
                requestCode();
                break;
            // Toggles between code and password login. With loginMode -1 (phone entry) nothing
            // changes.
            case R.id.tv_change_login:
                // trans sub flow
                if (loginMode == 0) {
                    loginMode = 1;
                    showLoginStep(STEP_PASSWORD);
                } else if (loginMode == 1) {
                    loginMode = 0;
                    showLoginStep(STEP_PHONE);
                }
                break;
            case R.id.tv_test_user:
                // Picks a grade for the demo user; the result comes back under
                // REQUEST_CODE_TEST_USER.
                SelectGradeActivity.startForResult(LoginActivity.this, REQUEST_CODE_TEST_USER, true, true);
                break;

        }
    }


    /**
     * Builds the agreement line with three links. Each link opens a web page under the server URL,
     * or shows the network notice when offline.
     */
    private void initAgreementSpans() {

        ClickableSpan mServiceAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!UIUtils.isConnectInternet(LoginActivity.this)) {
                    UIUtils.showNetInfo(LoginActivity.this);
                } else {
                    Intent dxhWebrowserIntent = new Intent(LoginActivity.this, DXHWebBrowserAcitivy.class);
                    dxhWebrowserIntent.putExtra("key_dxh_Browser_path",
                            HttpRequestManger.getInstance().getDXHUrl() + "dxh/v1.0/proto");
                    UIUtils.startLFTActivity(LoginActivity.this, dxhWebrowserIntent);
                }
            }

            // Left empty so the link text gets neither the default link color nor an underline;
            // the color comes from SpanHelper's foregroundColor.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };

        ClickableSpan mPrivacyAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!UIUtils.isConnectInternet(LoginActivity.this)) {
                    UIUtils.showNetInfo(LoginActivity.this);
                } else {
                    Intent dxhWebrowserIntent = new Intent(LoginActivity.this, DXHWebBrowserAcitivy.class);
                    dxhWebrowserIntent.putExtra("key_dxh_Browser_path",
                            HttpRequestManger.getInstance().getDXHUrl() + "dxh/v1.0/priva");
                    UIUtils.startLFTActivity(LoginActivity.this, dxhWebrowserIntent);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };

        ClickableSpan childrenPrivacyAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!UIUtils.isConnectInternet(LoginActivity.this)) {
                    UIUtils.showNetInfo(LoginActivity.this);
                } else {
                    Intent dxhWebrowserIntent = new Intent(LoginActivity.this, DXHWebBrowserAcitivy.class);
                    dxhWebrowserIntent.putExtra("key_dxh_Browser_path",
                            HttpRequestManger.getInstance().getDXHUrl() + "dxh/v1.0/childrenPrivacy");
                    UIUtils.startLFTActivity(LoginActivity.this, dxhWebrowserIntent);
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        };

        // Without LinkMovementMethod the spans would not receive clicks.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Each bracketed title is appended and then followed by its color and its click span.
        SpanHelper.of("同意").append("《导学号用户协议》").foregroundColor(getResources().getColor(R.color.blue_bg)).clickSpan(mServiceAgreementSpan).append("、").append("《隐私政策》")
                .foregroundColor(getResources().getColor(R.color.blue_bg)).clickSpan(mPrivacyAgreementSpan).append("和").append("《儿童隐私政策》")
                .foregroundColor(getResources().getColor(R.color.blue_bg)).clickSpan(childrenPrivacyAgreementSpan)
                .into(agreementText);
    }


    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
        // Stops the countdown so it does not keep ticking on a destroyed screen.
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
    }


    /**
     * Runs on a background thread, so it only adjusts data and touches no views.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventLogin(EventLogin o) {
        if (o.isSucess()) {
            fillExternalToken(o.getUserInfo());
        }
    }


    /**
     * Copies token into externalToken when the latter is empty. It changes the event's object in
     * place and saves nothing here.
     */
    private void fillExternalToken(UserInfo userInfo) {
        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.getExternalToken())) {
                userInfo.setExternalToken(userInfo.getToken());
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateInfo updateInfo) {
        // Removed first, so the same sticky update does not open the dialog again for a later
        // registration.
        EventBusUtils.removeStickyEvent(UpdateInfo.class);
        if (updateInfo.isUpdate()) {
            Intent intent = new Intent(LoginActivity.this, UpdateDialogActivity.class);
            intent.putExtra("com.prinotix.turn.key-update-info", updateInfo);
            startActivity(intent);
        }
    }


    /**
     * Pauses the countdown while hidden; onResume continues it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (countDownHelper != null) {
            countDownHelper.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (countDownHelper != null) {
            countDownHelper.resume();
        }
    }

    @Override
    public void onLoginFailed() {

    }

    /**
     * Merges the server answer into the stored user and saves it. A code login outside the
     * personal center (passwordResetFlag 0) then asks for a new password and marks the user for
     * reset; any other login opens the main screen. A failed answer or an exception leaves the
     * screen unchanged.
     */
    @Override
    public void onLoginSuccess(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            if (userInfoBean.isSuccess()) {
                try {
                    // -1 matches no stage branch, so confirm clicks do nothing until the
                    // set-password branch applies.
                    stage = -1;
                    UserInfo newUserInfo = DataAccessDao.getInstance().getUserInfo();
                    newUserInfo = DataAccessDao.convert(userInfoBean, newUserInfo);

                    DataAccessDao.getInstance().saveUserInfo(newUserInfo);
                    if (passwordResetFlag == 0) {
                        showLoginStep(STEP_SET_PASSWORD);
                        newUserInfo.setReSetPass(true);
                        DataAccessDao.getInstance().saveUserInfo(newUserInfo);
                    } else {
                        navigateToMain();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onValidationCodeSent(ValidationCode data) {
        if (data != null) {
            if (data.isSuccess()) {
                // Storing it lets the code field's watcher enable confirm. The message is shown
                // whether or not sending succeeded.
                validationResult = data;
                UIUtils.showSoftInput(passwordInput);
            }
            ToastMgr.builder.show(data.getMessage());
        }
    }

    @Override
    public void onPhoneCodeVerified(BaseBean baseBean) {
        if (baseBean != null) {
            if (baseBean.getSuccess()) {
                // A correct code in the personal center leads to password setting.
                showLoginStep(STEP_SET_PASSWORD);
            }
        }
    }


    /**
     * On success it stores, as the local password, the MD5 of the trimmed text still in
     * phoneInput, clears the reset mark and opens the main screen. The server message is shown
     * either way.
     */
    @Override
    public void onUserInfoModified(EditUserInfo editUserInfo) {
        if (editUserInfo != null) {
            if (editUserInfo.isSuccess()) {
                UserInfo newUserInfo = DataAccessDao.getInstance().getUserInfo();
                String password = phoneInput.getText().toString().trim();


                newUserInfo.setPassword(new MD5().getMD5ofStr(password));
                newUserInfo.setReSetPass(false);
                DataAccessDao.getInstance().saveUserInfo(newUserInfo);
                navigateToMain();
            }
            ToastMgr.builder.show(editUserInfo.getMessage());
        }
    }

    /**
     * On success it lets the code field enable confirm and prepares the cached user for a phone
     * login. The token becomes the number still in the hidden phone field, the source becomes
     * "phone", access token, open id and code are cleared, and the device id is stored as the mac
     * address. The user is not saved here, and requestConfirmLogin later reads the cleared open
     * id.
     */
    @Override
    public void onLoginCodeSent(LoginSendCode data) {
        if (data.isSuccess()) {
            sendCodeResult = data;
            if (data.getResult() != null) {
                UIUtils.showSoftInput(passwordInput);
                String time = data.getResult().getTime();
                userInfo = DataAccessDao.getInstance().getUserInfo();
                userInfo.setTime(time);
                userInfo.setToken(phoneInput.getText().toString().trim());
                userInfo.setSource("phone");
                userInfo.setAccessToken("");

                userInfo.setOpenId("");
                userInfo.setCode("");
                userInfo.setMacAddress(UIUtils.getDeviceID(this));
            }
        }
        ToastMgr.builder.show(data.getMessage());
    }

    /**
     * The server's isPassword picks the next screen and becomes loginMode, and the trimmed field
     * text becomes phoneNumber when not empty.
     */
    @Override
    public void onPhoneLoginResult(PhoneLoginBean data) {
        if (data != null) {
            if (data.getSuccess()) {

                String phone = phoneInput.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    phoneNumber = phone;
                }
                loginMode = data.isPassword;
                showLoginStep(data.isPassword);
                privacyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Merges the demo account into the stored user with role 2 and saves it. The main screen opens
     * even if the merge throws.
     */
    @Override
    public void onDemoUserLoaded(UserInfoBean userInfoBean) {
        UserInfo localUserInfo = DataAccessDao.getInstance().getUserInfo();
        try {
            UserInfo newUserInfo = DataAccessDao.convert(userInfoBean, localUserInfo);
            newUserInfo.setRole(2);
            DataAccessDao.getInstance().saveUserInfo(newUserInfo);
            this.userInfo = newUserInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        navigateToMain();
    }
}
