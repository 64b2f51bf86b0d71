/*
 * Shows a reservation screen where the user picks homework subjects for analysis, sees the summed
 * price and pays for the chosen ones. Loading starts in initListener, which asks the presenter for
 * data at the intent's coordinates. The presenter calls back showExamination, which puts the
 * subject list into data as a type-2 row of MultiDelegateAdapter. That row keeps running page and
 * price totals as checkboxes change and writes the amount due into totalPrice, which the pay
 * button rounds and submits. A non-zero order goes to RechargePreviewActivity through
 * startPayment; an EventPay event then triggers queryPayStatus for the stored busTradeNo, and a
 * paid status closes this screen and opens MyReservationActivity.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.reservation;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.LearningExaminationBean;
import com.prinotix.data.dto.LearningExaminationPay;
import com.prinotix.data.dto.PayStatusBean;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.homeworkanalysis.myreservation.MyReservationActivity;
import com.prinotix.turn.mywallet.RechargePreviewActivity;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.pay.Payparam;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.view.EmptyView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReservationActivity extends BaseMVPFrameActivity<ReservationPresenter, ReservationModelImpl> implements ReservationContract.ReservationView {
    private MultiDelegateAdapter adapter;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    /**
     * Rows for the outer list; each Entity carries a row type and its payload, and showExamination
     * only appends to it.
     */
    private List<Entity> data = new ArrayList<>();
    /**
     * Amount due for the checked subjects, written by the type-2 row of the adapter on each bind
     * and on each checkbox toggle; zero makes showPayResult finish without opening a payment page.
     */
    private double totalPrice;
    /**
     * Trade number of the order last sent to payment; queryPayStatus reads it when a pay event
     * arrives, and resetBusTradeNo empties it when order creation fails.
     */
    private String busTradeNo;
    /**
     * Created with the activity on the main thread, so the delayed status query posted in onEvent
     * runs on that thread.
     */
    private Handler handler = new Handler();
    private double longitude = 0;//经度
    private double latitude = 0;//纬度
    /**
     * Id of the loaded service center, sent with the payment request; it stays 0 if the response
     * has no service center.
     */
    private int serviceCenterId;
    /**
     * Number of checked subjects in the type-2 row; when an uncheck brings it to zero, the pay
     * button is disabled.
     */
    private int checkedCount;

    /**
     * Rounds to two decimals by scaling to cents and back, e.g. 12.3456 becomes 1234.56,
     * Math.round gives 1235, and the result is 12.35.
     */
    public static double roundPrice(double f) {
        long l = Math.round(f * 100);
        return (double) l / 100;
    }

    /**
     * Asks the server whether the order with this trade number was paid, showing a loading dialog
     * during the request.
     */
    private void queryPayStatus(String busTradeNo) {
        HttpRequestManger.getInstance().getDXHApis().getPayStatus(busTradeNo)
                .compose(RxSchedulerHelper.cacheNullIoMain())
                .subscribe(new ProgressSubscriber<PayStatusBean>(new LoadingDialog2(this)) {

                    @Override
                    public void onNext(PayStatusBean learningExaminationOrderResultBean) {
                        if (learningExaminationOrderResultBean != null) {
                            PayStatusBean.ResultBean bean = learningExaminationOrderResultBean.getResult();
                            if (bean != null) {
                                // Statuses -1 and 0 only show an unpaid toast; 1 posts
                                // reservation_success, closes this screen and opens the
                                // reservation list; any other value does nothing.
                                switch (bean.getStatus()) {
                                    case -1:
                                    case 0:
                                        ToastMgr.builder.show("未支付");
                                        break;
                                    case 1:
                                        ToastMgr.builder.show("已支付");
                                        EventBusUtils.post(new Entity<>("reservation_success"));
                                        // finish only marks the activity to close, so this context
                                        // can still start the next screen on the following line.
                                        finish();
                                        UIUtils.startLFTActivity(ReservationActivity.this, MyReservationActivity.class);
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Creates the adapter only once and binds the empty view and the shared data list, so later
     * setNewData calls reuse the same adapter.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new MultiDelegateAdapter();
            adapter.openLoadAnimation();
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setNewData(data);
        }
    }

    @Override
    public void showExamination(LearningExaminationBean learningExaminationBean) {
        if (learningExaminationBean != null) {
            if (learningExaminationBean.isSuccess()) {
                LearningExaminationBean.ResultBean bean = learningExaminationBean.getResult();
                if (bean != null) {
                    LearningExaminationBean.ResultBean.ServiceCenterBean serviceCenter = bean.getServiceCenter();
                    if (serviceCenter != null) {
                        serviceCenterId = serviceCenter.getId();
                    }

                    List<LearningExaminationBean.ResultBean.SubjectListBean> subjectList = bean.getSubjectList();
                    if (ObjectUtils.isNotEmpty(subjectList)) {
                        // Type 2 is the subject-and-price row; an empty subject list adds no row,
                        // so the empty view stays in place.
                        data.add(new Entity<>(2, subjectList));
                    }

                    LearningExaminationBean.ResultBean.ExkVip exkVip = bean.getExkVip();
                    LearningExaminationBean.ResultBean.EstudyCardBean estudyCard = bean.getEstudyCard();
                    // The card and activation data are merged only when exkVip exists, because the
                    // type-3 binding reads both from that object.
                    if (exkVip != null && ObjectUtils.isNotEmpty(estudyCard)) {
                        exkVip.setEstudyCard(estudyCard);
                    }
                    LearningExaminationBean.ResultBean.VipActivation vipActivation = bean.getVipActivation();
                    if (exkVip != null && ObjectUtils.isNotEmpty(vipActivation)) {
                        exkVip.setVipActivation(vipActivation);
                    }
                    if (ObjectUtils.isNotEmpty(exkVip)) {

                    }

                    adapter.setNewData(data);
                } else {
                    emptyView.isShowEmptyView(true).setNoMessageText("赶紧去预约老师学情体检吧。");
                }
            } else {
                emptyView.isShowEmptyView(true).showError();
            }
        }
    }

    @Override
    public void showPayResult(LearningExaminationPay learningExaminationPay) {
        if (learningExaminationPay != null) {
            if (learningExaminationPay.isSuccess()) {
                // A zero amount needs no external payment, so success is reported here and the
                // screen moves straight to the reservation list; otherwise the returned order data
                // opens the payment page.
                if (totalPrice == 0) {
                    ToastMgr.builder.show(learningExaminationPay.getMessage(), "支付成功");
                    EventBusUtils.post(new Entity<>("pay_success"));
                    finish();
                    UIUtils.startLFTActivity(ReservationActivity.this, MyReservationActivity.class);
                } else {
                    LearningExaminationPay.ResultBean resultBean = learningExaminationPay.getResult();
                    if (resultBean != null) {
                        startPayment(resultBean);
                    }
                }
            } else {
                ToastMgr.builder.show(learningExaminationPay.getMessage(), "没有要分析的作业");
            }
        }
    }

    @Override
    public void showCancelHint() {
        emptyView.isShowEmptyView(true).setNoMessageText(getString(R.string.dxh_usercancel_hint));
    }

    @Override
    public void showError15() {
        emptyView.isShowEmptyView(true).showError();
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("预约");
        Intent intent = getIntent();
        if (intent != null) {
            longitude = intent.getDoubleExtra("longitude", longitude);
            latitude = intent.getDoubleExtra("latitude", latitude);
        }
    }

    @Override
    public void initListener() {
        // Also serves as the retry action of the empty view.
        mPresenter.loadExamination(longitude, latitude);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_comm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = new EmptyView(this, recyclerView);
        // Tapping the empty or error view requests the data again.
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListener();
            }
        });
        setupAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_rv_normal;
    }

    /**
     * Outer list adapter; each Entity's type picks the row layout and the binding branch in
     * convert. Its totals are rebuilt on each bind of the type-2 row and then updated in place by
     * the subject checkbox handler.
     */
    public class MultiDelegateAdapter extends BaseQuickAdapter<Entity, BaseViewHolder> {
        double totalOriginalPrice;
        double totalPreferentialPrice;
        /**
         * Running sum of the prices of the checked subjects; copied into the activity's totalPrice
         * after each change.
         */
        double totalPayPrice;//应付
        int totalPages = 0;

        public MultiDelegateAdapter() {
            super(null);

            setMultiTypeDelegate(new MultiTypeDelegate<Entity>() {
                @Override
                protected int getItemType(Entity entity) {
                    return entity.type;
                }
            });

            // Only type 2 has a layout registered here.
            getMultiTypeDelegate().registerItemType(2, R.layout.item_reservation_2);//科目列表
        }

        @Override
        protected void convert(BaseViewHolder holder, Entity entity) {
            switch (holder.getItemViewType()) {
                case 1:
                    final LearningExaminationBean.ResultBean.ServiceCenterBean serviceCenter = (LearningExaminationBean.ResultBean.ServiceCenterBean) entity.getData();
                    ImageView iv_pic = holder.getView(R.id.iv_pic);
                    ImageLoaderUitls.displayImage(serviceCenter.getLogo(), iv_pic);
                    holder.setText(R.id.tv_teacher, serviceCenter.getName());
                    holder.setText(R.id.tv_info, String.format("电话：%1s\n地址：%2s", serviceCenter.getTelephone(), serviceCenter.getAddress()));
                    View view_serviceCenter = holder.getView(R.id.view_serviceCenter);
                    view_serviceCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The service center page opens only when the server marks the center
                            // clickable with isClick equal to 1.
                            if (serviceCenter.getIsClick() == 1) {
                                openServiceCenter(serviceCenter.getId());
                            }
                        }
                    });

                    break;
                case 2:
                    final List<LearningExaminationBean.ResultBean.SubjectListBean> subjectList = (List<LearningExaminationBean.ResultBean.SubjectListBean>) entity.getData();
                    final RecyclerView rv_subject = (RecyclerView) holder.getView(R.id.rv_subject);
                    final TextView tv_page = (TextView) holder.getView(R.id.tv_page);
                    final TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                    final View view_discount = holder.getView(R.id.view_discount);
                    final TextView tv_discount = (TextView) holder.getView(R.id.tv_discount);
                    final TextView tv_totalprice = (TextView) holder.getView(R.id.tv_totalprice);
                    final TextView tv_vip_type = (TextView) holder.getView(R.id.tv_vip_type);
                    final TextView tv_pay = (TextView) holder.getView(R.id.tv_pay);
                    // The pay button stays disabled until the totals loop below finds at least one
                    // checked, bookable subject.
                    tv_pay.setEnabled(false);

                    // VIP users see the discount line, labelled by whether they also hold the
                    // study card.
                    if (DataAccessDao.getInstance().isVip()) {
                        view_discount.setVisibility(View.VISIBLE);
                        if (DataAccessDao.getInstance().isEasyCardUser()) {
                            tv_vip_type.setText("易学卡用户5折优惠");
                        } else {
                            tv_vip_type.setText("会员用户5折优惠");
                        }
                    } else {
                        view_discount.setVisibility(View.GONE);
                    }

                    // Totals start from zero on each bind, so rebinding the row does not count
                    // still-checked subjects twice.
                    checkedCount = 0;
                    totalPages = 0;
                    totalOriginalPrice = 0;
                    totalPreferentialPrice = 0;
                    totalPayPrice = 0;
                    totalPrice = 0;
                    final DecimalFormat df = new DecimalFormat("0.00");
                    for (LearningExaminationBean.ResultBean.SubjectListBean subjectListBean : subjectList) {
                        // Only subjects that are checked and bookable, with isAppointment not 0,
                        // are counted; e.g. two such subjects priced 10 and 15 give totalPrice 25
                        // and enable pay.
                        if (subjectListBean.isCheck() && subjectListBean.getIsAppointment() != 0) {
                            checkedCount++;
                            totalPages += subjectListBean.getAnalysisPage();
                            totalOriginalPrice += subjectListBean.getOriginalPrice();
                            totalPreferentialPrice += subjectListBean.getPreferentialPrice();
                            totalPayPrice += subjectListBean.getPrice();
                            totalPrice = totalPayPrice;
                            // Shows the total page count next to the unit price of the most
                            // recently counted subject.
                            tv_page.setText(totalPages + "页 X " + subjectListBean.getUnitPrice() + "元/页");
                            tv_price.setText("¥ " + df.format(totalOriginalPrice));
                            tv_discount.setText("-¥ " + df.format(totalPreferentialPrice));
                            tv_totalprice.setText(" ¥ " + df.format(totalPrice));
                            tv_pay.setEnabled(true);
                        }
                    }

                    // A fresh inner adapter is set on every bind; it holds the same subjectList
                    // objects, so check flags changed by clicks stay in the loaded data.
                    rv_subject.setLayoutManager(new LinearLayoutManager(ReservationActivity.this));
                    final SubjectAdapter subjectAdapter = new SubjectAdapter(R.layout.item_reservation_subject);
                    rv_subject.setAdapter(subjectAdapter);
                    subjectAdapter.setNewData(subjectList);
                    subjectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            LearningExaminationBean.ResultBean.SubjectListBean subjectListBean = (LearningExaminationBean.ResultBean.SubjectListBean) adapter.getItem(position);
                            if (subjectListBean != null) {
                                if (subjectListBean.isCheck()) {
                                    checkedCount--;
                                    subjectListBean.setCheck(false);
                                    totalPages -= subjectListBean.getAnalysisPage();
                                    totalOriginalPrice -= subjectListBean.getOriginalPrice();
                                    totalPreferentialPrice -= subjectListBean.getPreferentialPrice();
                                    totalPayPrice -= subjectListBean.getPrice();
                                    // totalPrice is the activity's field, the same value the pay
                                    // button below submits.
                                    getReservationActivity().totalPrice = totalPayPrice;

                                    tv_page.setText(totalPages + "页 X " + subjectListBean.getUnitPrice() + "元/页");
                                    tv_price.setText("¥ " + df.format(totalOriginalPrice));
                                    tv_discount.setText("-¥ " + df.format(totalPreferentialPrice));
                                    tv_totalprice.setText(" ¥ " + df.format(totalPrice));
                                    if (checkedCount == 0) {
                                        tv_pay.setEnabled(false);
                                    }
                                } else {
                                    checkedCount++;
                                    subjectListBean.setCheck(true);
                                    totalPages += subjectListBean.getAnalysisPage();
                                    totalOriginalPrice += subjectListBean.getOriginalPrice();
                                    totalPreferentialPrice += subjectListBean.getPreferentialPrice();
                                    totalPayPrice += subjectListBean.getPrice();
                                    getReservationActivity().totalPrice = totalPayPrice;

                                    tv_page.setText(totalPages + "页 X " + subjectListBean.getUnitPrice() + "元/页");
                                    tv_price.setText("¥ " + df.format(totalOriginalPrice));
                                    tv_discount.setText("-¥ " + df.format(totalPreferentialPrice));
                                    tv_totalprice.setText(" ¥ " + df.format(totalPrice));
                                    tv_pay.setEnabled(true);
                                }
                                // Rebinding the item brings the checkbox back in line with the
                                // updated flag.
                                subjectAdapter.notifyItemChanged(position);
                            }
                        }

                    });

                    // Demo accounts get a disabled pay button with an explanatory label.
                    if (DataAccessDao.getInstance().getUserInfo().isDemoUser()) {
                        tv_pay.setText("演示用户不支持预约支付");
                        tv_pay.setEnabled(false);
                    }
                    tv_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Joins the subject field of each checked subject with commas, e.g.
                            // checked subjects 3 and 5 give "3,5" once the trailing comma is
                            // removed.
                            StringBuilder builder = new StringBuilder();

                            for (LearningExaminationBean.ResultBean.SubjectListBean subject : subjectAdapter.getData()) {
                                if (subject.isCheck()) {
                                    builder.append(subject.getSubject()).append(',');
                                }
                            }
                            if (builder.length() > 0) {
                                builder.deleteCharAt(builder.length() - 1);
                            }
                            // With nothing checked no request is sent and a toast says no payment
                            // is needed.
                            if (!TextUtils.isEmpty(builder.toString())) {
                                // The amount is rounded to two decimals before it is sent.
                                double money = roundPrice(totalPrice);

                                mPresenter.submitPayment(builder.toString(), money, serviceCenterId);
                            } else {
                                ToastMgr.builder.show("暂无预约科目，无需支付");
                            }
                        }
                    });

                    break;
                case 3:
                    // Type 3 shows the study card and VIP activation entries; each block is
                    // visible only when ObjectUtils.isFieldsEmptyExcept does not report its object
                    // as empty, and tapping it opens its url in the in-app browser.
                    LearningExaminationBean.ResultBean.ExkVip exkVip = (LearningExaminationBean.ResultBean.ExkVip) entity.getData();
                    final LearningExaminationBean.ResultBean.EstudyCardBean estudyCard = exkVip.getEstudyCard();
                    View view_yxk = holder.getView(R.id.view_yxk);
                    if (!ObjectUtils.isFieldsEmptyExcept(estudyCard, null)) {
                        view_yxk.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_open, estudyCard.getTitle());
                        holder.setText(R.id.tv_sub_title, estudyCard.getSubtitle());
                        view_yxk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DXHWebBrowserAcitivy.show(ReservationActivity.this, estudyCard.getUrl());
                            }
                        });
                    } else {
                        view_yxk.setVisibility(View.GONE);
                    }

                    View view_vipActivation = holder.getView(R.id.view_vipActivation);
                    final LearningExaminationBean.ResultBean.VipActivation vipActivation = exkVip.getVipActivation();
                    if (!ObjectUtils.isFieldsEmptyExcept(vipActivation, null)) {
                        view_vipActivation.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_title, String.format("%1s\n%2s", vipActivation.getTitle(), vipActivation.getSubtitle()));
                        view_vipActivation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DXHWebBrowserAcitivy.show(ReservationActivity.this, vipActivation.getUrl());
                            }
                        });
                    } else {
                        view_vipActivation.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        /**
         * Gives the anonymous click listener an explicit reference to the outer activity.
         */
        final ReservationActivity getReservationActivity() {
            return ReservationActivity.this;
        }
    }

    /**
     * Binds one subject row with its pages, status and checkbox; checkbox clicks are routed to the
     * child click listener set by the outer row.
     */
    private class SubjectAdapter extends BaseQuickAdapter<LearningExaminationBean.ResultBean.SubjectListBean, BaseViewHolder> {

        private SubjectAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, LearningExaminationBean.ResultBean.SubjectListBean item) {
            // setGone with true makes the view visible, so the column header appears only above
            // the first row.
            if (helper.getLayoutPosition() == 0) {
                helper.setGone(R.id.view_title, true);
            } else {
                helper.setGone(R.id.view_title, false);
            }
            helper.setText(R.id.tv_subject, item.getSubjectName());
            helper.setText(R.id.tv_totalpage, item.getTotalPage() + "页");
            helper.setText(R.id.tv_analysisPage, item.getAnalysisPage() + "页");
            helper.setText(R.id.tv_status, item.getStatusName());
            CheckBox cb = helper.getView(R.id.cb);
            if (item.isCheck()) {
                cb.setChecked(true);
            } else {
                cb.setChecked(false);
            }
            // Subjects with isAppointment 0 cannot be booked: their text is greyed, the checkbox
            // hidden, and the model's check flag cleared so a stale check is not sent with the pay
            // request.
            if (item.getIsAppointment() == 0) {
                helper.setTextColor(R.id.tv_totalpage, getResources().getColor(R.color.font_2));
                helper.setTextColor(R.id.tv_analysisPage, getResources().getColor(R.color.font_2));
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.font_2));
                cb.setVisibility(View.INVISIBLE);
                cb.setChecked(false);
                item.setCheck(false);
            } else {
                cb.setVisibility(View.VISIBLE);
            }
            // Registers the checkbox for child clicks, which the outer row's listener handles.
            helper.addOnClickListener(R.id.cb);
        }
    }

    /**
     * Saves the trade number for the later status query and passes the order details, plus the
     * user's openId, to RechargePreviewActivity in a new task.
     */
    protected void startPayment(LearningExaminationPay.ResultBean resultBean) {
        busTradeNo = resultBean.getBusTradeNo() + "";
        Payparam pparam = new Payparam();
        pparam.setBusTradeNo(resultBean.getBusTradeNo() + "");
        pparam.setPrice(resultBean.getPrice() + "");
        pparam.setSubject(resultBean.getSubject());
        pparam.setBody(resultBean.getBody());
        pparam.setPayProjectName(resultBean.getProjectName());
        pparam.setUserId(DataAccessDao.getInstance().getUserInfo().getOpenId());

        Intent intent = new Intent(this, RechargePreviewActivity.class);
        intent.putExtra("key_payparam", pparam);
        UIUtils.startLFTActivityNewTask(this, intent);
    }

    public void openServiceCenter(int id) {//serviceId传的就是这个id
        // Builds the service center page url from the API base; e.g. id 7 and longitude 116.4 give
        // serviceId=7&longitude=116.400000, since %f prints six decimals.
        DXHWebBrowserAcitivy.show(this, String.format(HttpRequestManger.getInstance().getDXHUrl() + "homework/v2.0/serviceCenter?version=v4.0&serviceId=%1d&longitude=%2f&latitude=%3f", id, longitude, latitude));
    }

    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay eventPay) {
        // Only successful or QR-code payments for the learning-examination project lead to a
        // status check.
        if ((eventPay.isSuccess() || eventPay.getIsQRPay()) && PayBaseActivity.PROJECT_NAME.equals("dxh-learning-examination")) {//成功才执行以下操作
            // The status query waits 500 ms after the event before asking the server.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryPayStatus(busTradeNo);
                }
            }, 500);
        }
    }

    @Override
    public void resetBusTradeNo() {
        busTradeNo = "";
    }

}
