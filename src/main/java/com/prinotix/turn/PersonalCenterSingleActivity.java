/*
 * Shows a PersonalCenterFragment on a screen of its own and forwards events to it. onCreate adds
 * the fragment into its container and keeps it as a FragmentClickHandler. onClick handles the back
 * button itself and passes every other click to that handler, and onActivityResult sends results
 * to the same handler. The Umeng MobclickAgent calls in onResume and onPause report the page to
 * analytics.
 */
package com.prinotix.turn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prinotix.turn.callback.FragmentClickHandler;
import com.prinotix.turn.fragment.mian.PersonalCenterFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 单独个人中心界面
 */
public class PersonalCenterSingleActivity extends ParentActivity {
	private PersonalCenterFragment fragment;
	private FragmentClickHandler clickHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center_single);
		fragment = new PersonalCenterFragment();
		// The fragment is held through its FragmentClickHandler interface so clicks and activity
		// results can be routed to it.
		clickHandler = fragment;
		getSupportFragmentManager().beginTransaction().add(R.id.fg_personl_center_single, fragment).commit();
	}

	public void onClick(View v) {
		if (null != clickHandler) {
			if(v.getId() == R.id.btn_back){
				onBackPressed();
			} else {
				clickHandler.onClick(v);
			}
		}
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

	/**
	 * super is not called; results reach the fragment only through clickHandler.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (null != clickHandler) {
			clickHandler.onActivityResult(requestCode, resultCode, data);
		}
	}
}
