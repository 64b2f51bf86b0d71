/*
 * Membership purchase screen that runs in one of two modes, chosen by an Intent extra: a list of
 * purchasable plans fetched from the server, or an activation-code input shown with a card image.
 * Tapping a plan creates an order in the background and opens the recharge preview screen with
 * that order's payment parameters. Submitting a valid alphanumeric code activates it and, on
 * success, posts an EventPay success event. The activity subscribes to EventPay on the EventBus
 * from onCreate until onDestroy, and finishes itself when a successful or QR-pay event arrives.
 * Each request runs in an LftAsyncTask subclass; three of them are kept in fields and
 * force-cancelled before a new run starts.
 */
package com.prinotix.turn.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.DensityUtils;

import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.MemberCarActive;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.MemberOrderInfo;
import com.prinotix.data.dto.MemberPayData;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.pay.Payparam;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.LftAsyncTask;
import com.prinotix.turn.util.ToastMgr;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 会员中心页面
 */

public class MemeberPayActivity extends ParentActivity {
    /**
     * Pending order request, kept so that a new plan tap or a back press can force-cancel it.
     */
    private CreateOrderTask orderTask;
    private VipInfoTask vipInfoTask;
    private PayInfoTask payInfoTask;
    private CardActivateTask cardTask;
    /**
     * At most one confirm dialog is kept; showConfirmDialog dismisses the previous one before
     * replacing it.
     */
    private CommonDialog confirmDialog;
    private TextView onlinePayText = null;
    private LinearLayout cardPayLayout = null;
    private EditText cardInput = null;
    private ImageView crownIcon = null;
    /**
     * Intent extra read by initData: TYPE_PAY_INFO, which is also the default when the extra is
     * missing, or TYPE_CARD.
     */
    public static final String KEY_TYPE = "MemeberPayActivity_KEY_TYPE";
    public static final int TYPE_PAY_INFO = 0;
    /**
     * Overwritten from the Intent in initData before onCreate branches; any value other than
     * TYPE_PAY_INFO shows the activation-code layout, not only TYPE_CARD.
     */
    public int payType = TYPE_PAY_INFO;
    public static final int TYPE_CARD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memeber_pay);
        setTitleBarText("会员服务");
        TextView dateInfo = bind(R.id.tv_member_date);
        dateInfo.setText("开通会员享受更多特权！");
        crownIcon = (ImageView) findViewById(R.id.iv_crown);
        // The crown drawable is set only for VIP users; otherwise the layout's own image stays.
        boolean isVip = DataAccessDao.getInstance().isVip();
        if (isVip) {
            UIUtils.displayImage(R.drawable.crown, crownIcon);
        }
        onlinePayText = (TextView) findViewById(R.id.tv_member_pay_online);
        cardPayLayout = (LinearLayout) findViewById(R.id.ll_member_pay_card);
        cardInput = (EditText) findViewById(R.id.et_member_pay_input);
        // Grouping watcher with group size 4; the submit handler removes spaces again before
        // validating the code.
        AppUtils.addGroupingTextWatcher(cardInput, 4);
        //添加用户信息
        UserInfo infos = DataAccessDao.getInstance().getUserInfo();
        ImageView userHead = (ImageView) findViewById(R.id.userHead);
        TextView userInfor = (TextView) findViewById(R.id.tv_memgber_name);
        userInfor.setText(infos.getNickName());
        UIUtils.displayImage(infos.getHead(), userHead);

        // Registered before any request starts, so success events posted from this screen also
        // reach onEvent and close it.
        EventBusUtils.register(this);
        initData();
        // Plan mode loads the plan list from the server; code mode needs no request until the user
        // submits a code.
        if (payType == TYPE_PAY_INFO) {
            loadPayInfo();
        } else {
            //显示激活码输入
            onlinePayText.setVisibility(View.GONE);
            cardPayLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) findViewById(R.id.memberpay_iv_card);
            String url = ApiConstants.server("https://static.example/app/vip_card.png");
            ImageLoaderUitls.displayImageFit(this, url, imageView);
        }
    }

    /**
     * 发送支付结果
     */
    private void postPaySuccess(String msg) {
        PayBaseActivity.PROJECT_NAME = "dxh-user-vip"; //虽然没有真正支付，这里告诉上一级页面操作成功
        // This activity's own onEvent also receives the event and, because success is true,
        // finishes the screen.
        EventPay mEventPay = new EventPay();
        mEventPay.setSuccess(true);
        mEventPay.setMessage(msg);
        EventBusUtils.post(mEventPay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus keeps a reference to the
        // destroyed activity and would still deliver events to it.
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay mEventPay) {
        // A failed payment that is not a QR payment leaves the screen open so the user can pick a
        // plan again.
        if (mEventPay.isSuccess() || mEventPay.getIsQRPay()) { //支付成功 或是 显示二维码
            finish();
            return;
        }
    }

    /**
     * 渲染支付项列表
     */
    private void renderPayItems(MemberPayData info) {
        LinearLayout container = (LinearLayout) findViewById(R.id.member_pay_scrollcontent);
        // PayInfoTask already rejects an empty list, so when called from there this always shows
        // the online-pay header.
        if (info.getList().size() > 0) {
            onlinePayText.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < info.getList().size(); i++) {
            MemberPayData.ListBean item = info.getList().get(i);
            // Inflated without a parent, so the row's size and margins come only from the layout
            // params passed to addView.
            View view = LayoutInflater.from(this).inflate(R.layout.member_pay_layout_item, null);
            // The id is stored as a String tag because the click listener reads it back and casts
            // it to String; the + "" converts it.
            view.setTag(item.getId() + "");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String id = (String) v.getTag();
                    createOrder(id);
                }
            });
            View tags = view.findViewById(R.id.member_pay_roundimgview);
            TextView mainText = (TextView) view.findViewById(R.id.member_pay_item_main_text);
            TextView minText = (TextView) view.findViewById(R.id.member_pay_item_sub_text);
            TextView price = (TextView) view.findViewById(R.id.member_pay_item_price);
            TextView btn = (TextView) view.findViewById(R.id.member_pay_item_btn);

            price.setText("￥" + item.getPrice());
            mainText.setText(item.getName());
            if (TextUtils.isEmpty(item.getDescribe())) {
                minText.setVisibility(View.GONE);
            } else {
                minText.setText(item.getDescribe());
            }
            // Only rows with recommend == 1 get the tag view and the highlighted row and button
            // backgrounds; others keep the layout defaults.
            if (item.getRecommend() == 1) {
                tags.setVisibility(View.VISIBLE);
                view.setBackgroundResource(R.drawable.member_pay_sel_6mth);
                btn.setBackgroundResource(R.drawable.member_pay_btn_6mth);
            }
            // Each row is 60dp tall, with 20dp side margins and a 10dp gap above it, converted to
            // pixels through DensityUtils.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 60));
            int left = DensityUtils.dp2px(this, 20);
            int top = DensityUtils.dp2px(this, 10);
            int right = DensityUtils.dp2px(this, 20);
            int bottom = 0;
            layoutParams.setMargins(left, top, right, bottom);
            container.addView(view, layoutParams);
        }
    }

    /**
     * 检查VIP状态
     */
    private void checkVipStatus() {
        // The running lookup is cancelled before the early return, so a stale request cannot
        // finish once VIP status is already cached.
        LftAsyncTask.forceCancel(vipInfoTask);
        MemberInfo member = DataAccessDao.getInstance().getMemberInfo();
        // A cached member with isvip == 1 needs no request.
        if (member != null && member.getIsvip() == 1) return;
        vipInfoTask = new VipInfoTask(this);
        vipInfoTask.progressCanCancel();
        vipInfoTask.execute("");
    }

    /**
     * 创建会员订单
     */
    private void createOrder(String id) {
        // Cancelling first means a second tap replaces the earlier order request instead of
        // running alongside it.
        LftAsyncTask.forceCancel(orderTask);
        orderTask = new CreateOrderTask(this);
        orderTask.progressCanCancel();
        orderTask.execute(id);

    }

    @Override
    public void onBackPressed() { //重写返回键，返回的时候取消当前的请求
        LftAsyncTask.forceCancel(orderTask);
        super.onBackPressed();
    }

    /**
     * Dispatches by view id to the back button and the activation-code submit button; other ids do
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.member_pay_cardpay: //激活码输入确定按钮
                // For example, "ab12 cd34" becomes "ab12cd34" and passes the pattern, while
                // "ab-12" fails it and shows the "输入有误" toast.
                String drawno = cardInput.getText().toString().trim().replace(" ", "");
                if (!TextUtils.isEmpty(drawno)) { //有输入
                    //验证输入的合法性
                    if (Pattern.matches("[0-9a-zA-Z]+", drawno)) {
                        UIUtils.hideSoftInput(this);
                        // A new activation task is started for each valid submission; unlike the
                        // other tasks, it is not cancelled first.
                        cardTask = new CardActivateTask(this);
                        cardTask.execute(drawno);
                    } else {
                        ToastMgr.builder.show("输入有误");
                    }
                } else {
                    ToastMgr.builder.show("请输入激活码");
                }
                break;
            default:
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to TYPE_PAY_INFO, so a plain launch shows the plan list.
            payType = intent.getIntExtra(KEY_TYPE, TYPE_PAY_INFO);
        }
    }

    private void loadPayInfo() {
        LftAsyncTask.forceCancel(payInfoTask);
        payInfoTask = new PayInfoTask(this);
        payInfoTask.progressCanCancel();
        payInfoTask.execute();
    }

    public void showConfirmDialog(final String msg) {
        // The old dialog is dismissed before being replaced, so no stale dialog is left on screen.
        if (confirmDialog != null) {
            confirmDialog.dismissDialog();
            confirmDialog = null;
        }
        confirmDialog = UIUtils.getOkConfirmDialog(this, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismissDialog();
                PayBaseActivity.PROJECT_NAME = "dxh-user-vip"; //虽然没有真正支付，这里告诉上一级页面操作成功
                EventPay mEventPay = new EventPay();
                mEventPay.setSuccess(true);
                mEventPay.setMessage(msg);
                EventBusUtils.post(mEventPay);
            }
        });
        // Not cancellable, so the dialog only closes through OK, which posts the success event
        // and, via onEvent, finishes this screen.
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * Fetches the user's VIP info; on success it caches the info and closes the screen, otherwise
     * it shows a toast and stays open.
     */
    class VipInfoTask extends LftAsyncTask<String, Integer, MemberInfo> {

        public VipInfoTask(Context context) {
            super(context);
        }

        @Override
        protected void onLftPreExecute() {

        }

        @Override
        protected MemberInfo doLftInBackground(String... params) {
            return HttpRequest.getInstance().getUserVip();
        }

        @Override
        protected void onLftPostExecute(MemberInfo info) {
            // A null result gets a generic toast, while an unsuccessful response shows the
            // server's own message.
            if (null == info) {
                ToastMgr.builder.show("获取会员信息失败");
                return;
            } else if (!info.isSuccess()) {
                ToastMgr.builder.show(info.getMessage());
            } else {
                // Caching the info here makes later checkVipStatus calls return early once the
                // user is VIP.
                DataAccessDao.getInstance().updateMemberInfo(info);
                MemeberPayActivity.this.finish();
            }
        }

        @Override
        protected void onStop() {

        }
    }

    /**
     * 创建订单
     */
    class CreateOrderTask extends LftAsyncTask<String, Integer, MemberOrderInfo> {

        public CreateOrderTask(Context context) {
            super(context);
        }

        @Override
        protected void onLftPreExecute() {

        }

        @Override
        protected MemberOrderInfo doLftInBackground(String... params) {
            // params[0] is the plan id read from the tapped row's tag in renderPayItems.
            String typeid = params[0];
            return HttpRequest.getInstance().createVipOrder(typeid);
        }

        @Override
        protected void onLftPostExecute(MemberOrderInfo info) {
            if (null == info) {
                ToastMgr.builder.show("获取订单失败");
                return;
            }
            if (!info.isSuccess()) {
                ToastMgr.builder.show(info.getMessage());
                return;
            }
            //订单创建成功
            Payparam payparam = new Payparam();
            payparam.setPayProjectName(info.getProjectName());
            payparam.setPrice(info.getPrice() + "");
            payparam.setSubject(info.getSubject());
            payparam.setBody(info.getBody());
            payparam.setBusTradeNo(info.getBusTradeNo() + "");
            Intent intent = new Intent(MemeberPayActivity.this, RechargePreviewActivity.class);
            intent.putExtra("key_payparam", payparam);
            // This screen stays open behind the preview until an EventPay success or QR-pay event
            // finishes it.
            UIUtils.startLFTActivityNewTask(MemeberPayActivity.this, intent);
        }

        @Override
        protected void onStop() {

        }
    }

    class PayInfoTask extends LftAsyncTask<String, Integer, MemberPayData> {

        public PayInfoTask(Context context) {
            super(context);
        }

        @Override
        protected void onLftPreExecute() {

        }

        @Override
        protected MemberPayData doLftInBackground(String... params) {
            return HttpRequest.getInstance().getMemberPayInfo();
        }

        @Override
        protected void onLftPostExecute(MemberPayData info) {
            // A null result, a null list and an empty list all count as failure, so renderPayItems
            // is only called with at least one item.
            if (null == info || null == info.getList() || info.getList().size() == 0) {
                ToastMgr.builder.show("获取信息失败");
                return;
            }
            renderPayItems(info);
        }

        @Override
        protected void onStop() {

        }
    }

    /**
     * Sends the cleaned activation code to the server; on success it reports success through the
     * event bus.
     */
    class CardActivateTask extends LftAsyncTask<String, Integer, MemberCarActive> {

        public CardActivateTask(Context context) {
            super(context);
        }

        @Override
        protected void onLftPreExecute() {

        }

        @Override
        protected MemberCarActive doLftInBackground(String... params) {
            return HttpRequest.getInstance().memberCardActive(params[0]);
        }

        @Override
        protected void onLftPostExecute(MemberCarActive info) {
            if (null == info) {
                ToastMgr.builder.show("获取信息失败");
                return;
            }
            if (!info.isSuccess()) {
                ToastMgr.builder.show(info.getMessage());
                return;
            }
            // The success event makes this activity finish through onEvent; the toast also shows
            // the server's message to the user.
            postPaySuccess(info.getMessage());
            ToastMgr.builder.show(info.getMessage());
        }

        @Override
        protected void onStop() {

        }
    }
}
