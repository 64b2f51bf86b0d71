/*
 * Hosts the lamp fragment in the activity's content frame.
 */
package com.prinotix.turn.ui;

import android.os.Bundle;

import com.renrevex.mvp.common.BaseActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.fragment.mian.dxhlamp.DxhLampFragment;

/**
 * The smart lamp's home (the lamp row of the personal centre): hosts DxhLampFragment.
 */
public class LampIndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lamp_index);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_lamp_content, DxhLampFragment.newInstance())
                    .commit();
        }
    }
}
