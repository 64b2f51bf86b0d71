/*
 * Shows the user's course subscriptions, fetched from the delivery API, with a button to subscribe
 * to more. initView sets up the list and adapter, and initListener runs the fetch. The fetch is
 * rerun after a book is subscribed from a row, or after the subscribe screen returns a positive
 * result, so the list is refreshed each time. showSubscribeList switches between the list and an
 * empty-state hint and changes the title and button text to match. A row click opens that
 * subscription's issues, and a tap on the row's subscribe view subscribes the book.
 */
package com.prinotix.turn.ui.questExpress.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseActivity;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dto.SubscribeBean;
import com.prinotix.turn.R;
import com.prinotix.turn.ui.questExpress.issue.QuestExpressIssueActivity;
import com.prinotix.turn.ui.questExpress.subscribe.QuestExpressSubscribeActivity;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ImageUrlUtils;
import com.prinotix.turn.view.FontTextView;

import java.util.List;

/**
 * @Describe 课程快递首页
 */
public class QuestExpressIndexActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private QuestExpressSubscribeAdapter adapter;
    /**
     * Extra key under which a clicked subscription is passed to the issue screen.
     */
    public static final String QUEST_EXPRESS_SUBSCRIBE = "QUEST_EXPRESS_SUBSCRIBE";
    /**
     * Request code for the subscribe screen; onActivityResult refreshes the list only for this
     * code.
     */
    private static final int REQUEST_SUBSCRIBE = 1;
    private TextView hintText;
    private FontTextView subscribeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定布局文件
        setContentView(R.layout.activity_quest_express_index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses by list size. Any item shows the list under the my-subscriptions title, and zero
     * hides the list and shows the hint. The subscribe button stays visible in both cases, with
     * text that differs between them.
     */
    private void showSubscribeList(SubscribeBean subscribeBean) {
        if (subscribeBean.getData().getAsList().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.GONE);
            subscribeButton.setVisibility(View.VISIBLE);
            getToolBarManager().setCenterText("我的订阅");
            subscribeButton.setText("\ue628  我要订阅");
            List<SubscribeBean.DataBean.AsListBean> subscribeBeanList = subscribeBean.getData().getAsList();
            adapter.setNewData(subscribeBeanList);
        } else {
            recyclerView.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
            subscribeButton.setVisibility(View.VISIBLE);
            getToolBarManager().setCenterText(getString(R.string.dxh_quest_express));
            subscribeButton.setText("\ue628  订阅课本");
        }
    }

    /**
     * Renders one subscription per row, with a square cover sized from the screen width.
     */
    public static class QuestExpressSubscribeAdapter extends BaseQuickAdapter<SubscribeBean.DataBean.AsListBean, BaseViewHolder> {
        private Context context;
        private int screenWidth;
        private int itemWidth;
        private int itemHeight;


        public QuestExpressSubscribeAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
            screenWidth = ScreenUtils.getScreenWidth(context);
            // Five cover widths fit in the screen width minus 10dp, and integer division drops any
            // remainder. Example: a 1080px screen where 10dp is 30px gives (1080 - 30) / 5 =
            // 210px, and the height is set to the same value.
            itemWidth = (screenWidth - DensityUtils.dp2px(this.context, 10.0F)) / 5;
            itemHeight = itemWidth;
        }

        @Override
        protected void convert(BaseViewHolder helper, SubscribeBean.DataBean.AsListBean item) {
            ImageView iv_subscribe_img = helper.getView(R.id.iv_subscribe);
            // The size is reapplied on every bind because holders are reused.
            ViewGroup.LayoutParams layoutParams = iv_subscribe_img.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            iv_subscribe_img.setLayoutParams(layoutParams);
            //封面
            String image= ImageUrlUtils.getScaledUrl(item.getSerialImage(),40);
            ImageLoaderUitls.displayImage(image,iv_subscribe_img);
            //是否是新书标签
            if(item.getIsNew()==0){
                // setGone with false hides the tag, so the new-book tag shows only when isNew is
                // not 0.
                helper.setGone(R.id.tv_new_hint,false);
            }else{
                helper.setGone(R.id.tv_new_hint,true);
            }
            //系列名
            helper.setText(R.id.tv_subscribe_period, item.getSerialName());
            // The title reads subject, a space, grade and volume joined together, a space, then
            // edition.
            StringBuilder stringBuilder=new StringBuilder();
            stringBuilder.append(item.getSubjectName());
            stringBuilder.append(" ");
            stringBuilder.append(item.getGradeName());
            stringBuilder.append(item.getVolumeName());
            stringBuilder.append(" ");
            stringBuilder.append(item.getEditionName());
            //书名
            helper.setText(R.id.tv_subscribe_title, stringBuilder.toString());
            //发布时间
            helper.setText(R.id.tv_subscribe_time, "发布时间: " + item.getPublishDate());
            //点击事件
            helper.addOnClickListener(R.id.tv_subscribe);
        }
    }

    private void setupAdapter() {
        // The null check means the adapter and its two listeners are created and attached only
        // once, even if this runs again.
        if (adapter == null) {
            adapter = new QuestExpressSubscribeAdapter(R.layout.item_quest_express_subscribe, this);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    SubscribeBean.DataBean.AsListBean data = (SubscribeBean.DataBean.AsListBean) adapter.getItem(position);
                    Intent i = new Intent(QuestExpressIndexActivity.this, QuestExpressIssueActivity.class);
                    // The clicked item itself travels as the extra, so the issue screen gets the
                    // whole subscription.
                    i.putExtra(QUEST_EXPRESS_SUBSCRIBE, data);
                    startActivity(i);
                }
            });
            // Fires for child views registered in convert, here the subscribe view, and subscribes
            // that row's book instead of opening it.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    SubscribeBean.DataBean.AsListBean data = (SubscribeBean.DataBean.AsListBean) adapter.getItem(position);
                    subscribeBook(data);
                }
            });
        }
    }

    private void subscribeBook(SubscribeBean.DataBean.AsListBean data) {
        // The book id is turned into a string by concatenating it with an empty string for the API
        // call.
        HttpRequestManger.getInstance().getDeliveryApis().subscribeBooks(data.getBookId() + "")
                .compose(RxSchedulerHelper.cacheNullIoMain())
                .subscribe(new ProgressSubscriber<BaseBean>(new LoadingDialog2(this)) {
                    @Override
                    public void onNext(BaseBean data) {
                        // Only a success response refetches the list; a failure leaves it as it
                        // is.
                        if (data.getSuccess()) {
                            //刷新订阅列表
                            initListener();
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        // Fetches the subscription list behind a loading dialog. A null result leaves the screen
        // unchanged.
        HttpRequestManger.getInstance().getDeliveryApis().getSubscribeList()
                .compose(RxSchedulerHelper.cacheIoMain()).subscribe(new ProgressSubscriber<SubscribeBean>(new LoadingDialog2(this)) {
            @Override
            public void onNext(SubscribeBean subscribeData) {
                if (subscribeData != null) {
                    showSubscribeList(subscribeData);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error, the empty-state title, hint and button are shown as in the empty
                // branch of showSubscribeList, but the list's visibility is not changed.
                super.onError(e);
                //界面显示没有订阅列表
                hintText.setVisibility(View.VISIBLE);
                subscribeButton.setVisibility(View.VISIBLE);
                getToolBarManager().setCenterText(getString(R.string.dxh_quest_express));
                subscribeButton.setText("\ue628  订阅课本");
            }
        });
    }

    @Override
    public void initView() {
        hintText = (TextView) findViewById(R.id.tv_express_hint);
        subscribeButton = (FontTextView) findViewById(R.id.tv_express_subscribe);
        recyclerView = (RecyclerView) findViewById(R.id.rv_express);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setupAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only for the subscribe request, an OK result and a true KEY_REQUEST_QUEST
        // extra.
        if (requestCode == REQUEST_SUBSCRIBE && resultCode == RESULT_OK && data.getBooleanExtra("KEY_REQUEST_QUEST", false)) {
            initListener();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_express_subscribe:
                //订阅课程
                Intent intent = new Intent(QuestExpressIndexActivity.this, QuestExpressSubscribeActivity.class);
                // Started for a result so that onActivityResult can refresh the list when
                // subscribing succeeded.
                UIUtils.startLFTActivityForResult(QuestExpressIndexActivity.this, intent, REQUEST_SUBSCRIBE);
                break;
        }
    }

}
