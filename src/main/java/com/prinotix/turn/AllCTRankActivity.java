package com.prinotix.turn;

import android.os.Bundle;
import android.view.View;

/**
 * 全部排名
 *
 */
public class AllCTRankActivity extends ParentActivity {
    /**
     * Title bar text for the all rankings page.
     */
    public void initTitle() {
        setTitleBarText("全部排名");
    }

    /**
     * No view ids are handled yet, so clicks do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_ct_rank);
        initTitle();
    }
}
