/*
 * Base activity that in onCreate guards against the orientation crash, blocks screenshots, sets up
 * RxPermissions and the rationale dialog, and subscribes to events. The grant methods all pass
 * through grantMore. grantMore can show the rationale dialog first, then goes to
 * requestPermission, and each result goes to onPermissionResult. That step calls back true, shows
 * a toast, opens a system settings page, or shows SettingsDialog. onActivityResult picks the
 * request up again from the stored PermissionInfo. The class also holds title-bar and system-bar
 * helpers, user lookups through DataAccessDao, Picasso setup, and lamp messages that open the call
 * screen.
 */
package com.prinotix.turn;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renrevex.widget.SettingsDialog;
import com.lorvaro.wedgit.LoadingDialog2;
import com.lorvaro.wedgit.PrivacyDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.Entity;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.fragment.mian.dxhlamp.LampCallManager;
import com.prinotix.turn.fragment.mian.dxhlamp.call.CallActivity;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.PermissionChecker;
import com.prinotix.turn.util.ToastMgr;
import com.an.zxing.util.SystemBarTintManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class BaseParentActivity extends AppCompatActivity {
    /**
     * Request code for SettingsDialog. When it comes back, onActivityResult runs the stored
     * request again with showRationale false.
     */
    private final static int REQUESTCODE_PERM = 1110;
    /**
     * Request code for the all-files-access settings page opened in onPermissionResult. The result
     * is passed to the stored callback as isExternalStorageManager().
     */
    private final static int REQUESTCODE_MANAGE_EXTERNAL_STORAGE = 1111;

    /**
     * Message of denied labels. getDeniedPermission rebuilds it just before SettingsDialog reads
     * it.
     */
    private StringBuilder mStringBuilder;
    private Activity mActivity;
    private RxPermissions mRxPermissions;
    /**
     * Copy of the latest request made with showRationale true. The denied branch of
     * onPermissionResult and onActivityResult read it after their asynchronous round trips.
     */
    private PermissionInfo mPermissionInfo;
    /**
     * 状态栏着色管理
     */
    protected SystemBarTintManager mTintManager;
    private LoadingDialog2 mLftProgressDlg;//加载中

    @SuppressWarnings("unchecked")
    public <T extends View> T bind(int id) {
        // T is erased, so this cast cannot fail here. A wrong type throws ClassCastException at
        // the caller's assignment, and only failures from findViewById reach the catch, which
        // returns null.
        T view = null;
        try {
            view = (T) findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Created in onCreate. grantMore sets its text and agree action for each request, so grant
     * methods must not run before onCreate.
     */
    private PrivacyDialog myDialog;

    /**
     * 处理权限请求结果
     */

    private void onPermissionResult(String[] permissions, Action1<Boolean> callback, String deniedMessage, boolean showRationale, Permission permission) throws Exception {
        // Checks every requested permission again instead of trusting the combined result, so only
        // a full grant calls back true. For example, CAMERA granted but storage denied skips this
        // branch.
        if (checkSelfPermission(permissions)) {
            callback.call(true); //请求成功

        } else if (permission.shouldShowRequestPermissionRationale) {//被拒绝但未选择不再提示
            // Denied without "don't ask again": a toast is shown only when a message exists, and
            // the callback is not called.
            if (!ObjectUtils.isEmpty2(deniedMessage)) {
                ToastMgr.builder.show(deniedMessage);
            }
        } else {
            // Permanent denial, or a permission the runtime dialog cannot grant. The stored
            // request is scanned for permissions that have their own settings page; the first
            // match opens that page and ends the method.
            if (mPermissionInfo != null) {
                for (String perm : mPermissionInfo.getPermissions()) {
                    if (Build.VERSION.SDK_INT >= 30
                            && !Environment.isExternalStorageManager()) {
                        // On API 30 and above, MANAGE_EXTERNAL_STORAGE can only be switched on in
                        // the all-files-access page. onActivityResult later reports the outcome.
                        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(perm)) {
                            Uri uri = Uri.parse("package:" + mActivity.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                            mActivity.startActivityForResult(intent, REQUESTCODE_MANAGE_EXTERNAL_STORAGE);
                            return;
                        }
                    }

                    // The install permission opens the unknown-sources page only on API 26 and
                    // above, but the method returns whenever it is found, so SettingsDialog is
                    // skipped.
                    if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(perm)) {
                        Uri uri = Uri.parse("package:" + mActivity.getPackageName());
                        if (Build.VERSION.SDK_INT >= 26) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                            mActivity.startActivityForResult(intent, 513);
                        }
                        return;
                    }
                }
            }
            //选择后不再提示时，需要手动开启权限
            if (showRationale && !checkSelfPermission(permissions)) {
                // showRationale being true means requestPermission stored mPermissionInfo, so the
                // message names the labels still missing. The dialog's result returns as
                // REQUESTCODE_PERM.
                getDeniedPermission(mPermissionInfo);
                SettingsDialog.showForResult(mActivity, REQUESTCODE_PERM, mStringBuilder.toString());
            }
        }
    }

    private void startCallActivity() {
        // Opens the call screen with call_lamp false. setCostomMsg uses this as the
        // LampCallManager listener.
        Intent intent = new Intent(this, CallActivity.class);
        intent.putExtra("call_lamp", false);
        UIUtils.startLFTActivity(this, intent);
    }

    /**
     * 检查权限
     *
     * @param permissions
     * @return
     */
    private boolean checkSelfPermission(String... permissions) {
        // An empty list returns true; the first missing permission stops the loop with false.
        for (String perm : permissions) {
            if (!PermissionChecker.isGranted(this, perm)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 修复"Only fullscreen opaque activities can request orientation"异常
     */
    private void fixOrientation() {
        try {
            // Sets the orientation in Activity's private mActivityInfo to unspecified so the
            // fixed-orientation check no longer applies. A reflection failure is only logged.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field
                    .get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取被拒绝授权的权限名称
     *
     * @param permissionInfo
     */
    private void getDeniedPermission(PermissionInfo permissionInfo) {
        if (permissionInfo != null) {
            // Labels are split on commas and matched to permissions by index, so labels needs at
            // least one entry per permission. Example: in grantCameraAndStorage with only storage
            // denied, index 1 adds the second label and a comma; the comma is removed below and
            // the suffix is added.
            mStringBuilder = new StringBuilder();
            mStringBuilder.append("获取权限失败，请手动授予");
            for (int i = 0; i < permissionInfo.getPermissions().length; i++) {
                if (!PermissionChecker.isGranted(this, permissionInfo.getPermissions()[i])) {
                    mStringBuilder.append(permissionInfo.getLabels().split(",")[i]);
                    mStringBuilder.append(',');
                }
            }
            if (mStringBuilder.length() > 0) {
                mStringBuilder.deleteCharAt(mStringBuilder.length() - 1);
            }
            mStringBuilder.append("权限");
        }
    }

    /**
     * 申请权限 - 权限详情
     *
     * @param callback             回调
     * @param showRationale        弹出引导，拒绝后不会弹出询问
     * @param labels               权限对应的标签英文逗号分割（用于手动开启权限提示，name对照表）
     * @param rationale            权限引导教育
     * @param deniedMessage        提示信息
     * @param permissions          权限（数组）
     */
    private void grantMore(Action1<Boolean> callback, boolean showRationale, String labels, String rationale, String deniedMessage, String... permissions) {
        // With a rationale, the dialog shows only while something is missing. If everything is
        // already granted, the callback gets true at once with no request.
        if (ObjectUtils.isNotEmpty(rationale)) {
            if (!checkSelfPermission(permissions)) { //权限未拥有时
                myDialog.setTitleContent(rationale, getString(R.string.app_name));
                myDialog.setAgreeListener(view -> {
                    // The request starts only when the user agrees. The cancel listener set in
                    // hintPermissionDialog is empty, so cancelling never calls the callback.
                    onPermissionRetry(callback, showRationale, labels, rationale, deniedMessage, permissions, view);
                });
                myDialog.show();
            } else {
                callback.call(true); //请求成功
            }
        } else {
            // With no rationale, the request goes straight to the system.
            requestPermission(callback, showRationale, labels, rationale, deniedMessage, permissions);
        }
    }

    /**
     * 通过反射判断当前窗口是否为透明或浮动窗口
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the platform's internal Window styleable and calls the hidden
            // ActivityInfo.isTranslucentOrFloating through reflection. Any failure leaves the
            // result false, so onCreate skips fixOrientation.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * 引导弹框确认后发起权限请求
     */
    private void onPermissionRetry(Action1<Boolean> callback, boolean showRationale, String labels, String rationale, String deniedMessage, String[] permissions, View view) {
        // The clicked view is ignored; the saved arguments pass through unchanged.
        requestPermission(callback, showRationale, labels, rationale, deniedMessage,
                permissions);
    }

    /**
     * 请求权限
     *
     * @param callback      回调
     * @param showRationale 弹出引导，拒绝后不会弹出询问
     * @param rationale     权限引导教育
     * @param labels        权限对应的标签英文逗号分割（用于手动开启权限提示，name对照表）
     * @param deniedMessage 提示信息
     * @param permissions   权限
     */
    private void requestPermission(Action1<Boolean> callback, boolean showRationale, String labels, String rationale, String deniedMessage, String... permissions) {
        // Only a request with showRationale true replaces the stored copy, so a replay from
        // onActivityResult with false keeps the original.
        if (showRationale) {
            mPermissionInfo = new PermissionInfo();
            mPermissionInfo.setPermissions(permissions);
            mPermissionInfo.setCallback(callback);
            mPermissionInfo.setShowRationale(showRationale);
            mPermissionInfo.setLabels(labels);
            mPermissionInfo.setDeniedMessage(deniedMessage);
            mPermissionInfo.setRationale(rationale);
        }
        // requestEachCombined reports one combined Permission for the whole array, and each
        // emission is handled by onPermissionResult.
        mRxPermissions.requestEachCombined(
                permissions)
                .subscribe(permission -> onPermissionResult(permissions, callback, deniedMessage, showRationale, permission));
    }

    public LoadingDialog2 getLftProgressDlg() {
        // Built lazily once per activity and then reused. It is cancelable, so the back key can
        // close it.
        if (mLftProgressDlg == null) {
            mLftProgressDlg = new LoadingDialog2(this);
            mLftProgressDlg.setCancelable(true);
        }
        return mLftProgressDlg;
    }

    /**
     * 获取RequestCreator
     *
     * @param url
     * @return
     */
    public RequestCreator getPicassoRequestCreator(String url) {
        // Shows empty_photo while loading and img_load_fail on error, with no fade. It decodes as
        // RGB_565: two bytes per pixel and no alpha. The caller still has to call into() to start
        // the load.
        com.squareup.picasso.RequestCreator requestCreator = Picasso.get()
                .load(url).error(R.drawable.img_load_fail).placeholder(R.drawable.empty_photo)
                .noFade().config(Bitmap.Config.RGB_565);

        return requestCreator;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public UserInfo getUser_2() {
        UserInfo dto = null;
        try {
            // Any DAO failure is logged and returns null, so callers must check for null.
            dto = DataAccessDao.getInstance().getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dto;
    }

    /**
     * 保存用户信息
     *
     * @param dto
     */
    public void saveUser(UserInfo dto) {
        DataAccessDao.getInstance().saveUserInfo(dto);
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public String getUserId_2() {
        String QId = "";
        try {
            // Any failure here, including a null user, is caught and returns the empty string.
            QId = DataAccessDao.getInstance().getUserInfo().getOpenId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return QId;
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public String getUserIdEncoded() {
        String openIdEncoded = "";
        try {
            // Same fallback as getUserId_2: any failure returns the empty string.
            openIdEncoded = DataAccessDao.getInstance().getUserInfo().getOpenIdEncoded();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openIdEncoded;
    }

    /**
     * Holds the arguments of one permission request so it can be replayed after a settings page
     * returns. The permissions array is kept as passed, not copied.
     */
    private static class PermissionInfo {
        private Action1<Boolean> callback = null;
        private String title = "";
        private String[] permissions;
        private String labels = "";
        private String deniedMessage = "";
        private boolean showRationale = false;
        private String rationale = "";

        public Action1<Boolean> getCallback() {
            return callback;
        }

        public String getTitle() {
            return title;
        }

        public String[] getPermissions() {
            return permissions;
        }

        public String getLabels() {
            return labels;
        }

        public String getDeniedMessage() {
            return deniedMessage;
        }

        public boolean isShowRationale() {
            return showRationale;
        }

        public void setCallback(Action1<Boolean> callback) {
            this.callback = callback;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPermissions(String[] permissions) {
            this.permissions = permissions;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public void setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
        }

        public void setShowRationale(boolean showRationale) {
            this.showRationale = showRationale;
        }

        public String getRationale() {
            return rationale;
        }

        public void setRationale(String rationale) {
            this.rationale = rationale;
        }
    }

    public void setTitleBarRightBtn(String sText, Integer iImg) {
        // Does nothing when the layout has no btn_right. A null text or image leaves that part
        // unchanged.
        TextView leftBtn = (TextView) findViewById(R.id.btn_right);
        if (leftBtn == null) return;
        leftBtn.setVisibility(View.VISIBLE);
        if (sText != null) {
            leftBtn.setText(sText);
        }
        if (iImg != null) {
            leftBtn.setBackgroundResource(iImg);
        }
    }

    protected void setTitleBarText(String sText) {
        TextView textView = (TextView) findViewById(R.id.text_title);
        if (textView != null) {
            textView.setText(sText);
        }
    }

    protected void setTitleBarText(int resId) {
        TextView textView = (TextView) findViewById(R.id.text_title);
        if (textView != null) {
            textView.setText(resId);
        }
    }

    /**
     * 隐藏或显示左侧按钮
     *
     * @param visible
     * @param textView
     */
    public void setButtonStyle(boolean visible, TextView textView, int leftmenuid) {
        // Drawable variant: clears the text so only the background image shows.
        if (!visible) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("");
            textView.setBackgroundDrawable(getResources().getDrawable(leftmenuid));
        }
    }

    /**
     * 隐藏或显示左侧按钮
     *
     * @param visible
     * @param textView
     */
    public void setButtonStyle(boolean visible, TextView textView, String text) {
        // Text variant: removes the background so only the text shows.
        if (!visible) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundDrawable(null);
            textView.setText(text);
        }
    }

    public void startLFTActivity(Class msgClass) {
        Intent intent = new Intent(this, msgClass);
        startActivity(intent);
    }

    public void hideBackBtn() {
        ImageButton leftButton = (ImageButton) findViewById(R.id.btn_back);
        if (leftButton != null) {
            leftButton.setVisibility(View.GONE);
        }
    }

    public void onBackClick(View v) {
        // Only btn_back finishes the activity; other ids are ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because API 26 rejects a fixed orientation there for
        // translucent or floating activities.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);//防截屏录屏
        AppUtils.lockLandscapeOnHuawei(this);
        // mActivity and mRxPermissions must be set before any grant call, since requestPermission
        // and onPermissionResult use them.
        mActivity = this;
        mRxPermissions = new RxPermissions(this);
        //注册事件订阅
        EventBusUtils.register(this);
        hintPermissionDialog();
        LampCallManager.getInstance().setActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the finished activity stops receiving
        // onEventLamp.
        super.onDestroy();
        //解除注册事件订阅
        EventBusUtils.unregister(this);
    }

    public void hintPermissionDialog() {
        myDialog = new PrivacyDialog(this);
        // Not cancelable, so the user has to press a button. Both default listeners are empty
        // until grantMore sets the agree action.
        myDialog.setCancelable(false);
        myDialog.setAgreeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myDialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void grantCamera(Action1<Boolean> callback) {
        // Below this API check nothing is requested and the callback is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            grantMore(callback, true, "相机", "此功能需要相机权限用于扫描书籍条形码或二维码",
                    "未获取相机权限", Manifest.permission.CAMERA);
        }
    }

    /**
     * 申请相机和读取外部存储权限
     *
     * @param callback 回调
     * @see #grantMore(Action1, boolean, String, String, String, String...)
     */
    public void grantCameraAndStorage(Action1<Boolean> callback) {
        // Labels follow permission order: the first names CAMERA, the second the storage
        // permission. On API 30 and above that permission is MANAGE_EXTERNAL_STORAGE, handled by
        // the all-files-access branch of onPermissionResult.
        grantMore(callback, true, "相机,存储", "此功能需要相机权限用于拍单题，存储权限用于选择本地图片进行搜单题"
                , "未获取相机、存储相关权限",
                Manifest.permission.CAMERA,
                Build.VERSION.SDK_INT >= 30 ? Manifest.permission.MANAGE_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void grantInstallApk(Action1<Boolean> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The empty rationale skips the dialog. Below API 23 the callback is never called.
            grantMore(callback, true, "安装应用", "", "未获取安装应用权限", Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }
    }

    public void grantLamp(Action1<Boolean> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Three labels for three permissions, so getDeniedPermission can match each one by
            // index.
            grantMore(callback, true, "蓝牙,定位,音视频", "此功能需要相机权限用于扫描书籍条形码或二维码",
                    "未获取蓝牙、定位、录音相关权限", Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        }
    }

    public void grantLocation(Action1<Boolean> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            grantMore(callback, true, "定位", "此功能需要打开蓝牙和位置权限用于扫描智能作业灯设备",
                    "未获取定位权限", Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    //动态获取权限
    public void grantMorePre(Action1<Boolean> callback) {
        // The empty rationale means the request starts at once, with no explanation dialog.
        grantMore(callback, true, "相机,存储,麦克风", "", "未获取相机、存储、麦克风相关权限",
                Manifest.permission.CAMERA,
                Build.VERSION.SDK_INT >= 30 ? Manifest.permission.MANAGE_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    public void grantPhone(Action1<Boolean> callback) {
    }

    public void grantPhoneState(Action1<Boolean> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            grantMore(callback, true, "读取手机状态", "", "未获取手机状态权限", Manifest.permission.READ_PHONE_STATE);
        }
    }

    public void grantRecord(Action1<Boolean> callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            grantMore(callback, true, "麦克风", "此功能需要麦克风权限用于视频通话", "未获取麦克风权限",
                    Manifest.permission.RECORD_AUDIO);
        }
    }

    public void grantStorage(Action1<Boolean> callback) {
        // On API 30 and above this asks for MANAGE_EXTERNAL_STORAGE. A refusal that reaches the
        // else branch of onPermissionResult opens the all-files-access page, not SettingsDialog.
        grantMore(callback, true, "存储", "此功能需要存储权限用于保存文件", "未获取存储权限",
                Build.VERSION.SDK_INT >= 30 ? Manifest.permission.MANAGE_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void grantStorage(Action1<Boolean> callback, boolean isShow) {
        // With isShow false, nothing is stored and SettingsDialog never opens. The
        // special-permission scan in onPermissionResult then reads whatever an earlier request
        // stored.
        grantMore(callback, isShow, "存储", "此功能需要存储权限用于保存文件", "未获取存储权限",
                Build.VERSION.SDK_INT >= 30 ? Manifest.permission.MANAGE_EXTERNAL_STORAGE : Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 设置状态栏颜色
     */
    protected void immerseStatusbar() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.x
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // On 5.x and above, these flags let content extend behind the system bars.
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colours set next to take
                // effect.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getResources().getColor(R.color.blue_bg));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_bg));
            } else {
                //4.x
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                // On 4.4 the bars can only be translucent, so SystemBarTintManager paints blue_bg
                // behind them. On other API levels mTintManager stays null.
                mTintManager = new SystemBarTintManager(this);
                mTintManager.setStatusBarTintEnabled(true);//启用状态栏着色
                mTintManager.setStatusBarTintResource(R.color.blue_bg);//设置状态栏背景色
                //设置导航栏颜色
                mTintManager.setNavigationBarTintEnabled(true);
                mTintManager.setNavigationBarTintResource(R.color.blue_bg);
            }
        }
    }

    /**
     * 隐藏所有虚拟按键
     */
    protected void hideBottomUIMenu() {
        if ((Build.VERSION.SDK_INT > 11) && (Build.VERSION.SDK_INT < 19)) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            // Hides the navigation bar. IMMERSIVE_STICKY lets a swipe show it briefly before it
            // hides again.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from SettingsDialog, the stored request runs again with showRationale false. A
        // second permanent refusal then ends without reopening SettingsDialog and without calling
        // the callback.
        if (requestCode == REQUESTCODE_PERM) {
            //重新提示一次，并且不会弹出多一个弹框
            if (mPermissionInfo != null) {
                grantMore(mPermissionInfo.getCallback(), false,
                        mPermissionInfo.getLabels(), mPermissionInfo.getRationale(), mPermissionInfo.getDeniedMessage(), mPermissionInfo.getPermissions());
            }
        } else if (requestCode == REQUESTCODE_MANAGE_EXTERNAL_STORAGE) {

            // Sends true or false to the stored callback, depending on whether all-files access is
            // now held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (mPermissionInfo.getCallback() != null) {
                    mPermissionInfo.getCallback().call(Environment.isExternalStorageManager());
                }
            }
        }
    }

    /**
     * 台灯自定义消息订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLamp(Entity<String> event) {
        // Only events whose info is lamp_mes are handled; their data is parsed as JSON.
        if (ObjectUtils.isNotEmpty(event) && event.getInfo().equals("lamp_mes")) {
            setCostomMsg(event.getData());
        }
    }

    public void setCostomMsg(String customMsg) {
        try {
            JSONObject jsonObject = new JSONObject(customMsg);
            String type = jsonObject.getString("type");
            // Example: {"type":"call-from-lamp","userId":"42"} starts the call flow only if a
            // stored user has a non-empty Qid and getId() equals 42. Each getUser_2 call reads the
            // DAO again.
            if (type.equals("call-from-lamp") && getUser_2() != null && ObjectUtils.isNotEmpty(getUser_2().getQid())) {
                 String userID = jsonObject.getString("userId");
                if (getUser_2().getId().equals(userID)) {//呼叫的是当前用户
                    LampCallManager.getInstance().setListener(() -> startCallActivity()).start();
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught, so a missing type or userId key is logged and the
            // message is ignored.
            e.printStackTrace();
        }
    }
}
