/*
 * Hosts a single MainFragment and forwards every click and activity result to it through
 * FragmentClickHandler. Back presses finish the activity only when BackPressHelper allows it.
 */
package com.prinotix.turn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prinotix.turn.callback.FragmentClickHandler;
import com.prinotix.turn.fragment.mian.MainFragment;
import com.prinotix.turn.util.BackPressHelper;
import com.umeng.analytics.MobclickAgent;

public class MainHallSingleActivity extends ParentActivity {
    private MainFragment mainFragment;
    private FragmentClickHandler hallCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_single_hall);

        // After recreation, the fragment manager has already restored the fragment, so it is
        // looked up rather than added a second time.
        if (savedInstanceState == null) {
            mainFragment = new MainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fg_main_hall, mainFragment).commit();
        } else {
            mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.fg_main_hall);
        }
        // The fragment itself serves as the callback, so MainFragment must implement
        // FragmentClickHandler.
        hallCallback = mainFragment;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onClick(View v) {
        if (hallCallback != null) {
            hallCallback.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (hallCallback != null) {
            hallCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The press is consumed unless handleExitPress returns true.
        if (BackPressHelper.handleExitPress()) {
            super.onBackPressed();
        }
    }
}
