/*
 * Static helpers shared across the app's screens: toasts and dialogs, network checks, starting
 * screens, reading a device id, building URLs that carry the user's open id, loading images,
 * sharing, opening files and downloading. Three pieces of state are shared between calls.
 * dialogBuilder holds the latest no-network dialog. The windowManager/toastView pair tracks the
 * one toast view added straight to the window, which show_Toast and CanalToast hand between them.
 * MAIN posts work such as toasts and download callbacks to the main thread. The URL helpers cast
 * the application context to MyApplication and read the open id from its service, so they only
 * work inside that application.
 */
package com.lorvaro.wedgit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.an.zxing.ShowActivity;
import com.renrevex.browser.BrowserActivity;
import com.prinotix.data.MD5;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.util.Logger;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ImageView;

import com.an.zxing.CaptureActivity;
import com.prinotix.turn.fragment.mian.homeworkanalysis.reservation.ReservationActivity;
import com.prinotix.turn.ui.jhpassword.ModifiyJhPasswordActivity;
import com.prinotix.turn.util.ActivityTracker;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.CountdownTimer;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.ThreadPool;
import com.prinotix.turn.util.ToastMgr;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.squareup.picasso.Transformation;

import common.base.util.DensityUtils;
import common.base.util.NetworkUtil;
import common.file.uri.compat.FileUriCompat;

import java.net.HttpURLConnection;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.UUID;

/**
 * UI工具類
 */
@SuppressLint("ShowToast")
public class UIUtils {

	/**
	 * Latest dialog built by show_eixt or configWifi_eixt; each call replaces it, so only the most
	 * recent one stays reachable here.
	 */
	public static DialogBuilder dialogBuilder = null;

	public static void Toast(Context context, String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Inflates toast_content without setting its text, so the toast shows whatever the layout
	 * holds, for the long duration, raised 100 pixels above the bottom edge.
	 */
	public static void GravityToast(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.toast_content, null);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Set by show_Toast and cleared by CanalToast; both fields stay set while the view is on
	 * screen, so a later call can still find and remove it.
	 */
	static WindowManager windowManager = null;
	static View toastView;

	/**
	 * Adds a view straight to the window rather than using a Toast, so it stays up until
	 * CanalToast removes it instead of timing out.
	 */
	public static void show_Toast(Context context, String str) {
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(android.content.Context.WINDOW_SERVICE);
		android.view.WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// With bottom gravity, a positive y lifts the view 100 pixels above the bottom edge.
		params.y += 100;
		// Not focusable and not touch-modal, so keys and touches outside the view still reach the
		// screen underneath.
		params.flags = params.flags
				| WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

		params.format = PixelFormat.TRANSLUCENT;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.token = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Removes the previous view before toastView is overwritten; otherwise the old view would
		// stay on screen with nothing left pointing at it.
		CanalToast(context);
		toastView = inflater.inflate(R.layout.toast_content, null);
		TextView tv = (TextView) toastView.findViewById(R.id.tvTextToast);
		tv.setText(str);
		windowManager.addView(toastView, params);
	}

	/**
	 * Does nothing when no view is shown, and nulls toastView after removing it so a second call
	 * does not try to remove the same view again.
	 */
	public static void CanalToast(Context context) {
		if (null != windowManager && null != toastView) {
			windowManager.removeView(toastView);
			toastView = null;
		}
	}

	/**
	 * A null context counts as connected (true). Otherwise the result is true only when an active
	 * network exists and reports itself available.
	 */
	public static boolean isConnectInternet(Context ac) {
		if (null != ac) {
			ConnectivityManager conManager = (ConnectivityManager) ac
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
			return false;
		}
		return true;
	}

	/**
	 * Not cancelable, so the dialog closes only through one of its two buttons. The positive
	 * button gets the exit listener and the negative one the settings listener.
	 */
	public static void show_eixt(Context context) {
		dialogBuilder = new DialogBuilder(context);
		dialogBuilder.setTitle(context.getString(R.string.app_name));
		dialogBuilder.setMessage("当前无网络，是否退出应用？");
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("退出", new ExitClickListener(context));
		dialogBuilder.setNegativeButton("设置", new ExitSettingsClickListener(context));
		// Any exception thrown by show is printed and swallowed, so the caller gets neither a
		// dialog nor an error.
		try {
			dialogBuilder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void configWifi_eixt(Context context) {
		dialogBuilder = new DialogBuilder(context);
		dialogBuilder.setTitle(context.getString(R.string.app_name));
		dialogBuilder.setMessage("没有可用的网络，是否设置网络？");
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("设置", new SettingsClickListener(context));
		dialogBuilder.setNegativeButton("取消", new CancelClickListener(context));
		try {
			dialogBuilder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the two dialogs above, this one is cancelable, is not stored in dialogBuilder, and
	 * its show call is not wrapped in a try.
	 */
	public static void showNetInfo(Context context) {
		final DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(context.getString(R.string.app_name));
		builder.setCancelable(true);
		builder.setMessage("网络异常，请设置网络");
		builder.setPositiveButton("确定", new ConfirmClickListener(builder));
		builder.show();
	}

	/**
	 * Blocks on network and file I/O, so it must run off the main thread. The cache file is
	 * getRootDir plus the MD5 of the url plus ".png". When that file already exists, the callback
	 * fires without copying anything.
	 */
	public static void getNetImg(Context context, String url,
			final ImageLoadCallback callback) {
		{
			try {
				URL imgURL = new URL(url);
				InputStream inputstream = imgURL.openStream();
				byte[] inputBuffer = new byte[1024];
				String rootDir = getRootDir(context);
				String facename = rootDir + new MD5().getMD5ofStr(url) + ".png";
				File outfile = new File(facename);
				if (outfile.exists()) {
					callback.onImageLoaded();
					return;
				}
				FileOutputStream outputstream = null;
				try {
					outputstream = new FileOutputStream(facename);
					int n = -1;
					n = inputstream.read(inputBuffer);
					while (n != -1) {
						outputstream.write(inputBuffer, 0, n);
						n = inputstream.read(inputBuffer);
					}
				} catch (IOException e) {
					e.printStackTrace();
					// A read or write error deletes the partial file, so the check in the finally
					// block fires the callback only for a file that was written out completely.
					outfile.delete();
				} finally {
					if (inputstream != null) {
						inputstream.close();
					}
					if (outputstream != null) {
						outputstream.close();
					}
					if (outfile.exists()) {
						callback.onImageLoaded();
					}
				}
			} catch (Exception e) {
				// Errors from building the URL or opening the stream land here and are only
				// printed; the callback does not run.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断APP是否正在运行
	 */
	public static boolean isAppRunning(Context context) {
		// Matches by prefix, so extra processes of this package, such as "pkg:remote", count as
		// running. Any exception makes the result false.
		boolean isAppRunning = false;
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> appProcesses = activityManager
					.getRunningAppProcesses();
			String MY_PKG_NAME = context.getPackageName();
			if (appProcesses != null) {
				for (RunningAppProcessInfo appProcess : appProcesses) {
					if (appProcess.processName.startsWith(MY_PKG_NAME)) {
						isAppRunning = true;
					}
				}
			}
		} catch (Exception e) {
			isAppRunning = false;
		}
		return isAppRunning;
	}

	/**
	 * Decodes the resource to a bitmap and saves it under <external storage>/lfturn/. For example,
	 * sdfile "logo.png" gives the path showShare uses when no logo is passed. Failures are only
	 * printed.
	 */
	public static void CopyResToSdCard(Context context, String sdfile,
			int resID) {
		Bitmap bm = null;
		try {
			String sdpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			sdpath += "/lfturn/" + sdfile;
			Resources r = context.getResources();
			bm = BitmapFactory.decodeResource(r, resID);
			AppUtils.saveBitmap(sdpath, bm);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Takes one of three routes. A code that is not a URL, or not http/https, goes raw to
	 * ShowActivity as "bc_qrcode". An http(s) URL whose query lacks "dxhpcqrcodeflag" takes the
	 * same route. Only a flagged URL opens BrowserActivity.
	 */
	public static void handleQRCodeResult(String code, final Context context) {
		if (code == null || code.length() == 0) {
			return;
		}
		MyApplication mya = (MyApplication) context.getApplicationContext();
		String openId = "" + mya.getService().getUserInfo().getOpenId();

		URL url = null;
		try {
			url = new URL(code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		if (url == null
				|| (!url.getProtocol().equals("http") && !url.getProtocol()
						.equals("https"))) {
			intent.setClass(context, ShowActivity.class);
			intent.putExtra("bc_qrcode", code);
			context.startActivity(intent);
		} else {
			String query = url.getQuery();
			if (query == null || !query.contains("dxhpcqrcodeflag")) {
				intent.setClass(context, ShowActivity.class);
				intent.putExtra("bc_qrcode", code);
				context.startActivity(intent);
			} else {
				try {
					intent.setClass(context, BrowserActivity.class);
					String tempStr = checkURL(code, context);
					if (tempStr.length() > 0) {
						intent.putExtra("key_dxh_Browser_path", tempStr);
						context.startActivity(intent);
					} else {
						Log.e(context.getPackageName(), "链接无效");
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}
	}

	/**
	 * Falls back to the app's internal files directory only for the unmounted, removed and
	 * unmountable states; every other state picks <external>/lfturn/. Both results end in "/", so
	 * callers append a file name directly.
	 */
	public static String getRootDir(Context context) {
		String state;
		String sdroot;
		state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_UNMOUNTED)
				|| state.equals(Environment.MEDIA_REMOVED)
				|| state.equals(Environment.MEDIA_UNMOUNTABLE)) {
			sdroot = context.getFilesDir() + "/";
		} else {
			Logger.log("found sd card");
			sdroot = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/lfturn/";
		}
		return sdroot;
	}

	/**
	 * Null or empty input gives "" instead of a hash.
	 */
	public static String getMD5FileName(String guid) {
		if (guid == null || guid.length() == 0) {
			return "";
		}
		MD5 md5 = new MD5();
		return md5.getMD5ofStr(guid);
	}

	/**
	 * Tries the sources in order and returns the first non-empty one: the Wi-Fi MAC, the telephony
	 * device id, the SIM serial, a string built from Build fields, and finally a stored random
	 * UUID. A source that throws, for example a SecurityException without permission, just falls
	 * through to the next.
	 */
	@SuppressLint("NewApi")
	public static String getDeviceID(Context context) {
		try {
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			String macAddr = wi.getMacAddress();
			if (macAddr != null && macAddr.length() > 0) {
				return macAddr;
			}
		} catch (Exception e) {

		}
		try {
			TelephonyManager tm2 = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceID = tm2.getDeviceId();
			if (deviceID != null && deviceID.length() > 0) {
				return deviceID;
			}

		} catch (Exception e) {
		}
		try {
			TelephonyManager tm3 = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String simId = tm3.getSimSerialNumber();
			if (simId != null && simId.length() > 0) {
				return simId;
			}

		} catch (Exception e) {
		}

		try {
			// A fixed "35" followed by 13 digits, each the length of one Build field mod 10. For
			// example, a BOARD of "msm8996" (7 characters) adds the digit 7. The string is never
			// empty, so the stored-UUID step below is reached only when building it throws.
			String m_szDevIDShort = "35"
					+ (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
					+ (Build.CPU_ABI.length() % 10)
					+ (Build.DEVICE.length() % 10)
					+ (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
					+ (Build.ID.length() % 10)
					+ (Build.MANUFACTURER.length() % 10)
					+ (Build.MODEL.length() % 10)
					+ (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
					+ (Build.TYPE.length() % 10) + (Build.USER.length() % 10);

			if (m_szDevIDShort.length() > 0) {
				return m_szDevIDShort;
			}
		} catch (Exception e) {

		}

		try {
			String deviceId = "lftdeviceid";
			SharedPreferences uidpre = context.getSharedPreferences(
					"installinfo", 0);
			// The UUID is generated once and committed, so every later call on this install
			// returns the same value.
			if (uidpre.contains("installid")) {
				deviceId = uidpre.getString("installid", deviceId);
			} else {
				deviceId = UUID.randomUUID().toString();
				uidpre.edit().putString("installid", deviceId).commit();
			}
			return deviceId;
		} catch (Exception e) {
		}

		return "lftdeviceid";
	}

	public static void showShare(Context context, String title, String titleUrl,
			String text, String comment, String logoPath) {
		// A missing logo falls back to <external>/lfturn/logo.png, the file that CopyResToSdCard
		// can write.
		if (logoPath == null || logoPath.length() == 0) {
			logoPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/lfturn/logo.png";
		}
		ShareSDK.initSDK(context);
		String state = Environment.getExternalStorageState();
		// Without usable external storage, the user only gets a toast and nothing is shared.
		if (state.equals(Environment.MEDIA_UNMOUNTED)
				|| state.equals(Environment.MEDIA_REMOVED)
				|| state.equals(Environment.MEDIA_UNMOUNTABLE)) {
			Toast(context, "没有找到sd卡,分享失败");
		} else {
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle(title);
			oks.setTitleUrl(titleUrl);

			oks.setText(text + "\n ");

			// titleUrl serves as the title link, the shared URL and the site URL alike.
			oks.setUrl(titleUrl);
			oks.setImagePath(logoPath);
			oks.setComment(comment);
			oks.setSite(context.getString(R.string.app_name));
			oks.setSiteUrl(titleUrl);
			oks.setVenueName(context.getString(R.string.app_name));
			oks.show(context);
		}
	}

	public static void bindJpushDeviceId(final String userId,
			final String deviceId, final Context context) {
		// Each call starts a new thread that runs JpushBindRunnable with the device id and
		// context.
		Thread t = new Thread(new JpushBindRunnable(deviceId, context));
		t.start();
	}

	/**
	 * Throws a RuntimeException both when the manifest cannot be read and when the name is absent.
	 * Otherwise returns value.toString(), so numeric meta-data comes back as decimal text.
	 */
	public static String getMetaDataValue(String name, Context context) {
		PackageManager packageManager = context.getPackageManager();
		ApplicationInfo info = null;
		Object value = null;
		try {
			info = packageManager.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);

			if (null != info && null != info.metaData) {
				value = info.metaData.get(name);
			} else {
				value = null;
			}
		} catch (Exception e) {
			throw new RuntimeException(
					"Could not read the name in the manifest file.", e);
		}

		if (value == null)
			throw new RuntimeException("The name '" + name
					+ "' is not defined in the manifest file's meta data.");
		return value.toString();
	}

	/**
	 * Only strings longer than four characters that start with "http" (any case) are handled;
	 * anything else returns "". The open id is appended as is, without URL encoding.
	 */
	public static String checkURLWithUesrId(String url, Context context) {
		String tempUrl = "http";
		String retUrl = "";
		int urlLen = tempUrl.length();
		MyApplication mya = (MyApplication) context.getApplicationContext();
		String userId = "" + mya.getService().getUserInfo().getOpenId();
		if (url != null && url.length() > urlLen) {
			if (url.substring(0, urlLen).equalsIgnoreCase(tempUrl)) {
				try {
					URL myUrl = new URL(url);
					String query = myUrl.getQuery();
					if (query == null) {
						retUrl = myUrl + "?userId=" + userId;
					} else if (query.length() == 0) {
						retUrl = myUrl + "userId=" + userId;
					} else {
						retUrl = myUrl + "&userId=" + userId;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return retUrl;
	}

	/**
	 * Same rules as checkURLWithUesrId, but the open id is UTF-8 URL-encoded first. If the open id
	 * is null, encode throws, and the catch leaves the result "".
	 */
	public static String checkURL(String url, Context context) {
		String tempUrl = "http";
		String retUrl = "";
		int urlLen = tempUrl.length();
		MyApplication mya = (MyApplication) context.getApplicationContext();
		String openId = mya.getService().getUserInfo().getOpenId();
		if (url != null && url.length() > urlLen) {
			if (url.substring(0, urlLen).equalsIgnoreCase(tempUrl)) {
				try {
					openId = URLEncoder.encode(openId, "utf-8");
					URL myUrl = new URL(url);
					String query = myUrl.getQuery();
					if (query == null) {
						retUrl = myUrl + "?userId=" + openId;
					} else if (query.length() == 0) {
						retUrl = myUrl + "userId=" + openId;
					} else {
						retUrl = myUrl + "&userId=" + openId;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Logger.log(retUrl);
		return retUrl;
	}

	@SuppressLint("NewApi")
	public static void setBackground(Resources r, View view, int id) {
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		// View.setBackground exists only from API 16 (JELLY_BEAN).
		if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(r.getDrawable(id));
		} else {
			view.setBackgroundDrawable(r
					.getDrawable(R.drawable.rect_green_disable_bg));
		}
	}

	/** Starts a screen; a context that is no activity starts it in a new task. */
	public static void startLFTActivity(Context context, Intent intent) {
		// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, because
		// such a context has no task of its own to add it to.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startLFTActivity(Context context, Class<?> cls) {
		startLFTActivity(context, new Intent(context, cls));
	}

	public static void startLFTActivityForResult(Activity activity, Intent intent, int requestCode) {
		// The result arrives in this activity's onActivityResult with the same requestCode.
		activity.startActivityForResult(intent, requestCode);
	}

	/** The result goes to the activity that shows the view. */
	public static void startLFTActivityForResult(View view, Intent intent, int requestCode) {
		startLFTActivityForResult(AppUtils.getActivityFromView(view), intent, requestCode);
	}

	public static void startLFTActivityNewTask(Context context, Intent intent) {
		// Adds the flag even when the context is an activity, so the screen may open in a
		// different task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Starts the screen only with a network; without one the user is told to check it. */
	public static void startLFTActivityCheckNet(Context context, Intent intent) {
		// Uses NetworkUtil rather than isConnectInternet, so a null context is not treated as
		// connected here.
		if (NetworkUtil.isNetworkAvailable(context)) {
			startLFTActivity(context, intent);
		} else {
			toastCheckNetwork();
		}
	}

	/** Opens a web page in the app's browser. */
	public static void startDXHWebBrowserAcitivy(Context context, String url) {
		DXHWebBrowserAcitivy.show(context, url);
	}

	/** Opens the scanner for a book's bar code; the code comes back to onActivityResult. */
	public static void startCaptureActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		intent.putExtra("QRCODE_KEY_SCAN_TYPE", 1);
		intent.putExtra("QRCODE_KEY_TITLE", "条码找书");
		intent.putExtra("QRCODE_KEY_SCAN_HINT", "请对准书籍背面的条形码扫描");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Opens the reservation screen at the user's place: the last known location, else the first
	 * fix that arrives before the timer ends, else 0/0. The dialog shows while it waits.
	 */
	public static void startReservationActivity(final Activity activity, final CountdownTimer timer, final LoadingDialog2 dialog) {
		// The location is shared through a one-element array because the anonymous listeners can
		// capture only final locals but still need to write the fix.
		final LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		final Location[] found = new Location[1];
		try {
			// Keeps the newest last-known fix across all enabled providers. For example, a GPS fix
			// at time 1000 and a network fix at time 2000 pick the network fix. Without location
			// permission this throws, the catch leaves found empty, and the code goes on to wait.
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (found[0] == null || last.getTime() > found[0].getTime())) {
					found[0] = last;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// A cached fix opens the screen at once, without the timer or the dialog.
		if (found[0] != null) {
			openReservation(activity, found[0]);
			return;
		}
		final LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// Runs on the main looper. A later fix overwrites an earlier one until the next
				// tick reads it.
				found[0] = location;
			}

			@Override
			public void onStatusChanged(String provider, int status, android.os.Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		try {
			for (String provider : manager.getProviders(true)) {
				// Asks each enabled provider for a single update. Without permission this throws
				// too, no fix ever arrives, and the timer runs out and opens the screen at 0/0.
				manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		timer.setListener(new CountdownTimer.CountdownListener() {
			@Override
			public void onTick(int seconds) {
				// Ends the wait early on the first tick after any fix has arrived.
				if (found[0] != null) {
					onFinish();
				}
			}

			// Guards against opening the screen twice when both an early tick and the timer's own
			// end call onFinish.
			private boolean opened;

			@Override
			public void onFinish() {
				timer.stop();
				if (opened) {
					return;
				}
				opened = true;
				// Cancels the single-update requests that are still pending, so a late fix no
				// longer reaches the listener.
				manager.removeUpdates(listener);
				dialog.dismissLoading();
				openReservation(activity, found[0]);
			}

			@Override
			public void start() {
				dialog.showLoading();
			}
		}).start2();
	}

	/**
	 * A null location is sent as longitude 0 and latitude 0, as doubles.
	 */
	private static void openReservation(Activity activity, Location location) {
		Intent intent = new Intent(activity, ReservationActivity.class);
		intent.putExtra("longitude", location == null ? 0d : location.getLongitude());
		intent.putExtra("latitude", location == null ? 0d : location.getLatitude());
		startLFTActivity(activity, intent);
	}

	/** Opens an outside article of the headlines in the app's browser, for this user. */
	public static void loadTopNewExternalUrl(Context context, int category, String openIdEncoded, int newsId, String url) {
		// category and newsId do not affect the result. An empty url shows a toast and opens
		// nothing.
		if (TextUtils.isEmpty(url)) {
			toast("找不到链接");
			return;
		}
		String sep = url.contains("?") ? "&" : "?";
		startDXHWebBrowserAcitivy(context, url + sep + "userId=" + openIdEncoded);
	}

	/** Loads a page of the app's servers with the user's id in its query. */
	public static void loadLFTURL(Context context, WebView webView, String url) {
		String withUser = checkURL(url, context);
		// Falls back to the raw url when checkURL returns "", as it does for non-http strings or
		// on error.
		webView.loadUrl(TextUtils.isEmpty(withUser) ? url : withUser);
	}

	/** Back from a screen that was opened on its own (a link, a push) goes to the app's first page. */
	public static void LaunchDXH(Activity activity) {
		// isTaskRoot is true when no other screen of the task lies below this one. The activity
		// itself is not finished here.
		if (activity.isTaskRoot()) {
			AppUtils.startWelcome(activity);
		}
	}

	/** The user must log in again: back to the first page, which leads to the login. */
	public static void relogin(Activity activity) {
		// The welcome screen is started before this one finishes, so the task is never left
		// without a screen.
		AppUtils.startWelcome(activity);
		activity.finish();
	}

	/** Closes every screen of the app but the given one. */
	public static void finishActivities(Activity keep) {
		ActivityTracker.getInstance().finishActivities(keep.getClass());
	}

	/** Closes every screen and ends the process. */
	public static void exitApplication(Activity activity) {
		// Every tracked screen and this one finish before the process is killed. Nothing runs
		// after killProcess.
		ActivityTracker.getInstance().finishAll();
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void toast(final String text) {
		toast(text, Toast.LENGTH_SHORT);
	}

	/** Shows the app's toast; callable from any thread. */
	public static void toast(final String text, final int duration) {
		// Null or empty text is ignored.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		// Shows directly on the main thread; from any other thread the call is posted to MAIN.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ToastMgr.builder.show(text, duration);
		} else {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					ToastMgr.builder.show(text, duration);
				}
			});
		}
	}

	public static void toastCheckNetwork() {
		toast("网络连接失败，请检查网络");
	}

	public static void toastDataError() {
		toast("数据异常");
	}

	public static void displayImage(String url, ImageView imageView) {
		ImageLoaderUitls.displayImage(url, imageView);
	}

	public static void displayImage(int resId, ImageView imageView) {
		ImageLoaderUitls.displayImage(resId, imageView);
	}

	/**
	 * The context and the order of arguments differ only for the caller's convenience; every
	 * displayImage overload ignores the context and delegates to ImageLoaderUitls.
	 */
	public static void displayImage(Context context, String url, ImageView imageView) {
		ImageLoaderUitls.displayImage(url, imageView);
	}

	public static void displayImage(Context context, int resId, ImageView imageView) {
		ImageLoaderUitls.displayImage(resId, imageView);
	}

	public static void displayImage(String url, ImageView imageView, Context context) {
		ImageLoaderUitls.displayImage(url, imageView);
	}

	/** Loads the image scaled to the given width, its height kept in proportion. */
	public static void displayImageWithTransform(final String url, ImageView imageView, final int width) {
		ImageLoaderUitls.displayImage(url, imageView, new Transformation() {
			@Override
			public Bitmap transform(Bitmap source) {
				if (width <= 0 || source.getWidth() == 0) {
					return source;
				}
				// The height keeps the aspect ratio with integer division; for example, a 400x300
				// source at width 200 becomes 200x150. The source is recycled only when a new
				// bitmap was made, since createScaledBitmap can return the same bitmap when the
				// size does not change.
				Bitmap result = Bitmap.createScaledBitmap(source, width,
						width * source.getHeight() / source.getWidth(), false);
				if (result != source) {
					source.recycle();
				}
				return result;
			}

			@Override
			public String key() {
				// The key includes the width, so the image loader caches each width of the same
				// url as its own entry.
				return url + "@" + width;
			}
		});
	}

	/** A nickname that is a mobile number shows with its middle four digits hidden. */
	public static String hideUserPhoneNo(String name) {
		if (name == null) {
			return "";
		}
		if (isMobileNO(name)) {
			// isMobileNO guarantees 11 digits, so the substrings are in range; for example,
			// "13812345678" becomes "138****5678".
			return name.substring(0, 3) + "****" + name.substring(7);
		}
		return name;
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isMobileNO(String number) {
		// A "1", then a digit from 3 to 9, then nine more digits: 11 digits in all.
		return number != null && number.matches("^1[3-9]\\d{9}$");
	}

	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With nothing focused, the decor view supplies the window token instead.
		if (focus == null) {
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	public static void showSoftInput(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static int dp2px(Context context, float dp) {
		return DensityUtils.dp2px(context, dp);
	}

	public static int getColor(int colorRes) {
		// Uses MyApplication.instance, so it only works once that field has been set.
		return ContextCompat.getColor(MyApplication.instance, colorRes);
	}

	/** Measures a view that is not laid out yet, so its measured size can be read. */
	public static void measureView(View view) {
		// UNSPECIFIED lets the view take its own desired size, which getMeasuredWidth and
		// getMeasuredHeight then return.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
	}

	public static boolean isScreenLocked(Context context) {
		KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// A missing keyguard service counts as unlocked.
		return keyguard != null && keyguard.inKeyguardRestrictedInputMode();
	}

	public static Dialog getLFTProgressDialog(Context context) {
		return new LoadingDialog2(context);
	}

	/** A title with a cancel button; the caller adds the confirm button. */
	public static ConfirmDialog getConfirmDialog(Context context, String title) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(title);
		// A null listener is passed for the cancel button.
		dialog.addLeftButton("取消", null);
		return dialog;
	}

	public static ConfirmDialog getConfirmDialog(Context context, String title, String content) {
		ConfirmDialog dialog = getConfirmDialog(context, title);
		dialog.setContent(content);
		return dialog;
	}

	/** A message with one button, "确定", that closes the dialog and runs the listener. */
	public static CommonDialog getOkConfirmDialog(Context context, String message, View.OnClickListener listener) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setContent(message);
		dialog.addMiddleButton("确定", listener);
		return dialog;
	}

	/** Asks a question: cancel closes, confirm closes and runs the listener. */
	public static CommonDialog getModelDialog(Context context, String message, View.OnClickListener listener) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setTitle(message);
		dialog.addLeftButton("取消", null);
		dialog.addMiddleButton("确定", listener);
		return dialog;
	}

	/** Shows the parental password prompt; its listener hears whether the password matched. */
	public static CustomEditDialog getJhDialog(Context context, String password) {
		// The dialog is already shown when it is returned; the caller sets its listener
		// afterwards.
		CustomEditDialog dialog = new CustomEditDialog(context, password);
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}

	/** What a "continue" in the parental-password hint runs. */
	public interface CancelListener {
		void onClick();
	}

	/**
	 * No parental password is set: the user may set one now, or go on without it (the listener
	 * runs).
	 */
	public static void showJhHint(final Context context, final CancelListener listener) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setTitle("您还没有设置家长监护密码");
		dialog.setContent("设置家长监护密码后，查看答案需要输入密码");
		dialog.addLeftButton("暂不设置", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick();
			}
		});
		dialog.addMiddleButton("去设置", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the password screen; the "continue" listener runs only from the left
				// button.
				startLFTActivity(context, ModifiyJhPasswordActivity.class);
			}
		});
		dialog.show();
	}

	public static String getHtmlColoredString(String text, String color) {
		// Inserts text and color as given, without escaping; for example,
		// getHtmlRedColorString("5") gives "<font color='#FF0000'>5</font>".
		return "<font color='" + color + "'>" + text + "</font>";
	}

	public static String getHtmlRedColorString(String text) {
		return getHtmlColoredString(text, "#FF0000");
	}

	/** Opens a downloaded file in an app that can show its type. */
	public static void openFile(Context context, String path) {
		File file = new File(path);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileUriCompat.getUriForFile(context, file), type == null ? "*/*" : type);
		// Lets the receiving app read the content URI that FileUriCompat produced.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			startLFTActivity(context, intent);
		} catch (ActivityNotFoundException e) {
			toast("没有可以打开此文件的应用");
		}
	}

	/** Hands a file to the system's share sheet. */
	public static void sendFile(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("*/*");
		intent.putExtra(Intent.EXTRA_STREAM, FileUriCompat.getUriForFile(context, new File(path)));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startLFTActivity(context, Intent.createChooser(intent, "分享"));
	}

	/** Shares a page through the system's share sheet: its title, text and address. */
	public static void uMengShare(Activity activity, String title, String text, int logoRes, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The text and the url are joined by a newline into a single plain-text body.
		intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}

	/** Progress of {@link #httpDownload}: current and total bytes and the percentage. */
	public interface DownloadCallback {
		void onSuccess(String path);

		void onProgress(long current, long total, int percent);

		void onFailure();
	}

	public interface DownloadListener {
		void onProgress(long current, long total, int percent);

		void onComplete(String path);

		void onFailure();
	}

	/**
	 * Adapts a DownloadListener to the callback form, with onSuccess mapped to onComplete.
	 */
	public static void httpDownload(String url, String path, final DownloadListener listener) {
		httpDownload(url, path, new DownloadCallback() {
			@Override
			public void onSuccess(String result) {
				listener.onComplete(result);
			}

			@Override
			public void onProgress(long current, long total, int percent) {
				listener.onProgress(current, total, percent);
			}

			@Override
			public void onFailure() {
				listener.onFailure();
			}
		});
	}

	/**
	 * Downloads url into the file at path on a worker thread; the callback runs on the main
	 * thread. A failed download leaves no file behind.
	 */
	public static void httpDownload(final String url, final String path, final DownloadCallback callback) {
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				File file = new File(path);
				try {
					// Creates any missing folders so that a path in a new directory can be
					// written.
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(30000);
					// Any non-2xx status fails; for example, 404 / 100 = 4, which is not 2, so an
					// IOException leads to onFailure and the file is deleted.
					if (connection.getResponseCode() / 100 != 2) {
						throw new IOException("HTTP " + connection.getResponseCode());
					}
					// getContentLength is -1 when the size is unknown. Then every percent is 0,
					// and only the first chunk posts a progress call.
					final long total = connection.getContentLength();
					InputStream in = connection.getInputStream();
					FileOutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						long current = 0;
						int lastPercent = -1;
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							current += n;
							// For example, with a total of 20000, the chunks give 40, 81 and 100
							// percent. A call is posted only when the percent changes, so a
							// download of known size posts at most 101 progress calls.
							final int percent = total > 0 ? (int) (current * 100 / total) : 0;
							if (percent != lastPercent) {
								lastPercent = percent;
								// current changes on every loop, so a final copy is captured for
								// the posted Runnable.
								final long done = current;
								MAIN.post(new Runnable() {
									@Override
									public void run() {
										callback.onProgress(done, total, percent);
									}
								});
							}
						}
					} finally {
						// Runs on success and on a read error alike; a read error then reaches the
						// outer catch, which deletes the file.
						in.close();
						out.close();
						connection.disconnect();
					}
					// Posted after the streams are closed, so the file is complete when onSuccess
					// runs, and it follows every progress post in the main queue.
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(path);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					file.delete();
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callback.onFailure();
						}
					});
				}
			}
		});
	}

	/**
	 * Bound to the main looper explicitly, so posting to it from any thread runs the work on the
	 * main thread.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
}
