/*
 * Runs the login screen, which offers three routes: a phone number with an SMS verification code,
 * QQ authorization, and WeChat authorization. In the phone route, the get-code click marks
 * codeSent and starts a countdown timer that ticks through the handler. A background request then
 * stores the returned code, which is compared locally on confirm before PhoneLoginTask uploads
 * userInfo. In the QQ route, tencentListener, applyQqToken, fetchQqUserInfo and QqUserInfoListener
 * fill userInfo, and UserInfoUploadTask uploads it. The upload results reach handleLoginResult and
 * EventLogin results reach handleLoginOutcome; on success each opens MainTabActivity and finishes.
 * userInfo is shared and changed by every route.
 */
package com.prinotix.turn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import alert.AlertHelper;

import com.renrevex.paita.widget.UMengCountHelper;
import com.lorvaro.wedgit.LoadingDialog;
import com.lorvaro.wedgit.UIUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.api.HttpResult;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UpdateInfo;
import com.prinotix.data.event.EventLogin;
import com.prinotix.turn.update.UpdateDialogActivity;
import com.prinotix.turn.util.ActivityCollector;
import com.prinotix.turn.util.LftAsyncTask;
import com.prinotix.turn.util.LogUtils;
import com.prinotix.turn.util.TaskExecutor;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ParentActivity {

    public static final String EMPTY_STRING_A = "";
    private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
    private static final String EMPTY_STRING_C = "";
    /**
     * Length of the resend lockout in seconds, and the value countdownLeft is reset to when a
     * countdown starts or ends.
     */
    private static int COUNTDOWN_SECONDS = 120;
    public static final String EMPTY_STRING_B = "";
    /**
     * Its text doubles as the countdown label while a code request is pending.
     */
    TextView getCodeButton;
    Button confirmButton;
    EditText phoneInput; // input user phone

    /**
     * Holds the SMS verification code the user types; its text watcher decides whether confirm is
     * enabled.
     */
    EditText passwordInput;
    /**
     * Loaded once in onCreate, then filled in place by whichever login route runs before it is
     * uploaded.
     */
    com.prinotix.data.dto.UserInfo userInfo;
    private TextView nicknameText;
    private ImageView logoImage;
    private LoadingDialog loadingDialog;
    private UserInfoUploadTask uploadTask;
    private Tencent tencent = null;
    /**
     * Code returned by the server in sendPhoneVerify, written on the executor thread; confirm
     * refuses to proceed while it is still empty.
     */
    private String verifyCode = "";
    /**
     * Number the code was sent to; confirm also requires the typed number to equal it, so editing
     * the number after requesting a code makes the check fail.
     */
    private String verifyPhone = "";
    private int countdownLeft = COUNTDOWN_SECONDS;
    private Timer countdownTimer = null;
    /**
     * Set by onVerifyCodeSent and cleared by enableButtons; the text watcher only touches the
     * buttons while it is true.
     */
    private boolean codeSent = false;



    private UserInfo qqUserInfo;
    private IUiListener qqUserInfoListener;
    private IWXAPI wxApi;

    /**
     * Written on the EventBus background thread in onEventLogin and read later by the delayed
     * runnable on the main thread.
     */
    HttpResult loginResult = null;

    /**
     * Built during construction on the main thread, so its messages and posted runnables run
     * there: 1 is a success, 3 is a countdown tick, 4 dismisses loading.
     */
    Handler handler = new MessageHandler();


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_new2);


        // SDK instance used by loginWithQq, applyQqToken and fetchQqUserInfo; onDestroy clears it.
        tencent = Tencent.createInstance("", getApplicationContext());

        initViews();

        // Besides styling both buttons as active, this resets codeSent to false, so the watcher
        // ignores typing until a code is requested.
        enableButtons();

        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();

        userInfo = DataAccessDao.getInstance().getUserInfo();

        // A single task instance is created here and executed by QqUserInfoListener once a QQ
        // profile arrives.
        uploadTask = new UserInfoUploadTask(getApplicationContext());

        // Paired with ActivityCollector.unregister in onDestroy.
        ActivityCollector.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Sticky delivery means an UpdateInfo posted before this screen subscribed still arrives; it
     * is removed first so it is not delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UpdateInfo updateInfo) {

        ActivityCollector.removeStickyEvent(UpdateInfo.class);

        Intent activity = new Intent(this, UpdateDialogActivity.class);
        activity.putExtra("com.prinotix.turn.key-update-info", updateInfo);
        startActivity(activity);
    }


    /**
     * Runs on a background thread, so the network upload is allowed here. The server result
     * overrides the event's own flag and message. For example, an event reporting success with a
     * server reply of success false and message "m" ends in a toast of "m". If the upload throws,
     * loginResult stays null and the event's values are used unchanged.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventLogin(final EventLogin login) {
        // Cleared so that a result left over from an earlier event is never applied to this one.
        loginResult = null;
        if (login.isSucess()){

            try {
                loginResult = DataAccessDao.getInstance().uploadUserInfo(login.getUserInfo());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }

        // The outcome is posted to the main thread after 500 ms because handleLoginOutcome touches
        // views and starts an activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != loginResult) {
                    login.setSucess(loginResult.success);
                    login.setMessage(loginResult.message);
                }

                handleLoginOutcome(login.isSucess(), login.getMessage());

            }
        },500);
    }



    /**
     * A failure toasts the given message and leaves the user on this screen; a success opens the
     * main tabs and closes this activity.
     */
    final void handleLoginOutcome(boolean isLoginSucess,String message) {
        hideLoading();
        if (false == isLoginSucess) {
            UIUtils.toast(message);
            return;
        }
        UIUtils.startLFTActivity(this, new Intent(this, MainTabActivity.class));
        finish();
    }

    /**
     * A null result means the upload threw; loading is hidden and nothing is shown to the user.
     */
    private void handleLoginResult(HttpResult loginHttpResult) {
        hideLoading();
        if (loginHttpResult == null) {
            return;
        }
        if (!loginHttpResult.success) {
            UIUtils.toast(loginHttpResult.message);
            return;
        }

        UIUtils.startLFTActivity(this, new Intent(this, MainTabActivity.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    public void initViews() {

        loadingDialog = new LoadingDialog(this);

        getCodeButton = (TextView) findViewById(R.id.getCode);

        confirmButton = (Button) findViewById(R.id.confirm);

        phoneInput = (EditText) findViewById(R.id.phone);

        passwordInput = (EditText) findViewById(R.id.password);

        nicknameText = (TextView) findViewById(R.id.user_nickname);
        logoImage = (ImageView) findViewById(R.id.user_logo);

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Enabling confirm only after a code was requested keeps the button inert while
                // the user types before asking for a code.
                if (s.length() > 0) {
                    if (codeSent) {
                        confirmButton.setEnabled(true);

                        // setBackground exists from API 16; older versions fall back to the
                        // deprecated setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= 16) {
                            confirmButton.setBackground(getResources()
                                    .getDrawable(R.drawable.rect_blue_bg));
                        } else {
                            confirmButton.setBackgroundDrawable(getResources()
                                    .getDrawable(R.drawable.rect_blue_bg));
                        }
                    }


                } else if (s.length() == 0) {
                    if (codeSent) {
                        // Clearing the field disables both buttons; get-code is already disabled
                        // by the running countdown at this point.
                        disableButtons();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Routes by view id; the QQ and WeChat buttons and get-code each check connectivity before
     * doing any work.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.getCode:
                // The format is checked here before codeSent is set; requestVerifyCode repeats the
                // check.
                if (UIUtils.isMobileNO(phoneInput.getText().toString().trim())) {
                    if (UIUtils.isConnectInternet(this)) {
                        onVerifyCodeSent();
                        requestVerifyCode();
                    } else {
                        UIUtils.showNetInfo(this);
                    }
                } else {
                    phoneInput.setError(Html
                            .fromHtml("<font color=#FF6347>请输入手机号</font>"));
                }
                break;
            case R.id.confirm:

                String verifyCodeInput;
                // Blocks confirm until sendPhoneVerify has stored a code from the server.
                if (verifyCode == "") {
                    UIUtils.toast("");
                    return;
                }

                String phoneString = phoneInput.getText().toString().trim();

                verifyCodeInput = passwordInput.getText().toString().trim();


                // Both values must match what sendPhoneVerify stored. For example, if a code was
                // sent to number A and the field now holds B, the alert is shown even when the
                // code is right.
                if (verifyCodeInput.equals(verifyCode) && phoneString.equals(verifyPhone)) {

                    if (phoneString != null && phoneString.length() != 0) {
                        if (UIUtils.isConnectInternet(this)) {
                            // The phone number is the task's only parameter and becomes the user's
                            // token and nickname.
                            new PhoneLoginTask().execute(new String[]{phoneString});

                        } else {
                            UIUtils.showNetInfo(this);
                        }
                    }

                } else {
                    AlertHelper.showAlert(this, "",
                            "");
                }
                break;
            case R.id.btn_qq:
                if (UIUtils.isConnectInternet(this)) {
                    loginWithQq();
                } else {
                    UIUtils.showNetInfo(this);
                }
                break;
            case R.id.btn_wx:
                if (UIUtils.isConnectInternet(this)) {
                    loginWithWechat();
                } else {
                    UIUtils.showNetInfo(this);
                }
                break;
            default:
                break;

        }
    }

    @SuppressLint("NewApi")
    public void disableButtons() {
        getCodeButton.setEnabled(false);
        confirmButton.setEnabled(false);

        confirmButton.setTextColor(Color.WHITE);

        if (Build.VERSION.SDK_INT >= 16) {
            getCodeButton.setBackground(getResources().getDrawable(R.drawable.rect_green_disable_bg));

            confirmButton.setBackground(getResources().getDrawable(
                    R.drawable.rect_green_disable_bg));
        } else {
            getCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_green_disable_bg));

            confirmButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.rect_green_disable_bg));
        }
    }

    @SuppressLint("NewApi")
    public void enableButtons() {
        getCodeButton.setEnabled(true);
        confirmButton.setEnabled(true);
        codeSent = false;


        if (Build.VERSION.SDK_INT >= 16) {
            getCodeButton.setBackground(getResources().getDrawable(R.drawable.rect_blue_bg));

            confirmButton.setBackground(getResources().getDrawable(
                    R.drawable.rect_blue_bg));
        } else {
            getCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_blue_bg));

            confirmButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.rect_blue_bg));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further tick messages from being queued after the views are
        // gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        loadingDialog.dismiss();
        ActivityCollector.unregister(this);

        tencentListener = null;
        qqUserInfoListener = null;
        tencent = null;

        LftAsyncTask.forceCancel(uploadTask);
        // Drops the pending 500 ms login runnable, queued ticks and dismiss messages, so none of
        // them run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }



    /**
     * Receives the QQ authorization reply, both directly and through onActivityResult. The openid
     * becomes the user's token, and a missing key leaves it empty. The same JSON then sets the SDK
     * session before the profile is fetched.
     */
    IUiListener tencentListener = new QqLoginListener() {
        @Override
        protected void onAuthResponse(JSONObject json) {
            showLoading();
            String openId = "";
            try {
                openId = json.getString("openid");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            userInfo.setToken(openId);
            applyQqToken(json);
            fetchQqUserInfo();
        }
    };

    /**
     * Base listener: a null or empty reply shows an alert and stops, and any other reply goes to
     * the onAuthResponse hook, which does nothing unless overridden.
     */
    class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                AlertHelper.showAlert(LoginActivity.this, "", "");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                AlertHelper.showAlert(LoginActivity.this, "", "");
                return;
            }
            onAuthResponse(jsonResponse);
        }

        protected void onAuthResponse(JSONObject json) {

        }

        @Override
        public void onError(UiError e) {
            AlertHelper.showMessage(LoginActivity.this,  "");
            AlertHelper.dismiss();
            hideLoading();
        }

        @Override
        public void onCancel() {
            AlertHelper.showMessage(LoginActivity.this, "");
            AlertHelper.dismiss();
            hideLoading();
        }

    }

    /**
     * A reply containing "figureurl" is treated as a valid profile. The nickname and the
     * "figureurl_qq_2" avatar are copied into userInfo and the upload task is started. Any missing
     * key throws into the catch, which dismisses loading and toasts.
     */
    class QqUserInfoListener implements IUiListener {
        @Override
        public void onError(UiError arg0) {
            loadingDialog.dismiss();

        }

        @Override
        public void onComplete(Object response) {
            JSONObject jsonObject = (JSONObject) response;
            try {
                if (jsonObject.has("figureurl")) {
                    String logoUrl;
                    String nickname;

                    userInfo.setSource("QQ");
                    nickname = jsonObject.getString("nickname");
                    userInfo.setNickName(nickname);
                    logoUrl = jsonObject.getString("figureurl_qq_2");
                    userInfo.setHead(logoUrl);
                    userInfo.setMacAddress(UIUtils.getDeviceID(LoginActivity.this));

                    uploadTask.execute(new Integer[0]);
                } else {

                    loadingDialog.dismiss();

                    UIUtils.toast("");
                }

            } catch (Exception e) {
                loadingDialog.dismiss();

                UIUtils.toast("");

            }

        }

        @Override
        public void onCancel() {
            loadingDialog.dismiss();
        }

    }

    /**
     * Phone login task: loading is shown before the work starts, userInfo is filled and uploaded
     * in the background, and the result goes to handleLoginResult on the main thread.
     */
    class PhoneLoginTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            showLoading();

        }

        @Override
        protected void onPostExecute(Object result) {
            onUploadResult((HttpResult) result);
        }

        protected void onUploadResult(HttpResult loginResult) {
            handleLoginResult(loginResult);
        }

        @Override
        protected Object doInBackground(Object[] params) {

            return uploadPhoneUser((String[]) params);
        }

        /**
         * Uses the phone number as both token and nickname with source "phone", plus the device
         * ID; it returns null if the upload throws.
         */
        protected HttpResult uploadPhoneUser(String... params) {
            String phoneString = params[0];
            HttpResult loginHttpResult = null;
            userInfo.setToken(phoneString);
            userInfo.setSource("phone");
            userInfo.setNickName(phoneString);
            userInfo.setMacAddress(UIUtils.getDeviceID(LoginActivity.this));

            try {
                loginHttpResult = DataAccessDao.getInstance().uploadUserInfo(
                        userInfo);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);

            }
            return loginHttpResult;
        }
    }

    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message message) {

            // Code 1 builds a successful HttpResult with no message, which opens the main tabs.
            if (message.what == 1) {
                HttpResult result = new HttpResult();
                result.success = true;
                handleLoginResult(result);

            } else if (message.what == 3) {

                tickCountdown();
            } else if (message.what == 4) {
                loadingDialog.dismiss();
            }

        }
    }

    /**
     * Dismissal goes through the handler so it runs on the main thread even when called from SDK
     * or EventBus callbacks.
     */
    private void hideLoading() {
        Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);
    }



    /**
     * Runs once per timer tick on the main thread. The first tick fires at once, turning 120 into
     * 119, so the value reaches 0 after 120 ticks, about 119 s. At 0 the count is reset, the label
     * cleared, the timer cancelled, and both buttons re-enabled with codeSent cleared.
     */
    private void tickCountdown() {
        countdownLeft--;
        getCodeButton.setText(countdownLeft + "秒后重新获取");


        if (countdownLeft == 0) {
            countdownLeft = COUNTDOWN_SECONDS;
            getCodeButton.setText("");
            getCodeButton.setEnabled(true);
            countdownTimer.cancel();
            enableButtons();
        }
    }




    /**
     * An existing timer is cancelled first, so two timers never tick at double speed. The timer
     * thread only posts message 3, while the decrement happens in tickCountdown. countdownLeft is
     * reset after scheduling, which is safe because the first message is handled on the main
     * thread after this method returns.
     */
    private void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }, 0, 1000);
        countdownLeft = COUNTDOWN_SECONDS;
        getCodeButton.setEnabled(false);
    }

    private void onVerifyCodeSent() {
        // Moves focus to the code field so the user can type the code as soon as it arrives.
        codeSent = true;
        passwordInput.requestFocus();
    }

    /**
     * QQ upload task: uploads userInfo as already filled by QqUserInfoListener and hands the
     * result, or null if the upload threw, to handleLoginResult.
     */
    private class UserInfoUploadTask extends LftAsyncTask {

        public UserInfoUploadTask(Context context) {
            super(context);
        }

        @Override
        protected Object doLftInBackground(Object[] params) {
            return uploadInBackground((Integer[]) params);
        }

        @Override
        protected void onLftPreExecute() {

        }

        @Override
        protected void onLftPostExecute(Object result) {
            onUploadResult((HttpResult) result);
        }

        @Override
        protected void onStop() {

        }

        protected void onUploadResult(HttpResult loginResult) {
            handleLoginResult(loginResult);
        }

        protected HttpResult uploadInBackground(Integer... value) {
            HttpResult loginHttpResult = null;
            try {
                loginHttpResult = DataAccessDao.getInstance().uploadUserInfo(userInfo);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);

            }
            return loginHttpResult;
        }
    }


    /**
     * All three keys must be present and non-empty before the SDK session is set. A missing key
     * throws into the catch and leaves the session unset, so fetchQqUserInfo then takes its early
     * exit.
     */
    public void applyQqToken(JSONObject json) {
        String mAccessToken = "";
        String mExpire = "";
        String mOpenid = "";

        try {
            mAccessToken = json.getString("access_token");
            mExpire = json.getString("expires_in");
            mOpenid = json.getString("openid");

            if (!TextUtils.isEmpty(mAccessToken) && !TextUtils.isEmpty(mExpire)
                    && !TextUtils.isEmpty(mOpenid)) {
                tencent.setAccessToken(mAccessToken, mExpire);
                tencent.setOpenId(mOpenid);
            }
        } catch (Exception e) {

            ThrowableExtension.printStackTrace(e);

        }

    }



    /**
     * Without a valid session, it hides the nickname and avatar views and the loading dialog and
     * stops. Otherwise it reuses one lazily created listener and builds a fresh UserInfo from the
     * current token on each call.
     */
    final void fetchQqUserInfo() {
        if (null == tencent || !tencent.isSessionValid()) {
            nicknameText.setText("");
            nicknameText.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
            hideLoading();
            return;
        }
        if (null == qqUserInfoListener) {
            qqUserInfoListener = new QqUserInfoListener();
        }
        qqUserInfo = new UserInfo(this, tencent.getQQToken());
        qqUserInfo.getUserInfo(qqUserInfoListener);
    }

    public void loginWithQq() {
        // Loading is shown before the SDK login starts; it is hidden again in tencentListener's
        // error, cancel or profile paths.
        showLoading();
        tencent.login(this, "all", tencentListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result lets the SDK deliver the authorization reply to tencentListener.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                tencentListener);
    }

    public void loginWithWechat() {
        // The API object is created on first use and kept for later attempts.
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(this, "",
                    true); // 微信
        }
        // Without WeChat installed, the method returns before showing loading, so no dialog is
        // left open.
        if (!wxApi.isWXAppInstalled()) {
            UIUtils.toast("没有安装微信");
            return;
        }
        wxApi.registerApp(""); // 微信
        SendAuth.Req req = new SendAuth.Req();
        // Requests user-info scope with a fixed state value; this method only sends the request
        // and does not handle the reply.
        req.scope = "snsapi_userinfo";
        req.state = "dxh_wechat_login";
        wxApi.sendReq(req); // 微信
        showLoading();

    }

    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * Validation is repeated here. On success the buttons are disabled and the countdown starts
     * before the network call, so the lockout applies whether or not the server accepts the
     * request.
     */
    private void requestVerifyCode() {
        final String phone = phoneInput.getText().toString().trim();
        boolean isMobileNumber = UIUtils.isMobileNO(phone);
        if (phone == null || phone.length() == 0) {
            AlertHelper.showAlert(this, "", "");
        } else if (!isMobileNumber) {
            AlertHelper.showAlert(this, "", "");
        } else {
            disableButtons();
            startCountdown();
            sendPhoneVerify(phone);


            UMengCountHelper.getInstance(this).trackEvent("login_get_verify_code");
        }
    }


    /**
     * Runs on the TaskExecutor thread. On success it stores the code and phone that confirm
     * compares against. A server failure posts the server's message to the main thread for a
     * toast, a null reply is only logged, and an exception is only printed.
     */
    private void sendPhoneVerify(final String phone) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = HttpRequest.getInstance().phoneVerify(phone);
                    if (json != null) {
                        if (json.getBoolean("success")) {
                            verifyCode = json.getString("vcode");
                            verifyPhone = phone;
                        } else {
                            final String errorMessage = json.getString("message");

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    UIUtils.toast(errorMessage);
                                }
                            });

                        }
                    } else {
                        LogUtils.log("httpGetCode json==null");
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);

                }
            }
        });
    }


}
