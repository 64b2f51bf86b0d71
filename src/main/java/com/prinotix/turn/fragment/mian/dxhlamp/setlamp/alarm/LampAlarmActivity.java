/*
 * Runs the lamp alarm screen: a list of alarms plus an edit panel with weekday toggles and hour
 * and minute wheel pickers, with all requests going through AlarmPresenterImpl. A row tap fills
 * the panel from that alarm; the add button opens it blank with id 0 at 18:00. Save encodes the
 * days as comma-separated 1-based positions and the time as hour:minute. Success callbacks either
 * flip a row's switch locally or close the panel and reload; selectedAlarm, selectedAlarmId,
 * selectedDates and pendingAction carry state between handlers.
 */
package com.prinotix.turn.fragment.mian.dxhlamp.setlamp.alarm;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.CommonDialog;
import com.prinotix.data.dto.AlarmBean;
import com.prinotix.data.dto.RespDxh;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.wedgit.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LampAlarmActivity extends BaseMVPFrameActivity<AlarmPresenterImpl, AlarmModelImpl> implements AlarmContract.AlarmView {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_lamp_alarm;
    }

    @Override
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open edit panel; only with it hidden does the activity handle back
        // normally.
        if (alarmPanel.getVisibility() == View.VISIBLE) {
            alarmPanel.setVisibility(View.GONE);
        } else super.onBackPressed();
    }

    class AlarmAdapter extends BaseQuickAdapter<AlarmBean, BaseViewHolder> {
        public AlarmAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, AlarmBean item) {
            // Registered as a child click, so switch taps reach the OnItemChildClickListener
            // instead of the row click; the switch is checked only when enable is 1.
            helper.addOnClickListener(R.id.sb_lamp_switch);
            SwitchButton switchButton = helper.getView(R.id.sb_lamp_switch);
            switchButton.setChecked(item.getEnable() == 1);
            helper.setText(R.id.tv_time, item.getStartTime());
            helper.setText(R.id.tv_sub, item.getRepetitionModeStr());
        }
    }

    class DateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public DateAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_title, item);
            TextView textView = helper.getView(R.id.tv_title);
            // Selection is read from selectedDates at bind time, so changes to that list show only
            // after a notify call.
            if (selectedDates.contains(item)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
        }
    }

    class PickerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PickerAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_picker_name, item);
        }
    }

    @Override
    public void initData() {
        getToolBarManager().setCenterText("作业提醒");
        dateList.addAll(Arrays.asList(weekDays));
    }

    @Override
    public void initListener() {
        mPresenter.loadAlarms(getUser_2().getQid());
    }

    private View emptyView;
    private RecyclerView alarmRecycler;
    private AlarmAdapter alarmAdapter;
    private DateAdapter dateAdapter;
    private TextView deleteText;
    private TextView hintText;
    private RecyclerView dateRecycler;
    private View alarmPanel;
    private RecyclerView hourRecycler;
    private RecyclerView minuteRecycler;
    private PickerLayoutManager hourLayoutManager;
    private PickerLayoutManager minuteLayoutManager;
    private PickerAdapter hourAdapter;
    private PickerAdapter minuteAdapter;

    @Override
    public void initView() {
        emptyView = findViewById(R.id.view_empey);
        alarmPanel = findViewById(R.id.view_alarm);
        deleteText = findViewById(R.id.tv_delete);
        hintText = findViewById(R.id.tv_hint);
        alarmRecycler = findViewById(R.id.rv_alarm);
        alarmRecycler.setLayoutManager(new LinearLayoutManager(this));
        dateRecycler = findViewById(R.id.rv_date);
        // One column per day: the span count is dateList.size(), so dateList must already hold the
        // weekDays entries; a count of 0 would be rejected by GridLayoutManager.
        dateRecycler.setLayoutManager(new GridLayoutManager(this, dateList.size()));
        initTimePicker();
        initDeleteDialog();
        initAlarmList();
    }

    private final String weekDays[] = new String[]{"一", "二", "三", "四", "五", "六", "日"};
    private List<String> dateList = new ArrayList<>();
    /**
     * Holds the chosen day labels in tap order, not indices; save turns each back into
     * dateList.indexOf + 1.
     */
    private List<String> selectedDates = new ArrayList<>();
    /**
     * 0 for a new alarm; a row tap sets the alarm's id, which both save and delete send.
     */
    private int selectedAlarmId = 0;
    private boolean canAddAlarm = true;
    private AlarmBean selectedAlarm;

    private void initAlarmList() {
        alarmAdapter = new AlarmAdapter(R.layout.item_lamp_alarm);
        alarmRecycler.setAdapter(alarmAdapter);
        alarmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AlarmBean alarm = (AlarmBean) adapter.getItem(position);
                selectedAlarm = alarm;
                selectedDates.clear();
                deleteText.setVisibility(View.VISIBLE);
                selectedAlarmId = alarm.getId();
                // repetitionMode is comma-separated 1-based day numbers: "1,3,5" selects dateList
                // entries 0, 2 and 4. A non-number or a number outside 1 to 7 throws here.
                String strs[] = alarm.getRepetitionMode().split(",");
                for (int i = 0; i < strs.length; i++) {
                    selectedDates.add(dateList.get(Integer.parseInt(strs[i]) - 1));
                }
                dateAdapter.notifyDataSetChanged();
                alarmPanel.setVisibility(View.VISIBLE);
                updateRepeatText();
                // Each part of the hour:minute startTime is matched by exact zero-padded text:
                // "08:30" gives hour position 8 and minute position 6, while a minute like "07"
                // gives -1, which scrollMinuteTo turns into 0.
                String time[] = alarm.getStartTime().split(":");
                int hourPosition = hourAdapter.getData().indexOf(time[0]);
                scrollHourTo(hourPosition);
                int minutePosition = minuteAdapter.getData().indexOf(time[1]);
                scrollMinuteTo(minutePosition);
            }
        });
        alarmAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AlarmBean alarm = (AlarmBean) adapter.getItem(position);
                selectedAlarm = alarm;
                // Requests the opposite of the current state (0 becomes 1, any other value becomes
                // 0) and remembers it so onAlarmUpdated treats this as a toggle.
                pendingAction = alarm.getEnable() == 0 ? 1 : 0;
                mPresenter.updateAlarm2(alarm.getId(), pendingAction);
            }
        });
        dateAdapter = new DateAdapter(R.layout.item_lamp_date, dateList);
        dateRecycler.setAdapter(dateAdapter);
        dateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String date = (String) adapter.getItem(position);
                if (selectedDates.contains(date)) {
                    selectedDates.remove(date);
                } else {
                    selectedDates.add(date);
                }
                updateRepeatText();
                dateAdapter.notifyItemChanged(position);
            }
        });
    }

    private CommonDialog deleteDialog;
    // 0/1: switch enable state, 2: delete
    private int pendingAction;

    private void initDeleteDialog() {
        deleteDialog = new CommonDialog(this);
        deleteDialog.setTitle(getString(R.string.app_name));
        deleteDialog.setCancelable(false);
        deleteDialog.setContent("确定要删除本次作业提醒吗?");
        deleteDialog.setLeftButton("确认删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismissDialog();
                pendingAction = 2;
                // Delete reuses the update call with action 2 and the id from the last row tap;
                // the delete text becomes visible only through a row tap.
                mPresenter.updateAlarm2(selectedAlarmId, pendingAction);
            }
        });
        deleteDialog.setMiddleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismissDialog();
            }
        });
    }

    private void initTimePicker() {
        hourRecycler = findViewById(R.id.rv_time_hour);
        minuteRecycler = findViewById(R.id.rv_time_minute);
        hourAdapter = new PickerAdapter(R.layout.item_lamp_picker);
        minuteAdapter = new PickerAdapter(R.layout.item_lamp_picker);
        // 24 labels "00" to "23", so an hour's position equals its value.
        List<String> hours = new ArrayList<>(24);
        for (int i = 0; i <= 23; i++) {
            String str = (i >= 10 ? new String("") : new String("0")) + i;
            hours.add(str);
        }
        // 12 labels "00" to "55" in steps of five, so a minute's position is minute / 5.
        List<String> minutes = new ArrayList<>(12);
        for (int i = 0; i <= 55; i += 5) {
            String str = (i >= 10 ? new String("") : new String("0")) + i;
            minutes.add(str);
        }
        hourAdapter.setNewData(hours);
        minuteAdapter.setNewData(minutes);
        // Five visible rows with the centre one selected; rows away from it shrink towards half
        // size and fade.
        hourLayoutManager = new PickerLayoutManager.PickerBuilder(this)
                .setVisibleCount(5)
                .setAlphaEnabled(true)
                .setScaleFactor(0.5f)
                .build();
        minuteLayoutManager = new PickerLayoutManager.PickerBuilder(this)
                .setVisibleCount(5)
                .setAlphaEnabled(true)
                .setScaleFactor(0.5f)
                .build();
        hourRecycler.setLayoutManager(hourLayoutManager);
        minuteRecycler.setLayoutManager(minuteLayoutManager);
        hourRecycler.setAdapter(hourAdapter);
        minuteRecycler.setAdapter(minuteAdapter);
        scrollHourTo(18);
        scrollMinuteTo(0);
    }

    @Override
    public void onAlarmsEmpty() {
    }

    @Override
    public void showAlarms(List<AlarmBean> alarms) {
        // Only a non-empty list replaces the adapter data and re-evaluates canAddAlarm; null or
        // empty just swaps the list for the empty view.
        if (ObjectUtils.isNotEmpty(alarms)) {
            alarmAdapter.setNewData(alarms);
            alarmRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Three or more alarms block adding: with 3 canAddAlarm is false, with 2 it is true.
            if (alarms.size() >= 3) {
                canAddAlarm = false;
            } else {
                canAddAlarm = true;
            }
        } else {
            alarmRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAlarmUpdated(RespDxh resp) {
        // For a toggle (0 or 1) the row in selectedAlarm is flipped and redrawn without a reload;
        // for a delete (2) the panel closes and the list is fetched again.
        if (pendingAction != 2) {
            selectedAlarm.setEnable(selectedAlarm.getEnable() == 0 ? 1 : 0);
            alarmAdapter.notifyDataSetChanged();
        } else {
            alarmPanel.setVisibility(View.GONE);
            mPresenter.loadAlarms(getUser_2().getQid());
        }
    }

    private void updateRepeatText() {
        // Depends only on which labels are selected: exactly the last two weekDays entries,
        // exactly five without them, or all seven each give a fixed label; for example the first
        // five days give the second. Anything else clears the hint.
        if (selectedDates.size() == 2 && selectedDates.contains("六") && selectedDates.contains("日")) {
            hintText.setText("周末");
        } else if (selectedDates.size() == 5 && !selectedDates.contains("六") && !selectedDates.contains("日")) {
            hintText.setText("工作日");
        } else if (selectedDates.size() == 7) {
            hintText.setText("每天");
        } else {
            hintText.setText("");
        }
    }

    @Override
    public void onAlarmAdded(RespDxh resp) {
        // Reloading after a save also re-evaluates canAddAlarm.
        alarmPanel.setVisibility(View.GONE);
        mPresenter.loadAlarms(getUser_2().getQid());
    }

    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.btn_lamp_save) {
            // Needs at least one day. Each label becomes its 1-based position plus a comma, the
            // format the row tap parses: tapping the third day then the first builds "3,1," before
            // the trailing comma is dropped.
            if (selectedDates.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < selectedDates.size(); i++) {
                    builder.append(dateList.indexOf(selectedDates.get(i)) + 1);
                    builder.append(',');
                }
                if (builder.charAt(builder.length() - 1) == ',') {
                    builder.deleteCharAt(builder.length() - 1);
                }
                // The time comes from the rows snapped to each wheel's centre, for example
                // positions 18 and 6 give "18:30", or position 0 when none is snapped; enable is
                // sent as "1" and lon as empty text.
                mPresenter.addAlarm2(getUser_2().getQid(), selectedAlarmId, hourAdapter.getData().get(hourLayoutManager.getCenterPosition())
                        + ":" + minuteAdapter.getData().get(minuteLayoutManager.getCenterPosition()), builder.toString(), "1", "");
            } else {
                ToastMgr.builder.show("还没有选择启动日期");
            }
        } else if (resId == R.id.btn_lamp_add) {
            if (canAddAlarm) {
                // Resets the panel for a new alarm: id 0, no days, delete hidden, wheels at 18:00.
                selectedAlarmId = 0;
                selectedDates.clear();
                dateAdapter.notifyDataSetChanged();
                alarmPanel.setVisibility(View.VISIBLE);
                deleteText.setVisibility(View.GONE);
                scrollHourTo(18);
                scrollMinuteTo(0);
            } else {
                ToastMgr.builder.show("最多添加3个作业提醒");
            }
        } else if (resId == R.id.tv_delete) {
            deleteDialog.show();
        }
    }

    public void scrollHourTo(int position) {
        // Clamps to the list: a negative value such as -1 from a failed indexOf, or 24, becomes 0;
        // anything past the last index becomes the last index.
        if (position < 0 || position == 24) {
            position = 0;
        } else {
            if (position > hourAdapter.getItemCount() - 1) {
                position = hourAdapter.getItemCount() - 1;
            }
        }
        hourRecycler.scrollToPosition(position);
    }

    public void scrollMinuteTo(int position) {
        // Same clamping for the 12 minute rows: below 0 becomes 0, above 11 becomes 11.
        if (position < 0) {
            position = 0;
        } else {
            if (position > minuteAdapter.getItemCount() - 1) {
                position = minuteAdapter.getItemCount() - 1;
            }
        }
        minuteRecycler.scrollToPosition(position);
    }
}
