/*
 * Routes JPush broadcasts by their action: custom messages are passed on to the main tab as a
 * local broadcast, and opened notifications start either the member page or an in-app browser,
 * depending on the JSON in the extra field. Registration IDs are bound to the current user's
 * openId. Title, content and extras are read into shared locals in every branch, but only the
 * opened-notification and message branches act on them.
 */
package com.prinotix.turn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.renrevex.webview.DXHWebBrowserAcitivy;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.dao.DataAccessDao;
import com.prinotix.data.dto.UserInfo;
import com.prinotix.turn.MainTabActivity;
import com.prinotix.turn.member.newopen.MemberActivity;

/**
 * Jpush消息接收器
 */

public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The user record is read on every broadcast, but its openId is only used by the
        // registration-ID branch at the bottom.
        UserInfo userInfo = DataAccessDao.getInstance().getUserInfo();
        String openId = userInfo.getOpenId();
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        String msgTitle = "";//通知标题(消息推送无就通知标题)
        String msgContent = "";//通知内容
        String msgExtras = "";//通知附加字段
        int notificationId;//通知栏的id
        String contentType = "";//展示消息类型
        // Exactly one of four actions is handled; any other action falls through and does nothing.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            System.out.println(JPushInterface.ACTION_MESSAGE_RECEIVED);
            msgTitle = bundle.getString(JPushInterface.EXTRA_TITLE);
            msgContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            msgExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
            // A custom message (the lamp's) is handed on to the main tab while it is in front.
            if (MainTabActivity.isResumed) {
                Intent messageIntent = new Intent(MainTabActivity.MESSAGE_RECEIVED_ACTION);
                messageIntent.putExtra(MainTabActivity.MESSAGE_KEY, msgContent);
                // A local broadcast stays inside this app's process, and only the message content
                // is forwarded under MESSAGE_KEY.
                LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            System.out.println(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
            msgTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            msgContent = bundle.getString(JPushInterface.EXTRA_ALERT); //消息内容
            msgExtras = bundle.getString(JPushInterface.EXTRA_EXTRA); //extra 参数内容
            notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            System.out.println(JPushInterface.ACTION_ACTIVITY_OPENDED);
            msgTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            msgContent = bundle.getString(JPushInterface.EXTRA_ALERT); //通知内容
            notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);//通知栏的id
            contentType = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                // A missing or unparsable extra throws here; the empty
                // catch below swallows it, so nothing opens.
                JSONObject jsonObject = JSONObject.parseObject(extra);
                // A "member_outdate" type takes priority and returns at once, so any openurl in
                // the same payload is ignored.
                if ("member_outdate".equals(jsonObject.getString("type"))) {//会员过期
                    Intent jumpIntent = new Intent(context, MemberActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                    // Activity, and Android refuses a plain startActivity from it.
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.startLFTActivity(context,jumpIntent);
                    return;
                }
                // 打开推送中的链接
                String jumpurl = UIUtils.checkURL(jsonObject.getString("openurl"), context);
                if (jumpurl != null && jumpurl.length() > 0) {
                    Intent jumpIntent = new Intent(context, DXHWebBrowserAcitivy.class);
                    jumpIntent.putExtra("key_dxh_Browser_path", jumpurl);
                    jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.startLFTActivity(context,jumpIntent);
                } else {
                    UIUtils.toast("找不到链接");
                }
            } catch (Exception e) {

            }
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // The ID is bound to the server only when it is non-empty, paired with the openId read
            // at entry.
            if (regId != null && regId.length() > 0) {
                UIUtils.bindJpushDeviceId(openId, regId, context);
            }
        }
    }
}
