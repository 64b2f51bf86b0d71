/*
 * Shows a title-less, non-cancelable hint dialog with one confirm button, sized from the host
 * Activity's display. The button's listener is built and attached in the show callback. On click
 * it dismisses the dialog and then passes the click to whatever listener the caller set through
 * setOnSureClickListener.
 */
package com.renrevex.camarelibs.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renrevex.camarelibs.R;

/**
 * 拍照提示对话框
 */
public class PhotoHintDialog extends Dialog {

    private Context mContext = null;
    private Dialog mDialog = null;
    private View.OnClickListener mOuterSureClickListener = null;
    private View.OnClickListener mInnerSureClickListener = null;

    public PhotoHintDialog(Context context) {
        super(context);
        mContext = context;
    }

    public PhotoHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = this;
        // Android requires window features to be requested before setContentView, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lftcamare_photohint_dialog);

        //获取Dialog尺寸
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = (int) (display.getHeight() * 0.9);  // 高度设置为屏幕的0.9
        lp.width = (int) (display.getWidth() * 0.8);   // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

        mDialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The null check means the listener is created and attached only on the first
                // show; later shows reuse it.
                if (mInnerSureClickListener == null) {
                    mInnerSureClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // The outer listener is read at click time, so setting it after the
                            // dialog is shown still takes effect.
                            if (mOuterSureClickListener != null) {
                                mOuterSureClickListener.onClick(v);
                            }
                        }
                    };
                    TextView btnSure = (TextView) findViewById(R.id.btn_photo_sure);
                    btnSure.setOnClickListener(mInnerSureClickListener);
                }
            }
        });
        // 点击外部不能取消
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void setOnSureClickListener(View.OnClickListener listener) {
        mOuterSureClickListener = listener;
    }

}
