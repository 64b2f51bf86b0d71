/*
 * Sets up app-wide state, but only in the process whose name matches the package name. In that
 * process it stores the singleton, initializes preferences, the data-access singleton and the
 * activity tracker, and registers activity lifecycle callbacks. The remaining libraries, the
 * startup check and the school cloud SDK start only if the "DXH_PRIVACY_NOTE" preference is
 * already true; otherwise that work is left to a caller of initLibraries. The lifecycle callbacks
 * keep a count of started activities and, with eyeModePending, resume the eye-protection timer
 * when the app returns to the foreground while "dxh_eye_type" is 1.
 */
package com.prinotix.turn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renrevex.android.commondir.CommonDir;
import com.renrevex.android.commondir.CommonDirManager;
import com.renrevex.mvp.api.HttpRequestManger;
import com.renrevex.webview.PreloadWebView;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.turn.cache.DXHCache;
import com.prinotix.turn.service.TimerCallback;
import com.prinotix.turn.service.TimerManager;
import com.prinotix.turn.util.ActivityTracker;
import com.prinotix.turn.util.ConfigManager;
import com.prinotix.turn.util.ImageLoaderUitls;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.SharePreUtils;
import com.prinotix.turn.util.StartupChecker;
import com.prinotix.turn.util.ToastMgr;
import com.raltania.schoolcloud.api.SkySchoolCloudSdk;

import io.paperdb.Paper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Map;

import ren.yale.android.retrofitcachelib.RetrofitCache;

public class MyApplication extends Application {
    /**
     * Set only in onCreate, and only in the main process; in any other process of the app it stays
     * null.
     */
    public static MyApplication instance;
    /**
     * Set on every activity start and never cleared here, so after everything stops it still
     * points at the last activity that started.
     */
    public static Activity currentActivity;
    /**
     * Count of activities that are started but not yet stopped; 0 means nothing is visible.
     * Example: A starts (1), B starts (2), A stops (1), B stops (0).
     */
    private int activeCount = 0;
    /**
     * Application code passed to the school cloud SDK's initialize call.
     */
    public static String cloudAppCode = "0600";
    /** Unread feedback replies; the feedback screen resets it. */
    public int feedbackCount = 0;

    private void startEyeProtect(Activity activity) {
        // Clears the pending flag before resuming, so the timer resumes once per return to the
        // foreground; the next stop that brings activeCount to 0 sets the flag again.
        eyeModePending = false;
        if(SharePreUtils.SELF.getInt("dxh_eye_type")== 1) {
            TimerManager.continueTimer(activity);
        }
    }

    public static String getProcessName() {
        try {
            // The kernel's cmdline for this pid holds the process name followed by NUL bytes;
            // trim() strips those because it removes every character up to U+0020.
            File file =new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure yields null, which onCreate treats as "not the main process" and so
            // skips all app setup.
            return null;
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A preload is requested each time an activity is created and again each time one
                // is destroyed.
                PreloadWebView.getInstance().preload();
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
                activeCount += 1;
                // A new timeout callback is set on every activity start, so the timer dialog is
                // shown over the activity that started most recently.
                TimerManager.getInstance(activity).setCallback(new TimerCallback() {
                    @Override
                    public void onTimeout() {
                        TimerManager.showTimerDialog(activity);
                    }
                });
                if(SharePreUtils.SELF.getInt("dxh_eye_type") == 1) {
                    // Only the first activity to start after the app was in the background may
                    // resume the timer, and only while eyeModePending is set.
                    if (activeCount == 1 && eyeModePending) {
                        startEyeProtect(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeCount -= 1;
                if(SharePreUtils.SELF.getInt("dxh_eye_type") == 1) {
                    // When the last started activity stops, the flag is set again so the next
                    // foreground start can resume the timer.
                    if (activeCount <= 0 && !eyeModePending) {
                        resetEyeFlag(activity);
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                PreloadWebView.getInstance().preload();
            }
        });
    }

    private void initSkyCloudSdk() {
        // Comma-separated DNS server list handed to the SDK as is, along with the three 5000
        // arguments.
        String dns = "114.114.114.114,114.114.115.115,223.5.5.5,223.6.6.6,8.8.8.8,8.8.4.4";
        String baseUrl = ApiConstants.server("https://lamp.service.example/lamp");
        // The result is only logged; a failed initialization does not stop the rest of startup.
        boolean b = SkySchoolCloudSdk.Instance().initialize(baseUrl, cloudAppCode, dns, 5000, 5000, 5000);
        OkHttpLogger.info("initSkyQCloudSdk result: " + b);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in the secondary dex files can be
        // loaded during onCreate.
        android.support.multidex.MultiDex.install(this);
    }

    public void initLibraries(Application application) {
        ToastMgr.builder.init(application.getApplicationContext());
        DXHCache.INSTENCE.init(application.getApplicationContext());
        ImageLoaderUitls.INSTENCE.init(application.getApplicationContext());
        HttpRequestManger.getInstance().setContext(application.getApplicationContext());
        // Responses are cached with a default time of 60, the "version" parameter is left out of
        // the cache key, and mocking is enabled only when the test server is in use.
        RetrofitCache.getInstance().init(application.getApplicationContext())
                .setDefaultTime(60)
                .addIgnoreParam("version")
                .enableMock(ApiConstants.useTestServer);
        CommonDir.getInstance().init(application.getApplicationContext());

        CommonDirManager.getInstance().init(application.getApplicationContext()).setRootDirName("dxh");
        Paper.init(application);
        ConfigManager.getInstance().init(application.getApplicationContext());
        // If the startup check reports an error, every tracked activity is finished and the app
        // kills its own process.
        StartupChecker.check(this, new StartupChecker.ErrorCallback() {
            @Override
            public void onError(String message) {
                ActivityTracker.getInstance().finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        initSkyCloudSdk();
    }

    public DataAccessDao getDataAccessDao() {
        return DataAccessDao.getInstance();
    }

    public DataAccessDao getService() {
        return DataAccessDao.getInstance();
    }

    /**
     * The user's session and signature headers for a page request.
     */
    public Map<String, String> getRequestHeaders(String url) {
        // Delegates to the data-access singleton, which builds the headers for the given URL.
        return DataAccessDao.getInstance().getHttpGetHeader(url);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String packageName = this.getPackageName();
        String processName = getProcessName();
        // Secondary processes get none of this setup; they only log the start line below.
        if (!TextUtils.isEmpty(processName) && packageName.equals(processName)) {
            instance = this;
            SharePreUtils.SELF.init(this);
            DataAccessDao.getInstance().init(this);
            ActivityTracker.getInstance().init(this);
            registerLifecycleCallbacks();
            // The privacy preference gates library setup, so on a fresh install initLibraries does
            // not run here.
            if(SharePreUtils.SELF.getBoolean("DXH_PRIVACY_NOTE")) {
                initLibraries(this);
            }
            OkHttpLogger.info("=====app init=====");
        }
        OkHttpLogger.info("=====app start=====");
    }

    /**
     * Starts as true so that the first activity start after launch can resume the timer.
     */
    private boolean eyeModePending = true;

    private void resetEyeFlag(Activity activity) {
        eyeModePending = true;
    }
}
