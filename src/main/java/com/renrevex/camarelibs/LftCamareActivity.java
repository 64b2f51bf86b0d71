/*
 * Runs a camera capture screen that returns an image path or passes the image on to an edit
 * screen. onCreate reads the launch extras, picks a layout and locks the orientation, then adds
 * the Preview view after a short delay, so every handler checks preview for null first. The
 * orientation listener snaps the device angle to quarter turns, and updateRotation turns the
 * on-screen controls to match it and records rotationIndex. A captured or gallery-picked image
 * reaches openCropOrDraw, which returns the path directly or opens the draw or crop screen. A
 * RESULT_OK from either of those screens is passed back to this activity's caller.
 */
package com.renrevex.camarelibs;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrevex.android.commondir.CommonDir;
import com.renrevex.camarelibs.image.MediaUtils;
import com.renrevex.camarelibs.image.PathManager;
import com.renrevex.android.dxcamera.view.FocusImageView;
import com.renrevex.camarelibs.view.Preview;
import com.renrevex.camarelibs.widget.PhotoHintDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LftCamareActivity extends Activity {

	class CapturedImage {
		public long timeMillis;
		public boolean fromCamera;
		public Uri uri;
		public long sizeBytes;
		public int direction;

		CapturedImage(long timeMillis, boolean fromCamera, Uri uri, long sizeBytes, int direction) {
			this.timeMillis = timeMillis;
			this.fromCamera = fromCamera;
			this.uri = uri;
			this.sizeBytes = sizeBytes;
			this.direction = direction;
		}
	}

	private static final String TAG = "MainActivity";

	/**
	 * The draw screen and the crop screen both use REQUEST_CODE_DRAW, so onActivityResult handles
	 * a result from either one in the same branch.
	 */
	private static final int REQUEST_CODE_DRAW = 256;
	private static final int REQUEST_CODE_PICK_PHOTO = 257;

	public static final String EXTRA_PARAM_TYPE = "param_type";

	public static final String EXTRA_PIC_FROM = "KEY_PIC_FROM";

	public static final String PARAM_TYPE_IMG_PATH = "img_path";
	public static final String PARAM_TYPE_OBJ_BITMAP = "obj_bitmap";
	public static final String PARAM_TYPE_OBJ_BITMAP_PATH = "obj_bitmap_path";

	public static final String EXTRA_IMAGE_PATH = "imagePath";
	public static final String EXTRA_SHOW_GUIDELINES = "KEY_IMG_SHOW_GUIDELINES";
	public static final String EXTRA_IMAGE_BITMAP_DATA = "imageBitmapData";

	//照相流程屏幕方向KEY：0为横屏，1为竖屏
	public static final String EXTRA_SCREEN_ORIENTATION = "KEY_SCREEN_ORIENTATION";

	//是否直接返回图片路径
	public static final String EXTRA_BACK = "KEY_BACK";

	//提示文字
	public static final String EXTRA_HINT_TEXT = "KEY_HINT_TEXT";

	public static final String EXTRA_DIRECTION = "KEY_DIRECTION";
	//流程是否为拍页
	public static final String EXTRA_TAKE_PAGE = "KEY_TAKE_PAGE";

	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;

	private FocusImageView focusImageView; // 对焦框

	private SensorManager sensorManager = null;
	private Sensor accelerometer = null;

	//camera preview.
	private Preview preview = null;
	/**
	 * Holds the device angle snapped to 0, 90, 180 or 270. Only handleOrientationChange changes
	 * it, and updateRotation adds it to the display rotation.
	 */
	private int displayAngle = 0;
	private OrientationEventListener orientationListener = null;

	public Bitmap currentBitmap = null;

	private TextView horizontalHint = null;
	private TextView bottomHint = null;
	private RelativeLayout controlLayout;

	/**
	 * These are the streams that setAllStreamsMuted mutes or unmutes, one call per entry.
	 */
	int[] muteStreams = new int[]{
			AudioManager.STREAM_ALARM,
			AudioManager.STREAM_DTMF,
			AudioManager.STREAM_MUSIC,
			AudioManager.STREAM_NOTIFICATION,
			AudioManager.STREAM_RING,
			AudioManager.STREAM_SYSTEM,
			AudioManager.STREAM_VOICE_CALL,
	};

	private LinearLayout screenshotLayout;     //截图layout
	private ImageView screenshotView;          //截图ImageView
	private ViewStub screenshotStub;

	/**
	 * Makes sure handleFirstEnter shows the hint animation and the first-visit logic only once for
	 * each activity instance.
	 */
	private boolean started = false;
	/**
	 * A value of 0 means landscape and any other value means portrait. It chooses the layout, the
	 * hint text and the orientation lock in onCreate, and the target screen in openCropOrDraw.
	 */
	private int screenOrientation = 0;
	private boolean showGuidelines = true;
	private boolean takePage = false;
	private String hintText;
	/**
	 * When true, openCropOrDraw skips every edit screen and finishes with the image path and
	 * rotationIndex.
	 */
	private boolean returnOnResult = false;

	// 图片方向标记
	private int rotationIndex = 0;


	/**
	 * Puts a list of strings into the intent as a string array.
	 */
	private static void putStringListExtra(final Intent intent, final String key, final List<String> list) {
		if (list != null) {
			final String[] stringAry = new String[list.size()];
			int index = 0;
			for (final String item : list) {
				stringAry[index] = item;
				index++;
			}
			intent.putExtra(key, stringAry);
		}
	}

	/**
	 * 控制控件是否可见
	 *
	 * @param visible
	 */
	private void setControlsVisible(boolean visible) {
		// GONE rather than INVISIBLE is used, so hidden controls give up their layout space while
		// the screenshot preview is shown.
		int visibility = visible ? View.VISIBLE : View.GONE;
		controlLayout.setVisibility(visibility);

		// In page mode the bottom hint stays hidden whatever the requested visibility, which
		// matches what hintTextSwapListener does.
		if (takePage) {
			bottomHint.setVisibility(View.GONE);
		} else {
			bottomHint.setVisibility(visibility);
		}
	}

	/**
	 * onCreate fills this with flash, switch camera, gallery, cancel and the center hint, and
	 * rotateControls animates all of them together.
	 */
	private ArrayList<View> controlViews = new ArrayList<View>();

	// 上一次的旋转角度
	private int lastRotation = 0;

	/**
	 * Shows the hint dialog on each call until the user confirms it once. After that the stored
	 * keyKnowPhotoHint flag suppresses it.
	 */
	private void showPhotoHintDialog() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("keyKnowPhotoHint", false) == false) {
			PhotoHintDialog dlg = new PhotoHintDialog(this, R.style.lftcamera_hint_dialog);
			dlg.setOnSureClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is saved only from the confirm button, so closing the dialog any
					// other way shows it again on a later visit.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("keyKnowPhotoHint", true);
					editor.apply();
				}
			});

			dlg.show();
		}
	}

	//模拟按下拍照按钮
	private void takePicture() {
		// Taps that arrive before the delayed Preview creation has run are ignored.
		if (preview != null) {
			preview.takePicturePressed();
		}
	}

	// 控制页面控件旋转
	private void rotateControls(int rotation) {
		// Every view starts from the shared lastRotation rather than its own current angle, so all
		// controls move through the same arc.
		for (int i = 0; i < controlViews.size(); i++) {
			rotateView(controlViews.get(i), 300, lastRotation, rotation);
		}
	}

	// 旋转提示控件
	private Animation.AnimationListener hintRotateEndListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// This is the second step of the hint sequence. After the rotate-in finishes, the
			// center hint fades from 1.0 to 0.1 over 1000 ms, and hintTextSwapListener then runs.
			horizontalHint.clearAnimation();
			//淡出，淡入提示文字
			AlphaAnimation aa = new AlphaAnimation(1.0f, 0.1f);
			aa.setInterpolator(new DecelerateInterpolator());
			aa.setDuration(1000);
			aa.setAnimationListener(hintTextSwapListener);
			horizontalHint.setAnimation(aa);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	};

	//淡出，淡入提示文字
	private Animation.AnimationListener hintTextSwapListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// In page mode the center hint shows the caller's hintText, which may be null, and the
			// bottom hint stays hidden. Otherwise it shows the fixed tap-to-focus text and the
			// bottom hint comes back.
			if (takePage) {
				horizontalHint.setText(hintText);
				bottomHint.setVisibility(View.GONE);
			} else {
				horizontalHint.setText("点点屏幕更清晰");
				bottomHint.setVisibility(View.VISIBLE);
			}

			// The fade-in is set on bottomHint, not on the faded center hint.
			AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
			aa.setInterpolator(new DecelerateInterpolator());
			aa.setDuration(1000);
			bottomHint.setAnimation(aa);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	};

	// 显示中间的一个提示动画
	private void showHintAnimation() {

		// The sequence is a rotate-in from -90 to 0 degrees that starts after 300 ms and lasts 600
		// ms, then a fade-out, a text swap and the bottom hint fading in.
		horizontalHint.setVisibility(View.VISIBLE);

		//水平转竖直
		RotateAnimation ra = new RotateAnimation(-90.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		ra.setStartOffset(300);
		ra.setDuration(600);
		ra.setAnimationListener(hintRotateEndListener);

		horizontalHint.setAnimation(ra);
	}

	// 闪光灯
	public void clickedFlash(View view) {
		if (preview != null) {
			preview.cycleFlash();
		}
	}

	// 对焦模式
	public void clickedFocusMode(View view) {
		// Null-checked like clickedFlash, since the preview is created after a delay.
		if (preview != null) {
			preview.cycleFocusMode();
		}
	}

	// 相机换面
	public void clickedSwitchCamera(View view) {
		if (preview != null) {
			preview.switchCamera();
		}
	}

	// 点击拍照
	public void clickedTakePhoto(View view) {
		takePicture();
	}

	// 选中照片
	public void clickedChosePhoto(View view) {
		// startActivityForResult throws if no app handles ACTION_PICK for images. The catch turns
		// that into a short toast instead of a crash.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setType("image/*");//相片类型
			this.startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
		} catch (Exception e) {
			Toast.makeText(view.getContext(), "未找到相应程序", Toast.LENGTH_SHORT).show();
		}
	}

	// 关闭当前界面
	public void clickedClose(View view) {
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {

			}
		}
		return super.dispatchKeyEvent(event);
	}

	public void scanMediaFile(File photo) {
		// Only files are scanned into the media store, and the completion callback does nothing.
		if (!photo.isDirectory()) {
			MediaScannerConnection.scanFile(this,
					new String[]{photo.getAbsolutePath()}, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String str, Uri uri) {
						}
					});
		}
	}

	/**
	 * Return the available space in the storage dir.
	 *
	 * @return The available space in MB, or -1 if it cannot be read.
	 */
	public long getAvailableSpaceMb() {
		// Stays -1 when StatFs rejects the path with IllegalArgumentException.
		long size = -1;
		try {
			File storageDir = getStorageDir();
			StatFs fs = new StatFs(storageDir.getAbsolutePath());
			long availBlocks = fs.getAvailableBlocks();
			long blockSize = fs.getBlockSize();
			// Uses integer division, so the result rounds down. For example, 1000 blocks of 4096
			// bytes give 4,096,000 bytes and 4,096,000 / 1,048,576 = 3 MB.
			size = (availBlocks * blockSize) / (1024 * 1024);
		} catch (IllegalArgumentException ex) {

		}
		return size;
	}

	/**
	 * Get the application name.
	 *
	 * @return Returns the application name.
	 */
	public String getAppLabel() {
		String appLabel = "";
		try {
			PackageManager pm = getApplicationContext().getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(this.getPackageName(), 0);
			appLabel = (String) pm.getApplicationLabel(ai);
		} catch (final Exception e) {

		}
		return appLabel;
	}

	public File getStorageDir() {

		// Find the dir to save cached images
		String cacheDirName = "";
		// The value returned is always this internal cache directory. The PathManager folder below
		// is only created as a side effect when external storage is mounted or not removable.
		File storageDir = getCacheDir();

		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			try {
				// Any failure while building or creating that folder is swallowed, and the result
				// stays getCacheDir().
				cacheDirName = PathManager.getInstance(this).getCachePath("lftcamare");
				File dir = new File(cacheDirName);
				if (!dir.exists()) {
					dir.mkdir();
				}
			} catch (Exception e) {
			}
		}
		return storageDir;
	}

	//照首页面输出文件
	public File getOutputFile(int type) {
		// The type argument is not used, and each call returns whatever file TempFiles provides.
		return TempFiles.takePicTempFile();
	}

	//输出临时文件
	@SuppressLint("SimpleDateFormat")
	public File getTempImageFile(int type) {
		File storageDir = getStorageDir();

		// Falls back to the app's files directory when the storage directory is null or missing.
		if (storageDir == null || !storageDir.exists()) {
			storageDir = getFilesDir();
		}

		String storageDirStr = storageDir.getAbsolutePath();

		// Always the same file name, so each call deletes the previous temp image and the caller
		// gets a path that does not exist yet.
		File tempImage = new File(storageDirStr + "/lft_tmp_camare.jpg");
		if (tempImage.exists()) {
			tempImage.delete();
		}
		return tempImage;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A draw or crop screen that returned RESULT_OK with data ends this screen too, and its
		// data is forwarded unchanged to the caller.
		if (requestCode == REQUEST_CODE_DRAW && resultCode == RESULT_OK) {
			if (data != null) {
				setResult(resultCode, data);
				finish();
			}
		}

		// The pick branch checks only that data is non-null. A cancelled pick usually arrives with
		// null data and is ignored here.
		if (REQUEST_CODE_PICK_PHOTO == requestCode && data != null) {
			Uri origUri = data.getData();
			String uirPath = MediaUtils.getPathFromUri(this, origUri);
			if (uirPath != null) {
				// The picked image is copied into the capture output file, so later screens work
				// on a local copy and not on the gallery original.
				File file = getOutputFile(1);
				String imgPath = file.getAbsolutePath();
				// pickPhoto=true tells the next screen, through EXTRA_PIC_FROM, that the image
				// came from the gallery.
				MediaUtils.copyFile(uirPath, imgPath);
				openCropOrDraw(imgPath, true);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		// The extras are read before super.onCreate and setContentView, because they decide which
		// layout to inflate and which orientation to lock.
		Intent intent = getIntent();
		// 是否为拍页
		takePage = intent.getBooleanExtra(EXTRA_TAKE_PAGE, takePage);
		// 竖屏，横屏
		screenOrientation = intent.getIntExtra(EXTRA_SCREEN_ORIENTATION, screenOrientation);
		// 是否显示参考线
		showGuidelines = intent.getBooleanExtra(EXTRA_SHOW_GUIDELINES, showGuidelines);
		// 文字提示
		hintText = intent.getStringExtra(EXTRA_HINT_TEXT);
		// 是否直接返回结果
		returnOnResult = intent.getBooleanExtra(EXTRA_BACK, returnOnResult);

		// A non-empty EXTRA_HINT_TEXT replaces the default hint in both orientations. Page mode
		// changes only the portrait layout.
		int id = 0;
		String hint = "";
		if (screenOrientation == 0) {
			hint = "横屏拍照，文字与参考线平行";
			id = R.layout.lftcamare_main_activity;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if (!TextUtils.isEmpty(hintText)) {
				hint = hintText;
			}
		} else {
			hint = "题目与参考线平行";
			if (takePage) {
				id = R.layout.lftcamare_main_portrait_activity_page;
			} else {
				id = R.layout.lftcamare_main_portrait_activity;
			}

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (!TextUtils.isEmpty(hintText)) {
				hint = hintText;
			}
		}

		super.onCreate(savedInstanceState);
		setContentView(id);

		CommonDir.getInstance().init(this);

		// With readAgain false, the defaults from the preference XML are written only for keys
		// that were never set.
		PreferenceManager.setDefaultValues(this, R.xml.lftcamera_perference_data, false);

		// Keeps the screen on while this activity is in front, so the preview does not time out.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// accelerometer stays null on a device without one, and onResume still passes it to
		// registerListener.
		if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		//对焦图标
		focusImageView = findViewById(R.id.focusImageView);

		//闪光灯
		ImageButton flash = findViewById(R.id.flash);
		ImageButton switchCamera = findViewById(R.id.btn_camera);
		ImageButton selectedPic = findViewById(R.id.btn_pic);
		ImageButton cancle = findViewById(R.id.btn_cancel);

		horizontalHint = findViewById(R.id.tv_hor_hint);
		horizontalHint.setText(hint);

		bottomHint = findViewById(R.id.tv_bottom_hint);
		bottomHint.setText(hint);

		screenshotStub = findViewById(R.id.vs_iv_screenshot);
		controlLayout = findViewById(R.id.rl_controll);

		// Each raw angle from the listener goes to handleOrientationChange, which ignores small
		// moves.
		orientationListener = new OrientationEventListener(this) {
			@Override
			public void onOrientationChanged(int orientation) {
				handleOrientationChange(orientation);
			}
		};


		// The Preview is built on a later main-thread pass, after 500 ms on SDK levels above 29
		// and 20 ms otherwise. Until then preview is null, which is why every use is null-checked.
		if (Build.VERSION.SDK_INT > 29) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					//preview
					preview = new Preview(LftCamareActivity.this, savedInstanceState);
					((ViewGroup) findViewById(R.id.lftcamera_preview)).addView(preview);
				}
			}, 500);
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					//preview
					preview = new Preview(LftCamareActivity.this, savedInstanceState);
					((ViewGroup) findViewById(R.id.lftcamera_preview)).addView(preview);
				}
			}, 20);
		}


		// The order here is also the order in which rotateControls starts each animation.
		controlViews.add(flash);
		controlViews.add(switchCamera);
		controlViews.add(selectedPic);
		controlViews.add(cancle);
		controlViews.add(horizontalHint);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the menu key so no options menu opens.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Listeners are unregistered here and registered again in onResume, so sensor and
		// orientation callbacks stop while the screen is paused.
		sensorManager.unregisterListener(sensorListener);
		orientationListener.disable();

		if (preview != null) {
			preview.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		orientationListener.enable();

		if (preview != null) {
			preview.onResume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The Preview saves its own state into the bundle and receives it back through the
		// constructor in onCreate.
		if (preview != null) {
			preview.onSaveInstanceState(outState);
		}
	}

	private void handleOrientationChange(int orientation) {
		// ORIENTATION_UNKNOWN is reported when the device lies flat, and the last known angle is
		// kept.
		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
			return;
		}

		// This is the shortest angular distance. For example, a raw angle of 350 with displayAngle
		// 0 gives 350, which folds to 10, so nothing changes.
		int delta = Math.abs(orientation - this.displayAngle);
		if (delta > 180) {
			delta = 360 - delta;
		}

		// The angle must be more than 60 degrees from the current one before it snaps. With
		// displayAngle 0, a raw 70 becomes 115, then 90 after rounding down to a multiple of 90,
		// then 90 after mod 360.
		if (delta > 60) {

			// Adding 45 and rounding down to a multiple of 90 rounds to the nearest quarter turn,
			// and mod 360 turns 360 into 0. For example, a raw 340 with displayAngle 90 gives 385,
			// then 360, then 0.
			orientation = orientation + 45;
			orientation = (orientation / 90) * 90;
			orientation = orientation % 360;

			if (orientation != this.displayAngle) {
				this.displayAngle = orientation;
			}

			// Runs on every snap, even when the snapped angle equals the old one.
			updateRotation();
		}
	}

	private SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// Accelerometer readings are dropped until the delayed Preview exists.
			if (preview != null) {
				preview.onAccelerometerSensorChanged(event);
			}
		}
	};

	public Preview getPreview() {
		return this.preview;
	}

	/**
	 * Muting sets each stream to volume 0 and unmuting sets it to 100.
	 */
	public void setAllStreamsMuted(boolean muted) {
		// Each stream's mute state is set before its volume is changed.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		for (int stream : muteStreams) {
			audioManager.setStreamMute(stream, muted);
			if (!muted) {
				audioManager.setStreamVolume(stream, 100, AudioManager.FLAG_ALLOW_RINGER_MODES);
			} else {
				audioManager.setStreamVolume(stream, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			}
		}
	}

	/**
	 * 静音处理
	 */
	private void setShutterMute(String shutterMute) {
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		final int maxSystemVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);

		final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		final int currentSystemVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);

		if (TextUtils.equals(shutterMute, "mute")) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
					AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0,
					AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			// 5秒后恢复原音量
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(5000);
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
								AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
						audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, currentSystemVolume,
								AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					} catch (Exception e) {
					}
				}
			}).start();

		} else if (TextUtils.equals(shutterMute, "unmute") && currentVolume == 0) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume,
					AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		} else if (TextUtils.equals(shutterMute, "unmute") && currentSystemVolume == 0) {
			audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, maxSystemVolume,
					AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
	}

	public void showScreenshotPreview(boolean hide, Animation.AnimationListener listener) {
		// The controls are hidden while the screenshot is shown and shown again when it is hidden.
		setControlsVisible(!hide);

		if (hide) {
			// The stub can be inflated only once. After the first call it is set to null, and
			// later calls just make the already inflated layout visible again.
			if (null != screenshotStub) {
				View view = screenshotStub.inflate();
				screenshotLayout = (LinearLayout) findViewById(R.id.ll_screenshot);
				screenshotView = (ImageView) view.findViewById(R.id.iv_screenshot);
				screenshotStub = null;
			} else {
				screenshotLayout.setVisibility(View.VISIBLE);
			}
			// A fresh screen capture fills the image view on each hide=true call, and the 200 ms
			// scale from 1.0 to 0.9 then reports to the caller's listener.
			Bitmap bitmap = MediaUtils.captureScreen(this);
			screenshotView.setImageBitmap(bitmap);

			ScaleAnimation sa = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			sa.setInterpolator(new DecelerateInterpolator());
			sa.setDuration(200);
			sa.setAnimationListener(listener);

			screenshotView.setAnimation(sa);
		} else {
			// Requires an earlier call with hide=true, because screenshotLayout is assigned only
			// when the stub is inflated.
			screenshotLayout.setVisibility(View.GONE);
		}
	}

	public void handleFirstEnter() {
		// The first-visit preference and the hint dialog apply only in landscape. The first
		// landscape visit just records keyFirstEnter, and later visits try to show the dialog.
		if (!started) {
			started = true;

			showHintAnimation();

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

			if (screenOrientation == 0) {
				boolean isFirst = prefs.getBoolean("keyFirstEnter", false);

				if (isFirst == false) {
					// 首次进到拍照页面
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("keyFirstEnter", true);
					editor.apply();
				} else {

					//是否显示规范
					showPhotoHintDialog();
				}
			}
		}
	}

	public void showFocusFailed() {
		focusImageView.onFocusFailed();
	}

	public void showFocusDone() {
		focusImageView.setDone();
	}

	public void showFocusSuccess() {
		focusImageView.onFocusSuccess();
	}

	public void startFocusAt(Point tapPoint) {
		// Errors from the focus indicator are swallowed, so a failed focus-frame update does not
		// interrupt the tap.
		try {
			focusImageView.startFocus(tapPoint);
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the raw image bytes in a bundle to the draw screen. Its RESULT_OK comes back through
	 * the REQUEST_CODE_DRAW branch of onActivityResult.
	 */
	public void openDrawWithBitmapData(byte[] mImageData) {
		Intent it = new Intent();
		it.setClass(this, DrawImageActivity.class);
		it.putExtra(EXTRA_PARAM_TYPE, PARAM_TYPE_OBJ_BITMAP);
		Bundle data = new Bundle();
		data.putByteArray(EXTRA_IMAGE_BITMAP_DATA, mImageData);
		it.putExtras(data);
		try {
			this.startActivityForResult(it, REQUEST_CODE_DRAW);
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Like openDrawWithBitmapData, but the draw screen loads the image from a path and is told so
	 * by PARAM_TYPE_OBJ_BITMAP_PATH.
	 */
	public void openDrawWithPath(String imagePath) {
		Intent it = new Intent();
		it.setClass(this, DrawImageActivity.class);
		it.putExtra(EXTRA_PARAM_TYPE, PARAM_TYPE_OBJ_BITMAP_PATH);
		it.putExtra(EXTRA_IMAGE_PATH, imagePath);
		try {
			this.startActivityForResult(it, REQUEST_CODE_DRAW);
		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * 打开图片编辑页面
	 *
	 * @param imagePath
	 * @param pickPhoto
	 */
	public void openCropOrDraw(String imagePath, boolean pickPhoto) {
		Intent intent = new Intent();

		// There are three routes: return the path directly, go to the draw screen in landscape, or
		// go to the crop screen in portrait. Both edit screens get the same path, guideline and
		// source extras.
		if (returnOnResult) {
			// 直接返回图片路径
			intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
			// rotationIndex is the value most recently computed by updateRotation, from 0 to 3.
			intent.putExtra(EXTRA_DIRECTION, rotationIndex);

			this.setResult(RESULT_OK, intent);
			this.finish();
		} else if (screenOrientation == 0) {
			intent.setClass(this, DrawImageActivity.class);
			intent.putExtra(EXTRA_PARAM_TYPE, PARAM_TYPE_IMG_PATH);
			intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
			intent.putExtra(EXTRA_SHOW_GUIDELINES, showGuidelines);
			intent.putExtra(EXTRA_PIC_FROM, pickPhoto);

			try {
				this.startActivityForResult(intent, REQUEST_CODE_DRAW);
			} catch (Exception e) {
				e.toString();
			}
		} else {
			// The crop screen saves its result over the same imagePath and returns it under
			// EXTRA_IMAGE_PATH.
			intent.setClass(this, NoteImageCropActivity.class);
			intent.putExtra(EXTRA_PARAM_TYPE, PARAM_TYPE_IMG_PATH);
			intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
			intent.putExtra(EXTRA_SHOW_GUIDELINES, showGuidelines);
			intent.putExtra(EXTRA_PIC_FROM, pickPhoto);

			try {
				this.startActivityForResult(intent, REQUEST_CODE_DRAW);
			} catch (Exception e) {
				e.toString();
			}
		}
	}

	/**
	 * Rotates the view.
	 *
	 * @param view     The view.
	 * @param duration The animation duration in ms.
	 * @param from     The start rotation in degrees.
	 * @param to       The end rotation degrees.
	 */
	public void rotateView(View view, final long duration, int from, float to) {
		// Animates the view's rotation property from from to to, so passing from starts the view
		// at that angle rather than its current one.
		ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotation", from, to);
		animation.setDuration(duration);
		animation.start();
	}

	public static String getDonationUrl() {
		return "https://play.google.com/store/apps/details?id=com.example.donation";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Rotates the controls to match the current device orientation.
	 */
	public void updateRotation() {
		// The window's rotation becomes degrees and is added to displayAngle. Both are multiples
		// of 90, so the sum mod 360 is always one of 0, 90, 180 or 270.
		final int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}

		degrees = (degrees + this.displayAngle) % 360;

		// 设置旋转标记，0：正常显示，1：180度，2：逆时针旋转90度（逆时针转90度正好矫正拍摄图像），3：顺时针旋转90度；
		switch (degrees) {
			// This maps the combined angle to rotationIndex: 0 gives 0, 180 gives 1, 90 gives 2
			// and 270 gives 3.
			case 0:
				rotationIndex = 0;
				break;

			case 180:
				rotationIndex = 1;
				break;

			case 90:
				rotationIndex = 2;
				break;

			case 270:
				rotationIndex = 3;
				break;
		}

		// These adjustments keep each control turn to a short arc. With lastRotation -270 and a
		// new angle of 0, the target becomes -360, so the controls turn 90 degrees instead of 270.
		if (lastRotation == -270 && degrees == 0) {
			degrees = 360;
		}
		// After a -360 target, a move to 90 restarts from 0 and animates 0 to -90. A move to 270
		// keeps -360 and animates -360 to -270.
		if (lastRotation == -360) {
			if (degrees == 90) {
				lastRotation = 0;
			} else if (degrees == 270) {
				lastRotation = -360;
			}
		}
		// Starting from 0, a move to 270 begins at -360, so the animation runs from -360 to -270
		// and takes 90 degrees instead of 270.
		if (lastRotation == 0 && degrees == 270) {
			lastRotation = -360;
		}

		// The controls turn opposite to the device so they stay upright on screen.
		degrees = -degrees;
		rotateControls(degrees);
		// The stored value is the negated target, which is the starting angle for the next
		// rotateControls call.
		lastRotation = degrees;
	}
}
