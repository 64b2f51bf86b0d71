/*
 * Displays only the activity_quest_express_my_subscrbe layout and has no data loading or handlers
 * of its own.
 */
package com.prinotix.turn.ui.questExpress.mysubscribe;

import android.app.Activity;
import android.os.Bundle;

import com.prinotix.turn.R;

public class QuestExpressMySubscrbeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quest_express_my_subscrbe);
    }
}
