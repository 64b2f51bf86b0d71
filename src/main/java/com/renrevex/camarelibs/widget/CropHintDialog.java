/*
 * Shows a non-cancelable hint dialog with an upload button and a crop button, and plays a looping
 * hand animation while it is shown. onCreate inflates the layout, wires both buttons to one shared
 * click listener and sizes the window from the host Activity's display. It also arms the animation
 * to start from the show callback. The translate animation's end listener clears the animation and
 * re-posts it through mHandler after a short delay, so the hand keeps moving. A caller's upload
 * listener fires only after the dialog has dismissed itself.
 */
package com.renrevex.camarelibs.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrevex.camarelibs.R;

/**
 * 裁剪提示动画对话框
 */
public class CropHintDialog extends Dialog {

    private Context mContext = null;
    private ImageView mIVHand = null;
    private Dialog mDialog = null;
    private View.OnClickListener mUploadClickListener = null;
    /**
     * Both buttons share this listener. Each one dismisses the dialog first, and only the upload
     * button then forwards the clicked view to the caller's listener, if one is set.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_upload) {
                mDialog.dismiss();
                if (mUploadClickListener != null) {
                    mUploadClickListener.onClick(v);
                }
            } else if (id == R.id.btn_crop) {
                mDialog.dismiss();
            }
        }
    };

    public CropHintDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CropHintDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click listener dismisses through mDialog, so it must be assigned here before any
        // button can be clicked.
        mDialog = this;
        setContentView(R.layout.lftcamare_corperhint_dialog);
        mIVHand = (ImageView) findViewById(R.id.iv_hand);
        TextView tvUpload = (TextView) findViewById(R.id.btn_upload);
        TextView tvCrop = (TextView) findViewById(R.id.btn_crop);
        tvUpload.setOnClickListener(mOnClickListener);
        tvCrop.setOnClickListener(mOnClickListener);

        //获取Dialog尺寸
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a 1920 by 1080 display gives a window 1728 high and 864 wide; the int casts
        // drop any fraction.
        lp.height = (int) (display.getHeight() * 0.9);  // 高度设置为屏幕的0.9
        lp.width = (int) (display.getWidth() * 0.8);   // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

        mDialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Starting from the show callback, rather than in onCreate, means the loop begins
                // only once the window is on screen.
                loadHandAnimation();
            }
        });
        // 点击外部不能取消
        mDialog.setCanceledOnTouchOutside(false);
    }

    // 加载移动动画
    private void loadHandAnimation() {
        mIVHand.clearAnimation();
        // Moves the hand 50 pixels right and 50 pixels down over 1.5 seconds. Clearing first drops
        // any animation still attached from the previous round.
        TranslateAnimation anim = new TranslateAnimation(0, 50, 0, 50);
        anim.setDuration(1500);
        anim.setAnimationListener(mTransAnimationListener);
        mIVHand.startAnimation(anim);
    }

    // 加载透明动画
    private void loadAlphaHandAnimation() {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(500);
        anim.setAnimationListener(mAlphAnimationListener);
        mIVHand.setAnimation(anim);
    }

    // 移动动画过程侦听器
    private Animation.AnimationListener mTransAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
            mIVHand.clearAnimation();
            // Restarting after 100 ms leaves a pause at the end of each pass, so one cycle takes
            // about 1.6 seconds.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadHandAnimation();
                }
            }, 100);
        }
    };

    // 透明动画过程侦听器
    private Animation.AnimationListener mAlphAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
            mIVHand.clearAnimation();
            loadHandAnimation();
        }
    };

    // 消息处理器
    private Handler mHandler = new Handler() {

    };

    /**
     * The listener is read at click time, so it may be set before or after show().
     */
    public void setOnUploadClickListener(View.OnClickListener listener) {
        mUploadClickListener = listener;
    }

}
