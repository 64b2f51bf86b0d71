package com.prinotix.turn;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotix.data.dto.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示自己的二维码
 * 
 */
public class MyQrCodeShowActivity extends ParentActivity {
	private ImageView qrCodeView = null;
	private ImageView userHeadView = null;
	private TextView usernameView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qr_code_show);
		initViews();
	}

	/**
	 * Shows the user's QR code image with the user's head image and nickname.
	 */
	private void initViews() {
		setTitleBarText("我的二维码");
		qrCodeView = (ImageView) findViewById(R.id.img_qrcode);
		ImageLoader
				.getInstance()
				.displayImage(
						"https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/bd_logo1_31bdc765.png",
						qrCodeView);

		userHeadView = (ImageView) findViewById(R.id.img_qrcode_userhead);
		usernameView = (TextView) findViewById(R.id.txt_username);

		UserInfo info = getUser_2();
		if (info != null) {
			// An empty nickname leaves the layout's default text in place.
			if (info.getNickName().length() > 0) {
				usernameView.setText(info.getNickName());
			}
			ImageLoader.getInstance().displayImage(info.getHead(), userHeadView);
		}
	}
}
