/*
 * Lets the user set or change a four-digit guardian password, and links to the screen that clears
 * it. onCreate loads the cached UserInfo, and initView hides the old-password row when the stored
 * hash is empty or equals the MD5 of an empty string, both of which mean no password is set.
 * submitChange checks the fields in a fixed order, keeps the new plain value in pendingPassword
 * and starts ModifyPasswordTask. That task sends the MD5 hash through DataAccessDao off the main
 * thread and, on success, writes the same hash into the cached UserInfo and closes the screen.
 * onResume reloads UserInfo so the screen reflects a password cleared elsewhere.
 */
package com.prinotix.turn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.MD5;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改家长监护密码
 */
public class ModifiyJhPasswordActivity extends ParentActivity {

	private EditText oldPassword;//原家长监护密码
	private EditText newPassword;//新密码
	private EditText repeatPassword;//重复新密码
	/**
	 * Non-cancelable dialog shown while ModifyPasswordTask runs and dismissed in handleResult.
	 */
	private ProgressDialog progressDialog;

    /**
     * Cached account data; it is reloaded in onResume, and its custody password is replaced after
     * a successful change.
     */
    private UserInfo userInfo;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Loaded before initView, which dereferences it to decide whether a password already
        // exists.
        userInfo = DataAccessDao.getInstance().getUserInfo();
		setContentView(R.layout.activity_modify_jhpassword);
		initView();
	}

	/**
	 * Its visibility also serves as the flag for whether a password exists: submitChange checks it
	 * to decide whether the old password must be verified.
	 */
	LinearLayout oldPasswordLayout;
	private TextView restoreButton = null;
	/**
	 * Title-bar right button that opens RestoreJhmmActivity; onResume hides it when no password is
	 * set.
	 */
	TextView clearButton;


	/**
	 * 初始化控件
	 */
    public void initView() {
		setTitleBarText(getResources().getString(R.string.modify_jhmm));
		clearButton = (TextView) findViewById(R.id.btn_right);
		setButtonStyle(true, clearButton, "清除密码");

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中，请稍候...");
		progressDialog.setCancelable(false);

		oldPassword = (EditText) findViewById(R.id.et_old_jhpassword);
		newPassword = (EditText) findViewById(R.id.et_new_jhpassword);

		repeatPassword = (EditText) findViewById(R.id.et_new_jhpassword_repeat);
		confirmLayout = (LinearLayout) findViewById(R.id.btn_confirm);
		restoreButton = (TextView)findViewById(R.id.restore_jhmm);

        // The restore link is pointless without a password, so it uses the same unset test as
        // below.
        if(TextUtils.isEmpty(userInfo.getCustodyPassword()) || userInfo.getCustodyPassword().equals(new MD5().getMD5ofStr(""))) {
            restoreButton.setVisibility(View.GONE);
        }

		oldPasswordLayout = (LinearLayout)findViewById(R.id.layout_old_jhpassword);

		// Reads UserInfo from DataAccessDao again instead of using the userInfo field, and applies
		// the same unset test.
		String originPwd = DataAccessDao.getInstance().getUserInfo().getCustodyPassword();

		if(TextUtils.isEmpty(originPwd) || originPwd.equals(new MD5().getMD5ofStr(""))){
			oldPasswordLayout.setVisibility(View.GONE);
			newPassword.setFocusable(true);
			newPassword.requestFocus();
		}else{
			oldPasswordLayout.setVisibility(View.VISIBLE);
			oldPassword.setFocusableInTouchMode(true);
			oldPassword.requestFocus();
		}
		// Opens the keyboard 300 ms later, after onCreate has returned, on whichever field is
		// first visible.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(oldPasswordLayout.getVisibility() == View.VISIBLE) {
					UIUtils.showSoftInput(oldPassword);
				} else {
					UIUtils.showSoftInput(newPassword);
				}
			}
		}, 300);
	}

	@Override
	public void onBackPressed() {
		if(Build.VERSION.SDK_INT > 5){
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		super.onBackPressed();
		finish();
	}

	/**
	 * Has no message cases; here it only runs postDelayed callbacks on the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		}

	};

	/**
	 * Dispatches by view id. The title-bar button and the restore link both open
	 * RestoreJhmmActivity, and only when a network is available. Each row layout moves focus to
	 * its own field and then toggles the keyboard.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_right:{
				if(!UIUtils.isConnectInternet(ModifiyJhPasswordActivity.this)){
					UIUtils.showNetInfo(ModifiyJhPasswordActivity.this);
					return;
				}
				Intent intent = new Intent(ModifiyJhPasswordActivity.this, RestoreJhmmActivity.class);
				UIUtils.startLFTActivity(ModifiyJhPasswordActivity.this, intent);
			}
			break;
			case R.id.btn_confirm:
				submitChange();
				break;

			case R.id.btn_back:
				onBackPressed();
				break;

			case R.id.restore_jhmm:{
				if(!UIUtils.isConnectInternet(ModifiyJhPasswordActivity.this)){
					UIUtils.showNetInfo(ModifiyJhPasswordActivity.this);
					return;
				}
				Intent intent = new Intent(ModifiyJhPasswordActivity.this, RestoreJhmmActivity.class);
				UIUtils.startLFTActivity(ModifiyJhPasswordActivity.this, intent);
			}
			break;

			case R.id.layout_old_jhpassword:
				oldPassword.requestFocus();
				toggleInputMethod();
				break;
			case R.id.layout_new_jhpassword:
				newPassword.requestFocus();
				toggleInputMethod();
				break;
			case R.id.layout_new_jhpassword_repeat:
				repeatPassword.requestFocus();
				toggleInputMethod();
				break;

			default:
				break;
		}
	}

	/**
	 * Reloads UserInfo because RestoreJhmmActivity may have saved a cleared password. When it is
	 * now unset, the old-password row and clear button are hidden, so submitChange skips the
	 * old-password checks.
	 */
	@Override
	protected void onResume() {
		//刷新
		userInfo = DataAccessDao.getInstance().getUserInfo();
		String originPwd = userInfo.getCustodyPassword();
		if(TextUtils.isEmpty(originPwd) || originPwd.equals(new MD5().getMD5ofStr(""))){
			oldPasswordLayout.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	private LinearLayout confirmLayout;

	/**
	 * Asks the input method to toggle only when isActive() reports false.
	 */
	private void toggleInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		if (!imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Plain new password captured by submitChange. ModifyPasswordTask reads it both to send its
	 * hash and, on success, to cache that same hash.
	 */
	private String pendingPassword;

	/**
	 * 提交修改
	 */
	public void submitChange() {
		// Checks stop at the first failure and mark that field with an error. The order is: old
		// password present, four digits and matching the stored hash; new password present and
		// four digits; repeat present and equal; new differs from old; network available. Example:
		// old 1234, new 5678, repeat 5678 passes every check.
		String oldPwd = oldPassword.getText().toString().trim();
		String newPwd = newPassword.getText().toString().trim();
		String reNewPwd = repeatPassword.getText().toString().trim();
		// Old-password checks apply only when the row is visible, that is, when a password exists.
		boolean hasOldPassword = oldPasswordLayout.getVisibility() == View.VISIBLE;


		// Assigned before validation, so every attempt overwrites it, but only a fully validated
		// value reaches the task.
		pendingPassword = newPwd;
		//判断输入
		if(hasOldPassword && oldPwd.length() == 0) {
			Spanned span = Html.fromHtml("<font color='red'>请输入原家长监护密码</font>");
			oldPassword.setError(span);
			oldPassword.requestFocus();
			return;
		}
		if(hasOldPassword && !isValidPassword(oldPwd)) {
			Spanned span = Html.fromHtml("<font color='red'>家长监护密码须是4位数字!</font>");
			oldPassword.setError(span);
			oldPassword.requestFocus();
			return;
		}

		String originPassword = userInfo.getCustodyPassword();
		// The hash comparison ignores case, so a stored hex digest in upper or lower case matches.
		if(hasOldPassword && !new MD5().getMD5ofStr(oldPwd).equalsIgnoreCase(originPassword)) {
			Spanned span = Html.fromHtml("<font color='red'>原家长监护密码错误,请修改</font>");
			oldPassword.setError(span);
			oldPassword.requestFocus();
			return;
		}

		if(newPwd.length() == 0) {
			newPassword.requestFocus();
			Spanned span = Html.fromHtml("<font color='red'>请输入新家长监护密码</font>");
			newPassword.setError(span);
			return;
		}

		if(!isValidPassword(newPwd)) {
			newPassword.requestFocus();
			Spanned span = Html.fromHtml("<font color='red'>家长监护密码必须是4位数字</font>");
			newPassword.setError(span);
			return;
		}

		if(reNewPwd.length() == 0) {
			repeatPassword.requestFocus();
			Spanned span = Html.fromHtml("<font color='red'>请再次输入家长监护密码</font>");
			repeatPassword.setError(span);
			return;

		}

		if(!newPwd.equals(reNewPwd)) {
			repeatPassword.requestFocus();
			Spanned span = Html.fromHtml("<font color='red'>两次密码不一致,请修改</font>");
			repeatPassword.setError(span);
			return;

		}

		// With the old row hidden, oldPwd is normally empty and can never equal a four-digit new
		// password. So this check only rejects reuse of a verified old password.
		if(oldPwd.equalsIgnoreCase(newPwd)) {
			newPassword.requestFocus();
			Spanned span = Html.fromHtml("<font color='red'>新密码和旧密码不可以相同</font>");
			newPassword.setError(span);
			return;

		}

		if(!UIUtils.isConnectInternet(ModifiyJhPasswordActivity.this)){
			UIUtils.showNetInfo(ModifiyJhPasswordActivity.this);
			return;
		}
		confirmLayout.setEnabled(true);
		// The string array is not read; the task takes its values from the activity's fields.
		new ModifyPasswordTask().execute(new String[]{""});
	}

	/**
	 * Raw AsyncTask: doInBackground calls modifyPassword on a worker thread, and onPostExecute
	 * casts the result to Boolean on the UI thread.
	 */
	class ModifyPasswordTask extends AsyncTask {
		@Override
		protected void onPreExecute() {
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return modifyPassword((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((Boolean) result);
		}

		protected Boolean modifyPassword(String... params) {
			// Sends a fresh UserInfo built with just the open id and the MD5 of pendingPassword,
			// rather than the cached object.
			UserInfo userInfo = new UserInfo();
			userInfo.setOpenId(ModifiyJhPasswordActivity.this.userInfo.getOpenId());
			userInfo.setCustodyPassword(new MD5().getMD5ofStr(ModifiyJhPasswordActivity.this.pendingPassword));
			return DataAccessDao.getInstance().modifyJHPassword(userInfo);
		}

		protected void handleResult(Boolean result) {
			progressDialog.dismiss();
			if (result) {
				UIUtils.toast("修改成功!");
				// Caches the new hash locally and disables the confirm button, then finishes with
				// the slide animation one second later.
				ModifiyJhPasswordActivity.this.userInfo.setCustodyPassword(new MD5().getMD5ofStr(ModifiyJhPasswordActivity.this.pendingPassword));
				DataAccessDao.getInstance().saveUserInfo(ModifiyJhPasswordActivity.this.userInfo);
				confirmLayout.setEnabled(false);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						finish();
						if (Build.VERSION.SDK_INT > 5) {
							overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						}
					}
				}, 1000);
			} else {
				UIUtils.toast("修改失败!");
			}
		}
	}

	/**
	 * Accepts exactly four digits: 0123 passes, while 123, 12345 and 12a4 fail. The pattern is
	 * compiled again on each call.
	 */
	private boolean isValidPassword(String password) {
		Pattern pattern = Pattern.compile("^[0-9]{4}$");
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}
}
