/*
 * Binds a phone number to the account, or replaces the saved one through a three-mode flow. With
 * no saved phone, mode 0 asks for a number, sends a code of type 2, and binds on confirm. With a
 * saved phone, mode 1 shows it masked, sends a type 1 code to it, and checks that code on confirm.
 * Success moves to mode 2, where the new number is entered, a type 2 code is sent, and confirm
 * binds it. A 60-step countdown locks the code button between requests. A successful bind stores
 * the phone locally and finishes with RESULT_OK.
 */
package com.prinotix.turn.ui.bindMobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.dto.ValidationCode;
import com.prinotix.turn.R;
import com.prinotix.turn.clip.bean.EditUserInfo;
import com.prinotix.turn.util.CountdownTimer;
import com.prinotix.turn.util.ToastMgr;

import java.util.regex.Pattern;

import okhttp3.RequestBody;

public class BindMobileActivity extends BaseMVPFrameActivity<BindMobilePresenterImpl, BindMobileModelImpl> implements BindMobileContract.BindMobileView {

    private EditText phoneInput,codeInput;
    private TextView getCodeButton;
    private Button confirmButton;

    /**
     * Set only by a successful code request. The confirm button stays disabled while it is null.
     */
    private ValidationCode validationCode;
    /**
     * The number captured when the code was sent successfully. verifyAndBind checks and sends this
     * value, not whatever the field holds later.
     */
    private String phoneNumber;
    private RequestBody codeBody;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_model;
    }


    /**
     * Requires exactly 11 digits in the captured number and 1 to 6 digits in the code. For example
     * "12345678901" passes and "1234567" fails, and a failure shows a toast and sends nothing.
     */
    private void verifyAndBind() {
        Pattern pattern = Pattern.compile("\\d{11}");
        if (!pattern.matcher(phoneNumber).matches()) {
            ToastMgr.builder.show("手机号有误");
            return;
        }
        String pw = codeInput.getText().toString().trim();
        pattern = Pattern.compile("\\d{1,6}");
        if(!pattern.matcher(pw).matches()){
            ToastMgr.builder.show("验证码有误");
            return;
        }

        // Both request bodies are built from plain strings with no media type.
        RequestBody validCode = RequestBody.create(null, codeInput.getText().toString().trim());

        // Only two of the seven parts are filled: codeBody in the second slot and the code in the
        // sixth. The rest are null.
        mPresenter.bindPhone(null, codeBody, null, null, null, validCode, null);

    }

    /**
     * Checks the typed number first, then starts the countdown before the request. A failed or
     * rejected request stops it again through resetCountdown.
     */
    private void requestVerifyCode(int type) {
        String maccount = phoneInput.getText().toString().trim();
        Pattern pattern = Pattern.compile("\\d{11}");
        if (!pattern.matcher(maccount).matches()) {
            ToastMgr.builder.show("手机号有误");
            return;
        }
        if(countDownHelper!=null){
            countDownHelper.start2();
        }
        if (mPresenter != null) {
            mPresenter.requestVerifyCode(maccount,type);
        }
    }


    private CountdownTimer     countDownHelper;

    @Override
    public void initListener() {
        // Confirm starts disabled and is only enabled by the text watchers once a code has been
        // sent.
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
                // Confirm is enabled only when both fields are non-empty and a code request has
                // succeeded.
                confirmButton.setEnabled(codeInput.getText().toString().length() > 0 && s.toString().length() > 0&&validationCode!=null);
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(phoneInput.getText().toString().length() > 0 && s.toString().length() > 0&&validationCode!=null);
            }
        });
        if(countDownHelper==null) {
            // Built once with a count of 60. start() locks the code button and confirm, onTick
            // shows the remaining count in the label, and onFinish unlocks the button.
            countDownHelper = CountdownTimer.create(60).setListener(new CountdownTimer.CountdownListener() {
                @Override
                public void onTick(int remainMS) {
                    getCodeButton.setText(String.format("获取验证码(%ds)", remainMS));
                }

                @Override
                public void onFinish() {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("获取验证码");
                }

                @Override
                public void start() {
                    getCodeButton.setEnabled(false);
                    confirmButton.setEnabled(false);
                }
            });
        }
    }

    /*
    * 当前模式
    * 0 绑定手机号(首次绑定)
    * 1 验证旧手机号（更换手机号）
    * 2 更换手机号
    * */
    private int mode=0;
    /**
     * The phone saved in the stored user info. A non-empty value starts the screen in mode 1.
     */
    private String phone;
    private UserInfo userInfo;
    @Override
    public void initView() {
        phone=userInfo.getPhone();
        getCodeButton = (TextView) findViewById(R.id.getCode);
        codeInput = (EditText) findViewById(R.id.password);
        phoneInput = (EditText) findViewById(R.id.phone);
        confirmButton = (Button) findViewById(R.id.confirm);
        if(!TextUtils.isEmpty(phone)){
            mode=1;
        }
        switchMode(mode);

    }
    Handler handler=new Handler();
    /**
     * Waits 200ms, then focuses the view and opens the soft keyboard for it. A null target is
     * ignored.
     */
    private void focusViewDelayed(final View target){
       handler.postDelayed(new Runnable() {
           @Override
           public void run() {
               if(target==null) return;
               target.setFocusableInTouchMode(true);
               target.requestFocus();
               InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.showSoftInput(target, 0);
           }
       },200);

    }
    public void switchMode(int mode){
        switch (mode){
            case 0:
                getToolBarManager().setCenterText(getString(R.string.bind_mobile));
                focusViewDelayed(phoneInput);
                break;
            case 1:
                getToolBarManager().setCenterText(getString(R.string.Verify_cell_phone));
                confirmButton.setText("下一步");
                // Masks the middle four digits of an 11-digit number, e.g. "12345678901" becomes
                // "123****8901".
                String showPhone=phone.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
                phoneInput.setText(showPhone);
                // The field is locked in this mode. The code request uses the saved phone, not
                // this masked text.
                phoneInput.setEnabled(false);
                focusViewDelayed(codeInput);
                break;
            case 2:
                // Unlocks and clears both fields so the new number and its code are typed fresh.
                phoneInput.setEnabled(true);
                phoneInput.setText("");
                codeInput.setText("");
                getToolBarManager().setCenterText(getString(R.string.replace_mobile));
                confirmButton.setText("完成");
                focusViewDelayed(phoneInput);

        }
    }

    /**
     * Dispatches confirm and get-code taps according to the current mode.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                switch (mode){
                    case 0:
                        verifyAndBind();
                        break;
                    case 1:
                        mPresenter.verifyOldPhone(codeInput.getText().toString().trim());
                        break;
                    case 2:
                        verifyAndBind();
                        break;
                }
                break;
            case R.id.getCode:
                switch (mode){
                    case 0:
                        requestVerifyCode(2);
                        break;
                    case 1:
                        // Mode 1 sends a type 1 code straight to the saved phone, without the
                        // format check in requestVerifyCode, and only when the countdown exists.
                        if(countDownHelper!=null){
                            countDownHelper.start2();
                            mPresenter.requestVerifyCode(phone,1);
                        }
                        break;
                    case 2:
                        requestVerifyCode(2);
                        break;

                }

                break;
        }
    }


    @Override
    public void onRequestError() {
        resetCountdown();
    }

    @Override
    public void onVerifyCodeResult(ValidationCode vc) {
        if (vc != null) {
            if (vc.isSuccess()) {
                codeInput.requestFocus();
                validationCode = vc;
                phoneNumber = phoneInput.getText().toString().trim();
                codeBody = RequestBody.create(null, phoneNumber);
            } else {
                resetCountdown();
            }
            ToastMgr.builder.show(vc.getMessage());
        }
    }
    /**
     * Stops the countdown and restores the get-code button right away.
     */
    private void resetCountdown(){
        if(countDownHelper!=null){
            countDownHelper.stop();
            getCodeButton.setEnabled(true);
            getCodeButton.setText("获取验证码");
        }
    }

    @Override
    public void onBindResult(EditUserInfo editUserInfo) {
        if (editUserInfo != null) {
            if(editUserInfo.isSuccess()){
                DataAccessDao.getInstance().modifyPhone(phoneInput.getText().toString().trim());
                userInfo.setPhone(phoneInput.getText().toString().trim());
                DataAccessDao.getInstance().saveUserInfo(userInfo);
                confirmButton.setEnabled(false);
                UIUtils.hideSoftInput(this);
              setResult(Activity.RESULT_OK);
              finish();
            }
            ToastMgr.builder.show(editUserInfo.getMessage(),"绑定成功");
        }
    }

    @Override
    public void onOldPhoneVerified(BaseBean baseBean) {
        if(baseBean!=null){
            if(baseBean.getSuccess()){
                mode=2;
                switchMode(2);
                resetCountdown();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the stored user whose phone decides the starting mode in initView.
        userInfo = DataAccessDao.getInstance().getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the activity is destroyed.
        if (countDownHelper != null) countDownHelper.stop();
    }
}
