/*
 * Starts phone calls and shows a two-button confirmation dialog; call builds a tel: URI and dial
 * launches it through UIUtils as an ACTION_CALL intent in a new task.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.R;

public class CallHelper {
    private Context context;
    public CallHelper(Context context) {
        this.context=context;
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, and Android requires the
     * CALL_PHONE permission for it.
     */
    private void dial(String str) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse(str));
        UIUtils.startLFTActivityNewTask(this.context, intent);
    }

    public void call(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("tel:");
        sb.append(str);
        dial(sb.toString());
    }

    /**
     * Builds the dialog with the context argument, not the stored one. The confirm button
     * dismisses the dialog before running confirmListener, and the cancel button only dismisses
     * it.
     */
    public void showConfirmDialog(Context context, String content, final View.OnClickListener confirmListener) {
        final CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setTitle(context.getString(R.string.app_name));
        commonDialog.setCancelable(true);
        commonDialog.setContent(content);
        commonDialog.setLeftButton("确定", new View.OnClickListener() {
            public void onClick(View view) {
                commonDialog.dismissDialog();
                confirmListener.onClick(view);
            }
        });
        commonDialog.setMiddleButton("取消", new View.OnClickListener() {
            public void onClick(View view) {
                commonDialog.dismissDialog();
            }
        });
        commonDialog.show();
    }

}
