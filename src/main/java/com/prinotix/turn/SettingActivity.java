/*
 * Settings screen that shows the version, cache size and push state, opens related pages, and
 * handles logout and a server switch for test users. onCreate sets the layout, then initView looks
 * up views and builds the push and logout dialogs ahead of use, and calculateCacheSize fills in
 * the cache label. onClick dispatches on view id. Push state is stored in a shared preference
 * under PUSH_SWITCH_KEY, which the switch, its dialog and initView keep in line with whether the
 * user has a qid. Only one cache clear runs at a time, guarded by cacheSubscription, which
 * onDestroy releases.
 */
package com.prinotix.turn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import common.file.util.FileSizeUtils;
import common.base.util.FileUtil;

import com.renrevex.android.commondir.CommonDir;
import com.renrevex.data.CacheManager;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.renrevex.webview.DXHWebBrowserActivityTest;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.DownloadRequestBean;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.download.DownloadManager;
import com.prinotix.turn.download.DownloadTaskActivity;
import com.prinotix.turn.download.ext.DownloadType;
import com.prinotix.turn.service.TimerManager;
import com.prinotix.turn.ui.eye.EyeProtectionActivity;
import com.prinotix.turn.ui.jhpassword.ModifiyJhPasswordActivity;
import com.prinotix.turn.ui.logout.LogoutActivity;
import com.prinotix.turn.ui.permission.PermissionActivity;
import com.prinotix.turn.ui.privacypolicy.PrivacyPolicyActivity;
import com.prinotix.turn.ui.welcome.WelcomeActivity;
import com.prinotix.turn.update.UpdateDownloadService;
import com.prinotix.turn.util.BadgeManager;
import com.prinotix.turn.util.ObjectUtils;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.ThreadPool;
import com.prinotix.turn.util.ToastMgr;
import com.prinotix.turn.wedgit.SwitchButton;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class SettingActivity extends ParentActivity {

    /**
     * Preference key for the push toggle. initView forces it false when the user has no qid,
     * onPushSwitchChanged sets it true only when a qid exists, and confirming pushDialog sets it
     * false.
     */
    public static final String PUSH_SWITCH_KEY = "DXH_MES_JPUSH";

    private TextView testVersionView;

    private CommonDialog pushDialog;
    private SwitchButton pushSwitch;
    private CommonDialog logoutDialog;
    private TextView cacheSizeView;

    private CommonDialog cacheDialog;

    /**
     * Non-null while a cache clear is running. clearCache returns early while it is set,
     * onCompleted resets it, and onDestroy unsubscribes it.
     */
    private Subscription cacheSubscription;

    private void showVersionInfo() {
        try {
            PackageManager packageManager = getPackageManager();
            // Only versionName is used, and the lookup is for this app's own package. A
            // NameNotFoundException is just printed, and both labels are then left unset.
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String desc = "已是最新版本";
            TextView versionView = (TextView) findViewById(R.id.version_name);
            versionView.setText(desc);
            // The label starts as the up-to-date text and changes only when DataAccessDao reports
            // a newer version.
            if (DataAccessDao.getInstance().hasNewVersion()) {
                desc = "发现新版本";
                versionView.setText(desc);
            }
            TextView textVersionView = (TextView) findViewById(R.id.text_version);
            textVersionView.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void clearCache() {
        // A second tap while a clear is running does nothing, so two deletions never overlap.
        if (cacheSubscription != null) {
            return;
        }
        cacheSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Deletion finishes inside the subscription body before any item is emitted, so
                // "0M" appears only once the files are gone.
                deleteCacheFiles();
                subscriber.onStart();
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerHelper.justIoMain())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the field after onNext lets the next clear start.
                        cacheSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object aBoolean) {
                        if (cacheSizeView != null) cacheSizeView.setText("0M");
                    }

                    // In RxJava 1, subscribe() calls onStart on the subscribing thread before the
                    // source runs, so the in-progress text appears before deletion begins.
                    @Override
                    public void onStart() {
                        if (cacheSizeView != null) cacheSizeView.setText("清理中...");
                    }
                });
    }

    /**
     * Public and static so it can run without this screen. It empties the app's internal cache
     * dir, and also the external cache dir when CommonDir returns one.
     */
    public static void deleteCacheFiles() {
        File cacheDir = CommonDir.getInstance().getCacheDir("");
        File externalCacheDir = CommonDir.getInstance().getExternalCacheDir("");
        FileUtil.deleteDir(cacheDir.getAbsolutePath(), false);
        if (externalCacheDir != null) {
            FileUtil.deleteDir(externalCacheDir.getAbsolutePath(), false);
        }
    }

    private void onPushSwitchChanged(SwitchButton buttonView, boolean isChecked) {
        // Turning push on is kept only for users with a qid. Otherwise the switch goes back to
        // off, a toast says why, and the preference is not touched.
        if (isChecked) {
            if (ObjectUtils.isNotEmpty(getUser_2().getQid())) {
                SharePreUtils.SELF.putBoolean(PUSH_SWITCH_KEY, true);
            } else {
                pushSwitch.setChecked(false, false);
                ToastMgr.builder.show("还未绑定导学灯设备暂无法使用推送功能");
            }
        } else {
            // Turning push off does not write the preference here. pushDialog's confirm writes
            // false, and its cancel turns the switch back on.
            pushDialog.show();
        }
    }

    public static void logout(Context context) {
        // Caches, the timer check and badges are handled before the stored user info is cleared,
        // and the welcome screen is started last.
        CacheManager.getInstance().clearAll();
        TimerManager.checkSignature(context);
        BadgeManager.getInstance().clear();
        DataAccessDao dao = new DataAccessDao(context);
        dao.clearUserInfo();
        Intent intent = new Intent(context, WelcomeActivity.class);
        // NEW_TASK lets a non-Activity context start the screen. CLEAR_TASK, which works only
        // together with NEW_TASK, removes every activity in the task, so back cannot return to a
        // logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        UIUtils.startLFTActivity(context, intent);
    }

    private void calculateCacheSize() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                File cacheDir = CommonDir.getInstance().getCacheDir("");
                File externalCacheDir = CommonDir.getInstance().getExternalCacheDir("");
                long totalSize = 0;
                // If getFileSize throws, totalSize keeps what was summed so far: 0 when the
                // internal dir fails, or the internal size when only the external dir fails.
                try {
                    totalSize = FileSizeUtils.getFileSize(cacheDir);
                    if (externalCacheDir != null) {
                        long externalSize = FileSizeUtils.getFileSize(externalCacheDir);
                        totalSize += externalSize;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String totalSizeStr = "0M";
                // Totals up to 10240 (10 * 1024, in whatever units getFileSize returns) show as
                // "0M". For example, 8000 gives "0M", while 20000 goes to formatSize.
                if (totalSize > 10 * 1024) {
                    totalSizeStr = FileSizeUtils.formatSize(totalSize);
                }
                subscriber.onNext(totalSizeStr);
            }
        }).compose(RxSchedulerHelper.justIoMain())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (cacheSizeView != null) cacheSizeView.setText(o.toString());
                    }
                });
    }

    private void showClearCacheDialog() {
        // Any earlier dialog is dismissed and dropped, so the null check below always passes and
        // each tap builds a fresh dialog.
        if (cacheDialog != null) {
            cacheDialog.dismissDialog();
            cacheDialog = null;
        }
        if (cacheDialog == null) {
            cacheDialog = UIUtils.getModelDialog(this, "确定清除本地缓存?", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirming starts the background clear, which clearCache ignores if one is
                    // already running.
                    clearCache();
                }
            });
        }
        cacheDialog.show();
    }

    public void initView() {
        TextView titleView = findViewById(R.id.text_title);
        titleView.setText(R.string.dxh_settings);
        cacheSizeView = (TextView) findViewById(R.id.tv_cache_size);
        UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
        // The test section shows when the shared server flag is on or the user is marked as a test
        // user (getIsTest() == 1).
        if (ApiConstants.useTestServer || userInfo.getIsTest() == 1) {
            View view = bind(R.id.setting_test);
            view.setVisibility(View.VISIBLE);
        }
        pushSwitch = (SwitchButton) findViewById(R.id.sb_mes);
        // Push cannot be on without a qid, so the stored flag is reset before it is read below.
        if (!ObjectUtils.isNotEmpty(getUser_2().getQid())) {
            SharePreUtils.SELF.putBoolean(PUSH_SWITCH_KEY, false);
        }
        if (SharePreUtils.SELF.getBoolean(PUSH_SWITCH_KEY)) {
            pushSwitch.setChecked(true);
        } else {
            pushSwitch.setChecked(false);
        }
        // The listener is attached only after the saved state is applied, so restoring the switch
        // does not run onPushSwitchChanged.
        pushSwitch.setOnCheckedChangeListener(this::onPushSwitchChanged);
        // Demo users get no logout entry.
        boolean isDemo = userInfo.isDemoUser();
        View exit = findViewById(R.id.tv_logout);
        exit.setVisibility(isDemo ? View.GONE : View.VISIBLE);
        setupTestVersionView();
        showVersionInfo();
        // These two calls only build the dialogs. They must run before onClick or the switch
        // listener calls show() on them.
        showLogoutDialog();
        showPushDialog();
    }

    public void setupTestVersionView() {
        testVersionView = (TextView) findViewById(R.id.tv_test_version);
        Button btn = (Button) findViewById(R.id.tv_service_change);
        UserInfo info = DataAccessDao.getInstance().getUserInfo();
        testVersionView.setText(info.getVersionInfo());
        // The text is versionInfo plus " v4.0", with " 测试用户" inserted for test users. Only for
        // those users does the button label reflect the current server.
        String desc = info.getVersionInfo() + " " + ApiConstants.VERSION_V4_0;
        if (info.getIsTest() == 1) {
            desc = info.getVersionInfo() + " 测试用户" + " " + ApiConstants.VERSION_V4_0;
            btn.setText(ApiConstants.useTestServer ? "切换到正式服务器" : "切换到测试服务器");
        }
        testVersionView.setText(desc);
        // The listener is attached for every user, not only test users.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The API instances held in HttpRequestManger are cleared before the flag flips,
                // so none built for the previous server remain in these fields.
                HttpRequestManger.mHttpRequestApi = null;
                HttpRequestManger.mDXHApis = null;

                HttpRequestManger.mDXHCUCCApis = null;
                HttpRequestManger.mDXHDeliveryApis = null;
                HttpRequestManger.mDXHOSSApis = null;
                HttpRequestManger.mTestDHXApis = null;

                HttpRequestManger.getInstance().setContext(SettingActivity.this);
                // Only the shared flag changes; the URL constants in ApiConstants keep their
                // class-load values. Starting from false, one tap makes it true, sets the button
                // to "切换到正式服务器" and the label to "测试版 测试用户 v4.0".
                ApiConstants.useTestServer = !ApiConstants.useTestServer;
                btn.setText(ApiConstants.useTestServer ? "切换到正式服务器" : "切换到测试服务器");
                testVersionView.setText((ApiConstants.useTestServer ? "测试版" : "正式版") + " 测试用户 " + ApiConstants.VERSION_V4_0);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.tv_logout:// 退出登录界面
                UIUtils.startLFTActivity(this, LogoutActivity.class);
                break;

            case R.id.exit:
                logoutDialog.show();
                break;

            case R.id.lay_eye:// 打开护眼模式
                UIUtils.startLFTActivity(this, EyeProtectionActivity.class);
                break;

            case R.id.lay_good:// 打开市场
                // With no connection, only the network notice is shown and no market intent is
                // built.
                if (!UIUtils.isConnectInternet(this)) {
                    UIUtils.showNetInfo(this);
                    break;
                }
                String str = "market://details?id=" + getPackageName();
                Intent local = new Intent("android.intent.action.VIEW");
                local.setData(Uri.parse(str));
                // Any exception from starting the market intent becomes a toast instead of
                // escaping.
                try {
                    UIUtils.startLFTActivity(this, local);
                } catch (Exception e) {
                    UIUtils.toast("没有找到应用市场");
                }
                break;

            case R.id.lay_check_version:
                UpdateDownloadService.startCheckUpdate(this);
                break;
            case R.id.lay_jhpassword:
                if (UIUtils.isConnectInternet(this)) {
                    Intent intent = new Intent(this, ModifiyJhPasswordActivity.class);
                    UIUtils.startLFTActivity(this, intent);
                } else {
                    UIUtils.showNetInfo(this);
                }
                break;
            case R.id.lay_about:
                if (!UIUtils.isConnectInternet(this)) {
                    UIUtils.showNetInfo(this);
                    break;
                }
                Intent intent = new Intent(this, DXHWebBrowserAcitivy.class);
                // The agreement page is a relative path joined to the current DXH base URL.
                intent.putExtra("key_dxh_Browser_path",
                        HttpRequestManger.getInstance().getDXHUrl() + ApiConstants.userProtocolPath);
                UIUtils.startLFTActivity(this, intent);
                break;
            case R.id.lay_sdk_data:
                UIUtils.startDXHWebBrowserAcitivy(this, HttpRequestManger.getInstance().getDXHUrl() + ApiConstants.thirdPartyListPath);
                break;
            case R.id.lay_privacy:
                UIUtils.startLFTActivity(this, PrivacyPolicyActivity.class);
                break;

            case R.id.lay_personal:
                UIUtils.startDXHWebBrowserAcitivy(this, HttpRequestManger.getInstance().getDXHUrl() + ApiConstants.infoCollectionPath);
                break;
            case R.id.lay_permission_explain:
                UIUtils.startDXHWebBrowserAcitivy(this, HttpRequestManger.getInstance().getDXHUrl() + ApiConstants.appPermissionsPath);
                break;
            case R.id.lay_report:
                UIUtils.startDXHWebBrowserAcitivy(this, ApiConstants.reportUrl);
                break;
            case R.id.lay_permission:
                UIUtils.startLFTActivity(this, PermissionActivity.class);
                break;
            case R.id.lay_cache:
                showClearCacheDialog();
                break;
            case R.id.download_dxan_enter:
                // Reuses the intent variable declared in the lay_about case. A switch body is one
                // scope, so the name is visible here, and it is assigned before use.
                intent = new Intent(this, DownloadTaskActivity.class);
                intent.putExtra("KEY_DOWNLOAD_TYPE", DownloadType.DXHAN.ordinal());
                UIUtils.startLFTActivity(this, intent);
                break;
            case R.id.download_dxan:
                DownloadRequestBean bean = new DownloadRequestBean();
                // The timestamp keeps repeated downloads from sharing a file name.
                bean.setFileName("导学号案下载" + System.currentTimeMillis());
                bean.setUrl(ApiConstants.server("http://203.0.113.14/converter/pdf/?url=http://editor.contentsystem.example:9058/LFT-EditingSystem/page/knowdic/knowdic-view.html?uid=1:101:701:[699]&title=%E5%95%8A%E6%98%AF%E5%A4%9A%E5%B0%91"));
                bean.setType(DownloadType.DXHAN.ordinal());
                DownloadManager.getInstance(this).startDownload(bean, true);
                break;
            case R.id.setting_member_outdate:
                // The toast appears before the request is sent, whatever its result. The call runs
                // on a ThreadPool thread, not the UI thread.
                ToastMgr.builder.show("操作成功");
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequest.getInstance().updateOverdueVip();
                    }
                });
                break;

            case R.id.setting_member_delete:
                ToastMgr.builder.show("操作成功");
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        HttpRequest.getInstance().deleteVip();
                    }
                });
                break;
            case R.id.browser_test:
                intent = new Intent(this, DXHWebBrowserActivityTest.class);
                intent.putExtra("key_dxh_Browser_path", ApiConstants.server("https://oss.studyportal.example/lftresource/test/qa/qrtest.html"));
                UIUtils.startLFTActivity(this, intent);
                break;

            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls need it. The cache size
        // is computed afterwards because its callback writes to cacheSizeView.
        setContentView(R.layout.activity_setting);
        initView();
        calculateCacheSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running clear from delivering to its subscriber, whose callbacks write to this
        // screen's views.
        if (cacheSubscription != null && !cacheSubscription.isUnsubscribed()) {
            cacheSubscription.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showPushDialog() {
        // Built once in initView and reused each time push is turned off.
        pushDialog = new CommonDialog(this);
        pushDialog.setTitle(getString(R.string.app_name));
        pushDialog.setContent("关闭推送通知，您将无法收到导学灯推送的开关灯、作业、视频通话等消息了");
        pushDialog.setCancelable(true);
        pushDialog.setMiddleButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushDialog.dismissDialog();
                SharePreUtils.SELF.putBoolean(PUSH_SWITCH_KEY, false);
            }
        });
        pushDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling puts the switch back on. The preference was never changed, so nothing
                // else needs undoing.
                pushSwitch.setChecked(true, false);
                pushDialog.dismissDialog();
            }
        });
    }

    public void showLogoutDialog() {
        logoutDialog = new CommonDialog(this);
        logoutDialog.setTitle(getString(R.string.app_name));
        logoutDialog.setContent("确认要退出当前账号吗？");
        logoutDialog.setCancelable(true);
        logoutDialog.setMiddleButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // logout starts the welcome screen in a cleared task, and finish() then ends this
                // screen.
                logoutDialog.dismissDialog();
                logout(SettingActivity.this);
                finish();
            }
        });
        logoutDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismissDialog();
            }
        });
    }

}
