/*
 * Shows non-cancelable alert dialogs titled with the app name, from an enum singleton that tracks
 * at most one CommonDialog. relogin dismisses and forgets the tracked dialog, then shows a new
 * untracked one whose button logs out. show with a String always builds and tracks a new dialog,
 * while show with an EventHint does nothing while a dialog is tracked. Each button dismisses its
 * dialog, and the tracked ones also clear the field.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.view.View;

import com.lorvaro.wedgit.CommonDialog;
import com.prinotix.data.event.EventHint;
import com.prinotix.turn.R;
import com.prinotix.turn.SettingActivity;

public enum  SingletonCustomAlertDlg {
    SEFL; // enum-based singleton

    /**
     * The tracked dialog; null when none has been shown, or when the last one was closed through
     * its button or by relogin.
     */
    private CommonDialog mCustomAlertDialog;

    public static void relogin(final Context context, String content)
    {

        CommonDialog customAlertDialog1 = SEFL.getDlg();
        if(customAlertDialog1 != null){
            customAlertDialog1.dismissDialog();
            // Clearing the field lets a later show with an EventHint create its dialog again.
            SEFL.mCustomAlertDialog = null;
        }
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setCancelable(false);
        dialog.setTitle(context.getString(R.string.app_name));
        dialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                SettingActivity.logout(context);
            }
        });
        dialog.setContent(content);

        if(!dialog.isShowing()){
            dialog.show();
        }

    }

    public CommonDialog getDlg()
    {
        return mCustomAlertDialog;
    }

    public synchronized void show(final Context context, String content)
    {
        final CommonDialog dialog = new CommonDialog(context);
        // Replaces any tracked dialog without dismissing it.
        mCustomAlertDialog = dialog;
        mCustomAlertDialog.setCancelable(false);
        mCustomAlertDialog.setTitle(context.getString(R.string.app_name));
        mCustomAlertDialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                // Clears the field only if no newer show has replaced this dialog, so an older
                // dialog's button cannot forget a newer one.
                if (mCustomAlertDialog == dialog) {
                    mCustomAlertDialog = null;
                }
                SettingActivity.logout(context);
            }
        });
        mCustomAlertDialog.setContent(content);

        if(!mCustomAlertDialog.isShowing()){
            mCustomAlertDialog.show();
        }
    }

    public synchronized void show(final Context context, EventHint hint)
    {
        // While a dialog is tracked, further hints are dropped rather than queued.
        if(mCustomAlertDialog == null) {
            mCustomAlertDialog = new CommonDialog(context);
            mCustomAlertDialog.setCancelable(false);
            mCustomAlertDialog.setTitle(context.getString(R.string.app_name));
            mCustomAlertDialog.setContent(hint.getMessage());
            mCustomAlertDialog.setLeftButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomAlertDialog.dismissDialog();
                    mCustomAlertDialog = null;
                }
            });

            if (!mCustomAlertDialog.isShowing()) {
                mCustomAlertDialog.show();
            }
        }
    }
}
