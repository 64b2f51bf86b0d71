/*
 * Posts a member notification that opens MemberActivity when tapped, using the context stored by
 * init, so init must run before notifyMember.
 */
package com.prinotix.turn.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.prinotix.turn.R;
import com.prinotix.turn.member.newopen.MemberActivity;

public enum NotificationUtils {
    INSTANCE;

    private static int NOTIFY_ID_BASE = 999 + 1185;

    /**
     * A single fixed id, so each new member notification replaces the previous one instead of
     * stacking.
     */
    private static int NOTIFY_ID_MEMBER = NOTIFY_ID_BASE + 1;

    private Context mContext;

    public void init(Context ctx) {
        mContext = ctx;
    }

    /**
     * notify member
     * @param title
     * @param msg
     */
    public void notifyMember(String title,String msg){
        android.support.v4.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title).setContentText(msg);

        Intent resultIntent = new Intent(mContext, MemberActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // updates its extras rather than creating another.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        ((NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE)).notify(
                 NOTIFY_ID_MEMBER,notification);
    }
}
