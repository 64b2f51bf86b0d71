/*
 * A personal-center screen. onCreate fetches the user record from the application's data access
 * object, swaps in the red theme colour, then builds the nickname and head views and the two
 * badges. onResume re-reads the user and refreshes the head image, nickname, title and badge
 * counts. Row clicks open other screens, with messages, favourites and sharing gated on
 * connectivity. Sharing builds an invite link from the nickname. The views and badges made in
 * initViews must exist before refreshUserInfo runs, which the onCreate-then-onResume order
 * provides.
 */
package com.prinotix.turn;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.an.zxing.CaptureActivity;
import com.renrevex.camarelibs.file.FileStorage;
import com.renrevex.paita.widget.EventTracker;
import com.lorvaro.wedgit.UIUtils;
import com.dramenia.CustomActivity;
import com.jauker.widget.BadgeView;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.util.LoginChecker;
import com.prinotix.turn.wedgit.DxhCircleImageView;

import java.net.URLEncoder;

import message.MessageActivity;

/**
 * 个人中心功能界面
 */
public class PersonalCenterActivity extends ParentActivity {
	private UserInfo userInfo;
	TextView usernameView;
	private DxhCircleImageView headView = null;
	private DataAccessDao dataAccessDao;

	private BadgeView feedbackBadge;//反馈图标提示
	private BadgeView noticeBadge;//消息图标提示

	/**
	 * Starts as white and is replaced with R.color.dxh_red in onCreate before any badge is built,
	 * so both badges use the red value.
	 */
	int redColor = Color.WHITE;
	/**
	 * Anchors the feedback badge to fb_anchor and seeds its count from the application's
	 * unreadFeedbackCount; refreshUserInfo sets the count again on every resume.
	 */
	private void initFeedbackBadge() {
		feedbackBadge = new BadgeView(this);
		TextView fb_ancor = (TextView)findViewById(R.id.fb_anchor);
		feedbackBadge.setTargetView(fb_ancor);
		feedbackBadge.setBadgeGravity(Gravity.CENTER);
		feedbackBadge.setBadgeCount(((MyApplication) getApplication()).unreadFeedbackCount);
		feedbackBadge.setBackground(30, redColor);
	}

	/**
	 * Only styles the notice badge; its count is set later in refreshUserInfo.
	 */
	private void initNoticeBadge()
	{
		noticeBadge = new BadgeView(this);
		TextView nb_ancor = (TextView)findViewById(R.id.nocice_anchor);
		noticeBadge.setTargetView(nb_ancor);
		noticeBadge.setBadgeGravity(Gravity.CENTER);
		noticeBadge.setWidth(25);
		noticeBadge.setHeight(25);
		noticeBadge.setBackground(30, redColor);
		noticeBadge.setTextColor(redColor);
		noticeBadge.setTextSize(10);
	}

	/**
	 * Initialises ShareSDK, then stops with a toast if external storage is unmounted, removed or
	 * unmountable, because the share image is read from a file path.
	 */
	private void share() {

		ShareSDK.initSDK(this);

		String externalStoragePermission = Environment.getExternalStorageState();

		if (externalStoragePermission.equals(Environment.MEDIA_UNMOUNTED)
				|| externalStoragePermission.equals(Environment.MEDIA_REMOVED)
				|| externalStoragePermission.equals(Environment.MEDIA_UNMOUNTABLE)) {
			UIUtils.toast("没有找到sd卡,分享失败");
		} else {

			FileStorage fb = FileStorage.getInstance(this);
			// The share image is logo.png inside the FileStorage directory for an empty sub-path.
			String path = fb.getDirPath("");
			path += "/logo.png";

			// The nickname is URL-encoded with the one-argument URLEncoder.encode, which uses the
			// platform default charset, before it replaces NAME in the invite link's query.
			String url = "http://share.example:9095/LFT-GuidanceLearn/versions/v2.2/dest/android/page/quest/invite.html?userName=NAME"
					.replace("NAME", URLEncoder.encode(dataAccessDao.getUserInfo().getNickName()));
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle(getString(R.string.app_name));
			oks.setTitleUrl(url);



			String nickName = dataAccessDao.getUserInfo().getNickName();
			// For a mobile-number nickname, the prefix length works out to 3, so "13812345678"
			// becomes "138" + "****" + "5678". Any other nickname is used unchanged.
			String name = "";
			// 昵称为手机号时隐藏中间四位
			if (com.lorvaro.wedgit.MobileValidator.isMobile(nickName))
				name = nickName.substring(0, nickName.length() - nickName.substring(3).length()) + "****"
						+ nickName.substring(7);
			else
				name = nickName;

			// Only the visible text uses the masked name; the invite URL still carries the full
			// nickname.
			oks.setText("我是 NAME\r\n推荐你使用学习助手".replace("NAME", name));

			oks.setUrl(url);

			oks.setImagePath(path);

			oks.setComment("学习助手，让您的辅导书duang的一下升级了！");

			oks.setSite(getString(R.string.app_name));

			oks.setSiteUrl(url);

			oks.setVenueName(getString(R.string.app_name));

			oks.show(this);
		}
	}

	/**
	 * 初始化控件及视图
	 */
	public void initViews() {
		// Requires userInfo to be loaded already. Unlike refreshUserInfo, this sets the nickname
		// even when it is empty.
		String userName = userInfo.getNickName();

		headView = (DxhCircleImageView) findViewById(R.id.userHead);
		usernameView = (TextView) findViewById(R.id.tv_username);
		usernameView.setText(userName);
		// The right title-bar button shows the scan icon; onClick maps btn_right to
		// CaptureActivity.
		setTitleBarRightBtn(null, R.drawable.icon_scan_layout);

		initNoticeBadge();
		initFeedbackBadge();
	}

	/**
	 *
	 * 重写该方法，在此处做 onActivityResult 的逻辑处理
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results reach the parent's onActivityResult; cancelled or failed results
		// are dropped here.
		if (resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void loadHeadImage() {
		String userHead = userInfo.getHead();

		// The URL is stored as the view's tag, and the default head is drawn first so an empty URL
		// leaves the placeholder.
		headView.setTag(userHead);
		headView.setImageResource(R.drawable.img_default_head);

		System.out.println(userHead);
		if (!TextUtils.isEmpty(userHead)) {

			displayImage(userHead, headView);
		}
	}

	/**
	 * 刷新用户信息
	 */
	public void refreshUserInfo() {
		// Re-reading picks up changes made in other screens, such as InfoEditorActivity. An empty
		// head or nickname leaves the current view as it is.
		userInfo = dataAccessDao.getUserInfo();
		if (!TextUtils.isEmpty(userInfo.getHead())) {

			displayImage(userInfo.getHead(), headView);
		}

		if (!TextUtils.isEmpty(userInfo.getNickName())) {

			usernameView.setText(userInfo.getNickName());
		}

		setTitleText("个人中心");

		feedbackBadge.setBadgeCount(((MyApplication) getApplication()).unreadFeedbackCount);
		// The notice count is fixed at 8 for a logged-in user and 0 otherwise.
		if(LoginChecker.getInstance().isLoggedIn(this))
			noticeBadge.setBadgeCount(8);
		else
			noticeBadge.setBadgeCount(0);
		super.onResume();
	}

	/**
	 * 暂停界面
	 */
	public void pausePage() {
		super.onPause();
	}

	/**
	 * 点击线性布局处理函数
	 */
	public void linearClick(View view) {
		// The messages and favourites rows log their analytics event before the network check, so
		// the event is recorded even when offline.
		switch (view.getId()) {
		// 点击进入个人信息编辑
		case R.id.lay_userinfo:
			UIUtils.startLFTActivity(this, new Intent(this, InfoEditorActivity.class));
			break;
		// 点击进入我的消息列表
		case R.id.lay_notification:

			EventTracker.getInstance(this).onEvent("personal_view_top_news");

			if(UIUtils.isConnectInternet(this))
			{
				UIUtils.startLFTActivity(this, new Intent(this, MessageActivity.class));
			}
			else
			{
				UIUtils.showNetInfo(this);
			}

			break;
		// 点击进入我的收藏列表
		case R.id.lay_stow:

			EventTracker.getInstance(this).onEvent("personal_view_favorites");
			if(UIUtils.isConnectInternet(this))
			{
				UIUtils.startLFTActivity(this, new Intent(this, FavoriteListActivity.class));
			}
			else
			{
				UIUtils.showNetInfo(this);
			}

			break;
		// 点击进入我的历史记录界面
		case R.id.lay_history:
			startLFTActivity(MyHistoryActivity.class);
			break;
		// 点击分享
		case R.id.lay_share:
			if (UIUtils.isConnectInternet(this)) {
				share();
			} else {
				UIUtils.showNetInfo(this);
			}
			break;
		// 反倌留言
		case R.id.lay_feedback:
			UIUtils.startLFTActivity(this, new Intent(this, CustomActivity.class));
			break;
		// 点击进入设置界面
		case R.id.lay_setting:
			UIUtils.startLFTActivity(this, new Intent(this, SettingActivity.class));
			break;

		}
	}

	/**
	 * 获取返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		// 销毁当前Activity
		finish();

		// SDK 版本大于5时使用切换动画
		if (Integer.valueOf(Build.VERSION.SDK) > 5) {
			// Build.VERSION.SDK is the API level as a string, parsed here; the slide-right
			// animation is applied right after finish().
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		super.onBackPressed();

	}

	/**
	 * 点击事件响应函数
	 */
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		// 打开二维码界面
		case R.id.btn_right:
			UIUtils.startLFTActivity(this, new Intent(this, CaptureActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);

		dataAccessDao = ((MyApplication) getApplication()).getDataAccessDao();

		userInfo = dataAccessDao.getUserInfo();

		// Must come before initViews, because the badges copy redColor when they are created.
		redColor = getResources().getColor(R.color.dxh_red);

		// 页面初始化
		initViews();

		// 加载头像
		loadHeadImage();
	}

	@Override
	protected void onPause() {

		super.onPause();

		// 暂停刷新
		pausePage();
	}

	/**
	 * 开始刷新
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 刷新用户信息
		refreshUserInfo();

	}
}
