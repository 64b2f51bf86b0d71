/*
 * Shows the update prompt for the UpdateInfo in its intent and drives download and install from
 * two buttons. Confirm installs an APK that already passes the MD5 check, or asks
 * UpdateDownloadService to download it. Cancel tells the service to stop and, for a forced update,
 * leaves the app. As a DownloadManager callback, the activity relabels the buttons on progress and
 * failure, and installs once at 100 if the MD5 matches. Back presses and stray touches are
 * swallowed, so only the buttons close the dialog.
 */
package com.prinotix.turn.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dto.UpdateInfo;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.R;
import com.prinotix.turn.util.ApkUtils;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.OkHttpLogger;

import java.io.File;

import download.manager.DownloadManager;

/**
 * description： 升级对话框
 */

public class UpdateDialogActivity extends Activity implements UpdateDialogCallback {

    public static final int REQUEST_CODE_PERMISSION = 512;
    /**
     * 513, one above the permission code. onActivityResult retries installation when a result
     * comes back with this code.
     */
    public static final int REQUEST_CODE_INSTALL = REQUEST_CODE_PERMISSION + 1;

    public static final String EXTRA_UPDATE_INFO = "com.prinotix.turn.key-update-info";
    public static final String EXTRA_UPDATE_PROGRESS = "com.prinotix.turn.KEY_UPDATE_PROGRESS";
    public static final String ACTION_UPDATE_DIALOG = "com.prinotix.turn.action.UPDATEDIALOG";
    public static final String ACTION_UPDATE_ERROR = "com.prinotix.turn.action-update-error";
    public static final String ACTION_UPDATE_CANCEL_FOREGROUND = "com.prinotix.turn.action-update-cancel-forground";
    public static final String ACTION_UPDATE_PROGRESS = "com.prinotix.turn.ACTION_UPDATE_PROGRESS";
    /**
     * Set once onProgress has launched the installer, so repeated 100% reports do not open it
     * again. Each confirm click clears it.
     */
    private boolean installStarted = false;
    private static final int REQUEST_CODE_STORAGE = 273;
    private static final int REQUEST_CODE_OVERLAY = 274;
    private UpdateInfo updateInfo;
    private MyApplication app;
    private String apkPath;
    private Button confirmButton;
    private Button cancelButton;

    @Override
    public void onProgress(int progress) {
        if (progress == 100) {
            if (!installStarted) {
                cancelButton.setEnabled(true);
                confirmButton.setEnabled(true);
                if (UpdateFiles.checkMd5(apkPath, updateInfo.getMd5())) {
                    confirmButton.setText("点击安装");
                    ApkUtils.ApkInstaller.install(this, new File(apkPath));
                    installStarted = true;
                } else {
                    confirmButton.setText("失败,请重试");
                }
            }
        } else {
            confirmButton.setEnabled(false);
            // Any value below 100 locks confirm and shows the percentage. For example, 42 gives
            // the label 下载中42%, and the cancel handler checks for that prefix.
            confirmButton.setText("下载中" + progress + "%");
        }
    }

    @Override
    public void onFailure() {
        // Only a forced update re-enables the buttons here, because the confirm click locks both
        // buttons only in that case. The label changes either way.
        if (updateInfo.isForceUpdate()) {
            confirmButton.setEnabled(true);
            cancelButton.setEnabled(true);
        }
        confirmButton.setText("失败,请重试");
    }

    public void initViews() {
        confirmButton = (Button) findViewById(R.id.umeng_update_id_ok);
        cancelButton = (Button) findViewById(R.id.umeng_update_id_cancel);
        confirmButton.setText("马上升级");
        cancelButton.setText("稍后再说");
        if (updateInfo.isForceUpdate()) {
            cancelButton.setText("退出");
        }

        showUpdateInfo(updateInfo);
        // This registration is what routes onProgress and onFailure from the download manager to
        // this dialog.
        DownloadManager.getInstance(this).addCallback(this);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //安装包已经下载了
                installStarted = false;

                // An APK that is already complete and passes the MD5 check is installed at once,
                // with no new download.
                if (UpdateFiles.checkMd5(apkPath, updateInfo.getMd5())) {
                    confirmButton.setText("点击安装");
                    confirmButton.setEnabled(true);
                    ApkUtils.ApkInstaller.install(UpdateDialogActivity.this, new File(apkPath));
                } else {
                    startDownloadService();
                    //不是强制升级的话，点击后需要finish掉对话框页面，避免显示在前台。
                    if (updateInfo.isForceUpdate()) {
                        // For a forced update, the dialog stays open with both buttons locked
                        // under the 下载中 label until onProgress or onFailure unlocks them.
                        cancelButton.setEnabled(false);
                        confirmButton.setEnabled(false);
                        confirmButton.setText("下载中");
                    } else {
                        finish();
                    }
                }
            }

        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(UpdateDialogActivity.this, UpdateDownloadService.class);
                // The service stops itself on this action only when nothing is downloading, so a
                // running download survives the cancel.
                intent.setAction(UpdateDownloadService.ACTION_UPDATE_CANCEL);
                startService(intent);
                if (updateInfo.isForceUpdate()) {
                    // During a forced download, the label prefix shows that a download is running,
                    // so only the activities are finished. Before the download starts, cancelling
                    // quits the whole application.
                    if (confirmButton.getText().toString().startsWith("下载中")) {
                        UIUtils.finishActivities(UpdateDialogActivity.this);
                    } else {
                        UIUtils.exitApplication(UpdateDialogActivity.this);
                    }
                } else {
                    finish();
                }
            }
        });

    }

    public void showUpdateInfo(UpdateInfo updateInfo) {
        TextView updateContent = (TextView) findViewById(R.id.umeng_update_content);
        // The size shown is the patch size when a patch is offered, since that is what
        // DownloadTask fetches. Otherwise it is the full package size.
        String updateInfoMsg =
                ("最新版本：" + updateInfo.getVersionName() + "\r\n") +
                        "新版本大小：" + (updateInfo.isHasPatch() ? updateInfo.getPatchInfo().getSize() : updateInfo.getSize()) + "\r\n" +
                        "\r\n" + "更新内容:" +
                        "\r\n" + updateInfo.getInfo();
        updateContent.setText(updateInfoMsg);
    }

    public void startDownloadService() {
        Intent intent = new Intent(this, UpdateDownloadService.class);
        intent.setAction(UpdateDownloadService.ACTION_START_UPDATE);
        // From API 26 the service must be started in the foreground.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Installation is retried only for the install request code, only when update info exists,
        // and only when the APK still matches its MD5.
        if (requestCode == REQUEST_CODE_INSTALL && updateInfo != null
                && UpdateFiles.checkMd5(apkPath, updateInfo.getMd5())) {
            ApkUtils.ApkInstaller.install(UpdateDialogActivity.this, new File(apkPath));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.lockLandscapeOnHuawei(this);
        setContentView(R.layout.activity_update_dialog);
        app = (MyApplication) getApplicationContext();
        // apkPath is set before the extras are read, because initViews and both click handlers
        // rely on it.
        apkPath = UpdateFiles.getApkPath(getApplicationContext());
        try {
            updateInfo = (UpdateInfo) getIntent().getSerializableExtra(EXTRA_UPDATE_INFO);
            // Without update info there is nothing to show, so the activity closes before
            // initViews can use it.
            if (updateInfo == null) {
                finish();
                return;
            }

        } catch (Exception e) {
            OkHttpLogger.debug(e.toString());
        }

        initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Empty on purpose: the back key does not dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Every touch that reaches the activity is consumed, so taps outside the buttons do nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
