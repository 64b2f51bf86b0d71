/*
 * Shows a paged list of test papers with an optional image banner header and a filter pop view,
 * loading each page on a background task and the filter data over an Rx request. Every list load
 * goes through the refresh listener to requestRows, which sends the current page number and then
 * advances it. MarketDataTask posts the result back, appends rows and steps page back when a load
 * fails. The first successful result also starts a one-time banner setup: Picasso fetches the
 * first banner image, and a main-thread handler sizes the banner from that image's pixel size.
 * After onDestroyView clears refreshHelper, late task callbacks skip their work.
 */
package com.prinotix.turn.fragment.mian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import common.base.util.ScreenUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.common.ToolBarManager;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.mvp.frame.rx.subscribe.DefalutSubscriber;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.lorvaro.wedgit.LoadingDialog2;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dto.TestMarkMainBean;
import com.prinotix.data.dto.TestMarketClassifyBean;
import com.prinotix.data.dto.TestMarketGradeSubjectBean;
import com.prinotix.turn.R;
import com.prinotix.turn.activity.ActivityCallback;
import com.prinotix.turn.list.RefreshListener;
import com.prinotix.turn.list.RefreshListView;
import com.prinotix.turn.list.ListRefreshView;
import com.prinotix.turn.testmarket.TestMarketMoreActivity;
import com.prinotix.turn.testmarket.TestMarketTestInfoActivity;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.LftAsyncTask;
import com.prinotix.turn.util.GradeIconResolver;
import com.prinotix.turn.wedgit.popitem.ClassifyFilterBuilder;
import com.prinotix.turn.wedgit.popitem.PopItemChoseView;
import com.prinotix.turn.wedgit.popitem.PopItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 研习社也是试卷集市
 */

public class TestMarketFragment extends Fragment implements ActivityCallback {
    /**
     * Argument key for a Serializable TestMarketGradeSubjectBean.RowsBean. When it is present, the
     * title bar is hidden and every request is narrowed to that grade and its first subject.
     */
    public static final String EXTRA_GRADE_SUBJECT = "KEY_GRADE_SUBJECT";//年级科目数据

    private RelativeLayout titleLayout;
    private ToolBarManager toolBarManager;
    private RefreshListView refreshHelper;//刷新帮助类
    private RecyclerView recyclerView;
    private RecYaXiSheAdapter adapter;
    private LoadingDialog2 progressDialog;

    /**
     * Owned here and passed to the adapter as its backing list, so appending to it and calling
     * notifyDataSetChanged is how new rows reach the screen. The click handler indexes into it by
     * adapter position.
     */
    private List<TestMarkMainBean.RowsBean> rows = new ArrayList<>();
    /**
     * Number of the next page to request, starting at 1. requestRows post-increments it, so while
     * a request is in flight it is one past that page. It is stepped back when a result is null or
     * unsuccessful, or when the view is destroyed mid-request.
     */
    private int page = 1;
    private PopItemChoseView popChoose;
    /**
     * Latest list request. A still-running older one is cancelled before a new one is created.
     */
    private MarketDataTask dataTask;
    private Activity activity;
    /**
     * Stays null when no argument was passed; requests then send empty grade and subject codes.
     */
    private TestMarketGradeSubjectBean.RowsBean gradeSubject = null;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            //外部传入了年级科目值
            gradeSubject = (TestMarketGradeSubjectBean.RowsBean) args.getSerializable(EXTRA_GRADE_SUBJECT);
        }

        loadClassify();
    }

    @Override
    public void onInit() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_market, null);
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_test_market_title);

        progressDialog = new LoadingDialog2(activity);

        popChoose = (PopItemChoseView) view.findViewById(R.id.pop_choose);

        recyclerView = (RecyclerView) view.findViewById(R.id.listview);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshHelper = new RefreshListView(refreshLayout, recyclerView, false, true);
        refreshHelper.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(ListRefreshView refresh) {
                // A real fetch happens only while page is 1: nothing has loaded yet, or the first
                // request was stepped back. Rows are only ever appended, never cleared, so once a
                // page has loaded, a pull just ends the animation.
                if (page == 1) {
                    progressDialog.show();
                    requestRows();
                } else {
                    refresh.finishRefresh();
                }
            }
            @Override
            public void onLoadMore(ListRefreshView refresh) {
                // Requests whatever page number is currently held, so a page stepped back after a
                // failure is retried here.
                requestRows();
            }
        });

        adapter = new RecYaXiSheAdapter(R.layout.item_test_market, rows);

        recyclerView.setAdapter(adapter); //设置适配器
        if (gradeSubject != null) {//外部传入了年级科目，就不显示header标题了
            titleLayout.setVisibility(View.GONE);
        }
        //设置item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity,TestMarketTestInfoActivity.class);
                // The row object is put in the extra directly, which requires it to be
                // Serializable or Parcelable.
                intent.putExtra("KEY_TEST_INFO", rows.get(position));
                UIUtils.startLFTActivity(activity,intent);
            }
        });


        // requestRows is reached only from the listener above, so the first page loads only once a
        // refresh starts here.
        refreshHelper.autoRefresh();

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored once the fragment has no activity. Only the right toolbar button is
        // handled.
        if (activity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_right:
                UIUtils.startLFTActivity(activity, TestMarketMoreActivity.class);
                break;
        }
    }


    private ConvenientBanner banner;

    /**
     * Built with no Looper, so it is bound to the thread that creates the fragment, normally the
     * main thread. The Picasso transform below runs on a background thread and sends an empty
     * message here, so banner layout and page setup happen on the UI thread.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            List<String> imageStrList = new ArrayList<>();
            for (TestMarkMainBean.BannerBean bannerBean : banners) {
                imageStrList.add(bannerBean.getSrc());
            }
            // Scales the banner to full screen width while keeping the first image's aspect ratio.
            // For a 750x300 image on a 1080-wide screen: scale 1.44, height 432.
            int bannerIt = bannerSize.x;
            int screenWidth = ScreenUtils.getScreenWidth(activity);
            float scale = screenWidth / (bannerIt * 1.0f);
            int bannerIt2 = (int) (bannerSize.y * scale);

            // LinearLayout params fit because addBannerHeader places the banner inside a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, bannerIt2);
            banner.setLayoutParams(layoutParams);
            banner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public int getLayoutId() {
                            return 0;
                        }

                        @Override
                        public Holder createHolder(View itemView) {
                            return new BannerViewHolder(itemView);
                        }
                    }, imageStrList)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position lines up with banners because imageStrList was built
                            // from that same list in the same order.
                            TestMarkMainBean.BannerBean bannerBean = banners.get(position);
                            String url = bannerBean.getUrl();
                            // A banner with an empty URL opens nothing when tapped.
                            if (!TextUtils.isEmpty(url)) {//进入webview
                                Intent intentToWeb = new Intent(getActivity(), DXHWebBrowserAcitivy.class);
                                intentToWeb.putExtra("key_dxh_Browser_path", url);
                                startActivity(intentToWeb);
                            }
                        }
                    });
            //设置指示器
            if (imageStrList.size() > 1) {
                banner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});// 设置指示器可见
                banner.startTurning(5000);
            }
        }
    };

    private LinearLayout bannerContainer = null;
    //添加banner头部
    private void addBannerHeader() {
        bannerContainer = new LinearLayout(getActivity());
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_banner, null);
        banner = (ConvenientBanner) headerView;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerContainer.addView(banner, layoutParams);
        adapter.addHeaderView(bannerContainer);
    }

    //下载图片并且去缓存
    private void loadBanners(TestMarkMainBean mainBean) {
        if (banner == null) {
            return;
        }
        // A non-null banners list means setup already ran, so later pages skip it. An empty banner
        // list still counts, because banners is assigned before the size check below.
        if (banners != null) {
            return;
        }
        banners = mainBean.getBanner();
        List<String> imageStrList = new ArrayList<>();
        for (TestMarkMainBean.BannerBean bannerBean : banners) {
            imageStrList.add(bannerBean.getSrc());
        }
        //顺带获取imageSize
        if (imageStrList.size() == 0) {
            return;
        }

        // fetch() downloads the first image with no target; the transform is used only as a hook
        // to read that image's width and height.
        Picasso.get().load(imageStrList.get(0)).transform(
                new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        bannerSize = new Point(source.getWidth(), source.getHeight());
                        bannerHandler.sendEmptyMessage(0);
                        return source;
                    }

                    @Override
                    public String key() {
                        // A key that changes on every call keeps Picasso from serving a
                        // memory-cached result, so transform, and with it the handler message,
                        // runs each time.
                        return "testinfo_paper" + System.currentTimeMillis();
                    }
                }
        ).fetch();
    }

    /**
     * Written on Picasso's worker thread in transform and read by bannerHandler after the message
     * arrives.
     */
    private Point bannerSize;
    private List<TestMarkMainBean.BannerBean> banners;

    /**
     * initView creates a standalone ImageView from the activity, and updateUI loads the banner URL
     * into it with Picasso.
     */
    class BannerViewHolder extends Holder<String> {
        private ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = new ImageView(activity);
        }

        @Override
        public void updateUI(String data) {
            Picasso.get().load(data).into(imageView);
        }
    }


    /*
    选中试卷信息 pop处理
     */
    private void loadClassify() {
        HttpRequestManger  requestManger = HttpRequestManger.getInstance();
        requestManger.getDXHApis().getDXHMarketClassify(1)
                .compose(RxSchedulerHelper.<TestMarketClassifyBean>cacheIoMain())
                .subscribe(new DefalutSubscriber<TestMarketClassifyBean>() {
                    @Override
                    public void onNext(TestMarketClassifyBean value) {
                        PopItemData popItemData = ClassifyFilterBuilder.buildMarketFilter(value, false);
                        popChoose.setData(popItemData);
                    }
                });
    }

    /**
     * Maps a display name to its numeric id by linear search, returning -1 when the bean is null
     * or nothing matches; with duplicate names, the first match wins. The three lookups below
     * follow the same pattern for subject, type and grade.
     */
    private int getRegionId(TestMarketClassifyBean classifyBean, String titleName) {
        if (classifyBean != null) {
            for (TestMarketClassifyBean.RegionListBean regionListBean : classifyBean.getRegionList()) {
                if (regionListBean.getRegionName().equals(titleName)) {
                    return regionListBean.getRegion();
                }
            }
        }
        return -1;
    }
    private int getSubjectId(TestMarketClassifyBean classifyBean, String titleName) {
        if (classifyBean != null) {
            for (TestMarketClassifyBean.SubjectListBean subjectListBean : classifyBean.getSubjectList()) {
                if (subjectListBean.getSubjectName().equals(titleName)) {
                    return subjectListBean.getSubject();
                }
            }
        }
        return -1;
    }
    private int getTypeId(TestMarketClassifyBean classifyBean, String titleName) {
        if (classifyBean != null) {
            for (TestMarketClassifyBean.TypeListBean typeListBean : classifyBean.getTypeList()) {
                if (typeListBean.getTypeName().equals(titleName)) {
                    return typeListBean.getType();
                }
            }
        }
        return -1;
    }
    private int getGradeId(TestMarketClassifyBean classifyBean, String titleName) {
        if (classifyBean != null) {
            for (TestMarketClassifyBean.GradeListBean gradeListBean : classifyBean.getGradeList()) {
                if (gradeListBean.getGradeName().equals(titleName)) {
                    return gradeListBean.getGrade();
                }
            }
        }
        return -1;
    }


    private void requestRows() {
        //首先取消之前未完成的数据请求
        if (dataTask != null && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
            dataTask.cancel(true);
        }
        dataTask = new MarketDataTask(activity);
        dataTask.isShowProgressDlg(false);
        dataTask.isCheckNetwork(false);
        String gradeCode = "" ;
        String subjectCode = "" ;

        if (gradeSubject != null) {
            gradeCode = gradeSubject.getCode() + "";
            // Takes the first item of the grade's item list as the subject, so that list must hold
            // at least one entry.
            TestMarketGradeSubjectBean.RowsBean.ItemBean gradeSubject2 = gradeSubject.getItem().get(0);
            subjectCode = gradeSubject2.getCode() + "";
        }
        // Sends the current number, then advances it: with page 1, "1" is sent and page becomes 2.
        // The three strings are read back by position in doLftInBackground.
        dataTask.execute(page++ + "", gradeCode, subjectCode);
    }

    class MarketDataTask extends LftAsyncTask<String, Integer, TestMarkMainBean> {

        public MarketDataTask(Context context) {
            super(context);
        }

        @Override
        protected void onLftPreExecute() {
        }

        @Override
        protected TestMarkMainBean doLftInBackground(String... paramsf) {
            //首先拿到page数据
            String pageStr = paramsf[0];
            String gradeCode = paramsf[1];
            String subjectCode = paramsf[2];
            // Runs off the main thread and blocks on the HTTP call. A null return is treated in
            // onLftPostExecute as a failed load.
            return HttpRequest.getInstance().getTestMarketMainData(pageStr, gradeCode, subjectCode);
        }

        @Override
        protected void onLftPostExecute(TestMarkMainBean mainBean) {
            //空指针异常 应该是必须UI存在才那里搞   所以先判断是否还存在 再干活了
            if (refreshHelper == null) {
                return;
            }
            progressDialog.dismiss();
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
            // Null result: page is stepped back so the same page is asked for again. Page 1 is
            // left as is, since it is already the first page.
            if (mainBean == null) {
                if (page > 1) {
                    page--;
                }
                return;
            }
            if (mainBean.isSuccess()) {
                //初始化banner
                loadBanners(mainBean);
                // An empty page shows a toast, but page stays advanced and load-more stays
                // enabled.
                if (mainBean.getRows() == null || mainBean.getRows().size() == 0) {
                    ToastMgr.builder.show("没有导学卷数据");
                    return;
                }
                rows.addAll(mainBean.getRows());
                adapter.notifyDataSetChanged();
                // Because page was already advanced when the request was sent, it is one past the
                // page just loaded. For maxPage 3, loading page 3 leaves page at 4, which disables
                // load-more.
                if (page > mainBean.getMaxPage()) {//页数大于最大 不允许再上拉刷新
                    refreshHelper.setEnableLoadMore(false);
                }
            } else {//请求失败 首页时page重置
                // page is one past the page that failed, so stepping it back by one retries that
                // page on the next load-more (or pull-to-refresh, for the first page).
                if (page > 1) {
                    page--;
                }

            }
        }



        @Override
        protected void onStop() {
            // Ends both refresh indicators after 100 ms through the main-thread handler, checking
            // first whether the view still exists.
            bannerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshHelper == null) {
                        return;
                    }
                    refreshHelper.finishRefresh();
                    refreshHelper.finishLoadMore();
                }
            }, 100);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A request still running is cancelled and its page number given back, so a new view
        // requests that page again; its loading dialog is closed here instead.
        if (dataTask != null && dataTask.getStatus() != AsyncTask.Status.FINISHED) {
            dataTask.cancel(true);
            page--;
        }
        progressDialog.dismiss();
        // Acts as the "view gone" flag that both the task's result handler and its onStop runnable
        // check.
        refreshHelper = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * Binds each row to item_test_market: title, grade, guide number, subject text and a subject
     * icon. The download count view is always hidden.
     */
    class RecYaXiSheAdapter extends BaseQuickAdapter<TestMarkMainBean.RowsBean,BaseViewHolder> {

        public RecYaXiSheAdapter(@LayoutRes int layoutResId,@Nullable List<TestMarkMainBean.RowsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TestMarkMainBean.RowsBean item) {
            helper.setText(R.id.tv_title, addSpaceAroundDigits(item.getTitle()));//数字前后加空格
            helper.setText(R.id.tv_grade, item.getGrade());
            helper.setGone(R.id.tv_down_count, false);
            helper.setText(R.id.tv_dxh, "导学号 " + item.getDxh());
            String subject = item.getSubject();
            helper.setText(R.id.tv_subject, subject);
            // The flag icon is chosen from the subject name alone.
            helper.setImageResource(R.id.iv_test_market_flag, GradeIconResolver.getSubjectIcon(subject));
        }

        /**
         * Puts a space before and after each run of digits. Matching runs on the original string
         * while inserts go into the copy, so each earlier run shifts later positions by two, hence
         * offset * 2. Example "Unit3Test12": run 3 gives "Unit 3 Test12"; run 12 at 9..11 with
         * offset 1 inserts at 11 and 14, giving "Unit 3 Test 12 ", with a trailing space.
         */
        private String addSpaceAroundDigits(String name) {
            StringBuilder withSpaces = new StringBuilder(name);
            Pattern pattern = Pattern.compile("[0-9]+");
            Matcher matcher = pattern.matcher(name);

            int offset = 0;
            while (matcher.find()) {
                int start = matcher.start();
                withSpaces.insert(start + offset * 2, " ");
                int end = matcher.end() + 1;
                withSpaces.insert(end + offset * 2, " ");
                offset++;
            }
            return withSpaces.toString();
        }
    }



}
