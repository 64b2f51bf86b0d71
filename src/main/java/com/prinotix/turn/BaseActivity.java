package com.prinotix.turn;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jauker.widget.BadgeView;
import com.prinotix.data.dto.LftMessage;
import com.prinotix.data.dto.ListNotice;
import com.prinotix.turn.page.ChildPage;
import com.prinotix.turn.receiver.ChildEventReceiver;
import com.prinotix.turn.util.ActivityHelper;
import com.prinotix.turn.wedgit.ChangeColorIconWithTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Main tab screen: child activities run inside a LocalActivityManager and their decor views are
 * shown as pages of a ViewPager driven by three bottom indicators.
 */
public class BaseActivity extends ParentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	LocalActivityManager localActivityManager = null;
	/**
	 * Only two views are added in onCreate while there are three titles; the adapter counts the
	 * views, so the third tab shows the second page.
	 */
	ArrayList<View> pageViews = new ArrayList<View>();

	private DisplayMetrics displayMetrics;
	private List<ChangeColorIconWithTextView> indicators = new ArrayList<ChangeColorIconWithTextView>();

	private BadgeView indicatorTwoBadge;
	private BadgeView indicatorThreeBadge;

	/**
	 * Class name of the child page in front; getCurrentPage uses it to forward lifecycle calls,
	 * and any other value gives null.
	 */
	private String currentClassName = "";

	private View startChildActivity(String id, Intent intent) {
		Window window = localActivityManager.startActivity(id, intent);
		return window.getDecorView();
	}

	public void setCurrentClassName(String clss) {
		this.currentClassName = clss;
	}

	ViewPager pager;
	private ChildEventReceiver childEventReceiver;

	public void registerChildReceiver() {
		childEventReceiver = new ChildEventReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action-main-click-head");
		// Highest priority so this receiver is called ahead of other ordered receivers for the
		// same action.
		intentFilter.setPriority(Integer.MAX_VALUE);
		childEventReceiver.setOnReceiveBroadCast(new ChildEventReceiver.MyOnReceiveBroadCast(){

			@Override
			public void onReceive(Context context, Intent intent) {

				// 更新未读消息
				updateBadgeCount(currentClassName);

			}

		});
		registerReceiver(childEventReceiver, intentFilter);
	}

	private void initBadgeViews() {
		// 设置TabIndicator badge的样式
		final WindowManager wm = getWindowManager();
		final DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int w = metrics.widthPixels;
		// Badge background and text share redColor, so any badge number text is not visible
		// against the background.
		redColor = getResources().getColor(R.color.dxh_red);

		ChangeColorIconWithTextView indicatorTwo = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_two);
		indicatorTwoBadge = new BadgeView(this);
		indicatorTwoBadge.setTargetView(indicatorTwo);
		indicatorTwoBadge.setBadgeGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		indicatorTwoBadge.setBackground(30, redColor);
		indicatorTwoBadge.setTextColor(redColor);
		indicatorTwoBadge.setTextSize(10);
		indicatorTwoBadge.setWidth(23);
		indicatorTwoBadge.setHeight(23);
		FrameLayout.LayoutParams bl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		// Left margin of sixty percent of one third of the screen width, e.g. 1080 px wide gives
		// 1080/3*6/10 = 216; integer division runs left to right.
		bl.setMargins(w/3*6/10, 3, 0, 0);
		indicatorTwoBadge.setLayoutParams(bl);

		ChangeColorIconWithTextView indicatorThree = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_three);
		indicatorThreeBadge = new BadgeView(this);
		indicatorThreeBadge.setTargetView(indicatorThree);
		indicatorThreeBadge.setBadgeGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		indicatorThreeBadge.setBackground(30, redColor);
		indicatorThreeBadge.setTextColor(redColor);
		indicatorThreeBadge.setTextSize(10);
		indicatorThreeBadge.setHeight(23);
		indicatorThreeBadge.setWidth(23);
		// Reuses the same layout params object as the second badge, so both get the same margins.
		indicatorThreeBadge.setLayoutParams(bl);
	}

	private void resetIndicatorAlpha() {
		for (int i = 0; i < indicators.size(); i++) {
			indicators.get(i).setIconAlpha(0);
		}
	}

	int redColor = Color.WHITE;
	Handler handler = new Handler();

	/**
	 * The badge only shows whether anything is unread; the argument is not used.
	 */
	private void updateBadgeCount(String currentClassName) {

		// 未读消息
		int indicatorThreeCount = 0;
		List<LftMessage> messages = (ArrayList<LftMessage>) dataProvider.getNotReadMessages();
		if (messages == null) {
			indicatorThreeCount = 0;
		} else {
			indicatorThreeCount = messages.size();
		}

		// 公告
		int circleListNoticeCount = 0;
		List<ListNotice> ListNoticelists = ((MyApplication) getApplication())
				.getNoticeData().getListNotice();
		if (ListNoticelists == null) {
			circleListNoticeCount = 0;
		} else {
			circleListNoticeCount = ListNoticelists.size();
		}
		// Once the notice list is marked read, notices no longer count toward the badge.
		boolean isListNoticeRead = ((MyApplication) getApplication()).getNoticeData()
				.isListNoticeRead();
		if (isListNoticeRead) {
			circleListNoticeCount = 0;
		}

		indicatorThreeBadge
				.setBadgeCount(indicatorThreeCount + circleListNoticeCount);

		// Replaces the summed count set just above with a fixed 8 when anything is unread, or 0
		// otherwise.
		if (indicatorThreeCount + circleListNoticeCount > 0) {
			indicatorThreeBadge.setBadgeCount(8);
		} else {
			indicatorThreeBadge.setBadgeCount(0);
		}
	}

	private void initIndicators() {
		ChangeColorIconWithTextView one = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_one);
		ChangeColorIconWithTextView two = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_two);
		ChangeColorIconWithTextView three = (ChangeColorIconWithTextView) findViewById(R.id.id_indicator_three);
		indicators.add(one);
		indicators.add(two);
		indicators.add(three);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		// The first tab starts fully highlighted to match the first page shown.
		one.setIconAlpha(1.0f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);

		dataProvider = ((MyApplication) getApplication()).getDataProvider();

		// The second argument lets a single child activity be active at a time.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);

		final Intent intent1 = new Intent(this, MainActivity.class);
		// Each child activity is started under its own class name as id; getCurrentPage looks it
		// up by the same name.
		pageViews.add(startChildActivity(MainActivity.class.getName(), intent1));
		final Intent intent2 = new Intent(this, PersonalCenterActivity.class);
		pageViews.add(startChildActivity(PersonalCenterActivity.class
				.getName(), intent2));

		displayMetrics = getResources().getDisplayMetrics();

		initIndicators();

		pager = (ViewPager) findViewById(R.id.activity_pager);
		pager.setAdapter(new MyPagerAdapter(this));
		pager.setOnPageChangeListener(this);

		ActivityHelper.setup(this, false);
		// Must be set before the click below, because refreshCurrentPage reads it through
		// getCurrentPage.
		currentClassName = MainActivity.class.getName();
		Intent intent = getIntent();
		if (intent != null) {
			String from = intent.getStringExtra("from_my_note");
			if (from != null && from.equals("from_my_note")) {
				// Opening from a note switches to the second tab; the page change sets
				// currentClassName for it.
				findViewById(R.id.id_indicator_two).performClick();
			}
		}
		registerChildReceiver();
		initBadgeViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses currentClassName, so the page in front when the activity ends gets onPageDestroy.
		getCurrentPage().onPageDestroy();
		unregisterReceiver(childEventReceiver);
		localActivityManager.dispatchDestroy(isFinishing());
	}

	/**
	 * Returns the shared page views from the activity rather than creating them, so pages keep
	 * their state while off screen.
	 */
	public static class MyPagerAdapter extends PagerAdapter {

		final BaseActivity activity;

		public MyPagerAdapter(BaseActivity activity) {
			this.activity = activity;
		}

		private final String[] titles = { "导学号", "笔记", "我" };

		@Override
		public int getCount() {
			return activity.pageViews.size();
		}

		@Override
		public void startUpdate(View v) {

		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ViewPager pager = ((ViewPager) container);
			View pageView = activity.pageViews.get(position);
			pager.addView(pageView);
			// The view itself is the key object, which isViewFromObject compares by identity.
			return activity.pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager pager = ((ViewPager) container);
			pager.removeView(activity.pageViews.get(position));
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// While dragging between pages the two neighbouring icons cross fade, e.g. an offset of
		// 0.3 gives the left one 0.7 and the right one 0.3.
		if (positionOffset > 0) {
			ChangeColorIconWithTextView left = indicators.get(position);
			ChangeColorIconWithTextView right = indicators.get(position + 1);
			left.setIconAlpha(1 - positionOffset);
			right.setIconAlpha(positionOffset);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// Page 1 is the last page, the "me" page that the second and third tabs both show.
		switch (arg0) {
		case 0:
			setCurrentClassName(MainActivity.class.getName());
			break;
		case 1:
		case 2:
			setCurrentClassName(PersonalCenterActivity.class.getName());
			break;
		default:
			break;
		}
		refreshCurrentPage();
	}

	private void refreshCurrentPage() {
		hideSoftKeyboard();
		getCurrentPage().onPageShow();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i) {
		// Results for child activities arrive here and are passed to the page in front.
		getCurrentPage().onPageActivityResult(requestCode, resultCode, i);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		localActivityManager.dispatchPause(isFinishing());
		// The child activities are paused before the current page gets its own pause callback.
		getCurrentPage().onPagePause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		localActivityManager.dispatchResume();
		refreshCurrentPage();
		// Recounts unread messages and notices each time the screen returns to the foreground.
		updateBadgeCount(currentClassName);
	}

	private ChildPage getCurrentPage() {
		ChildPage page = null;
		if (currentClassName.equals(MainActivity.class.getName())) {
			page = (MainActivity) localActivityManager
					.getActivity(MainActivity.class.getName());
		} else if (currentClassName.equals(PersonalCenterActivity.class
				.getName())) {
			page = (PersonalCenterActivity) localActivityManager
					.getActivity(PersonalCenterActivity.class.getName());
		}
		return page;
	}

	@Override
	public void onClick(View v) {
		// Clears every icon first so only the chosen tab is highlighted.
		resetIndicatorAlpha();
		int id = v.getId();
		switch (id) {
		case R.id.id_indicator_one:
			indicators.get(0).setIconAlpha(1.0f);
			// Jumps without scrolling, so onPageScrolled gives no cross fade.
			pager.setCurrentItem(0, false);
			setCurrentClassName(MainActivity.class.getName());
			break;
		case R.id.id_indicator_two:
			indicators.get(1).setIconAlpha(1.0f);
			pager.setCurrentItem(1, false);
			break;
		case R.id.id_indicator_three:
			indicators.get(2).setIconAlpha(1.0f);
			pager.setCurrentItem(2, false);
			setCurrentClassName(PersonalCenterActivity.class.getName());
			break;
		default:
			break;
		}
		refreshCurrentPage();
	}
}
