/*
 * Lets the user pick a grade and then a subject from a list fetched in the background.
 * GradeLoadTask loads all grades with their subjects, normalizes the grade names, fills the grade
 * popup and restores the grade saved in preferences. It falls back to the first grade when none is
 * saved or the saved one is gone. Picking a grade in the popup saves it and rebuilds the subject
 * grid, and tapping a subject opens TestMarketShowActivity with a row that holds only that grade
 * and subject. These steps share gradeSubjects, selectedGrade, selectedCode, items and adapter,
 * and updateSelectedGrade has to run before refreshSubjects.
 */
package com.prinotix.turn.testmarket;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.poplist.GradePopup;
import app.poplist.PopupListeners;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dto.TestMarketGradeSubjectBean;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.adapter.BaseItemAdapter;
import com.prinotix.turn.listview.TestMarketSubjectViewHolder;
import com.prinotix.turn.util.GradeIconResolver;
import com.prinotix.turn.util.LftAsyncTask;
import com.prinotix.turn.util.SharePreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题超市更多界面
 */

public class TestMarketMoreActivity extends ParentActivity {

    GridView subjectGrid;
    TextView gradeText;
    ImageView arrowImage;
    RelativeLayout gradeChooser;

    private SubjectAdapter adapter;
    private GradeLoadTask loadTask;
    private GradePopup gradePopup;
    /**
     * Subjects of the selected grade, replaced in refreshSubjects, and grid positions index into
     * it.
     */
    private List<TestMarketGradeSubjectBean.RowsBean.ItemBean> items = new ArrayList<>();
    private TestMarketGradeSubjectBean gradeSubjects;
    /**
     * Code of the selected grade as a string, or empty when no grade has the selected name.
     */
    private String selectedCode = "";
    private String selectedGrade = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_market_more);
        initView();
        setTitleBarText(getString(R.string.more));
        loadTask = new GradeLoadTask(this);
        // The task does not use this argument.
        loadTask.execute("");

        // 年级列表
        gradePopup = new GradePopup(this);
        gradePopup.setOnItemSelectedListener(new PopupListeners.OnGradeSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String txt) {
                gradeText.setText(txt);
                /** save select grade */
                SharePreUtils.SELF.putString("KEY_TEST_MARKET_GRADE", txt);

                // The code must be resolved before refreshSubjects looks up the subjects by it.
                updateSelectedGrade(txt);
                refreshSubjects();
                adapter.notifyDataSetChanged();
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Turns the arrow back once the popup closes, however it was closed.
                rotateArrow(false);
            }
        });

        // 科目列表
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TestMarketGradeSubjectBean.RowsBean.ItemBean itemBean = items.get(i);

                TestMarketGradeSubjectBean.RowsBean rowsBean = new TestMarketGradeSubjectBean.RowsBean();
                // selectedCode is the grade code built as a string in updateSelectedGrade, and
                // here it is turned back into an int.
                rowsBean.setCode(Integer.parseInt(selectedCode));
                rowsBean.setName(selectedGrade);

                // The row sent on carries only the tapped subject.
                List<TestMarketGradeSubjectBean.RowsBean.ItemBean> itemList = new ArrayList<>();
                itemList.add(itemBean);
                rowsBean.setItem(itemList);

                Bundle extras = new Bundle();
                extras.putSerializable("KEY_GRADE_SUBJECT", rowsBean);

                Intent startShow = new Intent(TestMarketMoreActivity.this, TestMarketShowActivity.class);
                startShow.putExtras(extras);

                UIUtils.startLFTActivity(TestMarketMoreActivity.this, startShow);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView(){
        gradeText = (TextView) bind(R.id.tv_grade);
        arrowImage = (ImageView) bind(R.id.iv_grade_arrow);
        subjectGrid = (GridView) bind(R.id.gv_test_market_more);
        gradeChooser = (RelativeLayout) bind(R.id.rl_chose_grade);
    }

    private void rotateArrow(boolean isRotate) {
        int rotate = 180;
        // Opening gives rotate 0 and target 180, turning the arrow from 0 to 180 degrees, and
        // closing turns it from 180 back to 0.
        if (isRotate) {
            rotate = 0;
        }
        int target = 180 - rotate;
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowImage, "rotation", rotate, target);
        animator.setDuration(500);
        animator.start();
    }

    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.rl_chose_grade:
                rotateArrow(true);
                gradePopup.show(gradeChooser);
                break;
        }
    }

    class GradeLoadTask extends LftAsyncTask<String, Integer, TestMarketGradeSubjectBean> {

        public GradeLoadTask(Context ctx) {
            super(ctx);
        }

        @Override
        protected TestMarketGradeSubjectBean doLftInBackground(String... params) {
            // Runs off the main thread, and the grade list is fetched with an empty argument.
            TestMarketGradeSubjectBean gradeSubjects = HttpRequest.getInstance().getTestMarketGradeSubjects("");
            return gradeSubjects;
        }

        @Override
        protected void onLftPreExecute() {

        }

        @Override
        protected void onLftPostExecute(TestMarketGradeSubjectBean result) {
            // A missing or empty row list shows a data error and leaves the screen empty.
            if(result.getRows() == null || result.getRows().size() == 0){
                UIUtils.toastDataError();
                return;
            }


            for (TestMarketGradeSubjectBean.RowsBean rowsBean : result.getRows()) {
                String name = rowsBean.getName();
                if (!TextUtils.isEmpty(name)) {
                    // Full-width closing parentheses become ASCII and all whitespace is removed,
                    // so the names shown in the popup and saved in preferences are the same
                    // strings compared later.
                    name = name.replaceAll("\uFF08", "（").replaceAll("\uFF09", ")").replaceAll("\\s", "");
                    rowsBean.setName(name);
                }
            }

            gradeSubjects = result;
            /** 年级名称列表 */
            ArrayList<String> names = new ArrayList<>();
            for (TestMarketGradeSubjectBean.RowsBean rowsBean : gradeSubjects.getRows()) {
                // Rows without a name are left out of the popup.
                if (!TextUtils.isEmpty(rowsBean.getName())) {
                    names.add(rowsBean.getName());
                }
            }
            /** get select grade */
            String selectedGrade = SharePreUtils.SELF.getString("KEY_TEST_MARKET_GRADE");
            // Nothing is saved yet, so the first grade is used.
            if(selectedGrade.length() == 0){
                selectedGrade = names.get(0);
            }else {
                // Resolves the saved grade's code here only to test whether that grade still
                // exists.
                updateSelectedGrade(selectedGrade);
                //选中的年级code为空,则说明上次选择的年级已不存在
                if(selectedCode.length() == 0){
                    selectedGrade = names.get(0);
                }
            }
            // The popup is filled and marked before selectGrade loads that grade's subjects.
            gradePopup.setData(names).setSelected(selectedGrade);
            selectGrade(selectedGrade);
        }

        @Override
        protected void onStop() {

        }
    }

    /**
     * 初始化年级
     */
    private void selectGrade(String selectedGrade)
    {
        // Shows the grade, resolves its code, then builds the subject grid for it.
        gradeText.setText(selectedGrade);
        updateSelectedGrade(selectedGrade);
        refreshSubjects();
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新当前年级
     * @param selectedGrade
     */
    private void updateSelectedGrade(String selectedGrade)
    {
        this.selectedGrade = selectedGrade;
        // Reset first so that a name with no matching row leaves the code empty, which
        // onLftPostExecute checks.
        selectedCode = "";
        for (TestMarketGradeSubjectBean.RowsBean rowsBean : gradeSubjects.getRows())
        {
            if(rowsBean.getName().equals(selectedGrade))
            {
                // Appending to the empty string turns the numeric code into text, so code 7 gives
                // "7".
                selectedCode += rowsBean.getCode();
                break;
            }
        }
    }

    /**
     * 刷新科目列表
     */
    private void refreshSubjects()
    {
        for (TestMarketGradeSubjectBean.RowsBean rowsBean : gradeSubjects.getRows()) {
            // Rows are matched by the code as text, so a grade whose name matched has its subjects
            // loaded here.
            if (selectedCode.equals("" + rowsBean.getCode())) {
                items = new ArrayList<>();
                items.addAll(rowsBean.getItem());
                // A new list and a new adapter are made for each grade and set on the grid.
                adapter = new SubjectAdapter(TestMarketMoreActivity.this, items, R.layout.item_test_market_subject, TestMarketSubjectViewHolder.class);
                subjectGrid.setAdapter(adapter);
                break;
            }
        }
    }

    /**
     * 科目适配器
     */
    class SubjectAdapter extends BaseItemAdapter
    {
        public SubjectAdapter(Context context, List<?> items, int layoutId, Class<?> viewHolderClass) {
            super(context, items, layoutId, viewHolderClass);
        }

        @Override
        protected void bindView(Object holder, int pos) {
            // Reads the activity's items, which refreshSubjects replaced together with this
            // adapter, so pos lines up.
            TestMarketGradeSubjectBean.RowsBean.ItemBean bean = TestMarketMoreActivity.this.items.get(pos);
            TestMarketSubjectViewHolder subjectViewHolder = (TestMarketSubjectViewHolder) holder;
            subjectViewHolder.mTvGrade.setText(bean.getName());
            subjectViewHolder.mIvGrade.setImageResource(GradeIconResolver.getSubjectIcon(bean.getName()));
        }
    }

}
