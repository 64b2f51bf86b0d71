/*
 * Shows a payment QR code for someone else to scan, for the Payparam received from
 * RechargePreviewActivity. onCreate reads the Payparam, and initView builds the pager and its
 * pages. loadWechatQRCode then fetches a pay link on a ThreadPool thread and, back on the UI
 * thread, encodes it with QRCodeUtils and shows the bitmap. Only the Wechat page is added and the
 * Ali radio button is hidden, so the pager shows a single page. The confirm and cancel buttons
 * report RESULT_OK or RESULT_CANCELED to the caller, and the generated bitmaps are recycled in
 * onDestroy.
 */
package com.prinotix.turn.mywallet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.pay.Payparam;
import com.prinotix.turn.util.ThreadPool;

import java.util.ArrayList;

public class ShowRechargeQRCodeActivity extends ParentActivity {
    TextView tvConfirmRecharge;
    RadioGroup radioGroup;
    RadioButton radioPayAli, radioPayWeixin;
    private TextView tvHint;

    /**
     * The currently selected code; setPayType keeps it in step with the radio buttons.
     */
    enum PayType {
        PAY_WEIXIN, PAY_ALI
    }

    ViewPager viewPager;
    ImageView wechatQRImage, aliQRImage;
    /**
     * Views served by QRPagerAdapter, in page order; index 0 is the Wechat page.
     */
    ArrayList<FrameLayout> pages = new ArrayList<FrameLayout>();
    PayType payType = PayType.PAY_WEIXIN;

    Payparam payParam;
    /**
     * Cached codes. A non-null value means the link was already fetched and encoded, so
     * onPageSelected skips reloading; both are recycled in onDestroy.
     */
    Bitmap wechatQRBitmap;
    Bitmap aliQRBitmap;
    /**
     * Shown while a pay link is fetched. It is made non-cancelable in initView and dismissed in
     * the UI callback whether or not the fetch succeeded.
     */
    Dialog progressDialog;

    /**
     * Any value other than PAY_ALI selects Weixin; the field and the matching radio button change
     * together.
     */
    private void setPayType(PayType payType) {
        this.payType = payType;
        if (payType == PayType.PAY_ALI) {
            radioPayAli.setChecked(true);
            this.payType = PayType.PAY_ALI;
        } else {
            radioPayWeixin.setChecked(true);
            this.payType = PayType.PAY_WEIXIN;
        }
    }

    /**
     * Serves the pre-inflated views from pages instead of inflating per position. Each page object
     * is therefore the view itself, which isViewFromObject compares by identity.
     */
    class QRPagerAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;

        public QRPagerAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; instantiateItem later re-adds the same instance.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }
    }

    private void initView() {
        setTitleBarText("家长代付");
        radioPayWeixin=bind(R.id.radio_pay_weixin);
        radioPayAli=bind(R.id.radio_pay_ali);
        viewPager=bind(R.id.view_pager);
        tvConfirmRecharge=bind(R.id.tv_confirm_recharge);
        radioGroup=bind(R.id.radio_group);
        tvHint=bind(R.id.tv_hint);
        progressDialog = UIUtils.getLFTProgressDialog(this);
        progressDialog.setCancelable(false);
        initPages();
        QRPagerAdapter adapter = new QRPagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    setPayType(PayType.PAY_WEIXIN);
                    if (wechatQRBitmap == null) {
                        loadWechatQRCode(payParam);
                    }

                } else {
                    setPayType(PayType.PAY_ALI);
                    if (aliQRBitmap == null) {
                        loadAliQRCode(payParam);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    public void initPages() {
        // The price is wrapped as red HTML, which Html.fromHtml renders on the Wechat page.
        String priceStr = "￥" + payParam.getPrice();
        priceStr = UIUtils.getHtmlColoredString(priceStr, "#FF0000");

        // Inflated with no parent because the pager adapter attaches it later.
        FrameLayout weixinLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.adapter_dxh_recharge, null);
        TextView tvPriceCount = (TextView) weixinLayout.findViewById(R.id.tv_pay_count);
        tvPriceCount.setText(Html.fromHtml(priceStr));
        TextView tvPayTypeStr = (TextView) weixinLayout.findViewById(R.id.tv_pay_type_str);
        tvPayTypeStr.setText("微信扫描二维码支付");

        wechatQRImage = (ImageView) weixinLayout.findViewById(R.id.img_qrcode);

        // The Ali layout is still built so that aliQRImage is non-null for loadAliQRCode, but it
        // never enters pages.
        FrameLayout aLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.adapter_dxh_recharge, null);
        TextView tvPriceCount2 = (TextView) aLayout.findViewById(R.id.tv_pay_count);
        tvPriceCount2.setText(priceStr);
        TextView tvPayTypeStr2 = (TextView) aLayout.findViewById(R.id.tv_pay_type_str);
        tvPayTypeStr2.setText("支付宝扫描二维码支付");

        aliQRImage = (ImageView) aLayout.findViewById(R.id.img_qrcode);

        // 只添加微信页面，支付宝页面不显示
        pages.add(weixinLayout);
        radioPayAli.setVisibility(View.GONE);
    }

    public void loadAliQRCode(final Payparam payParam) {
        // The link request runs off the main thread. runOnUiThread brings the result back, because
        // the dialog and views must be touched on the UI thread.
        progressDialog.show();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String url = PayBaseActivity.getAliQRPayUrl(payParam.getSubject(),
                        payParam.getBody(), payParam.getPrice(), payParam.getBusTradeNo(),
                        payParam.getPayProjectName(), payParam.getUserId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // An empty or null link hides the hint and the confirm button, so payment
                        // cannot be reported without a code. Otherwise the link becomes a 400 px
                        // QR bitmap cached in aliQRBitmap.
                        if (TextUtils.isEmpty(url)) {
                            UIUtils.toast("获取支付宝支付链接失败");
                            tvHint.setVisibility(View.GONE);
                            tvConfirmRecharge.setVisibility(View.GONE);
                        } else {
                            aliQRBitmap = QRCodeUtils.createQRCode(url);
                            aliQRImage.setImageBitmap(aliQRBitmap);
                        }
                    }
                });
            }
        });
    }

    public void loadWechatQRCode(final Payparam payParam) {

        progressDialog.show();
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String url = PayBaseActivity.getWechatQRPayUrl(payParam.getSubject(),
                        payParam.getBody(), payParam.getPrice(), payParam.getBusTradeNo(),
                        payParam.getPayProjectName(), payParam.getUserId());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // Same handling as the Ali path, caching into wechatQRBitmap instead.
                        if (TextUtils.isEmpty(url)) {
                            UIUtils.toast("获取微信支付链接失败");
                            tvHint.setVisibility(View.GONE);
                            tvConfirmRecharge.setVisibility(View.GONE);
                        } else {
                            wechatQRBitmap = QRCodeUtils.createQRCode(url);
                            wechatQRImage.setImageBitmap(wechatQRBitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so RechargePreviewActivity sees
        // RESULT_CANCELED and posts a failed event.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    public void onClick(View v) { // 点击监听
        switch (v.getId()) {
            case R.id.radio_pay_weixin:
                setPayType(PayType.PAY_WEIXIN);
                viewPager.setCurrentItem(0);
                break;
            case R.id.radio_pay_ali:
                setPayType(PayType.PAY_ALI);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_confirm_recharge:
                // RESULT_OK is what makes RechargePreviewActivity post a successful EventPay and
                // close.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_confirm_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_recharge_qrcode);
        Intent intent = getIntent();
        try {
            // A missing extra finishes the screen with a toast; a failed cast lands in the catch
            // and does the same.
            payParam = (Payparam) intent.getSerializableExtra(RechargePreviewActivity.KEY_PAYPARAM);
            if (payParam == null) {
                UIUtils.toast("解析参数异常");
                finish();
            } else {
                initView();
                // Loaded up front because the page listener reacts only to page changes, not to
                // the first page shown.
                loadWechatQRCode(payParam);
            }

        } catch (Exception e) {
            UIUtils.toast("传递参数异常");
            finish();
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The bitmaps created by QRCodeUtils are owned here. Recycling and clearing them frees
        // their pixel memory when the screen goes away.
        if(aliQRBitmap != null) {
            aliQRBitmap.recycle();
            aliQRBitmap = null;
        }
        if(wechatQRBitmap != null){
            wechatQRBitmap.recycle();
            wechatQRBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }
}
