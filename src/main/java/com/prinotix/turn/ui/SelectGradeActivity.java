/*
 * Lets the user pick a grade from a grid built over GRADES and hands the choice back through
 * setResult. Callers use startForResult, whose extras decide whether back may leave without a
 * choice and which title is shown. Tapping cell p returns p + 1 as the grade number and GRADES[p]
 * as its name, then finishes the activity.
 */
package com.prinotix.turn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.renrevex.mvp.common.BaseActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.util.EducationDict;

/**
 * 选择年级：结果里NEW_GRADE_ID是年级编号（从1起，一年级为1），NEW_GRADE是年级名称。
 */
public class SelectGradeActivity extends BaseActivity {

    /** 年级名称，下标加1即年级编号 **/
    public static final String[] GRADES = EducationDict.GRADE_YEARS;

    /**
     * Intent extra keys, read in initData.
     */
    private static final String EXTRA_CANCELABLE = "EXTRA_CANCELABLE";
    private static final String EXTRA_DEMO = "EXTRA_DEMO";

    /**
     * Stays true until initData reads the extra; a missing extra also means true.
     */
    private boolean cancelable = true;

    /**
     * @param cancelable 可以不选直接返回
     */
    public static void startForResult(Activity activity, int requestCode, boolean cancelable) {
        // Opens the non-demo variant with the ordinary title.
        startForResult(activity, requestCode, cancelable, false);
    }

    /**
     * @param demo 为体验账号选年级
     */
    public static void startForResult(Activity activity, int requestCode, boolean cancelable, boolean demo) {
        Intent intent = new Intent(activity, SelectGradeActivity.class);
        intent.putExtra(EXTRA_CANCELABLE, cancelable);
        intent.putExtra(EXTRA_DEMO, demo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_grade);
    }

    @Override
    public void initData() {
        cancelable = getIntent().getBooleanExtra(EXTRA_CANCELABLE, true);
        // The demo flag only picks the toolbar title.
        getToolBarManager().setCenterText(getString(getIntent().getBooleanExtra(EXTRA_DEMO, false)
                ? R.string.select_grade_demo_title : R.string.select_grade_title));
    }

    @Override
    public void initView() {
        GridView gridView = (GridView) findViewById(R.id.grid_grade);
        gridView.setAdapter(new ArrayAdapter<>(this, R.layout.item_select_grade, GRADES));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Position is zero-based; for example, the third cell has position 2 and returns
                // NEW_GRADE_ID 3.
                data.putExtra("NEW_GRADE_ID", position + 1);
                data.putExtra("NEW_GRADE", GRADES[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When not cancelable, back does nothing, so the screen can only be left by picking a
        // grade.
        if (cancelable) {
            super.onBackPressed();
        }
    }
}
