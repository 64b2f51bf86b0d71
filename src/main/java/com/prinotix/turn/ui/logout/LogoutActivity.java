/*
 * Shows the account cancellation screen. A five-second countdown disables the logout button until
 * it ends, a tap on the button opens a confirm dialog, and confirming asks the presenter to cancel
 * the account. The result returns through onCancelResult or onCancelFailed; on success, login
 * state, shared preferences and downloads are cleared and the activity closes.
 */
package com.prinotix.turn.ui.logout;

import android.view.View;
import android.widget.TextView;

import com.renrevex.mvp.frame.base.BaseMVPFrameActivity;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.BaseBean;
import com.prinotix.turn.R;
import com.prinotix.turn.SettingActivity;
import com.prinotix.turn.download.DownloadManager;
import com.prinotix.turn.util.CountdownTimer;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.ToastMgr;

public class LogoutActivity extends BaseMVPFrameActivity<LogoutPresenterImpl, LogoutModelImpl> implements LogoutContract.LogoutView {

	/**
	 * Created once in initListener and started in initLoad; it stays null until initListener runs.
	 */
	private CountdownTimer timer;
	private TextView logoutButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_logout;
	}

	@Override
	public void onCancelResult(BaseBean bean) {
		// A null bean produces no toast and no action.
		if(null != bean){
			if(bean.getSuccess()){
				SettingActivity.logout(this);
				SharePreUtils.SELF.clear();
				DownloadManager.getInstance(this).clearAll();
				finish();
			}
			// Shown whether or not the request succeeded, so the server message is the only
			// feedback when cancellation is refused.
			ToastMgr.builder.show(bean.getMessage());
		}
	}

	@Override
	public void onCancelFailed() {
		ToastMgr.builder.show("注销失败，请联系客服人员。");
	}

	@Override
	public void initListener() {
		if(null == timer){
			// Counts down from 5: each onTick relabels the button, so second 3 gives the revoke
			// text followed by (3s), and onFinish restores the plain text and re-enables the
			// button.
			timer = CountdownTimer.create(5).setListener(new CountdownTimer.CountdownListener() {
				@Override
				public void onTick(int second) {
					logoutButton.setText(String.format(getString(R.string.dxh_completely_revoke) + "(%ds)", second));
				}

				@Override
				public void onFinish() {
					logoutButton.setEnabled(true);
					logoutButton.setText(getString(R.string.dxh_completely_revoke));
				}

				@Override
				public void start() {
					// Disables the button so it cannot be tapped until onFinish.
					logoutButton.setEnabled(false);
				}
			});
		}
	}

	@Override
	public void initLoad() {
		// Starts only if initListener has already created the timer.
		if(null != timer){
			timer.start2();
		}
	}

	@Override
	public void initView() {
		getToolBarManager().setCenterText(getString(R.string.dxh_logout));
		// The timer callbacks dereference logoutButton, so it must be found here before the
		// countdown ticks.
		logoutButton = findViewById(R.id.logout);
	}

	private void showConfirmDialog(){
		final CommonDialog dialog = UIUtils.getConfirmDialog(this, "确定要注销您的账号么？");
		// The left button confirms: the dialog closes first, then the cancel request is sent.
		dialog.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
				mPresenter.requestCancelUser();
			}
		});

		dialog.setMiddleButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});

		dialog.showDialog();
	}

	/**
	 * Only the logout button id is handled; other views are ignored.
	 */
	public void onClick(View v){
		if(v.getId() == R.id.logout){
			showConfirmDialog();
		}
	}
}
