/*
 * Shows a membership center screen: a header with the user's avatar, masked nickname, a crown icon
 * and membership text, above a vertical list of five banner images that each open a feature
 * screen. onCreateView fills the banner list, binds the views and attaches the adapter, in that
 * order. onResume and an EventBus membership update refresh the header from member data cached in
 * DataAccessDao. After a successful or QR payment for the member project, the fragment waits 1200
 * ms, fetches member info from the server, stores it and refreshes the header. It stays registered
 * with EventBus from onCreate until onDestroy.
 */
package com.prinotix.turn.fragment.mian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.BaseFragment;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.UpDateMember;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.dto.VipCenterNew;
import com.prinotix.data.dto.VipServiceBean;
import com.prinotix.data.event.EventPay;
import com.prinotix.data.event.EventSelectGrade;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.R;
import com.prinotix.turn.activity.ActivityCallback;
import com.prinotix.turn.book.teacherbook.BookTeacherActivity;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.ui.correct.index.CorrectIndexActivity;
import com.prinotix.turn.ui.correct.upgrade.UpgradeNumberActivity;
import com.prinotix.turn.ui.questExpress.index.QuestExpressIndexActivity;
import com.prinotix.turn.ui.teachingMaterial.index.TmIndexActivity;
import com.prinotix.turn.ui.testmarket.TestMarketActivity;
import com.prinotix.turn.ui.testmarket.testpaper.TestPaperActivity;
import com.prinotix.turn.ui.tixing.TixingActivity;
import com.prinotix.turn.util.CallHelper;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ToastMgr;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipFragment extends BaseFragment implements ActivityCallback, View.OnClickListener{
    /**
     * Set in onCreate and used as the context for inflating, launching screens and the loading
     * dialog; it holds null until onCreate runs.
     */
    private Activity activity;
    private View rootView;
    private RecyclerView recyclerView;

    private ImageView headImage; //头像
    private ImageView crownImage;   //皇冠

    private TextView nameText;
    private TextView vipDateText;   //vip时间描述
    private TextView renewText;
    private TextView helpText;
    private TextView bottomText;

    private static final int VIP_REQUEST_CODE = 0x900;


    private VipSectionAdapter adapter;
    /**
     * Source of the URI that openQq launches.
     */
    private VipServiceBean.ResultBean.VipQQBean qqInfo;

    public static final String[] menuTitles = {"课本直通车", "玩转错题收藏", "中高考试卷资源"};

    /**
     * Banner entries that initData refills and the adapter displays. Each entry carries only a
     * drawable id, and the click handler also switches on that id.
     */
    private List<VipCenterNew> vipCenterItems = new ArrayList<>();


    @Override
    public void onInit() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        // This registration pairs with the unregister in onDestroy, so the subscriber methods
        // receive events for the whole fragment lifetime, including the time when its view has
        // been destroyed.
        EventBusUtils.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.setContentView(R.layout.frag_vip_center_new, container);
        // initData must run before initAdapter so the adapter gets a filled list. initView must
        // also run before initAdapter, because initAdapter sets the adapter on recyclerView.
        initData();
        initView();
        initAdapter();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventSelectGrade eventSelectGrade) {
        eventSelectGrade.getSuccess();
    }


    /**
     * Only an update that reports membership refreshes the header; any other update leaves it as
     * it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMember(UpDateMember updateMember) {
        if (updateMember.isMember()) {
            refreshUserInfo();
        }
    }

    /**
     * Gives every item the same bottom offset and no top, left or right space.
     */
    public class VipBottomSpaceDecoration extends RecyclerView.ItemDecoration {

        private int bottomSpace;

        private VipBottomSpaceDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }


    @Override
    public void initData() {
        // Clearing first keeps the list at exactly five entries when onCreateView runs again for a
        // rebuilt view.
        vipCenterItems.clear();
        VipCenterNew vipCenterItem = new VipCenterNew();
        vipCenterItem.setImage(R.drawable.vip_ban);

        VipCenterNew vipCenterItem1 = new VipCenterNew();
        vipCenterItem1.setImage(R.drawable.vip_ban1);

        VipCenterNew vipCenterItem2 = new VipCenterNew();
        vipCenterItem2.setImage(R.drawable.vip_ban2);

        VipCenterNew vipCenterItem3 = new VipCenterNew();
        vipCenterItem3.setImage(R.drawable.vip_ban3);

        VipCenterNew vipCenterItem4 = new VipCenterNew();
        vipCenterItem4.setImage(R.drawable.vip_ban4);

        // The add order sets the display order, from vip_ban at position 0 to vip_ban4 at position
        // 4.
        vipCenterItems.add(vipCenterItem);
        vipCenterItems.add(vipCenterItem1);
        vipCenterItems.add(vipCenterItem2);
        vipCenterItems.add(vipCenterItem3);
        vipCenterItems.add(vipCenterItem4);
    }


    @Override
    public void initView() {
        headImage = (ImageView) rootView.findViewById(R.id.iv_userHead);
        crownImage = (ImageView) rootView.findViewById(R.id.iv_crown);

        nameText = (TextView) rootView.findViewById(R.id.tv_name);

        vipDateText = (TextView) rootView.findViewById(R.id.tv_vip_date);
        // Despite its id this is a TextView. It is the only view that gets this fragment as its
        // click listener, and refreshUserInfo sets its text and visibility.
        renewText = (TextView) rootView.findViewById(R.id.vip_iv_btn_arrow);
        renewText.setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_vip);
        // Each new view brings a fresh RecyclerView, so the layout manager has to be set here
        // every time.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }


    /**
     * Must run after initAdapter, since it adds to adapter. It must also run before anything reads
     * helpText, because helpText is assigned only here.
     */
    private void addHelpFooter() {
        View footer = LayoutInflater.from(activity).inflate(R.layout.item_vip_bottom, null);
        adapter.addFooterView(footer);
        helpText = (TextView) footer.findViewById(R.id.tv_text);
    }



    private void copyHelpPhone() {
        CallHelper helper = new CallHelper(activity);
        // Dials the piece between the first and second colon of the help text. For text such as
        // "Hotline:4000", split gives ["Hotline", "4000"] and "4000" is dialed.
        String[] split = helpText.getText().toString().split(":");
        if (!TextUtils.isEmpty(split[1])) {
            helper.call(split[1]);
        }
    }

    public void openQq() {
        // With an empty URI nothing happens. Otherwise the implicit intent is started, and if no
        // app can handle it, the thrown exception becomes a toast.
        if (!TextUtils.isEmpty(qqInfo.getAndroid())) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(qqInfo.getAndroid()));
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastMgr.builder.show("未安装手Q或安装的版本不支持");
            }
        }
    }


    private void initAdapter() {
        // The adapter and its click listener are built once per fragment instance; later calls
        // only attach the existing adapter to the new RecyclerView.
        if (adapter == null) {
            adapter = new VipSectionAdapter(R.layout.item_vip_center_new);
            adapter.setNewData(vipCenterItems);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    VipCenterNew item = (VipCenterNew) adapter.getItem(position);
                    if (item != null) {
                        int imageRes = item.getImage();
                        // Dispatch keys on the item's drawable id, so changing an image in
                        // initData needs the matching case here. For example, position 1 holds
                        // vip_ban1 and opens CorrectIndexActivity, and position 3 opens
                        // TestPaperActivity with examinationType. An id with no case does nothing.
                        switch (imageRes) {
                            case R.drawable.vip_ban:
                                startTmIndex();
                                break;
                            case R.drawable.vip_ban1:
                                startCorrectIndex();
                                break;
                            case R.drawable.vip_ban2:
                                startUpgradeNumber();
                                break;
                            case R.drawable.vip_ban3:
                                openExaminationTestPaper();
                                break;
                            case R.drawable.vip_ban4:
                                openHighTestPaper();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
        recyclerView.setAdapter(adapter);

    }

    /**
     * Binds each entry by loading its drawable id into the row's iv_vip_ban image view; no other
     * per-item state is shown.
     */
    public class VipSectionAdapter extends BaseQuickAdapter<VipCenterNew, BaseViewHolder> {


        private VipSectionAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipCenterNew item) {
            ImageView imageView = helper.getView(R.id.iv_vip_ban);
            ImageLoaderUitls.displayImageFit(item.getImage(), imageView);
        }
    }

    private void openHighTestPaper() {
        // Both test paper entries open the same activity and differ only by the type constant they
        // pass: highType here, examinationType below.
        int examinationType = TestPaperActivity.highType;
        TestPaperActivity.start(activity, examinationType);
    }

    private void openExaminationTestPaper() {
        int examinationType = TestPaperActivity.examinationType;
        TestPaperActivity.start(activity, examinationType);
    }


    @Override
    public void onClick(View v) {
        // The guard skips the launch when no host activity was captured in onCreate.
        if (activity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.vip_iv_btn_arrow:
                MemberActivity.launchFromPersonalCenter(activity);
                break;
        }

    }

    /**
     * Each start helper launches one activity class through UIUtils.startLFTActivity, using the
     * current host from getActivity.
     */
    private void startTixing() {
        UIUtils.startLFTActivity(getActivity(), TixingActivity.class);
    }

    private void startBookTeacher() {
        UIUtils.startLFTActivity(getActivity(), BookTeacherActivity.class);
    }

    private void startQuestExpress() {
        UIUtils.startLFTActivity(getActivity(), QuestExpressIndexActivity.class);
    }

    private void startCorrectIndex() {
        UIUtils.startLFTActivity(getActivity(), CorrectIndexActivity.class);
    }

    private void startTestMarket() {
        UIUtils.startLFTActivity(getActivity(), TestMarketActivity.class);
    }

    private void openDxkWeb() {
        // Opens the URL from HttpRequestManger.getDXKUrl in the in-app browser activity.
        String url = HttpRequestManger.getDXKUrl();
        DXHWebBrowserAcitivy.show(getContext(), url);
    }

    private void startUpgradeNumber() {
        UIUtils.startLFTActivity(getActivity(), UpgradeNumberActivity.class);
    }

    private void startTmIndex() {
        UIUtils.startLFTActivity(getActivity(), TmIndexActivity.class);
    }


    /**
     * ApiConstants.useTestServer picks the test or the production help endpoint, and both feed the
     * same handler. That handler writes to helpText, so addHelpFooter must have run first.
     */
    private void loadVipService() {

        (ApiConstants.useTestServer ? HttpRequestManger.getInstance().getDXHOSSApis().getVipServiceTest()
                : HttpRequestManger.getInstance().getDXHOSSApis().getVipService())
                .compose(RxSchedulerHelper.ioMain())
                .subscribe(new DefalutSubscriber<VipServiceBean>() {
                    @Override
                    public void onNext(VipServiceBean vipServiceBean) {
                        // Help text changes only when the response is non-null and successful and
                        // carries both a result and a help entry; if any level is missing, the
                        // previous text stays.
                        if (vipServiceBean != null && vipServiceBean.isSuccess()) {
                            VipServiceBean.ResultBean bean = vipServiceBean.getResult();
                            if (bean != null) {
                                VipServiceBean.ResultBean.HelpBean helpBean = bean.getHelp();
                                if (helpBean != null) {
                                    // Html.fromHtml renders the markup in the Android help field.
                                    // Formatting with %s turns a null field into the text "null".
                                    helpText.setText(Html.fromHtml(String.format("%s", helpBean.getAndroid())));
                                }
                            }
                        }
                    }
                });
    }


    private void refreshUserInfo() {
        // The avatar and masked nickname are set first, from the cached user, so they update even
        // when no member info is cached and the method returns early.
        UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
        ImageLoaderUitls.displayImage(userInfo.getHead(), headImage);
        nameText.setText(UIUtils.hideUserPhoneNo(userInfo.getNickName()));
        MemberInfo memberInfo = DataAccessDao.getInstance().getMemberInfo();
        if (memberInfo == null) {
            return;
        }
        // Only isvip values 1 and 0 change the crown and texts; any other value leaves them as
        // they were. Example: isvip 1 with isAllowRenewal 0 shows the member crown and the VIP
        // description and hides the renew button. isvip 0 shows the invalid crown and a prompt to
        // join, and shows the button.
        if (memberInfo.getIsvip() == 1) {
            UIUtils.displayImage(R.drawable.ic_vip_new, crownImage);
            vipDateText.setText(memberInfo.getVipDesc());
            if (memberInfo.getIsAllowRenewal() == 1) {
                renewText.setVisibility(View.VISIBLE);
                renewText.setText("会员续费");
            } else {
                renewText.setVisibility(View.GONE);
            }
            vipDateText.setVisibility(View.VISIBLE);
        } else if (memberInfo.getIsvip() == 0) {
            UIUtils.displayImage(R.drawable.ic_vip_new_invalid, crownImage);
            vipDateText.setText("开通会员享受更多特权!");
            renewText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up cached member data that changed while the fragment
        // was not shown.
        refreshUserInfo();
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay event) {
        // Either a successful payment or a QR payment qualifies, but only when the payment project
        // is "dxh-user-vip"; all other projects are ignored.
        if (event.isSuccess() || event.getIsQRPay()) {
            if (PayBaseActivity.PROJECT_NAME.equals("dxh-user-vip")) {
                // The request runs 1200 ms after the event. The response is written to
                // DataAccessDao before refreshUserInfo runs, because refreshUserInfo reads from
                // there.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequestManger.getInstance().getDXHApis().getMemberInfo()
                                .compose(RxSchedulerHelper.cacheNullIoMain())
                                .subscribe(new ProgressSubscriber<MemberInfo>(new LoadingDialog2(activity)) {
                                    @Override
                                    public void onNext(MemberInfo memberInfo) {
                                        // A null response leaves both the cache and the header
                                        // unchanged.
                                        if (memberInfo != null) {
                                            DataAccessDao.getInstance().updateMemberInfo(memberInfo);
                                            refreshUserInfo();
                                        }
                                    }


                                });
                    }
                }, 1200);
            }
        }
    }


}
