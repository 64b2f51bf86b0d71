/*
 * Shows the study report for one homework document whose id arrives in the KEY_BEAN intent extra.
 * initData reads that bean, initView builds the views, the list adapter and the location dialog,
 * and initListener either shows a prompt (no docId) or asks the presenter for the report. The
 * presenter answers with showReport or showError14. showReport turns the result into two list
 * rows: a header with counts and a trend chart, and a nested list of problem knowledge points.
 * Opening the conquer page sets needsRefresh, so the report is fetched again when the screen
 * resumes.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis.report;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.OnClick;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import common.widget.popup.BottomDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.lorvaro.wedgit.LoadingDialog2;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.KnowledgePointsTrendBean;
import com.prinotix.data.dto.LearningExaminationBean;
import com.prinotix.data.dto.ReportBean;
import com.prinotix.data.dto.ReportLevel0Item;
import com.prinotix.data.dto.ReportLevel1Item;
import com.prinotix.data.dto.ReportLevel2Item;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.homeworkanalysis.report.allknowledge.KnowledgeActivity;
import com.prinotix.turn.fragment.mian.homeworkanalysis.unsolved.UnsolvedActivity;
import com.prinotix.turn.util.SpanHelper;
import com.prinotix.turn.util.CountdownTimer;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;
import com.prinotix.turn.view.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 学情体检报告
 */
public class ReportActivity extends BaseMVPFrameActivity<ReportPresenterImpl, ReportModelImpl> implements ReportContract.ReportView {


    private TextView mTvToSolve;
    private View mViewPrompt;
    /**
     * Holds the result's info text. The type-2 row shows it when there are no problem knowledge
     * points; while it is empty, the layout's own text stays.
     */
    private String promptInfo = "";
    private ShadowLayout mShadowLayout;
    /**
     * initListener and openConquerPage dereference this without a null check, so the launching
     * intent must carry a KEY_BEAN extra.
     */
    private KnowledgePointsTrendBean.ResultBean knowledgeBean;
    private ShadowLayout mShadowLayoutHelp;
    private View viewFunction;
    /**
     * Bottom dialog that asks for location access; tv_help shows it only when fine location is not
     * granted.
     */
    private BottomDialog popupWindow;
    private View viewRoot;
    /**
     * Set by showReport only when the response has a non-empty service center, so an earlier value
     * survives a response without one.
     */
    private ReportBean.ResultBean.ServiceCenterBean serviceCenter;
    /**
     * Shared with convert: the type-2 row rebuilds this tree and hands it to a new
     * ExpandableItemAdapter.
     */
    private ArrayList<MultiItemEntity> expandableItems = new ArrayList<>();
    private EmptyView emptyView;

    private RecyclerView recyclerView;
    private MultiDelegateAdapter adapter;
    /**
     * After a successful showReport this holds exactly two items: type 1 with the whole result,
     * then type 2 with the issue-detail list.
     */
    private List<Entity> entities = new ArrayList<>();
    /**
     * Loading dialog shown for the length of requestLocation's countdown.
     */
    private LoadingDialog2 permissionHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("学情体检报告");
        knowledgeBean = (KnowledgePointsTrendBean.ResultBean) getIntent().getSerializableExtra("KEY_BEAN");
    }

    /**
     * Creates the adapter once; the null check keeps later calls from replacing it. emptyView must
     * already exist, because it is attached here.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new MultiDelegateAdapter();
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Relies on knowledgeBean from initData and views from initView, so it must run after both. It
     * also serves as the retry for the empty view and as the reload in onResume.
     */
    @Override
    public void initListener() {
        // With no docId no request is made; the prompt view invites the user to book or photograph
        // homework instead.
        if (TextUtils.isEmpty(knowledgeBean.getDocId())) {
            mViewPrompt.setVisibility(View.VISIBLE);
        } else {
            mPresenter.requestReport(knowledgeBean.getDocId());
        }

    }

    @Override
    public void initView() {
        permissionHelper = new LoadingDialog2(this);
        viewRoot = findViewById(R.id.view_root);
        mViewPrompt = findViewById(R.id.view_prompt);
        viewFunction = findViewById(R.id.view_function);
        TextView mTvPrompt = (TextView) findViewById(R.id.tv_prompt);
        mShadowLayout = (ShadowLayout) findViewById(R.id.shadowLayout);
        mShadowLayoutHelp = (ShadowLayout) findViewById(R.id.sl_help);
        mTvToSolve = (TextView) findViewById(R.id.tv_to_solve);
        // Stays disabled until showReport finds problem knowledge points for a non-demo user.
        mTvToSolve.setEnabled(false);

        recyclerView = (RecyclerView) findViewById(R.id.rv_comm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built before initAdapter runs, since initAdapter installs it as the list's empty view.
        emptyView = new EmptyView(this, recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initListener();
            }
        });
        initAdapter();

        // The empty updateDrawState skips ClickableSpan's default link colour and underline, so
        // the phrase shows only the foregroundColor set in the span chain.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
            }

            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // Without LinkMovementMethod the TextView would not pass touches on to the ClickableSpans.
        mTvPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds a centred two-line prompt in which the phrases 立即预约 and 拍作业 are blue and
        // clickable; each span's onClick finishes the activity.
        SpanHelper.of("小拍提示：\n").alignment(Layout.Alignment.ALIGN_CENTER)
                .append("（1）拍过作业了，就")
                .append("立即预约")
                .foregroundColor(getResources().getColor(R.color.blue_bg))
                .clickSpan(clickableSpan).append("吧；\n")
                .append("（2）没有拍作业，就赶紧去")
                .append("拍作业")
                .foregroundColor(getResources().getColor(R.color.blue_bg))
                .clickSpan(clickableSpan2).append("吧。")
                .into(mTvPrompt);
        initPopup();
    }

    /**
     * Focus and outside touches are turned off, so the dialog closes only through its two buttons.
     * Both buttons go through onClick, so one switch handles dialog and screen clicks alike.
     */
    private void initPopup() {
        popupWindow = BottomDialog.create(this)
                .setContentView(this, R.layout.layout_location)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();

        TextView tvLocation = popupWindow.findViewById(R.id.tv_location);
        tvLocation.setOnClickListener(this::onClick);
        TextView tvCancel = popupWindow.findViewById(R.id.tv_cancal);
        tvCancel.setOnClickListener(this::onClick);
    }

    /**
     * Receives the ButterKnife-bound clicks and the dialog button listeners set in initPopup.
     */
    @OnClick({R.id.tv_to_solve, R.id.tv_cancal, R.id.tv_help, R.id.tv_location})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_solve:
                openConquerPage();
                break;
            case R.id.tv_cancal:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_help:
                // Asks the PackageManager whether this app's own package holds
                // ACCESS_FINE_LOCATION.
                boolean isPrivilege = this.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", this.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                if (isPrivilege) {
                    requestLocation();
                } else {
                    if (popupWindow != null) {
                        // With no permission the dialog is shown centred on the root view, and the
                        // user decides in it.
                        popupWindow.showAtLocation(viewRoot, Gravity.CENTER, 0, 0);
                    }
                }
                break;
            // tv_location acts only while the dialog is showing; it dismisses the dialog, and only
            // a true result from grantLocation goes on to requestLocation.
            case R.id.tv_location:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    grantLocation(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                requestLocation();
                            }
                        }
                    });
                }
                break;
            default:
                break;

        }
    }

    /**
     * Each call creates a new timer with 2. Its start callback shows the loading dialog, and
     * onFinish dismisses it and stops the timer; onTick does nothing.
     */
    private void requestLocation() {
        CountdownTimer countdownTimer = CountdownTimer.create(2);
        countdownTimer.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onFinish() {
                if (permissionHelper != null) {
                    permissionHelper.dismiss();
                }
                countdownTimer.stop();
            }

            @Override
            public void onTick(int secondsLeft) {
            }

            @Override
            public void start() {
                if (permissionHelper != null) {
                    permissionHelper.show();
                }
            }
        });
        countdownTimer.start2();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // needsRefresh is set by openConquerPage, so returning from that page reloads the report
        // once; clearing it stops later resumes from fetching again.
        if (needsRefresh) {
            initListener();
            needsRefresh = false;
        }

    }

    private boolean needsRefresh = false;


    /**
     * 学情体检报告
     *
     * @param bean
     */
    @Override
    public void showReport(ReportBean bean) {
        if (bean != null) {
            if (bean.isSuccess()) {
                ReportBean.ResultBean result = bean.getResult();
                if (result != null) {
                    mViewPrompt.setVisibility(View.GONE);
                    promptInfo = result.getInfo();
                    ReportBean.ResultBean.ServiceCenterBean serviceCenter = result.getServiceCenter();
                    if (ObjectUtils.isNotEmpty(serviceCenter)) {
                        this.serviceCenter = serviceCenter;
                        // An isClick of 0 hides the help button; any other value shows it.
                        mShadowLayoutHelp.setVisibility(serviceCenter.getIsClick() == 0 ? View.GONE : View.VISIBLE);
                    }
                    // Cleared first so that repeated reports still leave exactly the header entity
                    // followed by the details entity.
                    entities.clear();
                    Entity entity1 = new Entity(1, result);
                    entities.add(entity1);
                    List<ReportBean.ResultBean.MyIssueKnowDetailsBean> myIssueKnowDetails = result.getMyIssueKnowDetails();
                    Entity entity2 = new Entity(2, myIssueKnowDetails);
                    entities.add(entity2);

                    // Solving needs at least one problem knowledge point and a non-demo user;
                    // otherwise the button is disabled and its shadow turns translucent grey.
                    if (ObjectUtils.isNotEmpty(myIssueKnowDetails) && !DataAccessDao.getInstance().getUserInfo().isDemoUser()) {
                        mTvToSolve.setEnabled(true);
                    } else {
                        mTvToSolve.setEnabled(false);
                        mShadowLayout.setmShadowColor(Color.parseColor("#55a0a0a0"));
                    }
                    viewFunction.setVisibility(View.VISIBLE);
                    // setNewData replaces the adapter's contents with the two rebuilt entities.
                    adapter.setNewData(entities);
                } else {
                    mViewPrompt.setVisibility(View.VISIBLE);
                }

            } else {
                emptyView.isShowEmptyView(true).showError();
            }
        }
    }

    @Override
    public void showError14() {
        // Called from the presenter's onError; the empty view's click handler then retries through
        // initListener.
        emptyView.isShowEmptyView(true).showError();
    }

    /**
     * Renders the two entity types: type 1 uses the header layout, with summary text, a trend
     * chart and navigation buttons, and type 2 uses the content layout with a nested expandable
     * list.
     */
    public class MultiDelegateAdapter extends BaseQuickAdapter<Entity, BaseViewHolder> {


        public MultiDelegateAdapter() {
            // Starts with no data; showReport supplies the rows through setNewData.
            super(null);

            setMultiTypeDelegate(new MultiTypeDelegate<Entity>() {
                @Override
                protected int getItemType(Entity entity) {
                    // The view type is the number the Entity was built with in showReport, 1 or 2.
                    return entity.type;
                }
            });

            getMultiTypeDelegate()
                    .registerItemType(1, R.layout.item_report_head)
                    .registerItemType(2, R.layout.item_report_content);
        }

        @Override
        protected void convert(BaseViewHolder helper, Entity item) {
            switch (helper.getItemViewType()) {
                case 1:
                    final ReportBean.ResultBean bean = (ReportBean.ResultBean) item.getData();
                    // A null service center, which showReport tolerates, shows an empty name.
                    helper.setText(R.id.tv_teacher, "服务中心：" + (bean.getServiceCenter() != null ? bean.getServiceCenter().getName() : ""));
                    helper.setText(R.id.tv_subject, Html.fromHtml("学&#12288;&#12288;科：" + bean.getSubjectName()));
                    helper.setText(R.id.tv_page, "作业档案：" + bean.getHomeworkCount() + "页");
                    helper.setText(R.id.tv_date, "分析时段：" + bean.getAnalyseStartDate() + "—" + bean.getAnalyseDate());


                    helper.setText(R.id.tv_all, bean.getAllKnowCount() + "");
                    helper.setText(R.id.tv_issue, bean.getIssueKnowCount() + "");
                    helper.setText(R.id.tv_knowMasterRatio, bean.getKnowMasterRatio() + "");

                    //初始化曲线表
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                    LineChart lineChart = (LineChart) helper.getView(R.id.line_chart);
                    Description pRightDescription = new Description();
                    pRightDescription.setEnabled(false);
                    pRightDescription.setText("导学号");
                    lineChart.setDescription(pRightDescription);
                    lineChart.setTouchEnabled(false);

                    //曲线值
                    List<ReportBean.ResultBean.LatestTrendBean> latestTrend = bean.getLatestTrend();
                    ArrayList<com.github.mikephil.charting.data.Entry> val = new ArrayList<>();
                    // The (0, 0) point starts the line at the origin. The trend points follow,
                    // each at its rank on x; ranks 1 to 3 with scores 4, 6 and 2 draw a line
                    // through (0,0), (1,4), (2,6) and (3,2).
                    val.add(new com.github.mikephil.charting.data.Entry(0f, 0));//用来占位
                    for (int i = 0; latestTrend != null && i < latestTrend.size(); i++
                            ) {
                        ReportBean.ResultBean.LatestTrendBean latestTrendBean = latestTrend.get(i);
                        // Each point sits at its rank on x, with the score on y. A null
                        // latestTrend adds no points.
                        val.add(new com.github.mikephil.charting.data.Entry((float) latestTrendBean.getRank(), (float) latestTrendBean.getScore()));
                    }

                    LineDataSet lineDataSet = new LineDataSet(val, "");
                    lineDataSet.setLineWidth(1.5f);//线宽
                    lineDataSet.setColor(Color.parseColor("#F9CA58"));//折现颜色
                    lineDataSet.setCircleColor(Color.parseColor("#F9CA58"));//点颜色
                    lineDataSet.setDrawCircles(true);
                    lineDataSet.setDrawCircleHole(false);
                    lineDataSet.setHighlightEnabled(true);
                    lineDataSet.setCircleRadius(3f);
                    lineDataSet.setHighlightEnabled(false);
                    lineDataSet.setDrawValues(false);//点上文字


                    lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                    lineDataSet.setValueTextSize(10f);
                    lineDataSet.setMode(LineDataSet.Mode.LINEAR);//线类型 贝塞尔曲线  线性

                    dataSets.add(lineDataSet);


                    YAxis yAxis = lineChart.getAxisRight();
                    yAxis.setEnabled(false);

                    //YAxis 左侧坐标
                    YAxis axisLeft = lineChart.getAxisLeft();
                    axisLeft.setEnabled(true);
                    axisLeft.setDrawAxisLine(true);
                    axisLeft.setAxisMinimum(0f);//设置坐标系起始值

                    // The top of the y axis follows the issue count; 12 issue points give an axis
                    // from 0 to 17.
                    axisLeft.setAxisMaximum(bean.getIssueKnowCount() + 5);//设置坐标系最大值
                    axisLeft.setLabelCount(4);//设置线的个数
                    axisLeft.setAxisLineColor(Color.parseColor("#BEE6FF"));//设置从axis开始画的线的颜色
                    axisLeft.setDrawGridLines(true);
                    axisLeft.enableGridDashedLine(5f, 5f, 0f);
                    axisLeft.setGridColor(Color.parseColor("#BEE6FF"));//设置画在值上的数据的颜色
                    axisLeft.setTextColor(Color.parseColor("#EAEAEA"));


                    XAxis xAxis = lineChart.getXAxis();
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setDrawAxisLine(false);//字体
                    xAxis.setDrawGridLines(false);//x轴线
                    xAxis.setDrawLabels(true);
                    xAxis.setGranularity(1f);
                    xAxis.setAvoidFirstLastClipping(true);
                    xAxis.setAxisMinimum(0f);
                    // The x range is fixed at 0 to 5 with step 1, so the placeholder plus up to
                    // five ranked attempts fit.
                    xAxis.setAxisMaximum(5f);
                    xAxis.setLabelCount(5);
                    xAxis.setSpaceMax(0.5f);
                    xAxis.setTextColor(Color.parseColor("#EAEAEA"));
                    xAxis.setAxisLineColor(Color.parseColor("#BEE6FF"));//设置从axis开始画的线的颜色
                    List<String> bottomMaValues = new ArrayList<>();
                    // Six labels matched to x indices: index 0 stays blank under the placeholder,
                    // and x = 1 reads 第一次, through x = 5, 第五次.
                    for (int i = 0; i < 6; i++) {
                        switch (i) {

                            case 0:
                                bottomMaValues.add("");
                                break;
                            case 1:
                                bottomMaValues.add("第一次");
                                break;
                            case 2:
                                bottomMaValues.add("第二次");
                                break;
                            case 3:
                                bottomMaValues.add("第三次");
                                break;
                            case 4:
                                bottomMaValues.add("第四次");
                                break;
                            case 5:
                                bottomMaValues.add("第五次");
                                break;
                        }
                    }
                    xAxis.setValueFormatter(new IndexAxisValueFormatter(bottomMaValues));

                    LineData data = new LineData(dataSets);
                    lineChart.setNoDataText("暂无数据");
                    lineChart.setData(data);
                    lineChart.getLegend().setEnabled(false);
                    lineChart.invalidate();
                    lineChart.animateXY(500, 500);

                    final ShadowLayout slUnSolve = (ShadowLayout) helper.getView(R.id.sl_un_solve);
                    // The unsolved panel shows only when the result has problem knowledge points.
                    if (ObjectUtils.isNotEmpty(bean.getMyIssueKnowDetails())) {
                        slUnSolve.setVisibility(View.VISIBLE);
                    } else {
                        slUnSolve.setVisibility(View.GONE);
                    }
                    TextView tvKnowledge = (TextView) helper.getView(R.id.tv_knowledge_all);
                    tvKnowledge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ReportActivity.this, KnowledgeActivity.class);
                            // The bean is final, so the listener reads this row's docId when
                            // clicked.
                            intent.putExtra("docId", bean.getDocId());
                            UIUtils.startLFTActivity(ReportActivity.this, intent);

                        }
                    });

                    // This header button opens UnsolvedActivity with the subject name and docId.
                    TextView tvSolve = (TextView) helper.getView(R.id.tv_to_solve);
                    tvSolve.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ReportActivity.this, UnsolvedActivity.class);
                            intent.putExtra("subjectName", bean.getSubjectName());
                            intent.putExtra("docId", bean.getDocId());
                            startActivity(intent);

                        }
                    });
                    break;

                case 2:
                    RecyclerView rvList = (RecyclerView) helper.getView(R.id.rv_list);
                    View viewQuestion = helper.getView(R.id.view_question);
                    TextView tvNoQuestion = (TextView) helper.getView(R.id.tv_no_question);
                    rvList.setLayoutManager(new LinearLayoutManager(ReportActivity.this));
                    // The type-2 entity carries the issue-detail list that showReport built it
                    // with.
                    List<ReportBean.ResultBean.MyIssueKnowDetailsBean> myIssueKnowDetails = (List<ReportBean.ResultBean.MyIssueKnowDetailsBean>) item.getData();
                    if (ObjectUtils.isNotEmpty(myIssueKnowDetails)) {
                        viewQuestion.setVisibility(View.VISIBLE);
                        tvNoQuestion.setVisibility(View.GONE);
                        expandableItems.clear();
                        // One level-0 item per topic, one level-1 item per minutia with its name
                        // and question count, and one level-2 item holding that minutia's question
                        // list. A topic with an empty minutia list still appears, with no
                        // children.
                        for (ReportBean.ResultBean.MyIssueKnowDetailsBean knowDetailsBean : myIssueKnowDetails) {
                            ReportLevel0Item rLevel0Item = new ReportLevel0Item(knowDetailsBean.getTopicName());
                            List<ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean> minutiaList = knowDetailsBean.getMinutiaList();
                            if (ObjectUtils.isNotEmpty(minutiaList)) {
                                for (ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean minutiaListBean : minutiaList
                                        ) {
                                    ReportLevel1Item reportLevel1Item = new ReportLevel1Item(minutiaListBean.getKnowName(), minutiaListBean.getQuestCount());
                                    List<ReportBean.ResultBean.MyIssueKnowDetailsBean.MinutiaListBean.QuestListBean> questList = minutiaListBean.getQuestList();
                                    reportLevel1Item.addSubItem(new ReportLevel2Item(questList));
                                    rLevel0Item.addSubItem(reportLevel1Item);
                                }
                            }
                            expandableItems.add(rLevel0Item);
                        }
                    } else {
                        viewQuestion.setVisibility(View.GONE);
                        tvNoQuestion.setVisibility(View.VISIBLE);
                        // Only a non-empty promptInfo replaces the layout's default no-question
                        // text.
                        if (!TextUtils.isEmpty(promptInfo)) {
                            tvNoQuestion.setText(promptInfo);
                        }
                    }
                    //初始化adapter
                    final BaseQuickAdapter adapter = new ExpandableItemAdapter(ReportActivity.this, expandableItems);
                    adapter.openLoadAnimation(3);//设置动画
                    rvList.setAdapter(adapter);
                    // Level-0 items have item type 0; those are the ones expanded so their
                    // children show on first display.
                    List data1 = adapter.getData();
                    // expand every top-level item
                    for (int i = 0; i < data1.size(); i++) {
                        if (((MultiItemEntity) data1.get(i)).getItemType() == 0) {
                            final int index = i;
                            adapter.expand(index);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Binds subject rows: view_title is visible only on the first row, and rows with status 0 draw
     * their page counts and status in font_2.
     */
    private class SubjectAdapter extends BaseQuickAdapter<LearningExaminationBean.ResultBean.SubjectListBean, BaseViewHolder> {

        private SubjectAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, LearningExaminationBean.ResultBean.SubjectListBean item) {
            if (helper.getLayoutPosition() == 0) {
                helper.setGone(R.id.view_title, true);
            } else {
                helper.setGone(R.id.view_title, false);
            }
            helper.setText(R.id.tv_subject, item.getSubjectName());
            helper.setText(R.id.tv_totalpage, item.getTotalPage() + "页");
            helper.setText(R.id.tv_analysisPage, item.getAnalysisPage() + "页");
            helper.setText(R.id.tv_status, item.getStatusName());
            if (item.getStatus() == 0) {
                helper.setTextColor(R.id.tv_totalpage, getResources().getColor(R.color.font_2));
                helper.setTextColor(R.id.tv_analysisPage, getResources().getColor(R.color.font_2));
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.font_2));
            }
            CheckBox checkBox = (CheckBox) helper.getView(R.id.cb);
            // Sends checkbox taps to the adapter's item-child click listener instead of handling
            // them here.
            helper.addOnClickListener(R.id.cb);
            if (item.isCheck()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }


    /**
     * needsRefresh is set before the page opens, so onResume reloads the report on return. The URL
     * is the API's base address plus the conquer path with this docId.
     */
    public void openConquerPage() {
        needsRefresh = true;
        DXHWebBrowserAcitivy.show(this,
                String.format(HttpRequestManger.getInstance().getDXHUrl() + "homework/v2.0/conquer?version=v4.0&docId=%s", knowledgeBean.getDocId()));
    }


}
