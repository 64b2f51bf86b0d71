/*
 * Shows one class weekly report. The intent supplies the class id and a homepage record whose
 * partition and serial select the report, and the presenter loads it. showWeeklyInfo turns the
 * response into subject, question-type and remaining-question items in the shared items list, adds
 * a header with the report name and date, and hands everything to ExpandableItemAdapter. An
 * EmptyView over the list shows the no-report text, the user-cancel hint or an error, and tapping
 * it repeats the same load.
 */
package com.prinotix.turn.ui.myClass.weekly;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.prinotix.data.dto.ClassHomeBean;
import com.prinotix.data.dto.Level0Item;
import com.prinotix.data.dto.Level1Item;
import com.prinotix.data.dto.Level2Item;
import com.prinotix.data.dto.WeeklyBean;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级周报
 */

public class WeeklyActivity extends BaseMVPFrameActivity<WeeklyPresenterImpl, WeeklyModelImpl> implements WeeklyContract.WeeklyView {

    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private ExpandableItemAdapter adapter;
    /**
     * -1 is the fallback when the intent carries no KEY_CLASS_ID extra.
     */
    private long classId = -1;
    private ClassHomeBean.RecordsBean record;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_rv;
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("班级周报");
        Intent intent = getIntent();
        classId = intent.getLongExtra("KEY_CLASS_ID", classId);
        // record is dereferenced in initListener and in the retry click, so the starting intent
        // must carry KEY_WEEKLY_BEAN.
        record = (ClassHomeBean.RecordsBean) intent.getSerializableExtra("KEY_WEEKLY_BEAN");
    }

    @Override
    public void initListener() {
        mPresenter.loadWeeklyInfo(classId, record.getPartition(), record.getSerial());
    }

    @Override
    public void initView() {
        findViewById(R.id.view_root).setBackgroundColor(Color.WHITE);
        recyclerView = (RecyclerView) findViewById(R.id.rv_comm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = new EmptyView(this, recyclerView);
        emptyView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadWeeklyInfo(classId, record.getPartition(), record.getSerial());
            }
        });
        setupAdapter();
    }

    private void addWeeklyHeader(WeeklyBean.WeeklyInfoBean weeklyInfo) {
        // The header is inflated with no parent and attached through addHeaderView. It holds the
        // report name and the time and week text, separated by two spaces.
        View view = LayoutInflater.from(this).inflate(R.layout.item_class_weekly_head, null);
        adapter.addHeaderView(view);
        TextView tvName = (TextView) view.findViewById(R.id.tv_weekly_name);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);

        tvName.setText(weeklyInfo.getName());
        tvDate.setText(String.format("%1s  %2s", weeklyInfo.getTime(), weeklyInfo.getWeek()));
    }

    private void setupAdapter() {
        // The null check creates the adapter only once and binds it to the same items list that
        // showWeeklyInfo later refills.
        if (null == adapter) {
            adapter = new ExpandableItemAdapter(this, items);
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(emptyView);
            adapter.expandAll();
        }
    }

    /**
     * Shared with the adapter as its initial data list. showWeeklyInfo clears it and the header
     * before each successful load.
     */
    private ArrayList<MultiItemEntity> items = new ArrayList<>();

    @Override
    public void showWeeklyInfo(WeeklyBean weeklyBean) {
        // A null or unsuccessful response leaves the current list, header and empty view
        // untouched.
        if (null != weeklyBean && weeklyBean.isSuccess()) {
            // The old header and items are dropped first, so repeated loads such as a retry don't
            // stack headers or duplicate subjects.
            adapter.removeAllHeaderView();
            items.clear();
            WeeklyBean.WeeklyInfoBean weeklyInfo = weeklyBean.getWeeklyInfo();
            if (null != weeklyInfo) {
                addWeeklyHeader(weeklyInfo);
            }

            List<WeeklyBean.ListBean> list = weeklyBean.getList();
            if (ObjectUtils.isNotEmpty(list)) {
                for (WeeklyBean.ListBean bean : list) {
                    Level0Item oneItem = new Level0Item(bean.getSubject());
                    List<WeeklyBean.ListBean.QuestTypeListBean> questTypeList = bean.getQuestTypeList();
                    for (WeeklyBean.ListBean.QuestTypeListBean questTypeList1 : questTypeList) {
                        List<WeeklyBean.ListBean.QuestTypeListBean.QuestListBean> questList = questTypeList1.getQuestList();
                        Level1Item level1Item = null;
                        // The first question goes inline on the type row and the rest go to a
                        // level-2 child. For example, questions [a, b, c] give a Level1Item
                        // showing a and a Level2Item holding [b, c]. remove(0) edits the
                        // response's own list, so the nested list never repeats the inline
                        // question.
                        if (ObjectUtils.isNotEmpty(questList)) {
                            level1Item = new Level1Item(questTypeList1.getQuestType(), questList.get(0));
                            if (questList.size() > 1) {
                                questList.remove(0);
                                Level2Item level2 = new Level2Item(questList);
                                level1Item.addSubItem(level2);
                            }
                            oneItem.addSubItem(level1Item);
                        }
                        // A type with an empty question list adds no sub-item.
                    }
                    items.add(oneItem);
                }

                emptyView.isShowEmptyView(false);
                // expandAll after setNewData opens every subject and type row, so the questions
                // appear without tapping.
                adapter.setNewData(items);
                adapter.openLoadAnimation();
                adapter.expandAll();
            } else {
                // When there are no subjects, the adapter data is cleared directly and the empty
                // view shows the no-report text.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                emptyView.setNoMessageText("暂无周报").isShowEmptyView(true);
            }
        }
    }

    @Override
    public void showUserCancelHint() {
        emptyView.isShowEmptyView(true).isShowIamge(true).setNoMessageText(getString(R.string.dxh_usercancel_hint));
    }

    @Override
    public void showError20() {
        emptyView.isShowEmptyView(true).isShowIamge(true).showError();
    }
}
