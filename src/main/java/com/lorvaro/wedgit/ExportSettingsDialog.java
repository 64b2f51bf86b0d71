/*
 * Builds a bottom-anchored export-settings dialog and a second dialog holding two date pickers,
 * and keeps the user's choices in fields that callers read through getters once
 * OnExportListener.onConfirm fires. The constructor inflates both layouts and wires the radio
 * group, switch and picker listeners that write exportType, ctbType, order, switchState and
 * dateRangeValid. It then presets a one-month range. Preset rows compute start and end strings
 * from today. The custom row enables the date rows, which open the picker dialog; its confirm
 * button copies the picker values into the labels and into startDate1/endDate1.
 * setRangeStateDialog shows the main dialog, and confirmed together with confirmStep decide
 * whether closing it reports onConfirm or onCancel.
 */
package com.lorvaro.wedgit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import com.prinotix.turn.R;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.wedgit.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ExportSettingsDialog {

    /**
     * Selected content type from typeGroup: 0 for rb_sx, 1 for rb_wl, 2 for rb_hx; stays 0 until
     * the user changes the group.
     */
    private int exportType = 0;
    /**
     * Starts true, so confirming the picker dialog before either picker has changed is accepted.
     */
    private boolean dateRangeValid = true;//日期范围是否合法


    private RadioGroup typeGroup;
    private RadioButton sxRadio;
    private RadioButton wlRadio;
    private RadioButton hxRadio;
    private LinearLayout exportAnswerLayout;
    //格式设置
    private RoundedImageView formatImage;
    private RadioGroup ctbGroup;
    private RadioButton jdRadio;
    private RadioButton wzRadio;
    private SwitchButton switchButton;
    /**
     * 1 while switchButton is checked, 0 otherwise; written only by the switch listener.
     */
    private int switchState = 0;
    /**
     * The start and end year, month and day fields are written only by
     * getStartPickerDate/getEndPickerDate; month is 1-based there, unlike DatePicker's 0-based
     * month.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    /**
     * Range start as text: zero-padded yyyy-MM-dd when a preset row sets it, unpadded
     * year-month-day when it is taken from the picker.
     */
    private String startDate1;
    private int endYear;
    private int endMonth;
    private int endDay;
    private String endDate1;


    /**
     * Machine format for startDate1/endDate1 and for the format/parse round trips that drop the
     * time of day; chineseDatePattern is used only for the visible labels.
     */
    private final String pattern = "yyyy-MM-dd";
    private final String chineseDatePattern = "yyyy年MM月dd日";
    private SimpleDateFormat dateFormat;

    /**
     * Filled by getMaxEndDate; maxMonth holds Calendar's 0-based month.
     */
    private int maxYear;
    private int maxMonth;
    private int maxDay;

    private DatePicker startPicker;
    private DatePicker endPicker;

    private AlertDialog datePickerDialog;

    private View confirmButton;
    private View cancelButton;

    /**
     * Today's date, captured once in initPickers; todayMonth is 1-based.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;

    private Dialog dialog;

    private TextView titleView;
    private RadioGroup orderGroup;
    /**
     * 1 when rb_new is checked, 0 for rb_old or before any choice.
     */
    private int order = 0;

    /**
     * Tracks the next button in two-step mode: 0 while the settings page shows, 1 once the format
     * page is shown; the dismiss listener resets it to 0.
     */
    private int confirmStep = 0;
    /**
     * Set just before a confirming dismiss so the dismiss listener skips onCancel; that listener
     * clears it again.
     */
    private boolean confirmed = false;
    /**
     * Remembered so the picker dialog, opened from the start/end rows, gets the same type
     * visibility and step mode as the main dialog.
     */
    private boolean showType = false;
    private boolean hasNextStep = false;

    private int ctbType = 0;//0 rb_jd 1 rb_wz

    private int screenWidth;
    private int pickerWidth;

    private View pickerView;
    private TextView nextView;

    public int getOrder() {
        return order;
    }

    public int getSwitchState() {
        return switchState;
    }




    private OnExportListener listener;
    private Context context;
    private View ctbSettingView;
    private View formatSettingView;
    private View subView;
    private View startView;
    private View endView;
    private TextView startTitleView;
    private TextView startDateView;

    private TextView endTitleView;
    private TextView endDateView;


    private TextView hint1View;
    private TextView hint2View;
    private TextView hint3View;

    private TextView hintView;


    private View exportView;

    /**
     * Returns a new default-locale yyyy-MM-dd formatter on each call.
     */
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat createDateFormat() {
        return new SimpleDateFormat(pattern);
    }

    public int getStartMonth() {
        return startMonth;
    }

    /**
     * Calendar.add clamps the day when the target month is shorter, so one month back from day 31
     * lands on the last day of the earlier month; the time of day is kept.
     */
    public Date monthsFromNow(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * Returns the zero-padded yyyy-MM-dd text of monthsFromNow(months); for example, -3 gives the
     * day three months before today.
     */
    public String formatMonthsFromNow(int months) {
        Date dateStr = monthsFromNow(months);
        //1、设置时间格式
        SimpleDateFormat sdf = createDateFormat();
        //2、格式转换
        String dateStrings = sdf.format(dateStr);
        return dateStrings;
    }

    /**
     * Caps the end of a custom range. If the start picker is at most six months before now, the
     * cap is today at midnight; otherwise it is the start plus six months. The chosen day is also
     * stored in maxYear/maxMonth/maxDay. Reading the start picker also overwrites
     * startYear/startMonth/startDay and startDate1.
     */
    public Date getMaxEndDate() {
        Date startPickerDate = getStartPickerDate();
        Calendar calendar = Calendar.getInstance();
        Date d = calendar.getTime();
        int monthsBetween = monthsBetween(startPickerDate, d);
        if (monthsBetween <= 6) {
            try {
                // Formatting and then parsing with yyyy-MM-dd drops the hours and minutes, giving
                // today at 00:00; if the parse failed, the calendar would keep the current time.
                calendar.setTime(dateFormat.parse(dateFormat.format(new Date())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            d = calendar.getTime();
        } else {
            calendar.setTime(startPickerDate);
            calendar.add(Calendar.MONTH, 6);
            d = calendar.getTime();
        }
        maxYear = calendar.get(calendar.YEAR);
        maxMonth = calendar.get(calendar.MONTH);
        maxDay = calendar.get(calendar.DAY_OF_MONTH);

        return d;
    }

    public String getStartDate() {
        return startDate1;
    }

    public int getExportType() {
        return exportType;
    }

    public int getStartYear() {
        return startYear;
    }

    /**
     * Returns the first EditText directly inside the picker, which holds its visible value, or
     * null when np is null or has no such child.
     */
    private EditText findEditText(NumberPicker np) {
        if (np != null) {
            for (int j = 0; j < np.getChildCount(); j++) {
                View child = np.getChildAt(j);

                if (child instanceof EditText) {
                    return (EditText) child;
                }
            }
        }
        return null;
    }


    /**
     * Collects the NumberPicker children of group, searching only LinearLayout children
     * recursively. When a nested LinearLayout yields any pickers, that nested list is returned at
     * once, so pickers already gathered at this level and any later siblings are left out.
     */
    private List<NumberPicker> findNumberPickers(ViewGroup group) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /**
     * Sizes each picker to the pixel width of its current text. When that text measures 0, for
     * example when it is empty, the EditText is measured unconstrained and its measured width is
     * used instead. Assumes every picker found has an EditText child.
     */
    private void measurePickers(ViewGroup child) {
        List<NumberPicker> pickers = new ArrayList<>();
        pickers = findNumberPickers(child);
        if (null != pickers) {
            for (int i = 0; i < pickers.size(); i++) {
                NumberPicker pick = pickers.get(i);
                EditText et = findEditText(pick);
                String str = et.getText().toString();
                int measureText = (int) et.getPaint().measureText(str);
                if (measureText == 0) {
                    et.measure(0, 0);
                    measureText = et.getMeasuredWidth();
                }
                setPickerWidth(pickers.get(i), measureText);
                pick.invalidate();
            }
        }
    }

    /**
     * Applies width, either a pixel count or a LayoutParams constant, with 5px side margins. On
     * every call it also refreshes screenWidth, and pickerWidth as screen width minus 20dp;
     * neither field feeds the params set here.
     */
    private void setPickerWidth(NumberPicker numPicker, int width) {
        screenWidth = ScreenUtils.getScreenWidth(context);
        pickerWidth = screenWidth - DensityUtils.dp2px(context, 20.0F);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(5, 0, 5, 0);
        numPicker.setLayoutParams(param);
    }

    /**
     * Pickers at positions 1 and 2 in the found list get a fixed width of 85px; every other
     * position wraps its content.
     */
    private void adjustPickers(FrameLayout child) {

        List<NumberPicker> pickers = findNumberPickers(child);

        for (int i = 0; i < pickers.size(); i++) {
            if (i != 1 && i != 2) {
                setPickerWidth(pickers.get(i), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                setPickerWidth(pickers.get(i), 85);
            }
        }
    }

    /**
     * Order matters: dateFormat must exist before initDialogs parses dates, and initViews must run
     * first because initPickers attaches listeners to views found there and setRangeState touches
     * them. The last two lines replace the start set to today by initPickers with one month back,
     * matching the one-month preset; endDate1 stays as today's unpadded text.
     */
    private ExportSettingsDialog(Context c) {
        this.context = c;
        dateFormat = createDateFormat();
        initViews();
        initDialogs();
        setRangeState(true, false, false, false);
        startDate1 = formatMonthsFromNow(-1);
        startDateView.setText(new SimpleDateFormat(chineseDatePattern).format(monthsFromNow(-1)));

    }

    /**
     * The only way to create an instance; context is used for inflation and for both dialogs.
     */
    public static ExportSettingsDialog newInstance(Context context) {

        return new ExportSettingsDialog(context);
    }

    /**
     * Inflates the main settings layout and caches its views. It routes taps on the range rows,
     * the start/end rows, next and close to onClick. It then builds the main Dialog as a
     * full-width, content-height window anchored at the bottom. The dialog is not shown here;
     * setRangeStateDialog shows it.
     */
    private void initViews() {
        View u = LayoutInflater.from(context).inflate(R.layout.dialog_export_set, null);
        LinearLayout linOne = u.findViewById(R.id.lin_one);
        LinearLayout linThree = u.findViewById(R.id.lin_three);
        LinearLayout linYear = u.findViewById(R.id.lin_year);
        LinearLayout linCustom = u.findViewById(R.id.lin_custom);

        subView = u.findViewById(R.id.lin_sub_view);
        startView = u.findViewById(R.id.lin_start);
        endView = u.findViewById(R.id.lin_end);
        nextView = u.findViewById(R.id.tv_next);
        TextView closeView = u.findViewById(R.id.tv_close);
        startTitleView = u.findViewById(R.id.tv_start_title);
        endTitleView = u.findViewById(R.id.tv_end_title);

        startDateView = u.findViewById(R.id.tv_satrt_date);
        endDateView = u.findViewById(R.id.tv_end_date);

        hintView = u.findViewById(R.id.tv_hint);
        hint1View = u.findViewById(R.id.tv_hint_1);
        hint2View = u.findViewById(R.id.tv_hint_2);
        hint3View = u.findViewById(R.id.tv_hint_3);

        exportView = u.findViewById(R.id.lin_export);
        switchButton = u.findViewById(R.id.view_switch);
        titleView = u.findViewById(R.id.tv_ex_title);

        typeGroup = u.findViewById(R.id.rg_group);
        sxRadio = u.findViewById(R.id.rb_sx);
        wlRadio = u.findViewById(R.id.rb_wl);
        hxRadio = u.findViewById(R.id.rb_hx);
        formatImage = u.findViewById(R.id.image_format);


        ctbGroup = u.findViewById(R.id.rg_group_set);

        jdRadio = u.findViewById(R.id.rb_jd);
        wzRadio = u.findViewById(R.id.rb_wz);

        formatSettingView = u.findViewById(R.id.view_format_sz);
        ctbSettingView = u.findViewById(R.id.view_ctb);

        orderGroup = u.findViewById(R.id.rg_group_order);

        // Both labels start at today; the constructor later replaces the start label with one
        // month back.
        startDateView.setText(new SimpleDateFormat(chineseDatePattern).format(new Date()));
        endDateView.setText(new SimpleDateFormat(chineseDatePattern).format(new Date()));

        linOne.setOnClickListener(this::onClick);
        linThree.setOnClickListener(this::onClick);
        linYear.setOnClickListener(this::onClick);
        linCustom.setOnClickListener(this::onClick);
        startView.setOnClickListener(this::onClick);
        endView.setOnClickListener(this::onClick);
        nextView.setOnClickListener(this::onClick);
        closeView.setOnClickListener(this::onClick);

        dialog = new Dialog(context);
        // Transparent window background and zero decor padding let the inflated layout draw edge
        // to edge at MATCH_PARENT width.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogBottomAnim);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setContentView(u);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Each dismissal resets the step counter, so the next tap on next acts as a first
                // tap again.
                confirmStep = 0;
                // Closed without a confirm (close button, back, outside touch): the caller hears
                // of the cancel.
                if (!confirmed && listener != null) {
                    listener.onCancel();
                }
                // Cleared after the check, so the next dismissal counts as a cancel unless another
                // confirm sets it.
                confirmed = false;
            }
        });

    }

    /**
     * ss, fv, th and f choose which hint is visible, one per range row (one, three or six months,
     * custom). f also enables the start/end titles, labels and rows, so the picker dialog can only
     * be opened for a custom range. Hidden hints use INVISIBLE and keep their space.
     */
    private void setRangeState(boolean ss, boolean fv, boolean th, boolean f) {

        startTitleView.setEnabled(f);
        endTitleView.setEnabled(f);

        startDateView.setEnabled(f);
        endDateView.setEnabled(f);

        startView.setEnabled(f);
        endView.setEnabled(f);

        hintView.setVisibility(ss ? View.VISIBLE : View.INVISIBLE);
        hint1View.setVisibility(fv ? View.VISIBLE : View.INVISIBLE);
        hint2View.setVisibility(th ? View.VISIBLE : View.INVISIBLE);
        hint3View.setVisibility(f ? View.VISIBLE : View.INVISIBLE);


    }


    /**
     * Creates the picker dialog and wires its buttons. Confirm closes it only while dateRangeValid
     * is true; otherwise it shows a toast about the half-year limit and leaves the dialog open. On
     * API 21 and above the content is set once here through setView; older releases set it after
     * each show in showSettingDialog.
     */
    private void initDatePickerDialog(View u) {

        datePickerDialog = new AlertDialog.Builder(context).create();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                if (dateRangeValid) {
                    datePickerDialog.dismiss();
                    startPicker.clearFocus();
                    endPicker.clearFocus();

                    // getStartPickerDate/getEndPickerDate also store startDate1/endDate1 and the
                    // year/month/day fields, so confirming here is what makes a custom range
                    // visible to getStartDate/getEndDate.
                    startDateView.setText(new SimpleDateFormat(chineseDatePattern).format(getStartPickerDate()));
                    endDateView.setText(new SimpleDateFormat(chineseDatePattern).format(getEndPickerDate()));
                } else {

                    ToastMgr.builder.show("日期范围不能超过半年");
                }


            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the labels and stored strings unchanged, while the pickers keep
                // whatever the user scrolled to.
                datePickerDialog.dismiss();

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= 21) {

            datePickerDialog.setView(u);
        }


    }

    /**
     * Stores the flags for later picker openings and shows the main dialog. With hasNextStep the
     * button reads as a step forward, and a second tap on the format page confirms; without it,
     * one tap confirms. Both branches return to the settings page, which undoes a format page left
     * visible by an earlier show. showType toggles subView.
     */
    public void setRangeStateDialog(boolean showType, boolean hasNextStep) {
        this.showType = showType;
        this.hasNextStep = hasNextStep;
        if (hasNextStep) {
            titleView.setText("导出设置");
            ctbSettingView.setVisibility(View.VISIBLE);
            formatSettingView.setVisibility(View.GONE);
            nextView.setText("下一步");

        } else {
            titleView.setText("生成设置");
            nextView.setText("确定");
            ctbSettingView.setVisibility(View.VISIBLE);
            formatSettingView.setVisibility(View.GONE);
        }
        subView.setVisibility(showType ? View.VISIBLE : View.GONE);
        dialog.show();

    }

    /**
     * The picker views and buttons must be found here first, because initPickers and
     * initDatePickerDialog both use them.
     */
    private void initDialogs() {
        pickerView = LayoutInflater.from(context).inflate(R.layout.dxh_date_picker_dialog, null);
        startPicker = pickerView.findViewById(R.id.datePickerStart);
        endPicker = pickerView.findViewById(R.id.datePickerEnd);
        confirmButton = pickerView.findViewById(R.id.dialog_left_btn);
        cancelButton = pickerView.findViewById(R.id.dialog_canal_btn);

        exportAnswerLayout = pickerView.findViewById(R.id.lin_export_answer);

        initPickers();
        initDatePickerDialog(pickerView);
    }

    /**
     * Shows the picker dialog; typeGroup sits in the main layout, and its visibility follows
     * showType. From KitKat up to API 20 the white background, full width and content are applied
     * after show, so they replace the content AlertDialog installs when it is shown.
     */
    public void showSettingDialog(boolean showType, boolean hasNextStep) {
        this.showType = showType;
        this.hasNextStep = hasNextStep;

        typeGroup.setVisibility(showType ? View.VISIBLE : View.GONE);
        datePickerDialog.show();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < 21) {
            Window window = datePickerDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setContentView(pickerView);

        }

    }

    /**
     * Returns this so the call can be chained after newInstance; onConfirm is called without a
     * null check, so a listener must be set before the user can confirm.
     */
    public ExportSettingsDialog setListener(OnExportListener listener) {
        this.listener = listener;
        return this;
    }

    //接口回调
    public interface OnExportListener {
        /**
         * Called once per confirming tap, just before the main dialog is dismissed; the chosen
         * values can be read through the getters here.
         */
        void onConfirm();       // 导出回调

        /**
         * Called from the dismiss listener whenever the main dialog closes without a confirm.
         */
        void onCancel();
    }

    /**
     * Records today, caps both pickers at today, starts both at today and recomputes range
     * validity whenever either picker changes. It also installs the listeners for the type,
     * format, order and switch controls, so initViews must already have run.
     */
    private void initPickers() {
        Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH) + 1;
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Built without zero padding, so month 3 becomes "3"; yyyy-MM-dd parsing still accepts it
        // because the dashes separate the fields.
        startDate1 = todayYear + "-" + todayMonth + "-" + todayDay;
        endDate1 = todayYear + "-" + todayMonth + "-" + todayDay;

        try {
            startPicker.setMaxDate(dateFormat.parse(startDate1).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        startPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Calendar's 0-based month is passed here rather than todayMonth, because DatePicker
        // months are 0-based.
        startPicker.init(todayYear, calendar.get(Calendar.MONTH), todayDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Valid only when the end is not before the start (daysBetween >= 0) and
                // monthsBetween is at most 6. Example within one year: start at month index 2 day
                // 5 and end at month index 8 day 10 give yearInterval -1 and moniterval
                // (12+2-8-1)%12 = 5, so the result is |-12+5| = 7 and the range is rejected.
                int i = daysBetween(pickerDate(startPicker), pickerDate(endPicker));
                int i1 = monthsBetween(pickerDate(startPicker), pickerDate(endPicker));
                if (i >= 0 && i1 <= 6) {
                    dateRangeValid = true;
                } else {
                    dateRangeValid = false;

                }
            }
        });

        try {
            endPicker.setMaxDate(dateFormat.parse(endDate1).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        endPicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        endPicker.init(todayYear, calendar.get(Calendar.MONTH), todayDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same check as in the start picker, so whichever side changes, dateRangeValid
                // reflects both current values.
                int i = daysBetween(pickerDate(startPicker), pickerDate(endPicker));
                int i1 = monthsBetween(pickerDate(startPicker), pickerDate(endPicker));
                if (i >= 0 && i1 <= 6) {
                    dateRangeValid = true;
                } else {
                    dateRangeValid = false;

                }
            }
        });

        // DatePicker is a FrameLayout, so it is passed directly to the spinner width adjustment.
        adjustPickers(startPicker);
        adjustPickers(endPicker);

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the checked id from the group rather than from checkedId; an id not listed
                // leaves exportType unchanged.
                int i = group.getCheckedRadioButtonId();
                switch (i) {
                    case R.id.rb_sx:
                        exportType = 0;
                        break;
                    case R.id.rb_wl:
                        exportType = 1;
                        break;
                    case R.id.rb_hx:
                        exportType = 2;
                        break;
                }
            }
        });

        ctbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int i = group.getCheckedRadioButtonId();
                switch (i) {
                    case R.id.rb_jd:

                        // Each format choice also swaps the preview image to match.
                        ctbType = 0;
                        formatImage.setBackgroundResource(R.drawable.img_ctb_jd);
                        break;
                    case R.id.rb_wz:

                        ctbType = 1;
                        formatImage.setBackgroundResource(R.drawable.img_ctb_wz);
                        break;

                }
            }
        });

        orderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int i = group.getCheckedRadioButtonId();
                switch (i) {
                    // Maps rb_new to 1 and rb_old to 0; any other id leaves order unchanged.
                    case R.id.rb_new:
                        order = 1;
                        break;
                    case R.id.rb_old:
                        order = 0;
                        break;

                }
            }
        });

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                //开关

                if (isChecked) {
                    switchState = 1;
                } else {
                    switchState = 0;
                }
            }
        });

    }

    /**
     * Handles taps routed from initViews. Preset rows store zero-padded start/end strings and the
     * matching labels. The custom row only enables the date rows and keeps the previous strings
     * until the picker dialog confirms.
     */
    public void onClick(View view) {
        //点击回调
        switch (view.getId()) {
            case R.id.lin_one:

                setRangeState(true, false, false, false);
                startDate1 = formatMonthsFromNow(-1);
                // Presets always end now: monthsFromNow(0) is the current moment, so the end
                // string and label show today.
                endDate1 = formatMonthsFromNow(0);
                startDateView.setText(new SimpleDateFormat(chineseDatePattern).format(monthsFromNow(-1)));
                endDateView.setText(new SimpleDateFormat(chineseDatePattern).format(monthsFromNow(0)));
                break;
            case R.id.lin_three:
                setRangeState(false, true, false, false);
                startDate1 = formatMonthsFromNow(-3);
                endDate1 = formatMonthsFromNow(0);
                startDateView.setText(new SimpleDateFormat(chineseDatePattern).format(monthsFromNow(-3)));
                endDateView.setText(new SimpleDateFormat(chineseDatePattern).format(monthsFromNow(0)));
                break;
            case R.id.lin_year:
                setRangeState(false, false, true, false);
                startDate1 = formatMonthsFromNow(-6);
                endDate1 = formatMonthsFromNow(0);
                startDateView.setText(new SimpleDateFormat(chineseDatePattern).format(monthsFromNow(-6)));
                endDateView.setText(new SimpleDateFormat(chineseDatePattern).format(monthsFromNow(0)));
                break;
            case R.id.lin_custom:
                setRangeState(false, false, false, true);
                break;
            // Two-step mode: the first tap shows the format page and sets confirmStep to 1, and
            // the second tap sees 1, confirms and dismisses. The dismiss listener runs later from
            // a posted message, so it resets confirmStep to 0 after the assignment below.
            case R.id.tv_next:
                if (hasNextStep) {
                    nextView.setText("确定");
                    titleView.setText("格式设置");
                    ctbSettingView.setVisibility(View.GONE);
                    formatSettingView.setVisibility(View.VISIBLE);
                    if (confirmStep == 1) {
                        confirmed = true;
                        listener.onConfirm();
                        dialog.dismiss();
                    }
                    confirmStep = 1;

                } else {
                    // One-step mode confirms on the first tap; confirmed is set before dismiss so
                    // the dismiss listener does not also report onCancel.
                    ctbSettingView.setVisibility(View.VISIBLE);
                    formatSettingView.setVisibility(View.GONE);
                    confirmStep = 0;
                    confirmed = true;
                    listener.onConfirm();
                    dialog.dismiss();
                }
                break;
            // Both date rows open the same dialog holding both pickers; they can only be tapped
            // while the custom range is selected.
            case R.id.lin_start:
                showSettingDialog(showType, hasNextStep);


                break;
            case R.id.lin_end:
                showSettingDialog(showType, hasNextStep);

                break;
            case R.id.tv_close:
                dialog.dismiss();
                break;
        }

    }


    /**
     * Whole days from startDate to endDate, by integer division of the millisecond difference by
     * 86,400,000. The result truncates toward zero and is negative when the end is before the
     * start, which the picker listeners use to reject reversed ranges.
     */
    public int daysBetween(Date startDate, Date endDate) {

        int days = (int) ((endDate.getTime() - startDate.getTime()) / (1000 * 3600 * 24));
        return days;
    }

    /**
     * Six months before now, truncated to midnight by the format/parse round trip; if the parse
     * fails, the untruncated time is returned.
     */
    public Date getMinDate() {
        Date dateStr = monthsFromNow(-6);
        try {
            dateStr = dateFormat.parse(dateFormat.format(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateStr;
    }

    /**
     * Reads endPicker and converts its 0-based month to 1-based. It stores the year, month, day
     * and the unpadded endDate1 as side effects, and returns midnight of that day, or null if
     * parsing fails.
     */
    public Date getEndPickerDate() {
        endYear = endPicker.getYear();
        endMonth = endPicker.getMonth() + 1;
        endDay = endPicker.getDayOfMonth();
        endDate1 = endYear + "-" + endMonth + "-" + endDay;
        Date date = null;
        try {
            date = dateFormat.parse(endDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Mirror of getEndPickerDate for the start picker; getMaxEndDate and the confirm button rely
     * on its side effects on startDate1 and the start fields.
     */
    public Date getStartPickerDate() {
        startYear = startPicker.getYear();
        startMonth = startPicker.getMonth() + 1;
        startDay = startPicker.getDayOfMonth();
        startDate1 = startYear + "-" + startMonth + "-" + startDay;
        Date date = null;
        try {
            date = dateFormat.parse(startDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public int getStartDay() {
        return startDay;
    }

    /**
     * clear() zeroes every field, including the time, so the result is midnight local time of the
     * picked day; the 0-based month is passed straight through.
     */
    private Date pickerDate(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c.getTime();
    }

    /**
     * Months between two dates, ignoring the time of day; the total is returned as an absolute
     * value. Example: the same month index and day one year apart give yearInterval 0 + (-1) and
     * moniterval (12+0-0)%12 = 0, so the result is |-12| = 12.
     */
    public int monthsBetween(Date startDay, Date endDay) {

        Calendar sc = Calendar.getInstance();
        Calendar ec = Calendar.getInstance();
        try {
            sc.setTime(dateFormat.parse(dateFormat.format(startDay)));
            ec.setTime(dateFormat.parse(dateFormat.format(endDay)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int syear = sc.get(sc.YEAR);
        int eyear = ec.get(ec.YEAR);
        int smonth = sc.get(sc.MONTH);
        int emonth = ec.get(ec.MONTH);
        int sday = sc.get(sc.DAY_OF_MONTH);
        int eday = ec.get(ec.DAY_OF_MONTH);
        // 开始的月日小于结束的月日时减一
        int yearInterval = (smonth < emonth) || (smonth == emonth && sday < eday) ? -1 : 0;
        // 获取月数差值
        int moniterval = 12 + smonth - emonth;
        // Adding 12 above keeps the value non-negative before the modulo; one is taken off when
        // the start day is earlier than the end day.
        moniterval = ((sday < eday) ? (moniterval - 1) : moniterval) % 12;
        // 获取年数差值
        yearInterval = yearInterval + (syear - eyear);
        // 把年数换算成月数
        int monthsBetween = Math.abs(yearInterval * 12 + moniterval);
        return monthsBetween;
    }

    /**
     * Today's unpadded text from initPickers until a preset row or a picker confirm replaces it.
     */
    public String getEndDate() {
        return endDate1;
    }

    /**
     * Reflects the last checked rb_jd/rb_wz button; it stays 0 if neither was ever checked.
     */
    public int getCtbType() {
        return ctbType;
    }

}
