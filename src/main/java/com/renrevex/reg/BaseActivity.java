/*
 * Base activity that reads a main colour and a status-bar colour from the launching intent in
 * onCreate, then styles the window's system bars from them. The main colour is kept in a static
 * field, so the most recently created activity sets it for all. Subclasses also get helpers for
 * toasts, a cancelable progress dialog, and starting an activity with a path extra.
 */
package com.renrevex.reg;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.an.zxing.util.SystemBarTintManager;

/**
 * 基本activity类
 */
public class BaseActivity extends Activity {

    /**
     * startActivityWithPath stores the path under this key, and target activities read it back
     * with the same key.
     */
    protected static final String EXTRA_PATH = "path";

    // 屏幕宽度
    protected int screenWidth;
    // 屏幕高度
    protected int screenHeight;

    /**
     * 主色调，取自KEY_MAIN_COLOR
     */
    public static int mainColor;
    /**
     * 状态栏颜色
     */
    private int statusBarColor = 0;

    // Dialog，用以显示进度的Loading
    protected ProgressDialog progressDialog;
    // 提示工具
    protected Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras read as 0, and 0 means "not set". A status-bar colour of 0 falls back to
        // the main colour, and if both are 0, applyWindowStyle uses the
        // dxhreg_viewfinder_rect_corner resource. A colour value of 0 therefore cannot be chosen
        // explicitly.
        mainColor = getIntent().getIntExtra("KEY_MAIN_COLOR", 0);
        statusBarColor = getIntent().getIntExtra("KEY_STATUSBAR_COLOR", 0);
        if (statusBarColor == 0) {
            statusBarColor = mainColor;
        }
        // Runs after the colours are read, because it depends on statusBarColor.
        applyWindowStyle();
    }

    /**
     * 设置基本的style
     */
    protected void applyWindowStyle() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // API 21 and up colour the bars through the window. API 19 and 20 make the bars
        // translucent and paint tinted views behind them with SystemBarTintManager. Below 19, only
        // the transparent background is set.
        if (Build.VERSION.SDK_INT >= 19/*Build.VERSION_CODES.KITKAT*/) {
            if (Build.VERSION.SDK_INT >= 21/*Build.VERSION_CODES.LOLLIPOP*/) {
                // Translucent flags must be cleared, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added,
                // for setStatusBarColor and setNavigationBarColor to take effect.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                //内容布局延伸到状态栏和导航栏下面
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                //由窗口绘制系统栏背景
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (statusBarColor != 0) {
                    getWindow().setStatusBarColor(statusBarColor);
                    getWindow().setNavigationBarColor(statusBarColor);
                } else {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.dxhreg_viewfinder_rect_corner));
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.dxhreg_viewfinder_rect_corner));
                }
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                // enable status bar tint
                tintManager.setStatusBarTintEnabled(true);
                // enable navigation bar tint
                tintManager.setNavigationBarTintEnabled(true);
                // set a custom tint color for all system bars
                if (statusBarColor != 0) {
                    tintManager.setStatusBarTintColor(statusBarColor);
                    tintManager.setNavigationBarTintColor(statusBarColor);
                } else {
                    tintManager.setStatusBarTintResource(R.color.dxhreg_viewfinder_rect_corner);
                    tintManager.setNavigationBarTintResource(R.color.dxhreg_viewfinder_rect_corner);
                }
            }
        }
    }

    protected void startActivityWithPath(Class<? extends Activity> targetClass, String path) {
        Intent intent = new Intent(this, targetClass);
        intent.putExtra(EXTRA_PATH, path);
        startActivity(intent);
    }

    /**
     * 获取屏幕分辨率
     */
    private void captureDisplayMetrics() {
        // screenWidth and screenHeight stay 0 until this method fills them, in pixels, from the
        // default display's metrics.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    /**
     * 显示提示框。
     *
     * @param message 提示内容
     */
    protected void showToast(String message) {
        // With no toast assigned, each call shows a new short toast. Once the field holds one,
        // that toast is reused with its text replaced, so repeated messages update one toast
        // instead of queueing.
        if (toast == null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            toast.setText(message);
            toast.show();
        }
    }

    /**
     * 显示提示框。
     *
     * @param resourceId 引用的字符串
     */
    protected void showToast(int resourceId) {
        if (toast == null) {
            Toast.makeText(this, getResources().getString(resourceId), Toast.LENGTH_SHORT).show();
        } else {
            toast.setText(getResources().getString(resourceId));
            toast.show();
        }
    }

    private ProgressDialog createProgressDialog(String title) {
        ProgressDialog dialog = new ProgressDialog(this);
        // Creates an indeterminate spinner the user may cancel; the title argument becomes its
        // message.
        dialog.setIndeterminate(true);
        dialog.setMessage(title);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 显示进度条
     *
     * @param message 显示内容
     */
    protected void showProgress(String message) {
        // Each call replaces the field, so hideProgress can only cancel the most recently shown
        // dialog.
        progressDialog = createProgressDialog(message);
        progressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    protected void hideProgress() {
        // Does nothing if no dialog has ever been shown.
        if (progressDialog != null)
            progressDialog.cancel();
    }
}
