/*
 * Runs a two-step purchase that is confirmed by a phone captcha. A tap on the code view first
 * checks the phone number, starts a countdown and asks the presenter for pay parameters. When
 * those arrive, they are sent back with the user's open id and the phone to request an SMS code,
 * and the reply supplies an order id. Confirming then submits the trade number, the typed captcha
 * and that order id. A Boolean tag on the code view records whether a countdown is running; the
 * click handler, the text watcher and onFinish all read or write it. Every failure before the code
 * arrives ends the countdown.
 */
package com.prinotix.turn.mywallet.CUCCPay;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.CUCCPayOrder;
import com.prinotix.data.dto.CUCCPayParam;
import com.prinotix.data.dto.CUCCPayParamCode;
import com.prinotix.data.dto.CommonBean;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.R;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.util.CountdownButton;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ViewHelper;

/**
 * Acts both as the contract's view, receiving presenter callbacks, and as the countdown listener
 * whose onFinish restores the buttons.
 */
public class CUCCPayActivity extends BaseMVPFrameActivity<CUCCPayPresenter, CUCCPayModel> implements CUCCPayContract.View2, CountdownButton.CountdownListener {

    /**
     * Intent key read in initData; the value lands in title.
     */
    public static final String EXTRA_TITLE = "WOTEACH_TITLE";
    private String title = "";

    private TextView titleView;
    private EditText passwordEdit, phoneEdit;
    private TextView getCodeView;
    private Button confirmButton;
    /**
     * Stays null until onParamLoaded succeeds; its trade number is reused when the order is paid.
     */
    private CUCCPayParam payParam;
    /**
     * Stays empty until a successful onCodeSent; onClick tests it with isEmpty to choose between
     * paying and asking for a code.
     */
    private String orderId = "";//验证码获取返回订单id
    private TextView noteView;
    private CountdownButton captchaTimer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cucc_pay;
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // The note arrives in showNote; the presenter swallows a failure here, so nothing else
        // happens.
        mPresenter.loadNote();
    }


    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.text_title);
        getCodeView = (TextView) findViewById(R.id.getCode);
        passwordEdit = (EditText) findViewById(R.id.password);
        phoneEdit = (EditText) findViewById(R.id.phone);
        confirmButton = (Button) findViewById(R.id.confirm);
        noteView = (TextView) findViewById(R.id.tv_note);

        //设置标题
        titleView.setText("月会员10元购");
        //确认购买
        confirmButton.setText("确认订单");

        // The tag must exist before the watcher runs, because the watcher unboxes it with a cast
        // that would fail on null.
        getCodeView.setTag(false);

        this.captchaTimer = CountdownButton.create(getCodeView).setCountdownListener(this).setClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isPhoneInputValid()) {
                    // The countdown starts before the request, so a failure anywhere in the chain
                    // must call finish() on the timer to release the button.
                    CUCCPayActivity.this.captchaTimer.start();
                    // The phone number is read again in onParamLoaded, so the code goes to
                    // whatever the field holds at that moment.
                    mPresenter.loadPayParam(phoneEdit.getText().toString().trim());
                    // Setting the tag to true lets the watcher enable confirm once a captcha is
                    // typed, while the code view stays disabled.
                    getCodeView.setTag(true);
                    disableButtons();
                }
            }
        });


        passwordEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @SuppressLint("NewApi")
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The tag is true only between a code tap and onFinish.
                boolean isGetCodeValid = (boolean) getCodeView.getTag();
                // With text and a running countdown, only confirm is enabled. Clearing the text
                // during the countdown disables both buttons again. With no countdown nothing
                // changes, since onFinish has already enabled both.
                if (charSequence.length() > 0) {
                    if (isGetCodeValid) {
                        confirmButton.setEnabled(true);

                        // setBackground only exists from API 16; older devices fall back to the
                        // deprecated setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= 16) {
                            confirmButton.setBackground(getResources().getDrawable(R.drawable.rect_blue_bg));
                        } else {
                            confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_blue_bg));
                        }
                    }
                } else if (charSequence.length() == 0 && isGetCodeValid) {
                    disableButtons();
                }
            }
        });
    }


    @SuppressLint("NewApi")
    public void disableButtons() {
        getCodeView.setEnabled(false);
        confirmButton.setEnabled(false);

        if (Build.VERSION.SDK_INT >= 16) {
            getCodeView.setBackground(getResources().getDrawable(R.drawable.rect_green_disable_bg));
            confirmButton.setBackground(getResources().getDrawable(R.drawable.rect_green_disable_bg));
        } else {
            getCodeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_green_disable_bg));
            confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_green_disable_bg));
        }
    }


    @SuppressLint("NewApi")
    public void enableButtons() {
        getCodeView.setEnabled(true);
        confirmButton.setEnabled(true);

        if (Build.VERSION.SDK_INT >= 16) {
            getCodeView.setBackground(getResources().getDrawable(R.drawable.rect_blue_bg));
            confirmButton.setBackground(getResources().getDrawable(R.drawable.rect_blue_bg));
        } else {
            getCodeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_blue_bg));
            confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rect_blue_bg));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onFinish() {
        enableButtons();
        getCodeView.setTag(false);
    }


    @Override
    public void onCodeSent(CUCCPayParamCode data) {
        // A true flag with null results still counts as failure, so the countdown is ended instead
        // of waiting it out.
        if (data.isSuccess() && data.getResults() != null) {
            UIUtils.toast(data.getMessage());
            // From here on a confirm tap takes the pay branch.
            orderId = data.getResults().getOrderId();
        } else {
            UIUtils.toast(data.getMessage());
            captchaTimer.finish();
        }
    }

    @Override
    public void onCodeFailed() {
        captchaTimer.finish();
    }

    @Override
    public void onPayOrder(CUCCPayOrder data) {
        // On success, the project name on PayBaseActivity is set before the pay event is posted
        // and the screen closes. On failure only the message is shown, and payParam and orderId
        // are kept, so confirm can be tapped again.
        if (data.isSuccess()){
            UIUtils.toast(data.getMessage());
            PayBaseActivity.PROJECT_NAME = "dxh-user-vip";
            EventPay eventPay = new EventPay();
            eventPay.setSuccess(true);
            EventBusUtils.post(eventPay);// 广播通知
            finish();
        }else{
            UIUtils.toast(data.getMessage());
        }

    }


    @Override
    public void showNote(CommonBean data) {
        // The note is shown only when both the flag and results are present; otherwise the view is
        // hidden.
        if (data.isSuccess()&&data.getResults()!=null){
            noteView.setVisibility(View.VISIBLE);
            noteView.setText(ViewHelper.toDisplayText(data.getResults().getAndroid()));

        }else{
            noteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onParamLoaded(CUCCPayParam data) {
        // Storing payParam here is the precondition for the pay branch in onClick. Price and trade
        // number are passed as strings, while productId stays an int.
        if (data.isSuccess()) {
            payParam = data;
            String opendId = DataAccessDao.getInstance().getUserInfo().getOpenId();

            mPresenter.requestCode(payParam.getSubject(), payParam.getBody(), String.valueOf(payParam.getPrice()), String.valueOf(payParam.getBusTradeNo()),
                    payParam.getProjectName(), opendId, phoneEdit.getText().toString().trim(), payParam.getProductId());
        } else {
            UIUtils.toast(data.getMessage());
            captchaTimer.finish();
        }
    }


    @Override
    public void onParamFailed() {
        captchaTimer.finish();
    }


    /**
     * Checks emptiness first, then the mobile pattern, and puts the error on the phone field in
     * either case. On success it moves focus to the captcha field, so calling it has that side
     * effect.
     */
    public boolean isPhoneInputValid() {
        String account = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            phoneEdit.requestFocus();
            phoneEdit.setError(Html.fromHtml("<font color=#FF6347>请输入手机号</font>"));
        } else {
            if (!isMobileNumber(account)) {
                phoneEdit.requestFocus();
                phoneEdit.setError(Html.fromHtml("<font color=#FF6347>输入正确手机号</font>"));
            } else {
                passwordEdit.requestFocus();
                return true;
            }
        }
        return false;
    }


    /**
     * Guards against empty input before calling UIUtils.isMobileNO.
     */
    private boolean isMobileNumber(String num) {
        if (TextUtils.isEmpty(num)) {
            return false;
        }
        return UIUtils.isMobileNO(num);
    }


    /**
     * Returns false and marks the captcha field when the trimmed text is empty; any non-empty text
     * passes.
     */
    public boolean isCodeValid() {
        String captcha = this.passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(captcha)) {
            this.passwordEdit.requestFocus();
            this.passwordEdit.setError(Html.fromHtml("<font color=#FF6347>请输入验证码</font>"));
            return false;
        }
        return true;
    }


    /**
     * On back, the keyboard is hidden before the screen closes. Confirm pays only when both
     * payParam and orderId are set.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                UIUtils.hideSoftInput(CUCCPayActivity.this);
                onBackPressed();
                finish();
                break;

            case R.id.confirm:
                if (payParam != null && !TextUtils.isEmpty(orderId)) {
                    mPresenter.payOrder(String.valueOf(payParam.getBusTradeNo()), passwordEdit.getText().toString().trim(), orderId);
                } else {
                    // With no order yet, the "get code" hint shows only when phone and captcha
                    // both pass. Otherwise the validators' own errors stay visible.
                    if (isPhoneInputValid() && isCodeValid()) {
                        passwordEdit.setError(Html.fromHtml("<font color=#FF6347>请获取验证码</font>"));
                    }
                }
                break;
        }
    }



}
