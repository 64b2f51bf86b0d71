/*
 * Checkout screen for an order described by the Payparam in the launching intent. initView fills
 * in the title, description and price, and switches to a book-unlock layout when the project name
 * is dxh-user-book. Tapping a payment row leaves exactly one box checked. Confirming then either
 * hands the order to PayBaseActivity.payOrderNativeUI with a pay type code, or opens
 * ShowRechargeQRCodeActivity for a result. That result is rebroadcast as an EventPay over
 * EventBus. The activity is registered on EventBus from onCreate to onDestroy and finishes itself
 * on any successful EventPay.
 */
package com.prinotix.turn.mywallet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.util.DensityUtils;

import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.SubjectType;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.pay.Payparam;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.SpanHelper;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargePreviewActivity extends ParentActivity {
    TextView tvOrderTitle, tvPraise, tvHint, tvOrderDescription;
    CheckBox checkBoxWeixin, checkBoxAli, checkBoxHelp, checkBoxQq;
    RelativeLayout layoutPayHelp, layoutPayWeixin, layoutPayAli, layoutPayQq;
    private TextView tvConfirm;
    private TextView tvUserAgreement;
    private View linViewBook;
    private ImageView ivBook;
    private TextView tvBookInfo, tvSubject, tvSubInfo;
    /**
     * Null when the intent carries no KEY_PAYPARAM extra. onConfirmPay writes the pay type, and on
     * the help path the user id, into this same object before passing it on.
     */
    Payparam payParam;
    public static final int REQUEST_PAY = 0x1112;
    /**
     * Extra holding a BookIndexBook.ListBean; it is read only for dxh-user-book orders.
     */
    public static final String KEY_BOOK_INFO = "key_book_info";
    /**
     * Extra key shared with ShowRechargeQRCodeActivity, which reads the Payparam back from its own
     * intent with it.
     */
    public static final String KEY_PAYPARAM = "key_payparam";

    /**
     * Makes the four boxes act as one radio group. Every box other than the argument is cleared
     * before the argument is checked.
     */
    private void selectPayBox(CheckBox checkBox) { // 选中其中一个支付选项

        if (checkBoxAli != checkBox) {
            checkBoxAli.setChecked(false);
        }
        if (checkBoxWeixin != checkBox) {
            checkBoxWeixin.setChecked(false);
        }
        if (checkBoxHelp != checkBox) {
            checkBoxHelp.setChecked(false);
        }
        if(checkBoxQq != checkBox){
            checkBoxQq.setChecked(false);
        }
        checkBox.setChecked(true);
    }

    /**
     * The first checked box in the order Weixin, Ali, Qq, help decides the path. If none is
     * checked, the tap does nothing. The values 1, 0 and 4 passed to setPayType are the codes
     * PayBaseActivity receives for the native paths.
     */
    private void onConfirmPay() {

        if (checkBoxWeixin.isChecked()) { //原生微信支付
            payParam.setPayType(1);
            PayBaseActivity.payOrderNativeUI(this, payParam);
        } else if (checkBoxAli.isChecked()) { //原生支付宝
            payParam.setPayType(0);
            PayBaseActivity.payOrderNativeUI(this, payParam);
        } else if (checkBoxQq.isChecked()) { //原生qq支付
            payParam.setPayType(4);
            PayBaseActivity.payOrderNativeUI(this,payParam);

        } else if (checkBoxHelp.isChecked()) { //找人代付
            Intent intent = new Intent(this, ShowRechargeQRCodeActivity.class);
            // The QR screen requests its pay links with payParam.getUserId(), so the id must be
            // stored before the Payparam is serialized into the intent.
            payParam.setUserId(getUserId_2());
            intent.putExtra(KEY_PAYPARAM, payParam);
            // Started for REQUEST_PAY so that onActivityResult can turn the QR screen's outcome
            // into an EventPay.
            UIUtils.startLFTActivityForResult(this, intent, REQUEST_PAY);

        }
    }

    /**
     * Registers the app id on the SDK API object, then returns whether the Wechat app is
     * installed.
     */
    private boolean isWeixinInstalled() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this,null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        boolean wxInstalled = wxapi.isWXAppInstalled();
        return wxInstalled;
    }

    private void setupAgreementLink() {

        ClickableSpan spanLink = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // 不使用默认的链接样式
            }

            @Override
            public void onClick(View widget) {
                // Connectivity is checked first; taps while offline only show the network notice.
                if (!UIUtils.isConnectInternet(RechargePreviewActivity.this)) {
                    UIUtils.showNetInfo(RechargePreviewActivity.this);
                    return;
                }
                Intent intent = new Intent(RechargePreviewActivity.this, DXHWebBrowserAcitivy.class);
                // The page address is the base URL from HttpRequestManger with the payVip path
                // appended.
                intent.putExtra("key_dxh_Browser_path", HttpRequestManger.getInstance().getDXHUrl() + "dxh/v2.0/payVip");
                UIUtils.startLFTActivity(RechargePreviewActivity.this, intent);
            }
        };
        // Without LinkMovementMethod, the TextView would not route taps to the ClickableSpan.
        tvUserAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        SpanHelper.of("开通前请阅读")
                .append("《导学号会员服务协议》")
                .foregroundColor(getResources().getColor(R.color.blue_bg))
                .clickSpan(spanLink)
                .into(tvUserAgreement);
    }
    public void initView(){
        setTitleBarText("付款");
        // tvUserAgreement must be bound before setupAgreementLink runs, because that method sets
        // its movement method and text.
        tvUserAgreement = findViewById(R.id.tv_user_agreement);
        setupAgreementLink();
        linViewBook = findViewById(R.id.lin_view_book);
        tvBookInfo = findViewById(R.id.tv_book_info);
        tvSubject = findViewById(R.id.tv_subject);
        tvSubInfo = findViewById(R.id.tv_sub_info);
        ivBook = findViewById(R.id.iv_book);
        tvHint=bind(R.id.tv_hint);
        tvConfirm = bind(R.id.tv_confirm);
        tvOrderTitle=bind(R.id.tv_order_title);
        tvPraise=bind(R.id.praise);
        tvOrderDescription=bind(R.id.tv_order_deccription);
        checkBoxWeixin=bind(R.id.check_box_weixin);
        checkBoxAli=bind(R.id.check_box_ali);
        checkBoxHelp=bind(R.id.check_box_help);
        checkBoxQq=bind(R.id.check_box_qq);
        layoutPayHelp=findViewById(R.id.layout_pay_help);
        // The help, Weixin and Qq rows start hidden here; the Ali row keeps whatever visibility
        // the layout gives it.
        layoutPayHelp.setVisibility(View.GONE);
        layoutPayHelp.setOnClickListener(this::onClick);
        layoutPayWeixin=findViewById(R.id.layout_pay_weixin);
        layoutPayWeixin.setVisibility(View.GONE);
        layoutPayWeixin.setOnClickListener(this::onClick);
        layoutPayAli=findViewById(R.id.layout_pay_ali);
        layoutPayAli.setOnClickListener(this::onClick);
        layoutPayQq=bind(R.id.layout_pay_qq);
        layoutPayQq.setOnClickListener(this::onClick);
        layoutPayQq.setVisibility(View.GONE);
        tvConfirm.setOnClickListener(this::onClick);
        Intent intent = getIntent();
        if(intent != null) {
            payParam= (Payparam) intent.getSerializableExtra(KEY_PAYPARAM);
            if(payParam != null) {
                tvOrderTitle.setText(payParam.getSubject());
                tvOrderDescription.setText(payParam.getBody());
                // HTML with the amount in red, rendered through Html.fromHtml further down.
                String price = UIUtils.getHtmlRedColorString(payParam.getPrice());
                // Book-unlock orders swap the generic hint for a card describing the book from
                // KEY_BOOK_INFO, and label the price as a promotion.
                if ("dxh-user-book".equals(payParam.getPayProjectName())) {
                    setTitleBarText("解锁书籍");
                    linViewBook.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.GONE);
                    BookIndexBook.ListBean listBean = (BookIndexBook.ListBean) intent.getSerializableExtra(KEY_BOOK_INFO);
                    ImageLoaderUitls.displayImage(ImageUrlUtils.getSizedImageUrl(listBean.getImage(), 40), ivBook);
                    tvBookInfo.setText(String.format("%s %s", listBean.getYear(), listBean.getName()));
                    tvSubject.setText(SubjectType.getName(listBean.getSubject()));
                    //科目背景设置为圆角矩形
                    Drawable drawable = new DrawableCreator.Builder()
                            .setCornersRadius(DensityUtils.dp2px(this, 5.0F))
                            .setSolidColor(SubjectType.getSubjectColor(listBean.getSubject()))
                            .build();
                    tvSubject.setBackground(drawable);
                    tvSubInfo.setText(String.format("%s %s", listBean.getGradeName(), listBean.getEditionName()));
                    tvPraise.setText(Html.fromHtml("促销：" + price));
                } else {
                    tvPraise.setText(Html.fromHtml("需支付：" + price));
                }
                // The button text uses the raw price, not the coloured HTML.
                tvConfirm.setText(String.format("立即支付%s元", payParam.getPrice()));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_PAY results are handled. OK posts a successful QR-pay event and closes this
        // screen; CANCELED posts a failed one and leaves the screen open for another try; other
        // codes are ignored. The success event also reaches onEvent here.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            EventPay eventPay = new EventPay();
            eventPay.setSuccess(true);
            eventPay.setIsQRPay();
            EventBusUtils.post(eventPay);
            finish();
        }
        if (requestCode == REQUEST_PAY && resultCode == RESULT_CANCELED) {
            EventPay eventPay = new EventPay();
            eventPay.setIsQRPay();
            eventPay.setSuccess(false);
            EventBusUtils.post(eventPay);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onClick(View v) {
        // Each tapped row checks its own box; tv_confirm starts the payment with whichever box is
        // checked.
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_confirm: // 确定支付
                onConfirmPay();
                break;
            case R.id.layout_pay_ali:  // 点击Ali
                selectPayBox(checkBoxAli);
                break;
            case R.id.layout_pay_weixin: // 点击微信
                selectPayBox(checkBoxWeixin);
                break;
            case R.id.layout_pay_help: // 点击找人代付
                selectPayBox(checkBoxHelp);
                break;
            case R.id.layout_pay_qq:
                selectPayBox(checkBoxQq);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initView and released in onDestroy, so payment events from any path
        // reach onEvent while the screen exists.
        EventBusUtils.register(this);
        setContentView(R.layout.activity_recharge_preview);
        initView();
    }


    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay event) {
        if(event.isSuccess()){
            finish();
        }


    }
}
