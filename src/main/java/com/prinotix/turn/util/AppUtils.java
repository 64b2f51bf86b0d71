/*
 * Static helpers shared by the app's screens: orientation locks based on a large-screen check, a
 * quest id read from a "dxh" query parameter or a "questId" extra and passed between intents,
 * clipboard and focus helpers, a watcher that splits typed text into space-separated groups, DES
 * string encryption keyed by DES_KEY, regex extraction from countdown tags and HTML meta tags, and
 * package, signature and version lookups. The class keeps no instance state; each watcher holds
 * its own state for one EditText. Most helpers catch failures and return a fallback such as 0, ""
 * or the input unchanged, so callers must treat those values as "not found".
 */
package com.prinotix.turn.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.ui.welcome.WelcomeActivity;
import com.theartofdev.edmodo.cropper.CropImage;

import common.base.util.DensityUtils;
import common.base.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class AppUtils {

	/**
	 * 设置横屏 该横竖屏必须在activity的 onCreate 之后执行，否则没有效果
	 */
	public static void setLandscape(Activity activity) {
		// Skips the call when landscape is already requested, so a repeated call does not request
		// it again.
		if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * Returns the number in the first countdown tag, e.g. "wait <countdown>30</countdown>s" gives
	 * 30. Null, empty or untagged input gives 0, and so do digits too large for int, because
	 * parseInt throws and the exception is caught.
	 */
	public  static int parseCountdown(String str){
		int seconds=0;
		if(null!=str&&str.length()>0){
		try {
			String regex = "<countdown>(\\d+)</countdown>";
			Pattern patter = Pattern.compile(regex);
			Matcher matcher = patter.matcher(str);
			if (matcher.find()) {
				String group = matcher.group(1);
				seconds = Integer.parseInt(group);
			}
		}catch (Exception e){

			}
		}
		return seconds;
	}

	public static String replaceCountdown(String seconds,String original){
		 // Rewrites every countdown tag, not only the first, e.g. seconds "15" turns
		 // <countdown>30</countdown> into <countdown>15</countdown>. seconds is used as a
		 // replaceAll replacement, where '$' and '\' have special meaning, so it is expected to be
		 // digits. original must not be null.
		 return  original.replaceAll("<countdown>\\d+</countdown>", "<countdown>"+seconds+"</countdown>");
	}
	/**
	 * Creates any missing parent directories, then writes a PNG; PNG is lossless, so the quality
	 * of 100 has no effect. Errors are only printed, including a path that has no parent, so the
	 * caller gets no sign of failure.
	 */
	public static void saveBitmap(String path, Bitmap bitmap){
		File file = new File(path);
		try {
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream outStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void startForegroundNotification(Service service){
		// Below API 26 nothing happens and the service is not moved to the foreground. From API 26
		// on, the channel must exist before a notification can use it, and creating a channel id
		// that already exists leaves that channel unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			String channelId = "channel_dxh_id";
			String channelName = "dxh_notification";
			int importance = NotificationManager.IMPORTANCE_LOW;
			NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
			NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			if (manager == null) {
				//不启动前台服务
				return;
			}
			manager.createNotificationChannel(notificationChannel);
			Notification notification = new NotificationCompat.Builder(service.getApplication(), channelId)
					.setAutoCancel(true)
					.setCategory(NotificationCompat.CATEGORY_SERVICE)
					.setOngoing(true)
					.setPriority(Notification.PRIORITY_MAX).build();
			// The notification id is the current time modulo 10000, so it falls between 0 and
			// 9999.
			service.startForeground((int)(System.currentTimeMillis()%10000),notification);
		}
	}

	public static void lockLandscapeOnHuawei(Activity activity) {
		// Applies landscape only when the upper-cased Build.BRAND matches and isLargeScreen is
		// true.
		if(Build.BRAND.toUpperCase().equals("HUAWEI")) {
			if(isHuaweiTablet(activity)){
				setLandscape(activity);
			}
		}
	}

	public static boolean isHuaweiTablet(Context context){
		return Build.BRAND.toUpperCase().equals("HUAWEI")&&isLargeScreen(context);
	}

	/**
	 * 受限设备（华为平板）：不提供扫一扫和分享
	 */
	public static boolean isRestrictedDevice(Context context){
		return isHuaweiTablet(context);
	}
	public static void focusInput(EditText editText, Activity activity) {
		if (null == editText || null == activity) {
			return;
		}
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// Focus is requested first so that the keyboard attaches to this field. A null argument
		// makes the whole call do nothing.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	public static void startWelcome(Context activity){
		startWelcomeWithQuestId(activity,null);
	}

	/**
	 * 第一个页面，目前是欢迎页面 {@link WelcomeActivity}
	 */
	public static void startWelcomeWithQuestId(Context activity,String questId){
		final Intent intent = new Intent(activity, WelcomeActivity.class);
		// NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK finishes the
		// task's existing activities, so the welcome screen is left as its root.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// The extra is added only for a non-empty id, so readers find the key missing rather than
		// empty.
		if(!TextUtils.isEmpty(questId)){
			intent.putExtra("questId",questId);
		}
		UIUtils.startLFTActivity(activity, intent);
	}


	public static void copyToClipboard(Context context,String result){
		copyToClipboardWithToast(context,result, "内容已经复制");
	}
	public static void copyToClipboardWithToast(Context context,String result,String toast) {
		//获取剪贴板管理器：
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
			// The check is strictly greater, so API 11 itself also takes the legacy text
			// ClipboardManager branch; both branches use the same CLIPBOARD_SERVICE.
			android.content.ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			// 创建普通字符型ClipData
			ClipData mClipData = ClipData.newPlainText(null, result);
			// 将ClipData内容放到系统剪贴板里。
			cm.setPrimaryClip(mClipData);
		} else {
			android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(result);
		}
		// A null or empty toast copies without showing any message.
		if(!TextUtils.isEmpty(toast))
			ToastMgr.builder.show(toast);
	}

	/**
	 * Always returns a new Bundle; it holds "questId" only when the intent is non-null and carries
	 * a non-empty id.
	 */
	public static Bundle questIdBundle(Intent intent){
		final Bundle bundle =new Bundle();
		if(intent!=null){
			final String questId = intent.getStringExtra("questId");
			if (!TextUtils.isEmpty(questId))
				bundle.putString("questId", questId);
		}
		return bundle;
	}

	/**
	 * Same order as parseQuestIntent: a non-empty "dxh" query parameter on the source's data URI
	 * wins, and the "questId" extra is the fallback. Nothing is written when both are empty or
	 * when either argument is null.
	 */
	public static void copyQuestIdFromActivity(Activity from,Intent dest){
		if (null != from && null != dest) {
			Intent fromIntent = from.getIntent();
			if (null != fromIntent) {
				String questId="";
				Uri data = fromIntent.getData();
				if ( null!=data) {
					questId=data.getQueryParameter("dxh");
				}
				if(TextUtils.isEmpty(questId)){
					questId = fromIntent.getStringExtra("questId");
				}
				if (!TextUtils.isEmpty(questId)) {
					dest.putExtra("questId", questId);
				}
			}
		}
	}
	/**
	 * With groupLength 4, typing "12345678" shows "1234 5678". The callbacks share state in a
	 * fixed order: beforeTextChanged counts the old spaces, onTextChanged copies the new text and
	 * decides whether to reformat, and afterTextChanged rebuilds the text and places the cursor.
	 */
	public static void addGroupingTextWatcher(final EditText editText,final int groupLength){
		editText.addTextChangedListener(new TextWatcher() {

			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;

			int location = 0;
			private int groupSize = groupLength;
			private char[] tempChar;
			private StringBuffer mStrBuilder = new StringBuffer();
			int blankCount = 0;		//插入空位的數量
			int blankCountOld = 0;	//之前空位的數量
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onTextLength = s.length();
				mStrBuilder.append(s.toString());	//將新加入的字符串,追加到一個StringBuilder
				// Reformats only when the length changed and the text has at least groupLength
				// characters. The setText call in afterTextChanged fires these callbacks again
				// while isChanged is still true; the toggle, or the else branches, leave isChanged
				// false, so the nested afterTextChanged does nothing and the edit does not
				// recurse.
				if (onTextLength != beforeTextLength) {
					if(onTextLength > (groupLength -1)){
						if(!isChanged) {
							isChanged = true;
						} else {
							isChanged = false;
						}
					} else {
						isChanged = false;
					}
				} else {
					isChanged = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeTextLength = s.length();
				if (mStrBuilder.length() > 0) {
					mStrBuilder.delete(0, mStrBuilder.length());		//清空StringBuilder
				}
				//計算加入的空位數,最好是在beforeTextChanged才開始計算
				blankCountOld = 0;
				// Counted on the text before the edit, because the cursor position read later must
				// be compared against the old number of spaces.
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						blankCountOld++;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(isChanged) {
					blankCount = 0;
					location = editText.getSelectionEnd();

					//删除空位
					int index = 0;
					// index does not advance after a delete, so runs of consecutive spaces are
					// removed completely.
					while (index < mStrBuilder.length()) {
						if (mStrBuilder.charAt(index) == ' ') {
							mStrBuilder.deleteCharAt(index);
						} else {
							index++;
						}
					}

					//插入空位
					index = 0;
					// After an insert, index moves onto the shifted character, which is never a
					// boundary. The loop stops at the end of the text, so no trailing space is
					// added: "12345678" gets a single space at index 4.
					while (index < mStrBuilder.length()) {
						//只判斷長度，可以根據情況進行空位的加入 或 樣式的加入
						if (isGroupBoundary(index)){
							mStrBuilder.insert(index, ' ');
							blankCount++;
						}
						index++;
					}

					//計算光標位置
					if (blankCount > blankCountOld) {
						// Only a rise in the space count moves the cursor. Typing "5" after "1234"
						// leaves the cursor at 5; one new space makes it 6, just after "1234 5".
						// On deletes the raw position is kept and then clamped to the text.
						location = location + (blankCount - blankCountOld);
					}
					tempChar = new char[mStrBuilder.length()];
					mStrBuilder.getChars(0, mStrBuilder.length(), tempChar, 0);
					String spaceStr = mStrBuilder.toString();

					if (location > spaceStr.length()) {
						location = spaceStr.length();
					} else if (location < 0) {
						location = 0;
					}
					// Re-enters the watcher callbacks; the toggle in onTextChanged stops the
					// reformat from running again.
					editText.setText(spaceStr);
					Editable etext = editText.getText();

					Selection.setSelection(etext, location);
					isChanged = false;
				}
			}

			// Boundaries are groupSize, 2*groupSize+1, 3*groupSize+2 and so on, allowing for the
			// spaces already inserted; for groupSize 4 they are 4, 9 and 14. Only ten are checked,
			// so text after the eleventh group is not split.
			private boolean isGroupBoundary(int index) {
				for(int i=0;i<10;i++){
					if(index==(groupSize*(i+1)+i)){
						return true;
					}
				}
				return false;
			}
		});
	}

	private static final String DES_KEY="YOUR_DES_KEY";
	/**
	 * Decodes Base64, then decrypts with a key from the UTF-8 bytes of DES_KEY, of which
	 * DESKeySpec uses the first 8. Any failure, such as input that is not Base64, returns content
	 * unchanged, and null returns null. The plaintext is decoded with the platform default
	 * charset.
	 */
	public static String desDecrypt(String content){
		try {
			DESKeySpec desKeySpec=new DESKeySpec(DES_KEY.getBytes("UTF-8"));
			SecretKeyFactory secretKeyFactory=SecretKeyFactory.getInstance("DES");
			SecretKey key=secretKeyFactory.generateSecret(desKeySpec);
			byte[] src= Base64.decode(content,Base64.DEFAULT);
			Cipher cipher=Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE,key);
			byte[] bytes=cipher.doFinal(src);
			return new String(bytes);
		} catch (Exception e) {
			return content;
		}
	}
	/**
	 * Does the reverse of desDecrypt. Base64.DEFAULT wraps the output with line breaks. On any
	 * failure the plaintext comes back unchanged, so the result does not show whether encryption
	 * took place.
	 */
	public static String desEncrypt(String content){
		try {
			DESKeySpec desKeySpec=new DESKeySpec(DES_KEY.getBytes("UTF-8"));
			SecretKeyFactory secretKeyFactory=SecretKeyFactory.getInstance("DES");
			SecretKey key=secretKeyFactory.generateSecret(desKeySpec);
			Cipher cipher=Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE,key);
			byte[] byteSrc=cipher.doFinal(content.getBytes("UTF-8"));
			content= Base64.encodeToString(byteSrc,Base64.DEFAULT);
		} catch (Exception e) {
		}
		return content;
	}


	/**
	 * 如果是大屏，设置横屏 该横竖屏必须在activity的 onCreate 之后执行，否则没有效果
	 */
	public static void setLandscapeIfLargeScreen(Activity activity) {

		// Unlike setPortraitIfLargeScreen, this skips when landscape is already requested. Small
		// screens keep their current orientation.
		if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if(isLargeScreen(activity)){
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}
	/**
	 * 如果是大屏，设置竖屏 该横竖屏必须在activity的 onCreate 之后执行，否则没有效果
	 */
	public static void setPortraitIfLargeScreen(Activity activity) {
		if(isLargeScreen(activity)){
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	/**
	 * 设置竖屏 该横竖屏必须在activity的 onCreate 之后执行，否则没有效果
	 */
	public static void setPortrait(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 是大屏
	 */
	public static boolean isLargeScreen(Context context){
		// Masked size values are 1 small, 2 normal, 3 large and 4 xlarge, so only large and xlarge
		// layouts count.
		return 3<=(context.getResources().getConfiguration().screenLayout& Configuration.SCREENLAYOUT_SIZE_MASK);
	}

	/**
	 * 获取该VIew的上级Activity
	 */
	public static Activity getActivityFromView(View view) {
		if (null != view) {

			Context contextTemp = view.getContext();
			// Unwraps base contexts until an Activity appears. A null view, or a chain that ends
			// at a non-wrapper such as the application's base context, returns null.
			while (contextTemp instanceof ContextWrapper) {

				if (contextTemp instanceof Activity) {

					return (Activity) contextTemp;
				}

				contextTemp = ((ContextWrapper) contextTemp).getBaseContext();

			}
		}

		return null;
	}

	/**
	 * 获得AndroidManifest.xml中meta-data节点的String值
	 */
	public static String getMetaData(Context context, String key) {
		if (context == null) {
			return "";
		}
		String a = "";
		try {
			// Returns "" for a null context, an unknown package, or a key that is missing, empty
			// or not a String. Bundle.getString gives null for numeric meta-data, so numbers also
			// come back as "".
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			String aResultStr = aBundle.getString(key);
			if (!TextUtils.isEmpty(aResultStr)) {
				return aResultStr;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return a;
	}

	/**
	 * Result of parseQuestIntent. The defaults are an empty id and fromLink false.
	 */
	public static class QuestParams {
		public QuestParams(){
			questId= "";
			fromLink=false;
		}
		public String questId;
		public boolean fromLink;
	}

	public static QuestParams parseQuestIntent(Intent intent){
		QuestParams params =new QuestParams();
		if (null!=intent){
			Uri data=intent.getData();
			if(null!=data){
				// A non-empty "dxh" parameter takes priority and sets fromLink. Otherwise the
				// extra is used, which leaves questId null when the extra is absent.
				params.questId=data.getQueryParameter("dxh");
			}
			if(TextUtils.isEmpty(params.questId)){
				params.questId=intent.getStringExtra("questId");
			}else{
				params.fromLink=true;
			}
		}
		return params;
	}
	public static String getQuestIdFromBundle(Bundle bundle){
		// Here and in getQuestIdFromIntent, a null argument gives "", but a missing key gives
		// null.
		return null!=bundle?bundle.getString("questId"):"";
	}
	public static String getQuestIdFromIntent(Intent intent){
		return null!=intent?intent.getStringExtra("questId"):"";
	}
	/**
	 * 从网页中解析     <meta name="description" content="xxxx"/> 中的xxx
	 * @param html h5原码
	 */
	public static String extractMetaDescription(String html){
		if(null==html)return "";
		String metaDescription="";
		// Matches only when name comes before content, in double quotes, ignoring case, e.g. <meta
		// name="description" content="Daily quiz"/> gives "Daily quiz". Only the first match is
		// used.
		String REGEX = "<meta\\s+name=\"description\"\\s+content=\"([^\"]*)\"[^>]*>";
		Pattern p = Pattern.compile(REGEX, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(html);
		if(m.find()) {
			metaDescription=m.group(1);
		}
		return null!=metaDescription?metaDescription:"";
	}
	// 获取图片路径
	public static String buildImagePath(String str) {
		// Splits the string into 3-character directories, adds any shorter remainder as the last
		// directory, then appends the string itself, e.g. "abcdefgh" gives
		// "abc/def/gh/abcdefgh.png". Null or empty input returns null.
		if (null == str || str.equals(""))
			return null;
		String remaining = str;
		int length = remaining.length();
		String result = "";
		while (length >= 3) {
			String tmp = remaining.substring(0, 3);
			remaining = remaining.substring(3);
			result += tmp + "/";
			length = remaining.length();
		}
		if (length > 0)
			result += remaining + "/";
		result += str + ".png";
		return result;
	}
	/**
	 * 获取屏幕尺寸，但是不包括虚拟功能高度
	 */
	public static Point getScreenSize(Context context) {
		// context must be an Activity; any other Context throws ClassCastException.
		WindowManager manager = ((Activity) context)
				.getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		return new Point(outMetrics.widthPixels, outMetrics.heightPixels);
	}
	/**
	 * 获取包签名
	 */
	public static void printSignature(Context context){
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		int flags = PackageManager.GET_SIGNATURES;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName,flags);
			Signature[] signatures = packageInfo.signatures;
			String s= signatures[0].toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取包签名校验
	 */
	public static void checkSignature(Context context){
		// If the SHA1 verifier fails, ActivityTracker is asked to finish all activities and the
		// process kills itself, so the caller never continues.
		SignatureVerifier verifier = new SignatureVerifier(context, "SHA1");
		if(!verifier.verify()){
			ActivityTracker.getInstance().finishAll();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * 拉起图片裁剪页面
	 */
	public static void startCrop(Activity activity, Uri sourceUri) {
		// The rectangle spans 15% to 85% of the width, e.g. 162 to 918 on a 1080 px screen.
		// Vertically it runs from 105dp above to 45dp below the middle of the height minus the
		// status bar, which makes it 150dp tall, like h.
		int padding=(int) (ScreenUtils.getScreenWidth(activity)*0.15);

		int aroundSpace= (int) (ScreenUtils.getScreenWidth(activity)*0.85);

		int h = DensityUtils.dp2px(activity, 150);

		int screenHeightMax=WindowMetrics.getScreenHeight(activity);

		int phone = WindowMetrics.getStatusBarHeight(activity);

		int center=(screenHeightMax-phone)/2;

		// 裁剪框区域，目前未传给裁剪页面
		Rect rect = new Rect(padding, center-DensityUtils.dp2px(activity,105), aroundSpace, center+DensityUtils.dp2px(activity,45));
		// Opens the cropper with default options; the result comes back through the activity's
		// onActivityResult.
		CropImage.activity(sourceUri)
				.start(activity);
	}
	public static void startCropFile(Activity activity, File file) {
		startCrop(activity, Uri.fromFile(file));
	}

	/**
	 * Falls back to "" when the package lookup fails; versionName can also be null if the manifest
	 * sets none.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * Falls back to 0 when the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

}
