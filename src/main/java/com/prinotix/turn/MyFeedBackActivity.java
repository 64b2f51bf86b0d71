/*
 * Feedback screen where the user types text, attaches images and posts both to the server.
 * imagePaths holds the chosen image paths plus a "default" placeholder that the grid shows as the
 * add tile. Picking goes through ClipChoseActivity; onActivityResult copies the result into a
 * per-screen cache directory, compresses the copy on a worker thread and inserts it before the
 * placeholder. Posting removes the placeholder, sends the form fields and image paths from a
 * thread-pool thread, and routes every UI update back through mainHandler. onDestroy deletes the
 * cache directory in the background.
 */
package com.prinotix.turn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.camarelibs.image.BitmapUtils;
import com.renrevex.camarelibs.image.PathManager;
import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.clip.ClipChoseActivity;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.ThreadPool;
import com.prinotix.turn.util.httpmime.BasicNameValuePair;
import com.prinotix.turn.util.httpmime.NameValuePair;

import common.base.util.BitmapScaler;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public class MyFeedBackActivity extends ParentActivity {
	/**
	 * Request code sent with the picker intent and matched in onActivityResult.
	 */
	public static final int REQUEST_PICK_IMAGE = 256;
	public static final int REQUEST_CODE_EXTRA = 257;
	/**
	 * Placeholder entry in imagePaths that stands for the add tile; it is never uploaded.
	 */
	private static final String DEFAULT_IMAGE = "default";
	/**
	 * JPEG quality used when compressing picked images.
	 */
	private static final int IMAGE_QUALITY = 60;

	private EditText contentInput;
	private TextView countText;

	private GridView imageGrid;
	private ArrayList<String> imagePaths;
	private FeedbackImageAdapter imageAdapter;
	/**
	 * Taken from the "sid-for-feedback" extra when that is non-empty, otherwise left empty; it is
	 * sent as the "sid" form field.
	 */
	private String sid ="" ;
	/**
	 * Assigned in onCreate; picked images are copied here, and the directory is deleted in
	 * onDestroy.
	 */
	String cacheDir ="";

	private TextView postButton = null;
	/**
	 * Created while the activity is constructed on the main thread, so the runnables that workers
	 * post here run on the UI thread.
	 */
	Handler mainHandler = new Handler();

	private LoadingDialog2 loadingDialog;

	private void initView() {
		setTitleBarText("天才见解");
		
		countText = (TextView) this.findViewById(R.id.tv_count);
		contentInput = (EditText) this.findViewById(R.id.et_user_input);
		contentInput.addTextChangedListener((new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only the hint changes, for example to "12/100字" after 12 characters; this
				// listener does not limit the length.
				countText.setHint(s.length() + "/100字");
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		}));

		imageGrid = (GridView) this.findViewById(R.id.grid_img);
		imagePaths = new ArrayList<String>();
		// The list starts with only the placeholder, so the grid first shows a single add tile.
		imagePaths.add(DEFAULT_IMAGE);
		imageAdapter = new FeedbackImageAdapter(this);
		imageGrid.setAdapter(imageAdapter);
		imageAdapter.notifyDataSetChanged();
		postButton = (TextView) this.findViewById(R.id.tv_post);
		loadingDialog = new LoadingDialog2(this);
	}

	private void setPostEnabled(boolean bool) {
		postButton.setEnabled(bool);

	}

	private DisplayMetrics getDisplayMetrics() {
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	private void submitFeedback() {
		// The placeholder is removed on the calling thread before the worker starts, so the upload
		// loop sees only real paths.
		if (imagePaths.indexOf(DEFAULT_IMAGE) > -1) {
			imagePaths.remove(DEFAULT_IMAGE);
		}
		ThreadPool.getInstance().execute(new Runnable() {

			@Override
			public void run() {

				// The text is URL-encoded before it becomes the "content" form value.
				String content = URLEncoder
						.encode(contentInput.getText().toString());
				List<NameValuePair> formParamArr = new ArrayList<NameValuePair>();
				formParamArr.add(new BasicNameValuePair("content", content));
				formParamArr.add(new BasicNameValuePair("sid", sid));
				formParamArr.add(new BasicNameValuePair("userId", DataAccessDao.getInstance().getUserInfo().getOpenId()));
				List<NameValuePair> fileParamArr = new ArrayList<NameValuePair>();
				for (int i = 0; i < imagePaths.size(); i++) {
					if(!imagePaths.get(i).equalsIgnoreCase(DEFAULT_IMAGE)){
						String imgName = new File(imagePaths.get(i)).getName();
						// Field names follow the list index, so two images are sent as img1 and
						// img2.
						fileParamArr.add(new BasicNameValuePair("img" + (i + 1),
								imagePaths.get(i)));
					}
				}

	            try {
						JSONObject result = HttpRequest.getInstance().insertDxhComment(fileParamArr,formParamArr);
		            	// A null result or a missing "success" key throws, and the catch block
		            	// below handles it.
		            	if(result.getBoolean("success")){	            		
								// If the loading dialog is no longer showing, nothing further is
								// done here: no toast and no finish.
								if (loadingDialog.isShowing()) {
									mainHandler.post(new Runnable() {
										@Override
										public void run() {
											loadingDialog.dismiss();
                                            UIUtils.toast("提交成功！将返回评论列表");
                                            // The activity returns RESULT_OK and finishes 1000 ms
                                            // after the success toast.
                                            mainHandler.postDelayed(new Runnable() {
												@Override
												public void run() {
													Intent intent = new Intent();
													setResult(Activity.RESULT_OK, intent);
													finish();
												}
											},1000);

									}
								});									
								}
		            	}else{
		            		mainHandler.post(new Runnable() {
								         @Override
								         public void run() {
                                             UIUtils.toast("提交失败，请重试");
											loadingDialog.dismiss();
											// On failure the post button is enabled again so the
											// user can retry; the button stays disabled only after
											// a success.
											setPostEnabled(true);
										}
									});		            		
		            	}
						} catch (Exception e) {
							e.printStackTrace();
							 mainHandler.post(new Runnable() {
						             @Override
						             public void run() {
										setPostEnabled(true);	
										loadingDialog.dismiss();
										 UIUtils.toast("提交失败！");   
									}
								});	
		            	}
			        
	  	      }
			
	    });	
   }

	// 开启加载,显示加载框
	private void showLoading(Context mContext) {
		loadingDialog.show();
	}

	public String compressImage(String path, int quality) {
		// A null or empty path returns "" without touching any file.
		if (path == null || path.length() == 0) {
			return "";
		} else {
			DisplayMetrics size = this.getDisplayMetrics();
			// The target size is the screen size capped at 1080x1920. For example, a 720x1280
			// screen gives 720x1280, and a 1440x2560 screen gives 1080x1920.
			int w = size.widthPixels >= 1080 ? 1080 : size.widthPixels;
			int h = size.heightPixels >= 1920 ? 1920 : size.heightPixels;

			File cacheDirFile = new File(cacheDir);
			if (!cacheDirFile.exists()) {
				cacheDirFile.mkdirs();
			}
			File file = new File(path);
			// The scaled image overwrites the file at path, and that same path is returned.
			BitmapScaler.saveWithQuality(BitmapScaler.decodeScaled(file,w,h),path,quality);
			return file.getAbsolutePath();
		}
	}

	/**
	 * 图像短边超过屏幕宽度时缩小一半后保存，否则按原质量重新保存
	 */
	public String scaleImage(String path, int quality) {
		// A null or empty path returns "" without touching any file.
		if (path == null || path.length() == 0) {
			return "";
		}
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists()) {
			cacheDirFile.mkdirs();
		}
		File imagefile = new File(path);
		Bitmap bitmap = null;

		Point originP = BitmapUtils.getImageSize(path);
		// Compares the image's shorter edge with the screen width. For example, a 3000x4000 image
		// on a 1080-wide screen gives 3000 > 1080, so it is saved at 1500x2000 with the given
		// quality.
		int minEdge = originP.x > originP.y ? originP.y : originP.x;
		int maxScreenEdge = AppUtils.getScreenSize(this).x;
		if (minEdge > maxScreenEdge) {
			bitmap = BitmapFactory.decodeFile(path);
			Bitmap compressedBitmap = BitmapUtils.scaleBitmap(bitmap,
					originP.x / 2, originP.y / 2);
			BitmapUtils.saveAsJpegWithQuality(compressedBitmap, path, quality);
		} else {
			bitmap = BitmapFactory.decodeFile(path);
			// Small images are saved again at quality 100, and the quality argument is not used.
			BitmapUtils.saveAsJpegWithQuality(bitmap, path, 100);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		return imagefile.getAbsolutePath();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_IMAGE:
				if (data == null) {
					break;
				}
				// Copies the picked image into cacheDir under a timestamp-prefixed name, so
				// compression overwrites the copy and not the user's original. If the copy fails,
				// the image is not added.
				final String imagePath = data
						.getStringExtra("KEY_IMAGE_PATH");
				ThreadPool.getInstance().execute(new Runnable() {

					@Override
					public void run() {
						String path;
						File cachedir = new File(cacheDir);
						File imageFile = new File(imagePath);
						// The millisecond prefix gives each copy its own name, so the same file
						// picked twice becomes two entries.
						File willSaveFile = new File(cachedir.getAbsolutePath()
								+ File.separator
								+ System.currentTimeMillis()
								+ imageFile.getName());
						try {
							FileUtils.copyFile(imageFile, willSaveFile);
						} catch (IOException e2) {
							e2.printStackTrace();
							willSaveFile.delete();
						}
						if (willSaveFile.exists()) {
							path = willSaveFile.getAbsolutePath();
						} else {
							return;
						}
						
						// Decoding and compressing run on the pool thread, not the UI thread.
						String zipPath = compressImage(path,IMAGE_QUALITY);
						if (imagePaths.indexOf(DEFAULT_IMAGE) > -1) {
							// The new path goes just before the placeholder, which keeps the add
							// tile last in the grid.
							imagePaths.add(imagePaths.indexOf(DEFAULT_IMAGE),
									zipPath);
						}
						// Once the list reaches 10 entries (9 images plus the placeholder), the
						// placeholder is removed, so the add tile disappears and no more than 9
						// images can be picked.
						if (imagePaths.size() >= 10) {
							imagePaths.remove(imagePaths.indexOf(DEFAULT_IMAGE));
						}
						// The adapter must be notified on the UI thread, so the call is posted to
						// mainHandler.
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								imageAdapter.notifyDataSetChanged();
							}
						});
					}
				});
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reads imagePaths directly, so every change to the list must be followed by
	 * notifyDataSetChanged.
	 */
	class FeedbackImageAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;

		public FeedbackImageAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		class ImageViewHolder {
			public ImageView showView;
			public ImageView addView;
			public ImageView deleteView;
		}

		@Override
		public int getCount() {
			// The count includes the placeholder when it is present.
			return imagePaths.size();
		}

		@Override
		public Object getItem(int location) {
			return imagePaths.get(location);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ImageViewHolder holder = null;
			// Recycled rows reuse the view holder stored in the tag, which avoids repeated
			// findViewById calls.
			if (convertView == null) {
				holder = new ImageViewHolder();
				convertView = inflater.inflate(R.layout.my_feedback_img, null);
				holder.addView = (ImageView) convertView
						.findViewById(R.id.img_add);
				holder.showView = (ImageView) convertView
						.findViewById(R.id.img_show);
				holder.deleteView = (ImageView) convertView
						.findViewById(R.id.img_myfeedback_del);
				convertView.setTag(holder);
			} else {
				holder = (ImageViewHolder) convertView.getTag();
			}
			String type = imagePaths.get(position);
			// The listener is set again on every bind because a recycled row can now stand for a
			// different position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (imagePaths != null && imagePaths.size() != 0) {
						// A captured position can be out of range after the list shrinks, so such
						// clicks are ignored.
						if (position > imagePaths.size() - 1) {
							return;
						}
						// Tapping the add tile opens the picker; tapping a real image opens a
						// preview of that single path.
						if (imagePaths.get(position).equals(DEFAULT_IMAGE)) {
							Intent intent = new Intent();
							intent.setClass(MyFeedBackActivity.this,
									ClipChoseActivity.class);
							intent.putExtra("lft_clip_type",
									1026);
							UIUtils.startLFTActivityForResult(
									MyFeedBackActivity.this, intent,
									REQUEST_PICK_IMAGE);
						} else {
							Intent intent = new Intent(
									MyFeedBackActivity.this,
									ImgPreviewActivity.class);
							intent.putExtra("key-images",imagePaths.get(position));
							UIUtils.startLFTActivity(MyFeedBackActivity.this, intent);
						}
					}
				}
			});
			String showItem = imagePaths.get(position);
			if (showItem != null && showItem.length() > 0
					&& !showItem.equalsIgnoreCase(DEFAULT_IMAGE)) {
				File file = new File(imagePaths.get(position));
				// A thumbnail is loaded only if the file still exists; if it does not, the
				// recycled view's old image is left in place.
				if (file.exists()) {
					UIUtils.displayImage("file://" + imagePaths.get(position),
							holder.showView);
				}
			}
			holder.deleteView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// After a delete the placeholder is added back if it was missing (for example
					// after the 9-image cap), so the add tile returns.
					imagePaths.remove(position);
					if (!imagePaths.contains(DEFAULT_IMAGE)) {
						imagePaths.add(DEFAULT_IMAGE);
					}
					imageAdapter.notifyDataSetChanged();
				}
			});
			// Placeholder rows show only the add icon; image rows show the thumbnail and the
			// delete button.
			if (!type.equals(DEFAULT_IMAGE)) {
				holder.addView.setVisibility(View.GONE);
				holder.showView.setVisibility(View.VISIBLE);
				holder.deleteView.setVisibility(View.VISIBLE);
			} else {
				holder.addView.setVisibility(View.VISIBLE);
				holder.showView.setVisibility(View.GONE);
				holder.deleteView.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	public void onBackPressed() {
		// The loading dialog is dismissed before the screen closes.
		loadingDialog.dismiss();
		super.onBackPressed();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_post:
			// Posting is refused only when the text is empty and the list holds nothing but the
			// placeholder.
			if (TextUtils.isEmpty(contentInput.getText())
					&& imagePaths.size() == 1
					&& imagePaths.contains(DEFAULT_IMAGE)) {
                UIUtils.toast("你还什么都没提交~");
				return;
			}
			// The button is disabled before the upload starts, so a second tap cannot start
			// another upload while this one runs.
			setPostEnabled(false);
			String content = contentInput.getText().toString();
			showLoading(this);
			submitFeedback();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_feed_back);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initView();
		String fromIntent = getIntent().getStringExtra("sid-for-feedback");
		if(fromIntent!=null&&fromIntent.length()>0){
			sid = fromIntent;
		}
		// The image copies are kept in the "imagecache" cache path, which is created here if it is
		// missing.
		cacheDir =PathManager.getInstance(this).getCachePath("imagecache");
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists()) {
			cacheDirFile.mkdirs();
		}
	}

	protected void onDestroy() {
		// The directory is deleted on a pool thread, which may finish after the activity is gone.
		ThreadPool.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				File cacheDirDir =new File(cacheDir);
				if(cacheDirDir.exists()){
					try {
						FileUtils.deleteDirectory(cacheDirDir);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
