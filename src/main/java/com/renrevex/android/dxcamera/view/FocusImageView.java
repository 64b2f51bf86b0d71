/*
 * Shows a focus indicator image centred on a touch point, plays a show animation, then swaps in a
 * success or failure image and hides the view shortly afterwards. mBStart is the shared busy flag:
 * startFocus sets it, and the animation end listener (attached only by the two-argument
 * constructor), setDone and the delayed hide runnables clear it. The parent must be a
 * RelativeLayout, because startFocus positions the view through RelativeLayout margins.
 */
package com.renrevex.android.dxcamera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renrevex.android.dxcamera.ResourceIds;

public class FocusImageView extends ImageView {

    public static final String TAG = "FocusImageView";

    /**
     * Delay in milliseconds (50) between showing the success or failure image and hiding the view.
     */
    private static int ANIMATION_TIME = 50;

    /**
     * getResourceId returns this when an attribute is absent, and the two-argument constructor
     * rejects it for any of the three images.
     */
    private static final int NO_ID = -1;

    //设置焦点图片三种状态
    private int mFocusImg = NO_ID;
    private int mFocusSucceedImg = NO_ID;
    private int mFocusFailedImg = NO_ID;


    /**
     * While this is true, startFocus returns at once, so repeated taps do not restart the
     * animation or move the indicator.
     */
    private boolean mBStart = false;

    /**
     * Loaded during field initialisation, before the constructor bodies run, and reused by every
     * startFocus call.
     */
    private Animation mAnimation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimRes.dxh_camera_focusview_show);


    /**
     * Created on the constructing thread; the hide runnables run on that thread's looper.
     */
    private Handler mHandler;


    public FocusImageView(Context context) {
        super(context);
        setVisibility(GONE);
        mHandler = new Handler();
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler();
        TypedArray arrayFocusImg = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.dxhcamera_FocusImageView);
        mFocusImg = arrayFocusImg.getResourceId(ResourceIds.StyleableRes.dxhcamera_FocusImageView_lft_focus_focusing_id, NO_ID);
        mFocusSucceedImg = arrayFocusImg.getResourceId(ResourceIds.StyleableRes.dxhcamera_FocusImageView_lft_focus_success_id, NO_ID);
        mFocusFailedImg = arrayFocusImg.getResourceId(ResourceIds.StyleableRes.dxhcamera_FocusImageView_lft_focus_fail_id, NO_ID);
        // The TypedArray is recycled before the check below, so it is released even when that
        // check throws.
        arrayFocusImg.recycle();
        if (mFocusImg == NO_ID || mFocusSucceedImg == NO_ID || mFocusFailedImg == NO_ID) {
            throw new RuntimeException("Animation is null");
        }
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Clearing the flag here lets a new tap start focusing even if no focus result ever
            // arrives.
            @Override
            public void onAnimationEnd(Animation animation) {
                //这里必须要清除
                mBStart = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * 设置对焦进行中的图片
     *
     * @param mFocusImg
     */
    public void setFocusImg(int mFocusImg) {
        this.mFocusImg = mFocusImg;
    }


    /**
     * 设置对焦成功的图片
     *
     * @param mFocusSucceedImg
     */
    public void setFocusSucceedImg(int mFocusSucceedImg) {
        this.mFocusSucceedImg = mFocusSucceedImg;
    }


    /**
     * 开始对焦
     *
     * @param point 对焦的坐标
     */
    public void startFocus(Point point) {
        if (mBStart) return;

        // Margins set the top-left corner so the view's centre lands on the point; e.g. an 80x80
        // view and point (300,500) give topMargin 460 and leftMargin 260.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) this.getLayoutParams();
        layout.topMargin = point.y - getHeight() / 2;
        layout.leftMargin = point.x - getWidth() / 2;

        setLayoutParams(layout);
        setVisibility(VISIBLE);
        setImageResource(mFocusImg);
        startAnimation(mAnimation);
        mBStart = true;
    }

    /**
     * 设置对焦动画结束
     */
    public void setDone() {
        mBStart = false;
    }

    /**
     * 对焦失败
     */
    public void onFocusFailed() {
        setImageResource(mFocusFailedImg);
        mHandler.removeCallbacks(null, null);
        // After ANIMATION_TIME the indicator hides and the busy flag clears, so the next tap can
        // start focusing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                mBStart = false;
            }
        }, ANIMATION_TIME);

    }

    /**
     * 对焦成功
     */
    public void onFocusSuccess() {
        // Same hide sequence as the failure path, but showing the success image first.
        setImageResource(mFocusSucceedImg);
        mHandler.removeCallbacks(null, null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                mBStart = false;

            }
        }, ANIMATION_TIME);
    }

}
