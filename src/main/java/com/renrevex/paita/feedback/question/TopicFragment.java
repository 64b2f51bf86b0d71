/*
 * Shows a captured question image, then fetches the user's auth status and either reveals the
 * question content or a hint panel with a status-specific message and next-button label.
 * initListener starts the first load through the presenter. onAuthResult and onError set
 * authResult and loadFailed, which the next button and the retry tap on the status layout then
 * read. A retake asks the host for camera and storage permission and opens the camera activity.
 * onActivityResult then copies the returned image under a timestamped name, deletes the source and
 * the previous copy, and updates imagePath and imageUri.
 */
package com.renrevex.paita.feedback.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.util.FileUtil;

import com.renrevex.camarelibs.LftCamareActivity;
import com.renrevex.mvp.frame.base.BaseMVPFrameFragment;
import com.renrevex.paita.feedback.TopicIndexActivity;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.AuthBean;
import com.prinotix.turn.ImgPreviewActivity;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.util.SpanHelper;
import com.prinotix.turn.util.CallHelper;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import rx.functions.Action1;

public class TopicFragment extends BaseMVPFrameFragment<TopicPresenterImpl, TopicModelImpl> implements TopicContract.TopicView {

	/**
	 * Path of the latest copied camera image; empty until a retake succeeds, and deleted when a
	 * later retake succeeds.
	 */
	public String filePath = "";
	private ImageView topicImage, topicHintImage;
	private TextView topicInfo, nextButton, userHint;
	private String imagePath;
	private TopicIndexActivity activity;
	private LinearLayout topicLayout;
	private RelativeLayout statusLayout;
	private AuthBean.ResultBean authResult;
	private boolean loadFailed = false;
	private String imageUri = "";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a TopicIndexActivity; any other host throws
		// ClassCastException here.
		activity = (TopicIndexActivity) getActivity();

		// 获取从Activity中传入的图片地址
		Bundle data = getArguments();
		if (data != null) {
			imagePath = data.getString("KEY_IMAGE_PATH");
			imageUri = imagePath;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		setContentView(R.layout.fragment_topic, container);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void initView() {
		View contentView = getContentView();

		topicImage = (ImageView) contentView.findViewById(R.id.iv_topic);
		topicHintImage = (ImageView) contentView.findViewById(R.id.iv_topic_hint);
		topicInfo = (TextView) contentView.findViewById(R.id.tv_topic_info);
		userHint = (TextView) contentView.findViewById(R.id.tv_user_hint);
		nextButton = (TextView) contentView.findViewById(R.id.tv_next);
		topicLayout = (LinearLayout) contentView.findViewById(R.id.lin_topic);
		statusLayout = (RelativeLayout) contentView.findViewById(R.id.rl_status);
		statusLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries only after a failed load; taps while a limit hint is showing do nothing.
				if (loadFailed) {
					mPresenter.loadAuth();
				}
			}
		});
		// Shows the image passed in the arguments; after a retake, copyImageToCache replaces it.
		ImageLoaderUitls.displayImage(imagePath, topicImage);
		topicImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, ImgPreviewActivity.class);
				intent.putExtra("key-images", imageUri);
				UIUtils.startLFTActivity(activity, intent);
			}
		});

		ClickableSpan phone = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				if (activity != null)
					activity.grantPhone(new Action1<Boolean>() {
						@Override
						public void call(Boolean aBoolean) {
							// Dials only when the host reports the phone permission as granted.
							if (aBoolean)
								new CallHelper(activity).call("400-000-0000");
						}
					});
			}

			@Override
			public void updateDrawState(TextPaint ds) {
			}
		};
		// Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpan.
		userHint.setMovementMethod(LinkMovementMethod.getInstance());
		SpanHelper.of(getString(R.string.dxh_topic_hint)).append(" 400-000-0000").foregroundColor(getResources().getColor(R.color.blue_bg)).backgroundColor(getResources().getColor(R.color.light_grey)).clickSpan(phone).into(userHint);
	}

	@Override
	public void initListener() {
		mPresenter.loadAuth();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Matches the request code used in openCamera; results with other codes go straight to
		// super.
		if (requestCode == 4660) {  //拍照返回
			if (resultCode == Activity.RESULT_OK)
				try {
					handleCameraResult(data);
				} catch (Exception e) {
					e.printStackTrace();
				}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_retake:
				if (activity != null)
					activity.grantCameraAndStorage(new Action1<Boolean>() {
						@Override
						public void call(Boolean aBoolean) {
							if (aBoolean)
								openCamera();
						}
					});
				break;
			case R.id.tv_next:
				if (authResult != null) {
					// The branches mirror onAuthResult: 0 moves to the user-info step, 1 opens the
					// web page only when isShow is 0 and otherwise finishes, and 2 finishes. Any
					// other auth value does nothing.
					switch (authResult.getAuth()) {
						case 0:
							getToolBarManager().setCenterText("填写信息");
							// Passes imagePath, the plain path of the current image, to the next
							// fragment, and then records state 2 on the host.
							activity.switchFragment(activity.userFragment, imagePath);
							activity.state = 2;
							break;
						case 1:
							if (authResult.getIsShow() == 0) {
								DXHWebBrowserAcitivy.show(activity, ApiConstants.server("https://oss.example/web/yxk/index.html?"));
								// Returns without finishing, so the fragment stays behind the
								// opened web page.
								return;
							} else {
								activity.finish();
							}
							break;
						case 2:
							activity.finish();
							break;
					}
				}
				else {
					// When no result was loaded, for example after a failed request, the button
					// acts as a back button.
					activity.finish();
				}
				break;
		}
	}

	public void openCamera() {
		Intent intent = new Intent();
		intent.setClass(activity, LftCamareActivity.class);
		startActivityForResult(intent, 4660);
	}

	@Override
	public void onAuthResult(AuthBean bean) {
		// Runs even when bean is null; in that case only the button becomes visible and the
		// layouts stay unchanged.
		nextButton.setVisibility(View.VISIBLE);
		if (bean != null) {
			if (bean.isSuccess()) {
				loadFailed = false;
				AuthBean.ResultBean result = bean.getResult();
				if (result != null) {
					authResult = result;
					if (result.getAuth() == 0) {
						showContent();
					}
					else if (result.getAuth() == 1) {
						// A blank server message falls back to the local limit-explanation string.
						String message = TextUtils.isEmpty(bean.getMessage()) ? getString(R.string.dxh_topic_limit_explain_tip) : bean.getMessage();
						showHint(message, R.drawable.ic_topic_fail);
						if (result.getIsShow() == 0) {
							nextButton.setText("办理导学易学卡");
						} else {
							nextButton.setText("返回");
						}
					} else if (result.getAuth() == 2) {
						String message = TextUtils.isEmpty(bean.getMessage()) ? getString(R.string.dxh_topic_limit_tip) : bean.getMessage();
						showHint(message, R.drawable.ic_topic_fail);
						nextButton.setText("返回");
					}
				}

			}
			else {
				// Setting loadFailed makes the status layout tap retry the request.
				loadFailed = true;
				nextButton.setText("返回");
				showHint(TextUtils.isEmpty(bean.getMessage()) ? getString(R.string.dxh_error_hint) : bean.getMessage(), R.drawable.img_empty_hint);
			}
		}
	}

	/**
	 * 显示加载失败的页面
	 */
	@Override
	public void onError() {
		loadFailed = true;
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setText("返回");
		showHint(getString(R.string.dxh_error_hint), R.drawable.img_error_hint);
	}

	private void showHint(String content, int imageRes) {
		topicLayout.setVisibility(View.GONE);
		statusLayout.setVisibility(View.VISIBLE);
		userHint.setVisibility(View.GONE);

		topicHintImage.setBackgroundResource(imageRes);
		// The content is parsed as HTML, so server messages may carry markup.
		topicInfo.setText(Html.fromHtml(content));
	}


	private void showContent() {
		topicLayout.setVisibility(View.VISIBLE);
		statusLayout.setVisibility(View.GONE);
		userHint.setVisibility(View.VISIBLE);
	}


	/**
	 * 处理拍照返回的数据
	 */
	private void handleCameraResult(Intent data)
	{
		String filePath = data.getStringExtra("imagePath");
		copyImageToCache(filePath);
	}

	private void copyImageToCache(String filePath) {
		// For a missing file, the toast is shown and imagePath, imageUri and the previous copy
		// stay as they were.
		if (!FileUtil.isFileExists(filePath)) {
			ToastMgr.builder.show("没有找到图片");
			return;
		}
		File file = new File(filePath);
		// The copy goes into the same directory with the current time in milliseconds prefixed to
		// the name, e.g. /a/b/img.jpg at 123 ms becomes /a/b/123img.jpg.
		File dFile = new File(file.getAbsolutePath().replace(file.getName(), "") + System.currentTimeMillis() + file.getName());
		try {
			FileUtils.copyFile(file, dFile);
			// The source is deleted only after the copy succeeds; on IOException the method
			// returns with the state unchanged.
			file.delete();
		} catch (IOException e) {
			e.printStackTrace();
			ToastMgr.builder.show("图片处理异常");
			return;
		}
		// Removes the previous copy once a new one exists; with filePath empty this targets a
		// file named by the empty path.
		FileUtils.deleteQuietly(new File(this.filePath));
		this.filePath = dFile.getAbsolutePath();
		if (!TextUtils.isEmpty(this.filePath)) {
			this.imagePath = this.filePath;
			this.imageUri = "file://" + this.filePath;
			if (null != activity) {
				ImageLoaderUitls.displayImage("file://" + this.filePath,
					this.topicImage);
			}
		}
	}

	public String getImagePath() {
		return imagePath;
	}
}
