/*
 * Builds the personal-center page: a header with avatar, nickname and VIP state, and a
 * RecyclerView of entry rows with a VIP help footer. onCreate fills the default rows from two
 * parallel arrays. onCreateView then finds the views, attaches the adapter, registers for events
 * and starts two requests: one inserts remote app rows from index 3, the other fills the footer. A
 * sticky client-switch event appends optional rows, and item clicks are routed by URL, by type and
 * by drawable id. The header is re-read from the cached MemberInfo on resume, on becoming visible,
 * after a VIP payment and on member updates.
 */
package com.prinotix.turn.fragment.mian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.util.DensityUtils;

import com.an.zxing.CaptureActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.mvp.frame.rx.subscribe.ProgressSubscriber;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.AppClientSwitch;
import com.prinotix.data.dto.AppListBean;
import com.prinotix.data.dto.MemberInfo;
import com.prinotix.data.dto.PersonCenter;
import com.prinotix.data.dto.UpDateMember;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.data.dto.VipServiceBean;
import com.prinotix.data.event.EventBadge;
import com.prinotix.data.event.EventPay;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.InfoEditorActivity;
import com.prinotix.turn.MainTabActivity;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.SettingActivity;
import com.prinotix.turn.activity.ActivityCallback;
import com.prinotix.turn.callback.FragmentClickHandler;
import com.prinotix.turn.book.homework.index.HomeworkIndexActivity;
import com.prinotix.turn.download.DownloadManager;
import com.prinotix.turn.download.DownloadTaskActivity;
import com.prinotix.turn.member.newopen.MemberActivity;
import com.prinotix.turn.pay.PayBaseActivity;
import com.prinotix.turn.ui.LampIndexActivity;
import com.prinotix.turn.ui.correct.index.CorrectIndexActivity;
import com.prinotix.turn.ui.history.HistoryActivity;
import com.prinotix.turn.ui.myClass.index.MyClassActivity;
import com.prinotix.turn.ui.password.PassWordIndex;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.BadgeManager;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.ViewHelper;
import com.prinotix.turn.wedgit.DxhCircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Acts as its own click listener for the header views; list rows get a separate listener set up in
 * setupAdapter.
 */
public class PersonalCenterFragment extends Fragment implements ActivityCallback, FragmentClickHandler, View.OnClickListener {
    /**
     * Cached in onCreate and used as the Context for every launch and dialog; onClick does nothing
     * while it is null.
     */
    private Activity activity;
    int redColor = -1;
    private TextView usernameView;
    private TextView infoView;
    private View rootView;
    private View vipView;
    private TextView vipTitleView;
    private ImageView crownView;
    private RecyclerView recyclerView;
    private UserInfo userInfo;
    private TextView vipDateView;
    private ImageView arrowView;
    private PersonCenterAdapter adapter;
    private View yxkView;

    /**
     * Stays null until the sticky AppClientSwitch event arrives, so the adapter and the flow-free
     * click check it before use.
     */
    private AppClientSwitch clientSwitch;

    /**
     * Parallel to titles: entry i pairs iconIds[i] with titles[i], so both arrays must change
     * together.
     */
    private int[] iconIds = {R.drawable.user_history, R.drawable.user_down, R.drawable.user_errbook, R.drawable.user_scanning, R.drawable.user_custody};
    private String[] titles = {"查题记录", "我的下载", "错题本", "扫一扫", "密码"};
    private DxhCircleImageView headView = null;
    /**
     * Default rows built in onCreate and handed to the adapter once in setupAdapter.
     */
    private List<PersonCenter> centers = new ArrayList<>();
    /**
     * Stays -1 until a non-empty app list arrives. After that it holds the index just past the
     * last inserted app row, and convert reads it to style the scan row.
     */
    private int appItemPosition = -1;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; used only to delay the member refresh after a payment.
     */
    private Handler handler = new Handler();

    /**
     * Reached only from the goods-bar row, which onEvent adds after storing clientSwitch, so
     * clientSwitch is set here; returns silently when there is no goods bar or its URL is empty.
     */
    private void openGoodsBar() {
        if (clientSwitch.getGoodsBar() == null) {
            return;
        }
        if (TextUtils.isEmpty(clientSwitch.getGoodsBar().getUrl())) {
            return;
        }
        DXHWebBrowserAcitivy.show(activity,clientSwitch.getGoodsBar().getUrl());
    }


    /**
     * With isvip 1 and renewal allowed, the header shows the VIP description, date and arrow. With
     * isvip 1 and renewal not allowed, it shows the card title, hides date and arrow and disables
     * the VIP view. With isvip 0, only the crown and title change. Any other isvip value leaves
     * crown and title as they were, and a null MemberInfo leaves the whole header untouched.
     */
    private void refreshVipInfo() {
        MemberInfo memberInfo = DataAccessDao.getInstance().getMemberInfo();
        if (memberInfo == null) {
            return;
        }
        // Re-enabled on each call because an earlier call may have disabled it in the no-renewal
        // branch.
        vipView.setEnabled(true);
        if (memberInfo.getIsvip() == 1) {
            UIUtils.displayImage(R.drawable.ic_vip_new, crownView);
            if (memberInfo.getIsAllowRenewal() == 1) {
                vipDateView.setText(memberInfo.getVipDesc());
                vipTitleView.setText("会员");
            } else {
                vipTitleView.setText("导学易学卡会员");
                vipView.setEnabled(false);
            }
            // Date and arrow visibility is set only in the VIP branch; the non-VIP branch keeps
            // whatever an earlier call left.
            vipDateView.setVisibility(memberInfo.getIsAllowRenewal() == 1 ? View.VISIBLE : View.GONE);
            arrowView.setVisibility(memberInfo.getIsAllowRenewal() == 1 ? View.VISIBLE : View.GONE);
        } else if (memberInfo.getIsvip() == 0) {
            UIUtils.displayImage(R.drawable.ic_vip_new_invalid, crownView);
            vipTitleView.setText("开通会员");
        }
    }

    private void checkGoodsBar(AppClientSwitch clientSwitch) {
        if (clientSwitch.getGoodsBar() == null) {
            return;
        }
        if (clientSwitch.getGoodsBar().getShow() != 1) {
            return;
        }

    }

    /**
     * Appends the goods-bar row at the end of the list only when show is 1. Each qualifying call
     * appends one row without looking for an existing one, and nothing is added while the adapter
     * is null.
     */
    private void addGoodsBarItem(AppClientSwitch clientSwitch) {
        if (clientSwitch.getGoodsBar() == null) {
            return;
        }
        if (clientSwitch.getGoodsBar().getShow() != 1) {
            return;
        }
        PersonCenter pCenter = new PersonCenter(R.drawable.user_shop, "小货吧");
        if (adapter != null) {
            adapter.addData(adapter.getData().size(), pCenter);
        }
    }

    /**
     * Fetches the app list and inserts one row per app before the scan row. For example, with the
     * five default rows and two apps, the apps land at 3 and 4 and scan and password move to 5 and
     * 6. appItemPosition ends at 5, and rows 2 and 5 are rebound so the error-book and scan rows
     * redraw their spacing. Request errors are ignored.
     */
    private void initData() {
        HttpRequestManger.getInstance().getDXHApis().getAppList().compose(RxSchedulerHelper.<AppListBean>justIoMain()).subscribe(new Subscriber<AppListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppListBean bean) {
                if (bean == null) {
                    return;
                }
                List<AppListBean.ListBean> list = bean.getList();
                // An empty list leaves appItemPosition at -1, so the scan row keeps its spacer
                // hidden.
                if (list.isEmpty()) {
                    return;
                }
                int size = list.size();
                // Fixed start index: app rows go directly after the first three default rows.
                appItemPosition = 3;
                for (int i = 0; i < size; i++) {
                    AppListBean.ListBean listBean = list.get(i);
                    PersonCenter pCenter = new PersonCenter(listBean.getUrl(), listBean.getIcon(), listBean.getName(), listBean.getType());
                    adapter.addData(appItemPosition, pCenter);
                    if (i == 0) {
                        pCenter.setFirst(true);
                    } else {
                        pCenter.setFirst(false);
                    }
                    appItemPosition++;
                }
                // Rebinds the row before the app group and the row after it; the scan row's branch
                // in convert now sees appItemPosition != -1.
                adapter.notifyItemChanged(2);
                adapter.notifyItemChanged(appItemPosition);
            }
        });

    }

    /**
     * 添加会员服务说明的底部视图
     */
    private void addVipFooter() {
        // The footer is attached before the request returns, so it shows the inflated layout until
        // help text arrives, or for good if any check below fails.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_vip_bottom, null);
        adapter.addFooterView(view);
        final TextView helpView = (TextView) view.findViewById(R.id.tv_text);
        Observable<VipServiceBean> observable = null;
        // ApiConstants.useTestServer picks between the test and the production VIP service
        // request.
        if (ApiConstants.useTestServer) {
            observable = HttpRequestManger.getInstance().getDXHOSSApis().getVipServiceTest();
        } else {
            observable = HttpRequestManger.getInstance().getDXHOSSApis().getVipService();
        }

        observable.compose(RxSchedulerHelper.<VipServiceBean>ioMain()).subscribe(new DefalutSubscriber<VipServiceBean>() {
            @Override
            public void onNext(VipServiceBean vipServiceBean) {
                if (vipServiceBean == null) {
                    return;
                }
                if (!vipServiceBean.isSuccess()) {
                    return;
                }
                if (vipServiceBean.getResult() == null) {
                    return;
                }
                VipServiceBean.ResultBean resultBean = vipServiceBean.getResult();
                VipServiceBean.ResultBean.HelpBean bean = resultBean.getHelp();
                if (bean == null) {
                    return;
                }
                // The "%s" format inserts the Android help text unchanged; Html.fromHtml then
                // renders any markup it contains.
                String content = "%s";
                helpView.setText(Html.fromHtml(String.format(content, bean.getAndroid())));

            }
        });
    }

    /**
     * Same rule as the goods-bar row: appended at the end only when show is 1 and the adapter
     * exists.
     */
    private void addFlowFreeItem(AppClientSwitch clientSwitch) {
        if (clientSwitch.getFlowFree() == null) {
            return;
        }
        if (clientSwitch.getFlowFree().getShow() != 1) {
            return;
        }
        PersonCenter pCenter = new PersonCenter(R.drawable.user_net_free, "免流量");
        if (adapter != null) {
            adapter.addData(adapter.getData().size(), pCenter);
        }
    }

    /**
     * Binds the member-center badge to the VIP icon under the personal tab, then turns it on if
     * the member page is not yet marked as seen. The VIP click handlers call markSaw, which clears
     * that condition.
     */
    private void refreshBadges() {
        View vipView = rootView.findViewById(R.id.iv_user_vip);
        //展示角标
        BadgeManager.getInstance().bindItem(BadgeManager.BadgeName.TAB_PERSONAL, BadgeManager.BadgeName.PERSONAL_MEMBER_CENTER, activity, vipView);
        //生成角标
        if (!SharePreUtils.SELF.getOper().isSaw()) {
            BadgeManager.getInstance().setBadge(BadgeManager.BadgeName.PERSONAL_MEMBER_CENTER, true);
        }

    }

    /**
     * Converts dp to pixels. Assumes the username view sits in a LinearLayout, since the layout
     * params are cast to LinearLayout.LayoutParams.
     */
    private void setTopMargin(int dp) {
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) usernameView.getLayoutParams();
        ll.topMargin = DensityUtils.dp2px(activity, dp);
        usernameView.setLayoutParams(ll);
    }

    /**
     * Binds PersonCenter rows: remote app rows carry an icon URL, local rows a drawable id, and
     * the id also picks which divider, spacer and badge a row gets.
     */
    private class PersonCenterAdapter extends BaseQuickAdapter<PersonCenter, BaseViewHolder> {

        /**
         * @param layoutId 视图id
         */
        public PersonCenterAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, PersonCenter item) {
            // The first row never shows a top divider.
            if (helper.getLayoutPosition() == 0) {
                helper.setGone(R.id.view_line, false);
            }
            ImageView img = helper.getView(R.id.img);
            helper.setText(R.id.tv_title, item.getTitle());
            String url = item.getIconUrl();
            // Remote app rows load their icon from a URL; local rows set the drawable as the
            // background instead.
            if (!TextUtils.isEmpty(url)) {
                com.prinotix.turn.util.ImageLoaderUitls.displayImage(url, img);
            } else {
                img.setBackgroundResource(item.getImageId());
            }
            final int imageId = item.getImageId();
            View badge = helper.getView(R.id.badge_view);
            // The error-book row gets a top spacer in place of its divider, which separates it
            // from the rows above.
            if (imageId == R.drawable.user_errbook) {
                helper.setGone(R.id.view_line, false);
                helper.setGone(R.id.show_view_top, true);
            }
            // The scan row gets a top spacer only when app rows were inserted before it, which
            // closes off the app group; otherwise the spacer is hidden.
            if (imageId == R.drawable.user_scanning ) {
                if (appItemPosition != -1) {
                    helper.setGone(R.id.view_line, false);
                    helper.setGone(R.id.show_view_top, true);
                } else {
                    helper.setGone(R.id.show_view_top, false);
                }
            }
            if (imageId == R.drawable.img_feedback80) {
                BadgeManager.getInstance().bindItem(BadgeManager.BadgeName.TAB_PERSONAL, BadgeManager.BadgeName.PERSONAL_FEEDBACK, activity, badge);
            }
            // The download row binds the download badge, then asks DownloadManager to refresh its
            // count.
            if (imageId == R.drawable.user_down) {
                BadgeManager.getInstance().bindItem(BadgeManager.BadgeName.TAB_PERSONAL, BadgeManager.BadgeName.PERSONAL_DOWNLOAD, activity, badge);
                DownloadManager.getInstance(activity).refreshBadge();
            }
            // The flow-free title uses the highlight color only while the stored switch still has
            // show set to 1; every other row gets the normal title color.
            if (imageId == R.drawable.user_net_free && clientSwitch != null && clientSwitch.getFlowFree() != null
                    && clientSwitch.getFlowFree().getShow() == 1) {
                helper.setTextColor(R.id.tv_title, getResources().getColor(R.color.net_free));
            } else {
                helper.setTextColor(R.id.tv_title, getResources().getColor(R.color.black_title));
            }
        }
    }

    /**
     * Creates the adapter and its click listener only once. The assignment at the end runs on
     * every call so that a recreated RecyclerView is attached to the existing adapter.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new PersonCenterAdapter(R.layout.item_person_centetr);
            adapter.addData(centers);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PersonCenter pCenter = (PersonCenter) adapter.getItem(position);
                    if (pCenter == null) {
                        return;
                    }
                    // A row with a URL opens in the in-app browser, but only when a connection is
                    // available; otherwise a network notice is shown.
                    if (!TextUtils.isEmpty(pCenter.getUrl())) {
                        Intent to = new Intent(activity, DXHWebBrowserAcitivy.class);
                        to.putExtra("key_dxh_Browser_path", pCenter.getUrl());
                        if (UIUtils.isConnectInternet(activity)) {
                            UIUtils.startLFTActivity(activity, to);
                        } else {
                            UIUtils.showNetInfo(activity);
                        }
                    } else {
                        if (pCenter.getType() == 0) {
                            UIUtils.startLFTActivity(activity, MyClassActivity.class);
                        } else if (pCenter.getType() == 1) {
                            UIUtils.startLFTActivity(activity, LampIndexActivity.class);
                        }
                    }

                    // This switch runs as well as the URL and type branch above; the app's own rows
                    // have no type.
                    switch (pCenter.imageId) {
                        case R.drawable.user_history:
                            UIUtils.startLFTActivity(activity, HistoryActivity.class);
                            break;

                        case R.drawable.user_errbook:
                            UIUtils.startLFTActivity(activity, CorrectIndexActivity.class);
                            break;

                        case R.drawable.user_homework:
                            // The homework page opens only for users whose isDszd is nonzero;
                            // opening it clears the homework badge.
                            if (userInfo.getIsDszd() != 0) {
                                UIUtils.startLFTActivity(activity, HomeworkIndexActivity.class);
                                BadgeManager.getInstance().setBadge(BadgeManager.BadgeName.PERSONAL_MY_HOMEWORK, false);
                            }
                            break;

                        case R.drawable.user_custody:
                            // Demo users get a toast, and the return ends the click handling
                            // without opening the password page.
                            if (DataAccessDao.getInstance().getUserInfo().isDemoUser()) {
                                ToastMgr.builder.show("演示用户不支持此操作");
                                return;
                            }
                            UIUtils.startLFTActivity(activity, PassWordIndex.class);
                            break;

                        case R.drawable.user_down:
                            BadgeManager badgeManager = BadgeManager.getInstance();
                            BadgeManager.BadgeName badgeName = BadgeManager.BadgeName.PERSONAL_DOWNLOAD;
                            // A positive item count is posted as a negative delta to the personal
                            // tab: for example, a count of 3 posts -3. The item badge is then
                            // cleared.
                            int oldBadge = badgeManager.getCount(badgeName);
                            if (oldBadge > 0) {
                                EventBusUtils.post(new EventBadge(MainTabActivity.TabPos.PERSONAL_CENTER.ordinal(), true, -(oldBadge)));
                            }
                            BadgeManager.getInstance().setBadge(badgeName, false);
                            UIUtils.startLFTActivity(activity, DownloadTaskActivity.class);
                            break;

                        case R.drawable.user_scanning:
                            // The camera permission is requested through ParentActivity, and the
                            // scanner opens only if it is granted; other host activities do
                            // nothing on this row.
                            if (activity instanceof ParentActivity) {
                                ((ParentActivity) activity).grantCamera(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean granted) {
                                        if (granted) {
                                            openScanner();
                                        }
                                    }
                                });
                            }
                            break;
                        case R.drawable.user_net_free:
                            if (clientSwitch != null && clientSwitch.getFlowFree() != null) {
                                DXHWebBrowserAcitivy.show(activity,clientSwitch.getFlowFree().getUrl());
                            }
                            break;
                        case R.drawable.usual_question:
                            Intent to = new Intent(activity, DXHWebBrowserAcitivy.class);
                            // The page URL is the base URL from HttpRequestManger with the
                            // common-problem path appended.
                            to.putExtra("key_dxh_Browser_path", HttpRequestManger.getInstance().getDXHUrl() + "dxh/v2.0/commonProblem");

                            if (UIUtils.isConnectInternet(activity)) {
                                UIUtils.startLFTActivity(activity, to);
                            } else {
                                UIUtils.showNetInfo(activity);
                            }
                            break;
                        case R.drawable.user_shop:
                            openGoodsBar();
                            break;
                        // Same effect as tapping the header's VIP entry: opens the member page,
                        // marks it seen and clears the member badge.
                        case R.drawable.user_vip:
                            MemberActivity.start(activity);
                            SharePreUtils.SELF.getOper().markSaw();
                            BadgeManager.getInstance().setBadge(BadgeManager.BadgeName.PERSONAL_MEMBER_CENTER, false);
                            break;
                    }
                }
            });
        }
        recyclerView.setAdapter(adapter);
    }
    /**
     * Passed to the scanner launch and matched in onActivityResult.
     */
    private static final int scanRequestCode = 1280;
    private void openScanner() {
        Intent scannerIntent = new Intent(activity, CaptureActivity.class);
        // The scanner receives its main color as a parsed color int.
        scannerIntent.putExtra("KEY_MAIN_COLOR", Color.parseColor("#3D7EFF"));
        UIUtils.startLFTActivityForResult(activity, scannerIntent, scanRequestCode);
    }

    /**
     * Must run before setupAdapter and refreshUserHead, which read recyclerView and headView found
     * here.
     */
    public void initView() {


        vipView = rootView.findViewById(R.id.view_vip);
        vipTitleView = (TextView) rootView.findViewById(R.id.tv_vip_title);
        vipDateView = (TextView) rootView.findViewById(R.id.tv_vip_date);
        arrowView = (ImageView) rootView.findViewById(R.id.img_arror);

        headView = (DxhCircleImageView) rootView.findViewById(R.id.userHead);
        crownView = (ImageView) rootView.findViewById(R.id.iv_crown);
        usernameView = (TextView) rootView.findViewById(R.id.tv_username);
        yxkView = rootView.findViewById(R.id.view_yxk);
        infoView = (TextView) rootView.findViewById(R.id.tv_info);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        rootView.findViewById(R.id.view_set).setOnClickListener(this);
        rootView.findViewById(R.id.rl_info).setOnClickListener(this);
        rootView.findViewById(R.id.userHeadWrapper).setOnClickListener(this);
        rootView.findViewById(R.id.person_ll_vip).setOnClickListener(this);
        setTopMargin(12);
        ViewHelper.setupInfoText(infoView, activity);
        yxkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DXHWebBrowserAcitivy.show(activity,ApiConstants.server("https://oss.app.example/web/yxk/index.html?"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (scanRequestCode == requestCode && resultCode == Activity.RESULT_OK) {
            String resultContent = data.getStringExtra("bc_qrcode");
            UIUtils.handleQRCodeResult(resultContent, activity);
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (activity == null) {
            return;
        }
        Intent to = null;
        switch (view.getId()) {
            case R.id.view_set:
                to = new Intent(activity, SettingActivity.class);
                UIUtils.startLFTActivity(activity, to);
                break;
            case R.id.rl_info:
            case R.id.userHeadWrapper:
                if (userInfo.isDemoUser()) {
                    return;
                }
                to = new Intent(activity, InfoEditorActivity.class);
                UIUtils.startLFTActivity(activity, to);
                break;
            case R.id.person_ll_vip:
                MemberActivity.start(activity);
                SharePreUtils.SELF.getOper().markSaw();
                BadgeManager.getInstance().setBadge(BadgeManager.BadgeName.PERSONAL_MEMBER_CENTER, false);
                break;
            case R.id.view_vip:

                MemberActivity.start(activity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        userInfo = DataAccessDao.getInstance().getUserInfo();
        redColor = getResources().getColor(R.color.dxh_red);
        // A single index walks both arrays, which keeps each icon paired with its title.
        for (int i = 0; i < iconIds.length; i++) {
            // 受限设备上不显示扫一扫和分享入口
            if (AppUtils.isRestrictedDevice(activity)) {
                if (iconIds[i] == R.drawable.user_scanning || iconIds[i] == R.drawable.usr_share) {
                    continue;
                }
            }
            PersonCenter pCenter = new PersonCenter(iconIds[i], titles[i]);
            centers.add(pCenter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views first, then the adapter, then event registration, so a sticky
        // client switch finds the adapter when it is delivered; the requests below also need the
        // adapter and views.
        rootView = inflater.inflate(R.layout.activity_fragment_personal_center, null);
        initView();
        setupAdapter();
        // registered once the list exists, so the sticky client switches can add their rows
        EventBusUtils.register(this);
        refreshUserHead();
        initData();
        addVipFooter();
        return rootView;
    }


    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy, pairing with the registration in onCreateView.
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPay event) {
        if ((event.isSuccess() || event.getIsQRPay()) && PayBaseActivity.PROJECT_NAME.equals("dxh-user-vip")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HttpRequestManger.getInstance().getDXHApis().getMemberInfo().compose(RxSchedulerHelper.<MemberInfo>cacheNullIoMain()).subscribe(new ProgressSubscriber<MemberInfo>(new LoadingDialog2(activity)) {
                        @Override
                        public void onNext(MemberInfo memberInfo) {
                            if (memberInfo != null) {
                                DataAccessDao.getInstance().updateMemberInfo(memberInfo);
                                refreshVipInfo();
                            }
                        }
                    });
                }
            }, 1200);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reloads the user each time so changes made elsewhere, such as in the info editor, appear
        // when the page returns. The nickname is passed through hideUserPhoneNo before display.
        userInfo = DataAccessDao.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getHead())) {
            UIUtils.displayImage(userInfo.getHead(), headView);
        }
        refreshVipInfo();
        usernameView.setText(UIUtils.hideUserPhoneNo(userInfo.getNickName()));
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && vipView != null) {
            refreshVipInfo();
        }
    }

    /**
     * The client switches MainTabActivity posts (sticky, so they reach this page when it comes
     * later): consumed here, and the goods-bar and flow-free rows added when switched on.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AppClientSwitch clientSwitch) {
        // Removing the sticky event stops it from reaching a later registration and adding its
        // rows a second time. The switch is stored before the rows are added because convert reads
        // it when they bind.
        EventBusUtils.removeStickyEvent(AppClientSwitch.class);
        this.clientSwitch = clientSwitch;
        addGoodsBarItem(clientSwitch);
        addFlowFreeItem(clientSwitch);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMember(UpDateMember member) {
        if (member.isMember() == true) {
            refreshVipInfo();
        }
    }

    /**
     * Tags the avatar with its URL and shows the default image first, loading the remote head only
     * when the URL is non-empty. For demo users the info text is hidden.
     */
    public void refreshUserHead() {
        String newUrl = userInfo.getHead();
        headView.setTag(newUrl);
        headView.setImageResource(R.drawable.img_default_head);
        if (!TextUtils.isEmpty(newUrl)) {
            UIUtils.displayImage(newUrl, headView);
        }
        if (userInfo.isDemoUser()) {
            infoView.setVisibility(View.GONE);
        }
    }
}
