/*
 * Shows the test market fragment for one grade-subject row that arrives in the intent. The title
 * is the row's name followed by the name of its first item. The fragment receives all of the
 * activity's extras as its arguments. It is added only when no fragment with its class-name tag
 * exists, so a restored fragment is kept.
 */
package com.prinotix.turn.testmarket;

import android.os.Bundle;

import com.prinotix.data.dto.TestMarketGradeSubjectBean;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.TestMarketFragment;
import com.renrevex.mvp.common.BaseActivity;

/**
 * The papers of one grade and subject chosen in TestMarketMoreActivity (extra KEY_GRADE_SUBJECT),
 * listed by the market fragment, which then shows no title of its own.
 */
public class TestMarketShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_market);
        TestMarketGradeSubjectBean.RowsBean gradeSubject = (TestMarketGradeSubjectBean.RowsBean)
                getIntent().getSerializableExtra(TestMarketFragment.EXTRA_GRADE_SUBJECT);
        // This line needs the extra to be present and its item list to hold at least one entry.
        getToolBarManager().setCenterText(gradeSubject.getName() + gradeSubject.getItem().get(0).getName());
        if (getSupportFragmentManager().findFragmentByTag(TestMarketFragment.class.getName()) == null) {
            TestMarketFragment fragment = new TestMarketFragment();
            // Passing all the extras lets the fragment read the same grade-subject row under the
            // same key.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_test_market, fragment, TestMarketFragment.class.getName())
                    .commit();
        }
    }
}
