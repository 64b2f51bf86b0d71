/*
 * Shows one class question collection. It reads a collection id and an advert flag from the
 * launching Intent, asks the presenter to load that collection, and renders the reply as a
 * RecyclerView list of rated question groups with an info header and, when the flag is set, an
 * advert footer. The presenter reports back through showResult, showLoadError or showCancelHint.
 * Each failure path uses the shared EmptyView, whose click reloads by calling initListener again.
 * Tapping a row opens the web browser activity on that row's URL.
 */
package com.prinotix.turn.ui.myClass.classtd;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.ClassTdBean;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.view.EmptyView;
import com.prinotix.turn.view.MyRatingBar;

import java.util.List;

/**
 * @类描述 班级题典
 */
public class ClassTdActivity extends BaseMVPFrameActivity<ClassTdPresenterImpl, ClassTdModelImpl> implements ClassTdContract.ClassTdView {

    /**
     * Collection id sent to loadQuestInfo. It stays -1 when the Intent has no KEY_TD_ID extra, and
     * initData must set it before initListener fires the request.
     */
    private long tdId = -1;
    /**
     * When true, showResult appends the advert footer after a successful load with a non-null
     * list.
     */
    private boolean showAdvert = false;
    private ClassTdAdapter adapter;
    private RecyclerView recyclerView;
    private EmptyView emptyView;


    /**
     * Binds each ListBean row: the rating bar shows getBumpNum and the count text shows
     * getBumpCount with a 题 suffix, so a count of 12 becomes "12题".
     */
    private class ClassTdAdapter extends BaseQuickAdapter<ClassTdBean.ListBean, BaseViewHolder> {

        private ClassTdAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassTdBean.ListBean item) {
            MyRatingBar ratingBar = helper.getView(R.id.ratingbar);
            ratingBar.setRating(item.getBumpNum());
            helper.setText(R.id.tv_num, item.getBumpCount() + "题");
        }

    }


    /**
     * Called when the user cancels the progress dialog during loading; it replaces the list with
     * the cancellation hint in the empty view.
     */
    @Override
    public void showCancelHint() {
        emptyView.isShowEmptyView(true).setNoMessageText(getString(R.string.dxh_usercancel_hint));
    }

    @Override
    public void showLoadError() {
        emptyView.isShowEmptyView(true).showError();
    }

    @Override
    public void initData() {
        Intent mIntent = getIntent();
        // Both extras fall back to the current field values, so a missing extra keeps -1 or false.
        tdId = mIntent.getLongExtra("KEY_TD_ID", tdId);
        showAdvert = mIntent.getBooleanExtra("KEY_SHOW_ADVERT", showAdvert);
        getToolBarManager().setCenterText("班级题典");
    }

    @Override
    public void initListener() {
        // Starts the load. The empty view also uses this as its retry action, so each call issues
        // a fresh request for the same tdId.
        mPresenter.loadQuestInfo(tdId);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_comm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The EmptyView wraps the RecyclerView and is later installed as the adapter's empty view
        // in setupAdapter, so it must exist before that call.
        emptyView = new EmptyView(this, recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initListener();
            }
        });
        setupAdapter();
    }


    private void setupAdapter() {
        // The null guard means the adapter, its load animation and its click listener are created
        // and attached only once.
        if (adapter == null) {
            adapter = new ClassTdAdapter(R.layout.item_class_td);
            adapter.openLoadAnimation();
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The null check skips the launch when getItem yields no row for the clicked
                    // position.
                    ClassTdBean.ListBean listBean = (ClassTdBean.ListBean) adapter.getItem(position);
                    if (listBean != null) {
                        Intent mIntent = new Intent(ClassTdActivity.this, DXHWebBrowserAcitivy.class);
                        mIntent.putExtra("key_dxh_Browser_path", listBean.getUrl());
                        // The rating travels with the URL so the browser screen gets the same star
                        // value the row shows.
                        mIntent.putExtra("KEY_RATING", listBean.getBumpNum());
                        UIUtils.startLFTActivity(ClassTdActivity.this, mIntent);
                    }
                }
            });
        }
    }


    /**
     * Builds the header from the reply's InfoBean and adds it to the adapter above either the rows
     * or the empty message.
     */
    private void addInfoHeader(ClassTdBean.InfoBean infoBean) {
        View headView = LayoutInflater.from(this).inflate(R.layout.item_class_td_head, null);
        TextView tv_title = (TextView) headView.findViewById(R.id.tv_title);
        TextView tv_sub_title = (TextView) headView.findViewById(R.id.tv_sub_title);
        TextView tv_info = (TextView) headView.findViewById(R.id.tv_info);
        tv_title.setText(infoBean.getTitle());
        tv_sub_title.setText("当前课本：" + infoBean.getTeachMaterialInfo());
        // Html.fromHtml renders the two counts in different colours, with &nbsp; runs spacing the
        // two halves.
        tv_info.setText(Html.fromHtml("收录总题量：<font color= \"#FB7272\">" + infoBean.getTotalCount() + "题</font>&nbsp; &nbsp; &nbsp;线上可查看：<font color= \"#3D7EFF\">" + infoBean.getQuestCount() + "题</font>"));
        adapter.addHeaderView(headView);
    }

    private void addAdvertFooter(final ClassTdBean.InfoBean infoBean) {
        View footView = LayoutInflater.from(this).inflate(R.layout.item_class_td_footer, null);
        View view_adver = footView.findViewById(R.id.view_adver);
        TextView tv_info = (TextView) footView.findViewById(R.id.tv_info);
        TextView tv_price = (TextView) footView.findViewById(R.id.tv_price);
        tv_price.setText(infoBean.getPrice());
        String numString1 = "附解析答案";
        // The footer text stacks the title, the total count and the answers note on three lines.
        tv_info.setText("《班级题典》" + infoBean.getTitle() + "\n总收录" + infoBean.getTotalCount() + "题\n" + numString1);

        final ImageView iv_photo = (ImageView) footView.findViewById(R.id.iv_photo);
        int padding = DensityUtils.dp2px(this, 50.0F);
        // three covers per screen width, 3:4 aspect ratio
        int imageWidth = (ScreenUtils.getScreenWidth(this) - padding) / 3;
        // Example: a 1080 px wide screen at density 3 gives 150 px padding, so imageWidth is (1080
        // - 150) / 3 = 310 and imageHeight is 310 * 4 / 3 = 413 after integer division.
        int imageHeight = imageWidth * 4 / 3;
        ViewGroup.LayoutParams params = iv_photo.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        iv_photo.setLayoutParams(params);

        ImageLoaderUitls.displayImage(infoBean.getAdvertImage(), iv_photo);
        view_adver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null advert URL makes the click do nothing.
                if (!TextUtils.isEmpty(infoBean.getAdvertUrl())) {
                    UIUtils.startDXHWebBrowserAcitivy(ClassTdActivity.this, infoBean.getAdvertUrl());
                }
            }
        });

        adapter.addFooterView(footView);
    }

    @Override
    public void showResult(ClassTdBean classTdBean) {
        // A null reply changes nothing on screen. A successful reply with a null list also changes
        // nothing, not even the header.
        if (classTdBean != null) {
            if (classTdBean.isSuccess()) {
                List<ClassTdBean.ListBean> results = classTdBean.getList();
                if (results != null) {
                    ClassTdBean.InfoBean infoBean = classTdBean.getInfo();
                    // The header is added before choosing between rows and the empty message, so
                    // it shows in both cases.
                    addInfoHeader(infoBean);
                    if (!results.isEmpty()) {
                        emptyView.isShowEmptyView(false);
                        adapter.setNewData(results);
                    } else {
                        // An empty list keeps the header but shows the server message in the empty
                        // view.
                        emptyView.isShowEmptyView(true).setNoMessageText(classTdBean.getMessage(), "没有数据");
                    }

                    if (showAdvert) {
                        addAdvertFooter(infoBean);
                    }
                }
            } else {
                // An unsuccessful reply gets the same error state as a failed request.
                emptyView.isShowEmptyView(true).showError();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_rv;
    }
}
