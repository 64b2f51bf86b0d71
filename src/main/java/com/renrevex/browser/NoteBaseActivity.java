/*
 * Base activity that, during onCreate, hides the title bar, builds a loading dialog, resolves the
 * user id and pulls the DataAccessDao from the application. It then copies the stored user's head
 * and nick name into fields and records the screen size. Subclasses read these protected fields
 * once super.onCreate has returned. showToast and dismissLoading share loadingDialog, so showing a
 * message also closes any loading spinner.
 */
package com.renrevex.browser;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Toast;

import com.lorvaro.wedgit.LoadingDialog;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.ParentActivity;

import java.util.HashMap;

public class NoteBaseActivity extends ParentActivity {



	protected String userId;
	/**	本类类名*/
	protected String className;
	/**	提示框*/
	protected Toast toast;
	protected HashMap<String, String> param = new HashMap<String, String>();
	protected HashMap<String, String> param1 = new HashMap<String, String>();

	protected HashMap<String, String> validateLoginData = new HashMap<String, String>();
	protected HashMap<String,String> careQues=new HashMap<String,String>();
	/**	加载用dialog*/
	protected LoadingDialog loadingDialog;
	protected int screenWidth;// 设备屏幕宽度
	protected int screenHeight;// 设备屏幕高度
	// 获取手机分辨率
	private void initScreenSize() {

		// Pixel size of the default display as it is when onCreate runs; nothing here refreshes it
		// later.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

	}

	protected void dismissLoading() {
		if (loadingDialog != null)
			loadingDialog.close();
	}

	protected void showToast(String msg) {
		// toast is never assigned in this class, so unless a subclass sets it, each call builds a
		// new Toast; a set toast is reused, so its text is replaced.
		if (toast == null) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT)
					.show();
		} else {
			toast.setText(msg);
			toast.show();
		}
		// Every message also closes the loading dialog, so a caller reporting an error need not
		// dismiss it separately.
		dismissLoading();
	}


	/** 当前登录用户信息 */
	protected UserInfo userInfo;
	/**	当前登录用户头像链接*/
	protected String headUrl;
	/**	当前登录用户昵称*/
	protected String nickName;
	/**	自定义数据获取类对象*/
	protected DataAccessDao dataAccessDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		className = getClass().getSimpleName();
		requestWindowFeature(Window.FEATURE_NO_TITLE);	//	去掉标题
		loadingDialog = new LoadingDialog(this);

		// Resolved through getUserId_2, which a subclass may override.
		userId=getUserId_2();

		dataAccessDao = ((MyApplication) getApplication()).getDataAccessDao();


		/**获取当前登录用户信息*/
		userInfo = dataAccessDao.getUserInfo();
		// Requires getUserInfo to return an object; head and nick name are copied once, so later
		// changes to the stored user are not seen here.
		headUrl = userInfo.getHead();
		nickName = userInfo.getNickName();
		
		initScreenSize();
	}
}
