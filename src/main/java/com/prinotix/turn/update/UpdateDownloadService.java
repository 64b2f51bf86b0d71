/*
 * Checks the server for a newer version and downloads it in the background. onCreate starts the
 * check. A usable result is stored in updateInfo and downloadUrl and posted on the event bus;
 * otherwise the service stops. ACTION_START_UPDATE runs startDownload, which either reuses an APK
 * that passes the MD5 check or hands a DownloadTask to the thread pool. DownloadCallback then
 * reports back through one of three paths: onDownloadComplete, startDownload again on an MD5
 * mismatch, or onDownloadFailed.
 */
package com.prinotix.turn.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.lorvaro.wedgit.LoginStateChecker;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UpdateInfo;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.ApiConstants;
import com.prinotix.turn.MyApplication;
import com.prinotix.turn.SettingActivity;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.ThreadPool;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import rx.Subscriber;

import download.manager.DownloadManager;

public class UpdateDownloadService extends Service {
    /**
     * Shared with DownloadCallback. releaseDownloadManager sets it to null, and startDownload or
     * onDownloadComplete fetch it again when needed.
     */
    DownloadManager downloadManager;
    MyApplication app;
    UpdateInfo updateInfo;

    /**
     * URL of the full package, set by a successful check. DownloadTask overwrites it with the
     * patch URL when a patch exists.
     */
    String downloadUrl = "";
    /**
     * Counts download attempts since onCreate or since the last forced-update failure. downloadApk
     * compares it with MAX_RETRY_COUNT.
     */
    private int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 3;

    public static final String ACTION_UPDATE_CANCEL = "action-update-cancel";
    public static final String ACTION_START_UPDATE = "action-start-update";
    public static final String ACTION_CHECK_UPDATE = "action-check-update";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void releaseDownloadManager() {
        try {
            if (downloadManager != null) {
                downloadManager.setStatus(1);
                // The reference is dropped after its status is set, so later progress from
                // DownloadCallback finds null and is skipped.
                downloadManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void onDownloadFailed() {

        UIUtils.toast("下载失败，请重试");
        // A forced update keeps the service alive and resets the counter, so a retry from the
        // dialog gets three new attempts. Any other update stops the service.
        if (updateInfo.isForceUpdate()) {
            retryCount = 0;
            downloadManager.cancel();
            releaseDownloadManager();
            return;
        }
        stopDownloadService();
    }

    final void onDownloadComplete(String file) {
        // The handle may already be released, so the singleton is fetched again to deliver 100,
        // which the dialog treats as finished.
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance(this);
        }
        downloadManager.setProgress(100);
        UIUtils.toast("下载完成");
        releaseDownloadManager();
    }

    public static void startCheckUpdate(Context context) {
        Intent intent = new Intent(context, UpdateDownloadService.class);
        intent.setAction(ACTION_CHECK_UPDATE);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    final void startDownload() {
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance(this);
        }
        downloadManager.setProgress(0);
        try {
            // Any exception while preparing the download stops the service.
            downloadApk();
        } catch (Exception e) {
            e.printStackTrace();
            stopDownloadService();
        }
    }

    private void stopDownloadService() {
        releaseDownloadManager();
        stopSelf();
    }

    public void checkForUpdate() {
        int versionCode = getAppVersion().getVersionCode();
        // The check sends 1 for the live server and 0 when the test server is configured.
        boolean online=!ApiConstants.useTestServer;
        HttpRequestManger.getInstance().getDXHApis().checkUpdate(versionCode,online?1:0).compose(RxSchedulerHelper.<UpdateInfo>justIoMain())
                .subscribe(new Subscriber<UpdateInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        stopDownloadService();
                    }

                    @Override
                    public void onNext(UpdateInfo info) {
                        if (info == null) {
                            stopDownloadService();
                            return;
                        }
                        updateInfo=info;
                        // The new-version flag is set and the version info is saved into the
                        // stored user before the update decision. If no update is needed, the flag
                        // is cleared again below.
                        DataAccessDao.getInstance().findNewVersion(true);
                        UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
                        userInfo.setVersionInfo(updateInfo.getVersionInfo());
                        DataAccessDao.getInstance().saveUserInfo(userInfo);
                        // When an update exists, the service keeps running and waits for a start
                        // or cancel action.
                        if (updateInfo != null && updateInfo.isSuccess() && updateInfo.isUpdate()) {
                            downloadUrl = updateInfo.getUrl();
                            EventBusUtils.post(updateInfo);
                            return;
                        }
                        DataAccessDao.getInstance().findNewVersion(false);
                        stopDownloadService();
                    }
                });
    }

    /**
     * A blocking version of the check, run on a pool thread. Its toasts appear only while
     * SettingActivity is on top. When the version code is not positive, the method does nothing.
     */
    public void checkUpdateInBackground() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    int versionCode = getAppVersion().getVersionCode();
                    if (versionCode > 0) {
                        JSONObject jObject = HttpRequest.getInstance().checkUpdate(versionCode);
                        if (jObject != null) {
                            updateInfo = JSON.parseObject(jObject.toString(), UpdateInfo.class);
                            if (updateInfo != null && updateInfo.isSuccess() && updateInfo.isUpdate()) {
                                DataAccessDao.getInstance().findNewVersion(true);
                                downloadUrl = updateInfo.getUrl();
                                EventBusUtils.post(updateInfo);
                                return;
                            } else {
                                DataAccessDao.getInstance().findNewVersion(false);
                                showToastIfAllowed(SettingActivity.class.getName(), "已经是最新版");
                            }
                        } else {
                            showToastIfAllowed(SettingActivity.class.getName(), "检测失败");
                        }
                        stopDownloadService();
                    }
                } catch (Exception e) {
                    showToastIfAllowed(SettingActivity.class.getName(), "检测失败");
                    e.printStackTrace();
                    stopDownloadService();

                }
            }
        });
    }


    public  void downloadApk() {
        // MAX_RETRY_COUNT is 3, so calls with the counter at 0, 1 and 2 start attempts one to
        // three. A fourth call, after three mismatches, finds 3 and reports failure.
        if (retryCount >= MAX_RETRY_COUNT) {
            onDownloadFailed();
            return;
        }

        String apkPath = UpdateFiles.getApkPath(getApplicationContext());
        String patchApkPath = UpdateFiles.getPatchApkPath(getApplicationContext());

        // An APK already on disk that passes the MD5 check is reported complete without any
        // download.
        boolean exist = UpdateFiles.checkMd5(apkPath, updateInfo.getMd5());
        if (exist) {
            onDownloadComplete(apkPath);
        } else {
            // Both earlier files are removed first, so no stale file from a previous attempt stays
            // in place.
            FileUtils.deleteQuietly(new File(apkPath));
            FileUtils.deleteQuietly(new File(patchApkPath));
            retryCount++;
            ThreadPool.getInstance().execute(new DownloadTask(this, apkPath, patchApkPath));
        }
    }


    public AppVersion getAppVersion() {
        AppVersion appVersion = new AppVersion();
        try {
            // If the package lookup throws, the returned AppVersion keeps its fields unset.
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            appVersion.setVersionCode(packageInfo.versionCode);
            appVersion.setVersionName(packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    @Override
    public void onCreate() {
        // app has to be set before checkForUpdate, because getAppVersion reads package info
        // through it.
        app = (MyApplication) getApplicationContext();
        downloadManager=DownloadManager.getInstance(this);
        checkForUpdate();
        retryCount = 0;
        super.onCreate();
        AppUtils.startForegroundNotification(this);
    }

    @Override
    public void onDestroy() {
        stopDownloadService();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();

            if (ACTION_UPDATE_CANCEL.equals(action)) {
                if (downloadManager == null || !downloadManager.isDownloading()) {
                    stopDownloadService();
                }
            } else if (ACTION_START_UPDATE.equals(action)) {
                startDownload();
            } else if (ACTION_CHECK_UPDATE.equals(action)) {
                // A repeated check during a download only shows a toast. For a forced update it
                // also reopens the dialog with the current info, using FLAG_ACTIVITY_NEW_TASK
                // because the start comes from the application context. When idle, this action
                // does nothing here, since the check itself runs from onCreate.
                if (downloadManager != null && downloadManager.isDownloading()) {
                    UIUtils.toast("正在下载中...");
                    if (updateInfo.isForceUpdate()) {
                        Intent dialogIntent = new Intent(UpdateDialogActivity.ACTION_UPDATE_DIALOG);
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        dialogIntent.putExtra(UpdateDialogActivity.EXTRA_UPDATE_INFO, updateInfo);
                        app.startActivity(dialogIntent);
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Holds the installed version name and code that getAppVersion reads from the package manager.
     */
    class AppVersion {
        String versionName;
        Integer versionCode;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }


    }

    /**
     * 确保activity存活的情况下弹窗提示
     */
    public void showToastIfAllowed(String className, String toast) {

        // Shows the toast only when LoginStateChecker reports the named activity on top.
        if (LoginStateChecker.isTopActivity(app, className)) {
            UIUtils.toast(toast);
        }
    }
}
