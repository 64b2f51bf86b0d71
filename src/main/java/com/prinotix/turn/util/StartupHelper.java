/*
 * When the stored user has an id, sends "manufacturer model" to updateUserEquipment on the worker
 * pool, so the request stays off the calling thread.
 */
package com.prinotix.turn.util;

import android.app.Activity;
import android.os.Build;

import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;

/**
 * 进入主页时的启动工作：把当前设备报告给用户的账号（HttpRequest.updateUserEquipment）。
 */
public class StartupHelper {

    public static void init(Activity activity) {
        final UserInfo user = DataAccessDao.getInstance().getUserInfo();
        // With no stored user or an empty id there is no account to report to, so nothing is sent.
        if (user == null || ObjectUtils.isEmpty2(user.getId())) {
            return;
        }
        // Built on the calling thread before the task is handed off, for example "Google Pixel 5".
        final String equipment = Build.MANUFACTURER + " " + Build.MODEL;
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The user is captured when init runs, so the id read here is the one stored at
                // that moment.
                HttpRequest.getInstance().updateUserEquipment(user.getId(), equipment);
            }
        });
    }
}
