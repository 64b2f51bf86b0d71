/*
 * Clears the guardian password after an SMS code check. getCode validates the phone number, starts
 * a 60-second countdown and calls HttpRequest.phoneVerify on a TaskExecutor thread, storing the
 * returned vcode in verifyCode. Confirm compares the typed code with verifyCode and then runs
 * ClearPasswordTask. That task sends the MD5 of an empty string as the new custody password, which
 * the change screen treats as unset, and caches it on success. The codeSent flag, the countdown
 * timer and the text watcher together decide when the buttons are enabled.
 */
package com.prinotix.turn;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvaro.wedgit.ConfirmDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.MD5;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.util.TaskExecutor;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class RestoreJhmmActivity extends ParentActivity {
    EditText phoneInput;
    TextView getCodeButton;
    Button confirmButton;
    EditText passwordInput;
    ConfirmDialog confirmDialog;
	private ProgressDialog progressDialog;
	private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_jhmm);
	    // Loaded here for the open id that ClearPasswordTask sends.
	    userInfo = DataAccessDao.getInstance().getUserInfo();
        initView();

	    // Focuses the phone field and shows the keyboard 200 ms after onCreate; the null check
	    // returns early if the field was not found.
	    handler.postDelayed(new Runnable() {
		    @Override
		    public void run() {
			    if(null == phoneInput){
				    return;
			    }
			    phoneInput.setFocusableInTouchMode(true);
			    phoneInput.requestFocus();
			    InputMethodManager imm = (InputMethodManager)phoneInput.getContext().getSystemService(
					    Context.INPUT_METHOD_SERVICE);
			    imm.showSoftInput(phoneInput, 0);
		    }
	    }, 200);
    }

    public void initView() {
        setTitleBarText("清除家长监护密码");

        phoneInput = (EditText)findViewById(R.id.phone);
	    phoneInput.setFocusableInTouchMode(true);
	    phoneInput.requestFocus();
        getCodeButton = (TextView)findViewById(R.id.getCode);
        confirmButton = (Button) findViewById(R.id.confirm);

        passwordInput = (EditText)findViewById(R.id.password);

		 progressDialog = new ProgressDialog(this);
		 progressDialog.setCancelable(false);
		 progressDialog.setMessage("加载中，请稍候...");
	    // While a countdown is running (codeSent), typing enables confirm with the blue
	    // background, and emptying the field disables both buttons. With no countdown running, the
	    // watcher changes nothing.
	    passwordInput.addTextChangedListener(new TextWatcher() {
		    @SuppressLint("NewApi")
		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
			    if(s.length() > 0){
				    if(codeSent) {
					    confirmButton.setEnabled(true);
					    if(Build.VERSION.SDK_INT >= 16){
						    confirmButton.setBackground(getResources().getDrawable(R.drawable.rect_blue_bg));
					    }else{
						    confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_blue_bg));
					    }
				    }
			    }else if(s.length() == 0 && codeSent){
				    setButtonsDisabled();
			    }
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		    }

		    @Override
		    public void afterTextChanged(Editable s) {

		    }
	    });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Order matters here: requestVerifyCode starts the countdown, then codeSent is set and
            // both buttons are disabled until the user types a code or the countdown ends.
            case R.id.getCode:
	            if(!UIUtils.isConnectInternet(RestoreJhmmActivity.this)){
		            UIUtils.showNetInfo(RestoreJhmmActivity.this);
		            return;
	            }
                String mobile = phoneInput.getText().toString().trim();
                if(UIUtils.isMobileNO(mobile)){
	                passwordInput.requestFocus();
	                requestVerifyCode(mobile);
	                codeSent = true;
	                setButtonsDisabled();
                }else{
	                phoneInput.setError(Html.fromHtml("<font color=#FF6347>输入正确手机号</font>"));
                }
                break;
            // Checks a valid phone, then a received code, then a typed code, then an exact match
            // with verifyCode; each failure stops with a field error or a toast. The toast wording
            // depends on whether the countdown is still running.
            case R.id.confirm:
	            if(!isPhoneValid(phoneInput.getText().toString().trim())){
		            phoneInput.requestFocus();
		            phoneInput.setError(Html.fromHtml("<font color=#FF6347>输入正确手机号</font>"));
		            break;
	            }
                // verifyCode stays empty until the server answers with success "true", so pressing
                // confirm before then lands here.
                if(verifyCode == null || verifyCode.length() == 0){
	                passwordInput.requestFocus();
	                passwordInput.setError(Html.fromHtml("<font color=#FF6347>未获取验证码</font>"));
                    break;
                }
                String text = passwordInput.getText().toString().trim();
	            if(TextUtils.isEmpty(text)){
		            passwordInput.requestFocus();
		            passwordInput.setError(Html.fromHtml("<font color=#FF6347>未输入验证码</font>"));
		            break;
	            }
                if(!text.equals(verifyCode)) {
                    if (codeSent) {
                        UIUtils.toast("验证码错误！请重输");
                    } else {
                        UIUtils.toast("验证码错误，请重输或再次获取");
                    }
                    break ;
                }

	             if(!UIUtils.isConnectInternet(RestoreJhmmActivity.this)){
		             UIUtils.showNetInfo(RestoreJhmmActivity.this);
		             return;
	             }
	             new ClearPasswordTask().execute(new String[]{""});
                break;
        }
    }

	/**
	 * Guards null before delegating the format check to UIUtils.isMobileNO.
	 */
	private boolean isPhoneValid(String phone){
		if(phone == null){
			return false;
		}else{
			return UIUtils.isMobileNO(phone);
		}
	}

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * Disables both buttons and gives them the disabled background. setBackground only exists from
     * API 16, so older versions use setBackgroundDrawable.
     */
    @SuppressLint("NewApi")
    public void setButtonsDisabled(){
        getCodeButton.setEnabled(false);
        confirmButton.setEnabled(false);
        if(android.os.Build.VERSION.SDK_INT >= 16){
            getCodeButton.setBackground(getResources().getDrawable(R.drawable.rect_green_disable_bg));
            confirmButton.setBackground(getResources().getDrawable(R.drawable.rect_green_disable_bg));
        }else{
            getCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_green_disable_bg));
            confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_green_disable_bg));
        }
    }

    /**
     * Reverse of setButtonsDisabled; updateCountdown calls it when the countdown reaches zero.
     */
    @SuppressLint("NewApi")
    public void setButtonsEnabled(){
        getCodeButton.setEnabled(true);
        confirmButton.setEnabled(true);
        if(android.os.Build.VERSION.SDK_INT >= 16){
            getCodeButton.setBackground(getResources().getDrawable(R.drawable.rect_blue_bg));
            confirmButton.setBackground(getResources().getDrawable(R.drawable.rect_blue_bg));
        }else{
            getCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_blue_bg));
            confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_blue_bg));
        }
    }

    /**
     * The countdown starts before the request so the button locks at once. Only a response with
     * success "true" stores vcode; other responses and exceptions leave verifyCode unchanged.
     */
    private void requestVerifyCode(final String phone){
        startCountdown();

        TaskExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject object = HttpRequest.getInstance().phoneVerify(phone);
                    if(object != null){
                        String success = object.getString("success");
                        if("true".equals(success)){
                            verifyCode = object.getString("vcode");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

	/**
	 * Empty means no code has been received. It is not cleared when the countdown ends, so a
	 * received code still matches on confirm.
	 */
	private String verifyCode = "";
    /**
     * Counts down from 60; reset in startCountdown and again when it reaches zero.
     */
    private int secondsLeft = 60;
    private Timer countdownTimer = null;
    /**
     * True from a code request until the countdown reaches zero; it changes the text watcher's
     * behavior and the mismatch message.
     */
    private boolean codeSent = false;
    /**
     * 更新按钮倒计时时间
     */
    private void updateCountdown() {
        --secondsLeft;
        getCodeButton.setText(secondsLeft + "秒后重新获取");
        if (secondsLeft == 0) {
            secondsLeft = 60;
            getCodeButton.setText("获取验证码");
	        getCodeButton.setEnabled(true);
            countdownTimer.cancel();
	        setButtonsEnabled();
	        codeSent = false;
        }
    }


    /**
     * Cancels any earlier timer so only one ticks. The TimerTask runs on the Timer's own thread
     * and only posts a message, leaving view changes to the handler.
     */
    private void startCountdown(){
	    if(null != countdownTimer){
		    countdownTimer.cancel();
	    }
	    countdownTimer = new Timer();
	    
	    countdownTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                // Must match the case in handler.handleMessage.
                message.what = 3;
                handler.sendMessage(message); 
            }
        }, 0, 1000);
	    // Reset after scheduling, yet still before the first posted message is handled, because
	    // that message waits for the UI thread to finish the current click.
	    secondsLeft = 60;
	    getCodeButton.setEnabled(false);

    }

    /**
     * Created with the activity on the UI thread, so it handles messages there. Case 3 forwards
     * timer ticks to updateCountdown, and it also runs the postDelayed callbacks.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 3:
                    updateCountdown();
                    break;
            }
        };
    };

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks so no more messages reach updateCountdown after the screen is destroyed.
		if(null != countdownTimer){
			countdownTimer.cancel();
		}
	}
	/**
	 * Same shape as ModifyPasswordTask: the clear call runs on a worker thread, and the result is
	 * cast to Boolean on the UI thread.
	 */
	class ClearPasswordTask extends AsyncTask {
		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return clearPassword((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((Boolean) result);
		}


		/**
		 * Sends the MD5 of an empty string, which ModifiyJhPasswordActivity treats as no password
		 * set.
		 */
		protected Boolean clearPassword(String... params) {
			UserInfo userInfo = new UserInfo();
			userInfo.setOpenId(RestoreJhmmActivity.this.userInfo.getOpenId());
			userInfo.setCustodyPassword(new MD5().getMD5ofStr(""));
			return DataAccessDao.getInstance().modifyJHPassword(userInfo);
		}

		protected void handleResult(Boolean result) {
			progressDialog.dismiss();
			if (result) {
				UIUtils.toast("清除成功");
				// Updates the cached copy so ModifiyJhPasswordActivity.onResume, which reloads
				// UserInfo, can find the cleared value; the screen then closes after 200 ms.
				RestoreJhmmActivity.this.userInfo.setCustodyPassword(new MD5().getMD5ofStr(""));
				DataAccessDao.getInstance().saveUserInfo(RestoreJhmmActivity.this.userInfo);
				confirmButton.setEnabled(false);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				}, 200);
			} else {
				UIUtils.toast("清除失败!");
			}
		}
	}
}
