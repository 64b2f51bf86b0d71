package com.prinotix.turn.ui.testmarket;

import android.os.Bundle;

import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.testmarket.TestMarketFragment;
import com.renrevex.mvp.common.BaseActivity;

/**
 * 试卷超市: the host of the paper market list.
 */
public class TestMarketActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_market);
        // A recreated activity keeps the fragment the manager restored.
        if (getSupportFragmentManager().findFragmentByTag(TestMarketFragment.class.getName()) == null) {
            // The tag set here is what the lookup above finds after recreation.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_test_market, new TestMarketFragment(), TestMarketFragment.class.getName())
                    .commit();
        }
    }
}
