/*
 * Runs the screen for opening a membership: it loads the plans and privileges, lists the plans,
 * and routes each plan click to a payment flow. Privilege rows and the phone and vipQQ links are
 * built from the same response, which is kept in memberBean. A payment result arrives as an
 * EventPay on the main thread and opens a confirm dialog. Its OK button records pendingPay and
 * asks for member info, and onMemberInfoLoaded passes both to payListener to decide the toast and
 * whether to finish. The waitingPayResult flag links a plan click to the event that follows it.
 * The static launch helpers open a web VIP page.
 */
package com.prinotix.turn.member.newopen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.video.DXHVideoActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.MemberBean;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.MemberIntro;
import com.prinotix.data.dto.MemberOrderInfo;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.R;
import com.prinotix.turn.member.MemeberPayActivity;
import com.prinotix.turn.mywallet.CUCCPay.CUCCPayActivity;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.pay.Payparam;
import com.prinotix.turn.pay2.PayListener;
import com.prinotix.turn.util.CallHelper;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.ViewHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/*
* 会员开通页面
* */
public class MemberActivity extends BaseMVPFrameActivity<MemberPresenterImpl, MemberModelImpl>
        implements MemberContract.MemberView, PayListener{
    /**
     * Intent extra key. initData reads it into fromVipHead, and true hides the hint text in
     * initView.
     */
    public static final String VIP_HEAD_KEY = "USER_VIP_HEAD";

    /**
     * These values are matched against SetMealListBean.getType() in both the click listener and
     * convert. A plan whose type is none of these matches no click branch, so tapping it does
     * nothing.
     */
    private static final int PAY_TYPE_NORMAL = 0;//普通支付
    private static final int PAY_TYPE_MEMBER = 1;//会员支付
    private static final int PAY_TYPE_WEB = 2;//网页跳转H5
    private static final int PAY_TYPE_CUCC = 4;//联通支付

    private MemberPayAdapter payAdapter;
    private RecyclerView payTypeList;

    private TextView privilegeTitle;
    private ImageView privilegeTitleImage;
    private LinearLayout introContainer;
    private TextView phoneView;
    private TextView qqView;
    private CommonDialog confirmDialog;
    /**
     * The EventPay accepted in the confirm dialog. It is passed to payListener together with the
     * member info that the dialog's OK button requested.
     */
    private EventPay pendingPay;

    private boolean fromVipHead = false;
    /**
     * Set to true by the normal, member and CUCC plan clicks, but not by the web plan. onEvent
     * reads it and then resets it to false after every EventPay, whatever the outcome.
     */
    private boolean waitingPayResult = false; //是否等待支付结果
    /**
     * Always this activity, assigned in initData. onMemberInfoLoaded calls payListener through it.
     */
    private PayListener resultListener;

    //拨打电话(需要权限)
    private void callVipPhone() {
        // The call starts only when memberBean, its result and the phone entry are present.
        if (memberBean != null && memberBean.getResult() != null
                && memberBean.getResult().getVipPhone() != null) {
            // Reached only from onClick after grantPhone reports the permission as granted.
            new CallHelper(this)
                    .call(memberBean.getResult().getVipPhone().getPhoneNumber());
        }
    }

    /**
     * The null check builds the adapter and its click listener once, so repeated calls keep the
     * first ones. It needs payTypeList to be set already, so it runs at the end of initView.
     */
    private void setupPayAdapter() {
        if (payAdapter == null) {
            payAdapter = new MemberPayAdapter(R.layout.member_chosepay_item);
            payTypeList.setAdapter(payAdapter);
            payAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MemberBean.ResultBean.SetMealListBean entity = (MemberBean.ResultBean.SetMealListBean) adapter.getItem(position);
                    if (entity != null) {
                        if (entity.getType() == PAY_TYPE_NORMAL) {
                            waitingPayResult = true;
                            // Normal plan: the presenter creates a server order for this plan id,
                            // and onOrderCreated then opens the recharge preview.
                            mPresenter.createOrder(entity.getId());
                        } else if (entity.getType() == PAY_TYPE_MEMBER) {
                            waitingPayResult = true;
                            Intent intent = new Intent(MemberActivity.this, MemeberPayActivity.class);
                            intent.putExtra("MemeberPayActivity_KEY_TYPE", 1);
                            startActivity(intent);
                        } else if (entity.getType() == PAY_TYPE_WEB) {
                            // Web plan: opens the plan url in the in-app browser and does not set
                            // waitingPayResult. A later success event therefore opens the dialog
                            // only if it is a QR pay.
                            DXHWebBrowserAcitivy.show(MemberActivity.this, entity.getUrl());
                        } else if (entity.getType() == PAY_TYPE_CUCC) {
                            waitingPayResult = true;
                            Intent intent = new Intent(MemberActivity.this, CUCCPayActivity.class);
                            intent.putExtra("WOTEACH_TITLE", entity.getTitle());
                            // CUCC plan: the plan title is passed under "WOTEACH_TITLE".
                            UIUtils.startLFTActivity(MemberActivity.this, intent);
                        }
                    }

                }
            });
        }
    }

    /**
     * Empty body, so a failed load or order request adds nothing to the screen here and the plan
     * list stays as it was.
     */
    @Override
    public void showLoadError() {
    }

    /**
     * Binds one plan row: icon, title, subtitle, price and a background or layout chosen by plan
     * type.
     */
    private class MemberPayAdapter extends BaseQuickAdapter<MemberBean.ResultBean.SetMealListBean, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder holder, MemberBean.ResultBean.SetMealListBean data) {
            ImageView payIcon = (ImageView) holder.getView(R.id.member_pay_type_iv_icon);
            ImageLoaderUitls.displayImage(data.getIcon(), payIcon);
            holder.setText(R.id.member_pay_type_tv_title, data.getTitle());
            holder.setText(R.id.member_pay_type_tv_subtitle, data.getSubtitle());
            // BaseViewHolder.setGone(id, false) makes the view GONE. A price of "" or "0" hides
            // the price, while "30" shows as "￥30".
            if (TextUtils.isEmpty(data.getPrice()) || "0".equals(data.getPrice())) {
                holder.setGone(R.id.member_pay_type_tv_price, false);
            } else {
                holder.setText(R.id.member_pay_type_tv_price, "￥" + data.getPrice());
            }

            // Both branches set the visibility explicitly, so a recycled holder does not keep the
            // subtitle state of an earlier row.
            if (TextUtils.isEmpty(data.getSubtitle())){
                holder.setGone(R.id.member_pay_type_tv_subtitle, false);
            }else{
                holder.setGone(R.id.member_pay_type_tv_subtitle, true);
            }

            if (data.getType() == PAY_TYPE_NORMAL){//普通支付-蓝色按钮
                holder.setBackgroundRes(R.id.rl_menber_pay, R.drawable.sel_mem_pay_type_blue);
            }

            // A member-type plan hides the normal row rl_menber_pay and shows tv_open_card
            // instead. Its text is the title followed by "   >".
            if (data.getType() == PAY_TYPE_MEMBER){
                holder.setText(R.id.tv_open_card, data.getTitle() + "   >");
                holder.setGone(R.id.rl_menber_pay, false);
                holder.setVisible(R.id.tv_open_card,true);
            }
        }

        private MemberPayAdapter(int resId) {
            super(resId);
        }
    }

    @Override
    public void initView() {
        payTypeList = (RecyclerView) findViewById(R.id.member_rcl_chose_pay_type);
        payTypeList.setLayoutManager(new LinearLayoutManager(this));
        TextView tvHint = (TextView) findViewById(R.id.tv_vip_hint);
        privilegeTitle = (TextView) findViewById(R.id.tv_privilege_title);
        privilegeTitleImage = (ImageView) findViewById(R.id.iv_privilege_title_img);
        introContainer = bind(R.id.ll_member_intro_wraper);
        phoneView = (TextView) findViewById(R.id.tv_member_phone);
        qqView = (TextView) findViewById(R.id.tv_member_qq);
        // fromVipHead comes from the VIP_HEAD_KEY extra. Entry from the personal center hides the
        // hint, and any other entry shows it.
        if (fromVipHead) {//从个人中心进入
            tvHint.setVisibility(View.GONE);
        } else {//其他入口进入
            tvHint.setVisibility(View.VISIBLE);
        }
        setupPayAdapter();
    }
    @Override
    public void initData() {
        resultListener = this;
        fromVipHead = getIntent().getBooleanExtra(VIP_HEAD_KEY, false);
        getToolBarManager().setCenterText("开通会员");
    }
    @Override
    public void initLoad() {
        // Starts the plans-and-privileges request, whose result reaches showPrivilege.
        mPresenter.loadPrivilege();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_center;
    }


    private MemberBean memberBean;

    /**
     * memberBean is stored only for a successful response, so callVipPhone and callVipQQ stay
     * no-ops until one arrives. Plans and privileges are bound only when the plan list is
     * non-empty. An empty list leaves both the list and the privilege area unfilled.
     */
    @Override
    public void showPrivilege(MemberBean memberBean) {
        if (memberBean != null && memberBean.isSuccess()) {
            this.memberBean = memberBean;
            MemberBean.ResultBean result = memberBean.getResult();
            if (result != null) {
                if (ObjectUtils.isNotEmpty(result.getSetMealList())) {
                    payAdapter.setNewData(result.getSetMealList());
                    bindPrivilege(result);
                }
            }
        }
    }

    /**
     * Inflates one row per privilege and appends it to introContainer. Existing rows are not
     * removed first, so each call adds another full set.
     */
    private void bindPrivilege(MemberBean.ResultBean result) {
        privilegeTitle.setText(result.getPrivilegeTitle());
        ImageLoaderUitls.displayImageFit(privilegeTitleImage.getContext(),result.getPrivilegeTitleImage(),privilegeTitleImage); //显示权益说明标题小图标
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < result.getPrivilegeList().size(); i++) {
            MemberBean.ResultBean.PrivilegeListBean privilegeListBean =  result.getPrivilegeList().get(i);
            View view = inflater.inflate(R.layout.member_intro_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.tv_member_intro_img);
            ImageLoaderUitls.INSTENCE.displayImage(privilegeListBean.getIcon(), iv);
            ((TextView) view.findViewById(R.id.tv_member_intro_title)).setText(privilegeListBean.getTitle());
            ((TextView) view.findViewById(R.id.tv_member_intro_subtitle)).setText(privilegeListBean.getSubtitle());
            TextView textVew = (TextView) view.findViewById(R.id.tv_see_video);
            ViewHelper.styleVideoButton(textVew, this);
            textVew.setText(ViewHelper.videoButtonText(this));
            // The video url is stored as the button's tag, and the click listener reads it back. A
            // row without a video hides its button, and the listener still ignores an empty tag.
            if (!TextUtils.isEmpty(result.getPrivilegeList().get(i).getVideo())) {
                textVew.setTag(result.getPrivilegeList().get(i).getVideo());
            } else {
                textVew.setVisibility(View.GONE);
            }
            textVew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(MemberActivity.this, DXHVideoActivity.class);
                        intent.putExtra("DXHVideoActivity_KEY_URL", url);
                        startActivity(intent);
                    }
                }
            });
            ImageView tv_line = (ImageView) view.findViewById(R.id.member_tv_line);
            // Hides the divider under the last row only. For example, with 3 privileges only i ==
            // 2 hides it.
            if (i == result.getPrivilegeList().size() - 1) {
                tv_line.setVisibility(View.GONE);
            }
            // The same params object is reused for every row, and each row gets a 15dp top margin.
            params.setMargins(0, DensityUtils.dp2px(this, 15f), 0, 0);
            introContainer.addView(view, params);

            // The phone and vipQQ texts are wrapped in <u> and rendered through Html.fromHtml as
            // underlined links. Each is set only when both its text and its number or url are
            // non-empty.
            MemberBean.ResultBean.VipPhoneBean vipPhone = result.getVipPhone();
            if (vipPhone != null && !TextUtils.isEmpty(vipPhone.getText())&&!TextUtils.isEmpty(vipPhone.getPhoneNumber())) {
                phoneView.setText(Html.fromHtml(String.format("<u>%s</u>", vipPhone.getText())));
            }

            MemberBean.ResultBean.VipQQBean vipQQ = result.getVipQQ();
            if (vipQQ != null && !TextUtils.isEmpty(vipQQ.getText())&&!TextUtils.isEmpty(vipQQ.getUrl())) {
                qqView.setText(Html.fromHtml(String.format("<u>%s</u>", vipQQ.getText())));
            }

        }
    }

    /**
     * Appends the type and the current time in milliseconds as r to the base url, so every call
     * requests a distinct url. For example, type "1" gives
     * ".../uservip/v2.0/openPage?type=1&r=<millis>".
     */
    public static void openVipPage(Context context, String type) {
        DXHWebBrowserAcitivy.show(context, HttpRequestManger.getInstance().getDXHUrl() + "uservip/v2.0/openPage?type=" + type + "&r=" + System.currentTimeMillis());
    }

    /**
     * Opens this VIP plans screen.
     */
    public static void start(Context context) {
        UIUtils.startLFTActivity(context, new Intent(context, MemberActivity.class));
    }

    public static void launchFromPersonalCenter(Context context) {
        launch(context, MemberUIType.FROM_PERSONAL_CENTER, -1,false);
    }

    public static void launchFromPersonalCenterNewTask(Context context) {
        launch(context, MemberUIType.FROM_PERSONAL_CENTER, -1,true);
    }


    /**
     * Maps FROM_PERSONAL_CENTER to type 1, which also sets VIP_HEAD_KEY, and every other uiType to
     * type 2. It then opens the web VIP page with that type.
     */
    private static void launch(Context context, MemberUIType uiType, int reqCode,boolean newTask) {
        Intent intent = new Intent(context, MemberActivity.class);
        if (newTask){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        int type = 1;
        if (uiType == MemberUIType.FROM_PERSONAL_CENTER) {
            type = 1;
            intent.putExtra(VIP_HEAD_KEY, true);
        } else {
            type = 2;
        }
        openVipPage(context, type + "");

    }

    public static void launchFromFunctionForResult(Activity context, int reqCode) {
        launch(context, MemberUIType.FROM_FUNCTION, reqCode,false);
    }

    public static void launchFromFunction(Context context) {
        launch(context, MemberUIType.FROM_FUNCTION, -1,false);
    }

    public enum MemberUIType {
        FROM_FUNCTION, FROM_PERSONAL_CENTER
    }

    /**
     * payListener runs before updateMemberInfo. Its DataAccessDao.isVip() check therefore sees the
     * stored status from before this response.
     */
    @Override
    public void onMemberInfoLoaded(MemberInfo memberInfo) {
        if (memberInfo != null && memberInfo.isSuccess()) {
            resultListener.payListener(pendingPay,memberInfo);
            //存一下会员状态
            DataAccessDao.getInstance().updateMemberInfo(memberInfo);
        }
    }

    /*打开QQ客服*/
    public void callVipQQ(){
        // Builds an intent from the vipQQ url. If startActivity throws, for example because no app
        // handles the url, the exception is caught and a toast is shown instead.
        if (memberBean != null && memberBean.getResult() != null
                && memberBean.getResult().getVipQQ() != null) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(memberBean.getResult().getVipQQ().getUrl()));
            try {
                startActivity(intent);
            }catch (Exception e){
                ToastMgr.builder.show("未安装手Q或安装的版本不支持");
            }

        }
    }

    /**
     * Any open dialog is dismissed first, so only one is shown at a time. A QR pay shows a fixed
     * string, and any other event shows its own message. The dialog cannot be cancelled, so only
     * OK closes it. OK requests member info and stores this event as pendingPay.
     */
    public void showPayConfirmDialog(final EventPay data) {
        if (confirmDialog != null) {
            confirmDialog.dismissDialog();
            confirmDialog = null;
        }
        confirmDialog = UIUtils.getOkConfirmDialog(this, data.getIsQRPay()?getString(R.string.renrevex_isqrpay):data.getMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadMemberInfo();
                pendingPay = data;
                confirmDialog.dismissDialog();
            }
        });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }


    @Override
    public void onBackPressed() {
        // UIUtils.LaunchDXH is called before super.onBackPressed() closes the screen.
        UIUtils.LaunchDXH(this);
        super.onBackPressed();
    }

    /**
     * The phone link runs callVipPhone only when the grantPhone callback returns true.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_member_phone:
                grantPhone(new Action1<Boolean>() { //打电话
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            callVipPhone();
                        }
                    }
                });
                break;
            case R.id.tv_member_qq:
                callVipQQ();
                break;
        }
    }

    /**
     * Shows the dialog only while PROJECT_NAME equals "dxh-user-vip", and then only if a plan flow
     * is waiting and the payment succeeded, or if the event is a QR pay. For example, a success
     * that is not a QR pay arriving when waitingPayResult is false shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventPay data) {
        if ((waitingPayResult && data.isSuccess()) && PayBaseActivity.PROJECT_NAME.equals("dxh-user-vip")) {
            showPayConfirmDialog(data);
        }else{
            if (data.getIsQRPay() && PayBaseActivity.PROJECT_NAME.equals("dxh-user-vip")){
                showPayConfirmDialog(data);
            }
        }
        waitingPayResult = false;
    }


    /*支付回调*/
    @Override
    public void payListener(EventPay data, MemberInfo memberInfo) {
        // If the stored status is already VIP, it shows "已是会员" and finishes. Otherwise only QR-pay
        // events act: isvip == 1 shows success and finishes, and any other value shows failure. A
        // non-QR event for a non-VIP user does nothing.
        if (!DataAccessDao.getInstance().isVip()) {
            if (data != null && data.getIsQRPay()){
                if (memberInfo.getIsvip()==1){
                    ToastMgr.builder.show("支付成功");
                    finish();
                }else{
                    ToastMgr.builder.show("支付失败");
                }
            }
        }else {
            ToastMgr.builder.show("已是会员");
            finish();
        }
    }

    /**
     * Empty: this screen reacts only to the MemberInfo overload.
     */
    @Override
    public void payListener(EventPay data, MemberIntro memberIntro) {

    }

    @Override
    public void payListener(EventPay data, BookIndexBook.ListBean bookIndexBook) {

    }

    @Override
    public void onOrderCreated(MemberOrderInfo orderInfo) {
        // Null shows a generic failure toast, and an unsuccessful order shows the server's
        // message. A successful order becomes a Payparam, with price and busTradeNo turned into
        // strings by concatenating "". It is then passed to RechargePreviewActivity in a new task
        // under "key_payparam".
        if (orderInfo != null) {
            if (orderInfo.isSuccess()) {
                Payparam data = new Payparam();
                data.setPayProjectName(orderInfo.getProjectName());
                data.setPrice(orderInfo.getPrice() + "");
                data.setSubject(orderInfo.getSubject());
                data.setBody(orderInfo.getBody());
                data.setBusTradeNo(orderInfo.getBusTradeNo()+"");
                Intent intent = new Intent(this, RechargePreviewActivity.class);
                intent.putExtra("key_payparam", data);
                UIUtils.startLFTActivityNewTask(this,intent);
            } else {
                ToastMgr.builder.show(orderInfo.getMessage());
            }
        } else {
            ToastMgr.builder.show("获取订单失败");
        }
    }
}
