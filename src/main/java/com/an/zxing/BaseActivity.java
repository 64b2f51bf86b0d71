/*
 * Base activity for the scanner screens: it styles the window with see-through or coloured system
 * bars and keeps a shared theme colour in MAIN_COLOR. It also offers helpers for progress dialogs,
 * toasts, starting activities and asking for runtime permissions through RxPermissions. onCreate
 * reads an optional colour extra and then calls immerseStatusbar, which paints the bars with it.
 * grant sends its result to a callback. For all-files access on Android 11+, it also opens the
 * system settings page, and onActivityResult reports back once the user returns. mRxPermissions is
 * only created in onCreate, so subclasses must call super.onCreate before asking for any
 * permission.
 */
package com.an.zxing;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.an.zxing.util.SystemBarTintManager;
import com.renrevex.widget.SettingsDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class BaseActivity extends AppCompatActivity {
    protected Toast toast;
    protected ProgressDialog dialog;
    /**
     * Extra key under which intent2Activity passes its string value to the started activity.
     */
    protected static final String URL_KEY = "path";

    /**
     * Set in onCreate to the simple name of the concrete subclass.
     */
    protected String TAG;
    /**
     * Pixel size of the default display, filled only by initScreen.
     */
    protected int screenW, screenH;

    private RxPermissions mRxPermissions;
    /**
     * Static, so a colour delivered to one screen stays for every later BaseActivity in the same
     * process. 0 means the default blue colour resource is used.
     */
    public static int MAIN_COLOR;
    public static final String KEY_MAIN_COLOR = "KEY_MAIN_COLOR";
    /**
     * The two request codes let onActivityResult tell a return from SettingsDialog apart from a
     * return from the all-files-access screen.
     */
    private static final int REQUESTCODE_PERM = 1110;
    private static final int REQUESTCODE_MANAGE_EXTERNAL_STORAGE = 1111;

    /**
     * Callback from the latest grant call. It is used once when the user returns from the
     * all-files-access screen and is then cleared.
     */
    private Action1<Boolean> mAction1;
    /**
     * Stored only when grant is asked to show the settings dialog, so the same request can be
     * repeated when that dialog returns.
     */
    private PermissionInfo mPermissionInfo;

    /**
     * Holds the arguments of one grant call so the request can be replayed later.
     */
    private static class PermissionInfo {
        private String mPermisssion = "";
        private Action1<Boolean> mAction1 = null;
        private String mTextSettion = "";
        private String mTextToast = "";
        private boolean mIsShowSetting = false;

        public Action1<Boolean> getAction1() {
            return mAction1;
        }

        public String getPermisssion() {
            return mPermisssion;
        }

        public String getTextSettion() {
            return mTextSettion;
        }

        public String getTextToast() {
            return mTextToast;
        }

        public boolean isShowSetting() {
            return mIsShowSetting;
        }

        public void setAction1(Action1<Boolean> action1) {
            this.mAction1 = action1;
        }

        public void setPermisssion(String permisssion) {
            this.mPermisssion = permisssion;
        }

        public void setShowSetting(boolean showSetting) {
            this.mIsShowSetting = showSetting;
        }

        public void setTextSettion(String textSettion) {
            this.mTextSettion = textSettion;
        }

        public void setTextToast(String textToast) {
            this.mTextToast = textToast;
        }
    }


    protected void showLog(String info) {
    }

    protected void intent2Activity(Class<? extends Activity> c, String value) {
        Intent intent = new Intent(BaseActivity.this, c);
        intent.putExtra(URL_KEY, value);
        startActivity(intent);
    }

    /**
     * Indeterminate and cancelable, so the back key can close it.
     */
    private ProgressDialog getProgressDialog(String text) {
        ProgressDialog dialog = new ProgressDialog(BaseActivity.this);
        dialog.setIndeterminate(true);
        dialog.setMessage(text);
        dialog.setCancelable(true);
        return dialog;
    }


    /**
     * Affects only the dialog last opened by showDialog, and does nothing if none has been shown.
     */
    protected void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
        }

    }

    /**
     * From Android 11 (R) it asks for MANAGE_EXTERNAL_STORAGE instead of READ_EXTERNAL_STORAGE.
     * isShowSetting is false, so a refusal shows the toast text rather than the settings dialog.
     */
    protected void grantStorage(Action1<Boolean> action) {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permission = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
        }
        grant(permission, action, false, "点击确定去设置界面设置读取存储权限", "未获取存储权限");
    }

    /**
     * On refusal it shows SettingsDialog when isShowSetting is true. Otherwise it shows a long
     * toast, but only if textToast is non-empty.
     */
    private void grant(final String permission, final Action1<Boolean> action, final boolean isShowSetting,
                       final String textSetting, final String textToast) {
        mAction1 = action;
        if (isShowSetting) {
            mPermissionInfo = new PermissionInfo();
            mPermissionInfo.setPermisssion(permission);
            mPermissionInfo.setAction1(action);
            mPermissionInfo.setShowSetting(isShowSetting);
            mPermissionInfo.setTextSettion(textSetting);
            mPermissionInfo.setTextToast(textToast);
        }
        mRxPermissions.request(permission).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                // The usual runtime prompt does not decide all-files access, so its result is
                // replaced by Environment.isExternalStorageManager(). If access is not held, this
                // app's all-files-access settings page is opened under
                // REQUESTCODE_MANAGE_EXTERNAL_STORAGE.
                if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    granted = Environment.isExternalStorageManager();
                    if (!granted && !Environment.isExternalStorageManager()) {
                        Uri uri = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                        startActivityForResult(intent, REQUESTCODE_MANAGE_EXTERNAL_STORAGE);
                    }
                }
                // The callback gets the result right away, even while the settings page is being
                // opened.
                action.call(granted);
                if (!granted) {
                    if (isShowSetting) {
                        //点击确定去设置界面设置权限
                        SettingsDialog.showForResult(BaseActivity.this, REQUESTCODE_PERM, textSetting);
                    } else {
                        if (!TextUtils.isEmpty(textToast)) {
                            Toast.makeText(BaseActivity.this, textToast, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    protected void showDialog(String text) {
        // Replaces the dialog field, so cancelDialog can reach only the newest dialog.
        dialog = getProgressDialog(text);
        dialog.show();
    }

    protected void showToast(String message) {
        // When toast is null, every call builds a new short toast. Otherwise the stored toast is
        // reused with the new text.
        if (toast == null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            toast.setText(message);
            toast.show();
        }
    }

    protected void showToast(int resid) {
        if (toast == null) {
            Toast.makeText(this, getResources().getString(resid), Toast.LENGTH_SHORT).show();
        } else {
            toast.setText(getResources().getString(resid));
            toast.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or 0 extra leaves MAIN_COLOR as it was. For example, a screen started without
        // the extra keeps the colour set by an earlier one.
        int mainColor = getIntent().getIntExtra(KEY_MAIN_COLOR, 0);
        if (mainColor != 0) {
            MAIN_COLOR = mainColor;
        }
        TAG = getClass().getSimpleName();
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These translucent flags are cleared again in immerseStatusbar on Lollipop and later.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Window features must be requested before any content is set, and subclasses call
        // setContentView only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        immerseStatusbar();
        mRxPermissions = new RxPermissions(this);
    }


    private void initScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the metrics of the default display.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
    }

    protected void immerseStatusbar() {
        // A transparent window background lets the content show under the bars.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later the content is laid out behind the bars, and the bars are
                // coloured directly with MAIN_COLOR or the default blue.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (MAIN_COLOR != 0) {
                    getWindow().setStatusBarColor(MAIN_COLOR);
                    getWindow().setNavigationBarColor(MAIN_COLOR);
                } else {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.viewfinder_rect_corner_blue));
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.viewfinder_rect_corner_blue));
                }
            } else {
                // On KitKat only, the bars are made translucent, and SystemBarTintManager draws
                // the colour behind them.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setNavigationBarTintEnabled(true);
                if (MAIN_COLOR != 0) {
                    tintManager.setTintColor(MAIN_COLOR);
                    tintManager.setNavigationBarTintColor(MAIN_COLOR);
                } else {
                    tintManager.setTintResource(R.color.viewfinder_rect_corner_blue);
                    tintManager.setNavigationBarTintResource(R.color.viewfinder_rect_corner_blue);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After SettingsDialog returns, the saved request runs again with isShowSetting false. A
        // second refusal then ends in a toast and does not reopen the settings dialog. The result
        // code is not checked.
        if (requestCode == REQUESTCODE_PERM) {
            if (mPermissionInfo != null) {
                grant(mPermissionInfo.getPermisssion(), mPermissionInfo.getAction1(),
                        false, mPermissionInfo.getTextSettion(), mPermissionInfo.getTextToast());
            }
        }
        // Back from the all-files-access page, the current status goes once to the latest grant
        // callback, which is then cleared.
        if (requestCode == REQUESTCODE_MANAGE_EXTERNAL_STORAGE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (mAction1 != null) {
                    mAction1.call(Environment.isExternalStorageManager());
                    mAction1 = null;
                }
            }
        }
    }
}
