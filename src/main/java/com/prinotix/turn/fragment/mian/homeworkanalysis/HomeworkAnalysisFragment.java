/*
 * Loads a homework summary and then a knowledge-point trend through the presenter, and shows them
 * as a list of up to three row types: a summary with page counts per subject, a row of reservation
 * buttons, and a score line chart above a report list per subject. refreshData runs on every
 * resume, on a tap of the empty view and on a successful refresh event, and asks for the summary
 * first. showArchives stores the summary and requests the trend, and showKnowledgePointsTrend
 * rebuilds the shared entities list and hands it to the adapter. Clicks from list rows and from
 * four bottom dialogs go through onClick, which asks the host ParentActivity for camera/storage or
 * location permission before opening photo, homework or reservation screens. homeworkCount,
 * written when the summary row is bound, decides whether those actions go ahead or first prompt
 * the user to shoot homework, and two preference keys remember the photo hint choice and location
 * consent.
 */
package com.prinotix.turn.fragment.mian.homeworkanalysis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import common.base.util.DensityUtils;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import common.widget.popup.BottomDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.renrevex.paita.takephoto.homework.HomeworkActivity;
import com.renrevex.paita.takephoto.single.TpActivity;
import com.lorvaro.wedgit.UIUtils;
import com.lorvaro.wedgit.LoadingDialog2;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.prinotix.data.BaseBean;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.ArchivesBean;
import com.prinotix.data.dto.BookIndexBook;
import com.prinotix.data.dto.Common;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.KnowledgePointsTrendBean;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.SettingActivity;
import com.prinotix.turn.activity.ActivityCallback;
import com.prinotix.turn.book.searchbook.BookSearchActivity;
import com.prinotix.turn.fragment.mian.homeworkanalysis.jobfile.JobFileActivity;
import com.prinotix.turn.fragment.mian.homeworkanalysis.myreservation.MyReservationActivity;
import com.prinotix.turn.fragment.mian.homeworkanalysis.report.ReportActivity;
import com.prinotix.turn.fragment.mian.homeworkanalysis.reservation.ReservationActivity;
import com.prinotix.turn.fragment.mian.homeworkanalysis.student.StudentActivity;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.CountdownTimer;
import com.prinotix.turn.util.PageHelper;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.view.EmptyView;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Acts as the presenter's view and as the single click listener for every dialog button wired in
 * setupDialogs, so onClick dispatches on the clicked view's id.
 */
public class HomeworkAnalysisFragment extends BaseMVPFrameFragment<HomeworkAnalysisPresenterImpl, HomeworkAnalysisModelImpl> implements HomeworkAnalysisContract.HomeworkAnalysisView, ActivityCallback,View.OnClickListener {


    private Activity activity;
    private View contentView;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private MultiDelegateAdapter adapter;
    private LoadingDialog2 loadingDialog;
    private BottomDialog shootHintDialog;
    private BottomDialog reportHintDialog;
    private BottomDialog readDialog;
    private CheckBox hintCheckBox;
    /**
     * Preference key that holds the state of the read dialog's checkbox; when true, shooting
     * homework opens HomeworkActivity directly instead of showing the read dialog.
     */
    private final String takePhotoKnowKey = "KEY_TAKE_PHOTO_KNOW";
    /**
     * Preference key set to true only when the user taps tv_location in the location dialog; while
     * it is false, the reservation button shows that dialog instead of requesting the permission.
     */
    private final String takeLocationKey = "KEY_TAKE_LOCATION";
    private TextView titleView;
    private PageHelper helper;
    private BottomDialog loctionDialog;
    private UserInfo userInfo;
    /**
     * Last non-null summary result; a successful response with a null result keeps the previous
     * value, so the summary row can show older data.
     */
    private ArchivesBean.ResultBean archivesResult;
    /**
     * Backing list for the top-level adapter; it is cleared and refilled in place in
     * showKnowledgePointsTrend, then passed to setNewData.
     */
    private List<Entity> entities = new ArrayList<>();

    @Override
    public void onInit() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured in onCreate because the loading dialog, every bottom dialog and every Intent
        // are built from it, so it must be set before initView.
        activity = getActivity();
        loadingDialog = new LoadingDialog2(activity);
        // Registered from onCreate to onDestroy, so both @Subscribe methods receive events for the
        // fragment's whole life, not just while its view exists.
        EventBusUtils.register(this);
        helper = new PageHelper();
    }
    @Override
    public void onDestroy() {
        // Mirrors the registration in onCreate so the bus keeps no reference to this fragment
        // after it is destroyed.
        EventBusUtils.unregister(this);
        super.onDestroy();
        // Pairs with helper.start in initView.
        helper.release();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is set before delegating to the base onCreateView, which returns the view.
        setContentView(R.layout.fragment_mian_new, container);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void initView() {
        // contentView is the anchor for every dialog's showAtLocation and is checked for null at
        // the top of onClick.
        contentView = getContentView();
        TextView logoutTestTxt = (TextView) contentView.findViewById(R.id.tv_logout_test);
        // User info is read each time the view is set up; isDemoUser drives the test logout button
        // here and getRole() == 3 drives the student picker in the summary row.
        userInfo = DataAccessDao.getInstance().getUserInfo();
        if(userInfo.isDemoUser()){
            logoutTestTxt.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            logoutTestTxt.setVisibility(View.INVISIBLE);
        }
        titleView = (TextView) contentView.findViewById(R.id.tv_student);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The empty view wraps recyclerView; tapping it retries the whole load through
        // refreshData.
        emptyView = new EmptyView(activity, recyclerView);
        emptyView.setEmptyBackgroundColor(Color.WHITE); // 白色背景
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        // emptyView has to exist before setupAdapter, which attaches it to the adapter.
        setupAdapter();
        setupDialogs();
        helper.start();
    }

    /**
     * Creates the adapter only once; when an adapter already exists this method does nothing at
     * all.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new MultiDelegateAdapter();
            adapter.setEmptyView(emptyView);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 根据科目返回对应的颜色
     *
     * @param position
     * @return
     */
    private int subjectColor(int position) {
        // Maps a subject code to a palette index: 0 to 0, 1 to 2, 2 to 4, 4 to 1, 5 to 3; any
        // other code, including 3, keeps the default colors[0]. For example, subject 4 returns
        // colors[1].
        int color = colors[0];
        switch (position) {
            case 0:
                color = colors[0];
                break;
            case 1:
                color = colors[2];
                break;
            case 2:
                color = colors[4];
                break;
            case 4:
                color = colors[1];
                break;
            case 5:
                color = colors[3];
                break;
        }
        return color;
    }

    /**
     * Five-entry palette read only through subjectColor, so a subject's chart line, its circles
     * and its label in the report list share one color.
     */
    private int[] colors = new int[]{
            Color.parseColor("#1D6BF4"),
            Color.parseColor("#9C58DD"),
            Color.parseColor("#FF8C97"),
            Color.parseColor("#F9CA58"),
            Color.parseColor("#8D8D8D"),
    };
    /**
     * Set from getPageNum when the summary row is bound and zero until then; while it is zero, the
     * check and reservation buttons show shootHintDialog instead of going ahead.
     */
    private int homeworkCount = 0;

    /**
     * Builds four bottom dialogs with the same settings: not dismissable by touching outside, with
     * the background dimmed. Three of them share the id tv_cancal, so one onClick case closes
     * whichever of them is showing.
     */
    private void setupDialogs() {
        shootHintDialog = BottomDialog.create(activity)
                .setContentView(activity, R.layout.layout_homework_hint)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
        shootHintDialog.findViewById(R.id.tv_cancal).setOnClickListener(this);
        shootHintDialog.findViewById(R.id.tv_shoot_homework).setOnClickListener(this);

        reportHintDialog = BottomDialog.create(activity)
                .setContentView(activity, R.layout.layout_homework_report_hint)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
        reportHintDialog.findViewById(R.id.tv_cancal).setOnClickListener(this);
        reportHintDialog.findViewById(R.id.tv_know).setOnClickListener(this);

        readDialog = BottomDialog.create(activity)
                .setContentView(activity, R.layout.layout_homework_read)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
        readDialog.findViewById(R.id.dxh_dlg_cancal).setOnClickListener(this);
        readDialog.findViewById(R.id.dxh_dlg_pic).setOnClickListener(this);
        // Kept in a field because onClick reads isChecked on each tap to save the hint preference.
        hintCheckBox = (CheckBox) readDialog.findViewById(R.id.cb_hint);
        hintCheckBox.setOnClickListener(this);


        loctionDialog = BottomDialog.create(activity)
                .setContentView(activity, R.layout.layout_location)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
        loctionDialog.findViewById(R.id.tv_cancal).setOnClickListener(this);
        loctionDialog.findViewById(R.id.tv_location).setOnClickListener(this);
    }

    /**
     * Only the first refresh shows the loading dialog; later refreshes, such as those on each
     * onResume, reload without it.
     */
    private boolean firstLoad = true;

    private void refreshData() {
        if(firstLoad) {
            loadingDialog.showLoading();
            firstLoad = false;
        }
        // The presenter answers through showArchives, or through showError13 on failure.
        mPresenter.loadArchives();
    }

    /**
     * Acts only on events whose from value equals this class's name, so the same payload meant for
     * other screens is ignored; a null or empty title hides the title view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Entity<Common> entity) {
        if (ObjectUtils.isNotEmpty(entity)) {
            Common data = entity.getData();
            if (ObjectUtils.isNotEmpty(data)) {
                String from = data.getFrom();
                if (ObjectUtils.isNotEmpty(from) && from.equals(HomeworkAnalysisFragment.class.getName())) {
                    String title = data.getTitle();
                    if (ObjectUtils.isNotEmpty(title)) {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(title);
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Reloads the data whenever a posted bean reports success; failed results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReferesh(Entity<BaseBean> entity) {
        if (entity != null) {
            if(entity.getData().getSuccess()){
                refreshData();
            }
        }
    }

    @Override
    public void showArchives(ArchivesBean data) {
        // A null or failed response dismisses the loading dialog here. Otherwise showError13 or
        // showKnowledgePointsTrend dismiss it.
        if (data == null || !data.isSuccess()) {
            loadingDialog.dismissLoading();
        }
        // A successful response hides the empty view, stores the result and chains the trend
        // request; a failure shows the error state; null data leaves the list as it is.
        if (data != null) {
            if (data.isSuccess()) {
                emptyView.isShowEmptyView(false);
                final ArchivesBean.ResultBean result = data.getResult();
                if (result != null) {
                    archivesResult = result;
                }
                // The trend is requested only after a successful summary response, so the two
                // calls always run in this order.
                mPresenter.loadKnowledgePointsTrend();
            } else {
                emptyView.isShowEmptyView(true).showError();
            }
        }
    }

    @Override
    public void showError13() {
        loadingDialog.dismissLoading();
        emptyView.isShowEmptyView(true).showError();
    }


    @Override
    public void showKnowledgePointsTrend(KnowledgePointsTrendBean data) {
        // Dismissed first so every trend response ends the loading state, even an empty or failed
        // one, which leaves the current rows as they are.
        loadingDialog.dismissLoading();
        if (data != null) {
            if (data.isSuccess()) {
                List<KnowledgePointsTrendBean.ResultBean> result = data.getResult();
                if (ObjectUtils.isNotEmpty(result)) {
                    // Rebuilds the rows: type 1 only when a summary has been stored, type 2
                    // always, type 3 with the trend list. With a stored summary that gives three
                    // rows; without one, two rows.
                    entities.clear();
                    if(archivesResult!=null) {
                        Entity<ArchivesBean.ResultBean> data1 = new Entity<>(1, archivesResult);
                        entities.add(data1);
                    }
                    // The type 2 row carries an empty string because its binding reads no data
                    // from the item.
                    entities.add(new Entity(2, ""));
                    entities.add(new Entity(3, result));
                    adapter.setNewData(entities);
                }
            }
        }
    }


    @Override
    public void showBookIndex(BookIndexBook data) {
    }

    /**
     * Chooses each row's layout from Entity.type; only types 1, 2 and 3 have layouts registered.
     */
    public class MultiDelegateAdapter extends BaseQuickAdapter<Entity, BaseViewHolder> {


        public MultiDelegateAdapter() {
            // Starts with no data; rows arrive later through setNewData.
            super(null);
            setMultiTypeDelegate(new MultiTypeDelegate<Entity>() {
                @Override
                protected int getItemType(Entity entity) {
                    return entity.type;
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(1, R.layout.item_main_homework_1)
                    .registerItemType(2, R.layout.item_main_homework_2)
                    .registerItemType(3, R.layout.item_main_homework_3);
        }

        @Override
        protected void convert(BaseViewHolder helper, Entity item) {
            switch (helper.getItemViewType()) {
                case 1:
                    final ArchivesBean.ResultBean resultBean = (ArchivesBean.ResultBean) item.getData();
                    // Written during binding, so it holds the page count of the summary row bound
                    // last; the click listeners of the other rows read it at click time, not when
                    // they are bound.
                    homeworkCount = resultBean.getPageNum();
                    helper.setText(R.id.tv_submitted, "已提交" + resultBean.getPageNum() + "页");
                    // The student picker is shown only for users whose role is 3.
                    helper.setVisible(R.id.tv_sel_student, userInfo.getRole() == 3);
                    helper.setOnClickListener(R.id.tv_sel_student, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIUtils.startLFTActivity(activity, StudentActivity.class);
                        }
                    });
                    List<ArchivesBean.ResultBean.ListBean> list = resultBean.getList();
                    RecyclerView recyclerView = helper.getView(R.id.rv_list);
                    TextView textView = helper.getView(R.id.tv_check);
                    // Five grid columns for the subject cells; a new TextAdapter is made on each
                    // bind.
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
                    recyclerView.setAdapter(new TextAdapter(R.layout.item_text, list));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With zero submitted pages, the user is prompted to shoot homework
                            // instead of opening the file list.
                            if (homeworkCount > 0) {
                                UIUtils.startLFTActivity(activity, JobFileActivity.class);
                            } else {
                                if (shootHintDialog != null) {
                                    shootHintDialog.showAtLocation(contentView, 17, 0, 0);
                                }
                            }
                        }
                    });

                    break;
                case 2:
                    TextView btnAppointment = helper.getView(R.id.tv_appointment);
                    TextView btnEx = helper.getView(R.id.tv_ex);
                    btnEx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (homeworkCount > 0) {
                                // Without stored location consent the location dialog is shown
                                // first; its tv_location button stores the consent and then
                                // follows the same permission path.
                                boolean location = SharePreUtils.SELF.getBoolean(takeLocationKey);
                                if (location) {
                                    // If the host is not a ParentActivity, the tap does nothing.
                                    if(activity instanceof ParentActivity) {
                                        ((ParentActivity) activity).grantLocation(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean aBoolean) {
                                                // Granted permission opens the reservation flow;
                                                // denial falls back to ReservationActivity with zero
                                                // coordinates.
                                                if (aBoolean) {
                                                    openReservation();
                                                } else {
                                                    openServiceCenterReservation();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    if (loctionDialog != null) {
                                        loctionDialog.showAtLocation(contentView, 17, 0, 0);
                                    }
                                }
                            } else {
                                if (shootHintDialog != null) {
                                    shootHintDialog.showAtLocation(contentView, 17, 0, 0);
                                }
                            }
                        }
                    });
                    btnAppointment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIUtils.startLFTActivity(activity, MyReservationActivity.class);
                        }
                    });
                    break;
                case 3:
                    TextView hintTxt = helper.getView(R.id.tv_hint);
                    // The item is the trend list stored in the type 3 entity by
                    // showKnowledgePointsTrend.
                    List<KnowledgePointsTrendBean.ResultBean> data = (List<KnowledgePointsTrendBean.ResultBean>) item.getData();
                    ArrayList<ILineDataSet> lineDataSetList = new ArrayList<>();
                    LineChart mChart = helper.getView(R.id.line_chart);
                    com.github.mikephil.charting.components.Description desc = new com.github.mikephil.charting.components.Description();
                    desc.setEnabled(false);
                    desc.setText("示例应用");
                    mChart.setDescription(desc);
                    mChart.setTouchEnabled(false);//设置是否可以触摸

                    // Tracks the highest score across all series; it sets the top of the y axis.
                    int maxY = 0;
                    //创建多条折线的图表
                    for (int j = 0; j <data.size() ; j++) {
                        ArrayList<Entry> values = new ArrayList<>();
                        List<KnowledgePointsTrendBean.ResultBean.LatestTrendBean> latestTrend = data.get(j).getLatestTrend();
                        if (ObjectUtils.isNotEmpty(latestTrend)) {
                            // Each series starts at (0, 0), and later points use rank as x and
                            // score as y. For example, ranks 1 and 2 with scores 60 and 80 give
                            // the points (0,0), (1,60), (2,80), maxY becomes 80 and the axis top
                            // becomes 85.
                            values.add(new Entry(0, 0));
                            for (int i = 0; i < latestTrend.size(); i++) {
                                values.add(new Entry(latestTrend.get(i).getRank(), latestTrend.get(i).getScore()));
                                if (latestTrend.get(i).getScore()> maxY) {
                                    maxY = latestTrend.get(i).getScore();
                                }
                            }
                            //创建数据集并给它一个类型
                            LineDataSet set1 = new LineDataSet(values, "");
                            set1.setLineWidth(1.5f);
                            set1.setColor(subjectColor(data.get(j).getSubject()));
                            set1.setCircleColor(subjectColor(data.get(j).getSubject()));
                            set1.setDrawCircles(true);
                            set1.setDrawCircleHole(false);
                            set1.setHighlightEnabled(true);
                            set1.setCircleRadius(3.0f);
                            set1.setHighlightEnabled(false);
                            set1.setDrawValues(false);
                            set1.setAxisDependency(YAxis.AxisDependency.LEFT);//y轴在哪边
                            set1.setValueTextSize(10f);
                            set1.setMode(LineDataSet.Mode.LINEAR);
                            lineDataSetList.add(set1);
                        }
                    }
                    // leftAxis holds the chart's right axis, which is hidden; rightAxis holds the
                    // left axis, which shows the scores, matching the LEFT dependency of each data
                    // set.
                    YAxis leftAxis = mChart.getAxisRight();
                    leftAxis.setEnabled(false);
                    YAxis rightAxis = mChart.getAxisLeft();
                    rightAxis.setEnabled(true);
                    rightAxis.setDrawAxisLine(true);
                    rightAxis.setAxisMinimum(0);
                    // Five units of headroom above the highest score, so the top point is not
                    // drawn on the edge.
                    rightAxis.setAxisMaximum(maxY+5);//设置Y轴显示数值的范围
                    rightAxis.setLabelCount(4);
                    rightAxis.setDrawZeroLine(true);
                    rightAxis.setZeroLineWidth(0.5f);
                    rightAxis.setZeroLineColor(Color.parseColor("#C7C7CC"));
                    // With no series at all, the hint text is shown and the grid lines are
                    // dropped.
                    if (lineDataSetList.size() > 0) {
                        hintTxt.setVisibility(View.GONE);
                        rightAxis.setDrawGridLines(true);
                    } else {
                        hintTxt.setVisibility(View.VISIBLE);
                        rightAxis.setDrawGridLines(false);
                    }
                    rightAxis.enableGridDashedLine(5, 5f, 0f);
                    rightAxis.setTextColor(Color.parseColor("#7B7B7B"));

                    //底部x轴线的设置
                    XAxis bottomAxis = mChart.getXAxis();
                    bottomAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//将X坐标轴放于哪边
                    bottomAxis.setDrawAxisLine(false);
                    bottomAxis.setDrawGridLines(false);
                    bottomAxis.setDrawLabels(true);
                    // Granularity 1 over a fixed 0 to 5 range puts labels only at whole-number
                    // ranks.
                    bottomAxis.setGranularity(1f);
                    bottomAxis.setAvoidFirstLastClipping(true);
                    bottomAxis.setAxisMinimum(0f);
                    bottomAxis.setAxisMaximum(5);
                    bottomAxis.setLabelCount(5);
                    bottomAxis.setSpaceMax(0.5f);
                    bottomAxis.setTextColor(Color.parseColor("#7B7B7B"));
                    List<String> xList = new ArrayList<>();
                    // Builds six labels so that index i labels x = i through
                    // IndexAxisValueFormatter; index 0 is blank so the origin point has no label,
                    // and indices 1 to 5 label five attempts.
                    for (int j = 0; j < 6; j++) {
                        switch (j) {
                            case 0:
                                xList.add("");
                                break;
                            case 1:
                                xList.add("第一次");
                                break;
                            case 2:
                                xList.add("第二次");
                                break;
                            case 3:
                                xList.add("第三次");
                                break;
                            case 4:
                                xList.add("第四次");
                                break;
                            case 5:
                                xList.add("第五次");
                                break;
                        }
                    }
                    bottomAxis.setValueFormatter(new IndexAxisValueFormatter(xList));
                    //设置数据
                    com.github.mikephil.charting.data.LineData lineData = new com.github.mikephil.charting.data.LineData(lineDataSetList);
                    mChart.setNoDataText("暂无数据");
                    mChart.setData(lineData);
                    //隐藏图例
                    com.github.mikephil.charting.components.Legend legend = mChart.getLegend();
                    legend.setEnabled(false);
                    //显示动画
                    mChart.invalidate();//刷新表格重新内容
                    mChart.animateXY(500, 500);



                    // A new ReportAdapter is made on each bind; taps on a whole row and on its
                    // child buttons both go to openReport.
                    RecyclerView readView = helper.getView(R.id.rv_homework);
                    readView.setLayoutManager(new LinearLayoutManager(activity));
                    ReportAdapter readAdapter = new ReportAdapter(R.layout.item_homework_type_3, data);
                    readView.setAdapter(readAdapter);
                    readAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                            openReport(adapter, view, position);
                        }
                    });
                    readAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                            openReport(adapter, view, position);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Thin wrapper over DensityUtils.dp2px using the given context.
     */
    public int dp2px(Context context, int dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }

    /**
     * One grid cell per subject, showing its name, total pages and analysed pages, each with a
     * page suffix.
     */
    public class TextAdapter extends BaseQuickAdapter<ArchivesBean.ResultBean.ListBean, BaseViewHolder> {
        private TextAdapter(@LayoutRes int layoutResId, @Nullable List<ArchivesBean.ResultBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ArchivesBean.ResultBean.ListBean item) {
            helper.setText(R.id.tv_title, item.getSubjectName());
            helper.setText(R.id.tv_sum_num, item.getTotalPage() + "页");
            helper.setText(R.id.tv_fx_num, item.getAnalysisPage() + "页");
        }
    }

    /**
     * One report row per subject, with a colored label, the problem-point count and the mastery
     * ratio.
     */
    public class ReportAdapter extends BaseQuickAdapter<KnowledgePointsTrendBean.ResultBean, BaseViewHolder> {
        private ReportAdapter(@LayoutRes int layoutResId, @Nullable List<KnowledgePointsTrendBean.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, KnowledgePointsTrendBean.ResultBean item) {
            BLView ivLable = helper.getView(R.id.tv_lable);
            // The plain color is replaced at once by a drawable of the same color with a 5 dp
            // radius on two of its corners.
            ivLable.setBackgroundColor(subjectColor(item.getSubject()));
            ivLable.setBackground(new DrawableCreator.Builder()
                    .setCornersRadius(DensityUtils.dp2px(mContext, 5.0f), 0, DensityUtils.dp2px(mContext, 5.0f), 0)
                    .setSolidColor(subjectColor(item.getSubject()))
                    .build());

            helper.setText(R.id.tv_subject, item.getSubjectName());
            helper.setText(R.id.tv_issue, "发现" + item.getIssueKnowCount() + "个问题知识点");
            helper.setText(R.id.tv_master_ratio, "知识点掌握率" + item.getKnowMasterRatio());

            // Registering these child views is what makes the adapter's child-click listener fire
            // for them.
            helper.addOnClickListener(R.id.tv_unsolved);
            helper.addOnClickListener(R.id.tv_report);
            // Only a reserving value of 1 passes true to setGone for tv_state; any other value
            // passes false.
            if (item.getReserving() == 1) {
                helper.setGone(R.id.tv_state, true);

            } else {
                helper.setGone(R.id.tv_state, false);
            }
        }
    }

    /**
     * Saves the row position into the item, then decides: reserving 1 with a docId opens the
     * report, reserving 1 without a docId shows the report hint, and any other reserving value
     * always opens the report.
     */
    private void openReport(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        KnowledgePointsTrendBean.ResultBean item = (KnowledgePointsTrendBean.ResultBean) adapter.getItem(position);
        if (item != null) {
            item.setPosition(position);
            if (item.getReserving() == 1) {
                if (ObjectUtils.isNotEmpty(item.getDocId())) {
                    Intent intent = new Intent(activity, ReportActivity.class);
                    intent.putExtra(BEAN_KEY, item);
                    startActivity(intent);
                } else {
                    if (reportHintDialog != null) {
                        reportHintDialog.showAtLocation(contentView, 17, 0, 0);
                    }
                }
            } else {
                Intent intent = new Intent(activity, ReportActivity.class);
                intent.putExtra(BEAN_KEY, item);
                startActivity(intent);
            }
        }
    }

    /**
     * Extra key under which openReport puts the selected trend item for ReportActivity.
     */
    public static final String BEAN_KEY = "KEY_BEAN";

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so data reloads after returning from any opened screen; only the
        // first run shows the loading dialog.
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(final View v) {
        // Ignores clicks that arrive before the activity and view are set up.
        if (activity != null && contentView != null) {
            switch (v.getId()) {
                // tv_cancal is shared by three dialogs, so each one is closed only if it is
                // showing.
                case R.id.tv_cancal:
                    if (shootHintDialog != null && shootHintDialog.isShowing()) {
                        shootHintDialog.dismiss();
                    }
                    if (reportHintDialog != null && reportHintDialog.isShowing()) {
                        reportHintDialog.dismiss();
                    }
                    if (loctionDialog != null && loctionDialog.isShowing()) {
                        loctionDialog.dismiss();
                    }
                    break;
                // Closes the shoot hint, then asks for camera and storage; once granted, it skips
                // the read dialog when the hint preference is true.
                case R.id.tv_shoot_homework:
                    if (shootHintDialog != null) {
                        shootHintDialog.dismiss();
                    }
                    if (activity instanceof ParentActivity) {
                        ((ParentActivity) activity).grantCameraAndStorage(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    if (SharePreUtils.SELF.getBoolean(takePhotoKnowKey)) {
                                        openHomework();
                                    } else {
                                        if (readDialog != null) {
                                            readDialog.showAtLocation(contentView, 17, 0, 0);
                                        }
                                    }
                                }
                            }
                        });
                    }

                    break;
                case R.id.tv_know:
                    if (reportHintDialog != null && reportHintDialog.isShowing()) {
                        reportHintDialog.dismiss();
                    }
                    break;
                // Asks for camera and storage, then opens the single-photo screen only if they are
                // granted.
                case R.id.ll_photo:
                    if (activity instanceof ParentActivity) {
                        ((ParentActivity) activity).grantCameraAndStorage(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    openTakePhoto();
                                }
                            }
                        });
                    }
                    break;
                // Same flow as tv_shoot_homework, but without closing a dialog first.
                case R.id.homework:
                    if (activity instanceof ParentActivity) {
                        ((ParentActivity) activity).grantCameraAndStorage(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    if (SharePreUtils.SELF.getBoolean(takePhotoKnowKey)) {
                                        openHomework();
                                    } else {
                                        if (readDialog != null) {
                                            readDialog.showAtLocation(contentView, 17, 0, 0);
                                        }
                                    }
                                }
                            }
                        });
                    }
                    break;
                case R.id.tv_photo:
                    if (activity instanceof ParentActivity) {
                        ((ParentActivity) activity).grantCameraAndStorage(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    openTakePhoto();
                                }
                            }
                        });
                    }

                    break;

                case R.id.lin_book_search:
                    UIUtils.startLFTActivity(activity, BookSearchActivity.class);
                    break;
                // Saves the checkbox state on every tap, so unchecking it brings the read dialog
                // back the next time.
                case R.id.cb_hint:
                    if (hintCheckBox.isChecked()) {
                        SharePreUtils.SELF.putBoolean(takePhotoKnowKey, true);
                    } else {
                        SharePreUtils.SELF.putBoolean(takePhotoKnowKey, false);
                    }
                    break;
                // Opens homework after permission regardless of the hint preference, since the
                // read dialog has just been shown.
                case R.id.dxh_dlg_pic:
                    if (readDialog != null) {
                        if (readDialog.isShowing()) {
                            readDialog.dismiss();
                        }
                        if (activity instanceof ParentActivity) {
                            ((ParentActivity) activity).grantCameraAndStorage(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        openHomework();
                                    }
                                }
                            });
                        }
                    }
                    break;

                // Also closes the read dialog and opens homework once permission is granted, then
                // closes any of the other three dialogs that is showing.
                case R.id.dxh_dlg_cancal:
                    if (readDialog != null) {
                        if (readDialog.isShowing()) {
                            readDialog.dismiss();
                        }
                        if (activity instanceof ParentActivity) {
                            ((ParentActivity) activity).grantCameraAndStorage(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        openHomework();
                                    }
                                }
                            });
                        }
                    }
                    if (shootHintDialog != null && shootHintDialog.isShowing()) {
                        shootHintDialog.dismiss();
                    }
                    if (reportHintDialog != null && reportHintDialog.isShowing()) {
                        reportHintDialog.dismiss();
                    }
                    if (loctionDialog != null && loctionDialog.isShowing()) {
                        loctionDialog.dismiss();
                    }
                    break;
                case R.id.tv_logout_test:
                    SettingActivity.logout(activity);
                    break;
                // Acts only while the location dialog is showing; it stores the consent first, so
                // later reservation taps go straight to the permission request.
                case R.id.tv_location:
                    if (loctionDialog != null && loctionDialog.isShowing()) {
                        loctionDialog.dismiss();
                        SharePreUtils.SELF.putBoolean(takeLocationKey, true);
                        if(activity instanceof ParentActivity) {
                            ((ParentActivity) activity).grantLocation(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        openReservation();
                                    } else {
                                        openServiceCenterReservation();
                                    }
                                }
                            });
                        }
                    }
                    break;

            }
        }

    }


    /**
     * Opens TpActivity through UIUtils, the same launcher used for the other screens.
     */
    private void openTakePhoto() {
        Intent intent = new Intent(activity, TpActivity.class);
        UIUtils.startLFTActivity(activity, intent);
    }

    /**
     * Opens HomeworkActivity through UIUtils.
     */
    private void openHomework() {
        Intent intent = new Intent(activity, HomeworkActivity.class);
        UIUtils.startLFTActivity(activity, intent);
    }

    /**
     * Hands the reservation start to UIUtils together with a CountdownTimer and the shared loading
     * dialog.
     */
    private void openReservation() {
        UIUtils.startReservationActivity(activity, CountdownTimer.create(2), loadingDialog);
    }

    /**
     * Used when location permission is denied; it passes zero for both longitude and latitude.
     */
    private void openServiceCenterReservation() {
        Intent intent = new Intent(activity, ReservationActivity.class);
        intent.putExtra("longitude", 0);
        intent.putExtra("latitude", 0);
        UIUtils.startLFTActivity(activity, intent);
    }
}
