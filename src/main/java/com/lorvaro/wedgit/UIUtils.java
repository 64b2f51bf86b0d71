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
import com.prinotix.turn.util.BitmapSaver;
import com.prinotix.turn.util.Logger;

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

	public static DialogBuilder dialogBuilder = null;

	public static void Toast(Context context, String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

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

	static WindowManager windowManager = null;
	static View toastView;

	public static void show_Toast(Context context, String str) {
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(android.content.Context.WINDOW_SERVICE);
		android.view.WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.y += 100;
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
		toastView = inflater.inflate(R.layout.toast_content, null);
		TextView tv = (TextView) toastView.findViewById(R.id.tvTextToast);
		tv.setText(str);
		windowManager.addView(toastView, params);
	}

	public static void CanalToast(Context context) {
		if (null != windowManager && null != toastView) {
			windowManager.removeView(toastView);
		}
	}

	public static boolean isConnectInternet(Activity ac) {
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

	public static void show_eixt(Context context) {
		dialogBuilder = new DialogBuilder(context);
		dialogBuilder.setTitle(context.getString(R.string.app_name));
		dialogBuilder.setMessage("当前无网络，是否退出应用？");
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("退出", new ExitClickListener(context));
		dialogBuilder.setNegativeButton("设置", new ExitSettingsClickListener(context));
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

	public static void showNetInfo(Context context) {
		final DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(context.getString(R.string.app_name));
		builder.setCancelable(true);
		builder.setMessage("网络异常，请设置网络");
		builder.setPositiveButton("确定", new ConfirmClickListener(builder));
		builder.show();
	}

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
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断APP是否正在运行
	 */
	public static boolean isAppRunning(Context context) {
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

	public static void CopyResToSdCard(Context context, String sdfile,
			int resID) {
		Bitmap bm = null;
		try {
			String sdpath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			sdpath += "/lfturn/" + sdfile;
			Resources r = context.getResources();
			bm = BitmapFactory.decodeResource(r, resID);
			BitmapSaver.saveBitmap(sdpath, bm);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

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

	public static String getMD5FileName(String guid) {
		if (guid == null || guid.length() == 0) {
			return "";
		}
		MD5 md5 = new MD5();
		return md5.getMD5ofStr(guid);
	}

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
		if (logoPath == null || logoPath.length() == 0) {
			logoPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/lfturn/logo.png";
		}
		ShareSDK.initSDK(context);
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_UNMOUNTED)
				|| state.equals(Environment.MEDIA_REMOVED)
				|| state.equals(Environment.MEDIA_UNMOUNTABLE)) {
			Toast(context, "没有找到sd卡,分享失败");
		} else {
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle(title);
			oks.setTitleUrl(titleUrl);

			oks.setText(text + "\n ");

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
		Thread t = new Thread(new JpushBindRunnable(deviceId, context));
		t.start();
	}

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
		if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(r.getDrawable(id));
		} else {
			view.setBackgroundDrawable(r
					.getDrawable(R.drawable.rect_green_disable_bg));
		}
	}
}
