/*
 * A bottom panel whose height the user drags with a finger and which then snaps to one of three
 * preset heights or closes to zero. On touch-down, TouchHandler records the finger's screen Y and
 * the panel height. Each move resizes the view through setRl. On release, autoMoveAnimator
 * animates toward the nearest preset, chosen by getApproximate. While that animation runs,
 * mStartAnim makes the handler ignore touches. When it ends, the state is read back from the final
 * height and passed to the listener. showState jumps straight to a state's height without
 * animating.
 */
package com.prinotix.turn.view.pagescroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jaltavan.util.DisplayUtils;

import java.lang.ref.WeakReference;

public class PageScrollView extends RelativeLayout{
    /**
     * Snap heights in pixels for BOTTOM, TOP and NORMAL, set by initHeight or by either
     * setSmallHasButton overload.
     */
    private int mSmallHeigh;
    private int mTopHigh;
    private int mMidHeigh;

    private int mScreenHeight;
    private int mScreenWidth;
    private ScrollState mScrollState;
    /**弹出控件的layoutParams*/
    private ViewGroup.LayoutParams params;
    /**ACTION_DOWN是的Y值*/
    private int y;
    /**当前Bar的高度*/
    private int currentHeight;
    /**当前需要移动的位移*/
    private int movedY;
    private int mChangePanelHigh;

    private Context mContext;

    /**
     * True from the start to the end of a snap animation, so that no new drag competes with the
     * animator.
     */
    private boolean mStartAnim = false;

    public PageScrollView(@NonNull Context context) {
        super(context);
        this.mContext = new WeakReference<Context>(context).get();
        init();
    }

    public PageScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = new WeakReference<Context>(context).get();
        init();
    }

    public PageScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = new WeakReference<Context>(context).get();
        init();
    }

    private void init(){
        measure(0, 0);
        mScreenHeight = DisplayUtils.getScreenHeight();
        mScreenWidth = DisplayUtils.getScreenWidth();
        mChangePanelHigh = mScreenHeight / 10;
        setOnTouchListener(new TouchHandler());
        initHeight();
        mScrollState = ScrollState.DISMISS;
    }

    /**
     * 设置底部只有加题按钮情况
     */
    public void setSmallHasButton(){
        // With a zero BOTTOM height, a release at any height above 0 picks among 0, mid and top,
        // because the candidate array then begins with 0.
        mTopHigh = mScreenHeight * 9 / 10 + DisplayUtils.dip2px(mContext, 0);
        mMidHeigh = mScreenHeight * 5 / 10 + DisplayUtils.dip2px(mContext, 0);
        mSmallHeigh = 0;
    }

    /**
     * 设置底部只有加题按钮情况
     * 是否包含按钮
     */
    public void setSmallHasButton(boolean isHasButton){
        if (isHasButton) {
            mTopHigh = mScreenHeight * 9 / 10 + DisplayUtils.dip2px(mContext, 0);
            mMidHeigh = mScreenHeight * 5 / 10 + DisplayUtils.dip2px(mContext, 0);
            // Top and mid stay at 90% and 50% of the screen height; only the bottom height depends
            // on the button: 120 dp with it, 70 dp without.
            mSmallHeigh = DisplayUtils.dip2px(mContext, 120);
        } else {
            mTopHigh = mScreenHeight * 9 / 10 + DisplayUtils.dip2px(mContext, 0);
            mMidHeigh = mScreenHeight * 5 / 10 + DisplayUtils.dip2px(mContext, 0);
            mSmallHeigh = DisplayUtils.dip2px(mContext, 70);
        }
    }

    /**
     * 初始化弹出框的高度
     */
    public void initHeight(){
        // For a 2000 px tall screen, top is 1800 px and mid is 1000 px.
        mTopHigh = mScreenHeight * 9 / 10;
        mMidHeigh = mScreenHeight * 5 / 10;
        mSmallHeigh = DisplayUtils.dip2px(mContext,  (float)120);
    }

    /**
     * 获取弹出框高度
     */
    private int getY(ScrollState state) {
        int y = 0;
        if (state == ScrollState.TOP) {
            y = mTopHigh;
        } else if (state == ScrollState.NORMAL) {
            y = mMidHeigh;
        } else if (state == ScrollState.BOTTOM) {
            y = mSmallHeigh;
        } else if (state == ScrollState.DISMISS) {
            y = 0;
        }
        return y;
    }

    /**
     * 获取当前状态
     */
    public ScrollState getScrollState(int y) {
        ScrollState scrollState = ScrollState.DISMISS;
        if (y != 0 && y == mTopHigh) {
            scrollState = ScrollState.TOP;
        } else if (y != 0 && y == mMidHeigh) {
            scrollState = ScrollState.NORMAL;
        } else if (y != 0 && y == mSmallHeigh) {
            scrollState = ScrollState.BOTTOM;
        } else if (y == 0) {
            scrollState = ScrollState.DISMISS;
        }
        return scrollState;
    }

    /**
     * 比较两个数字是否相近
     */
    private boolean numSame(int a, int b) {
        // Allows a tolerance of 2 either way: 100 and 102 match, 100 and 103 do not.
        if (Math.abs(a - b) <= 2) {
            return true;
        }
        return false;
    }


    public ViewGroup.LayoutParams getParams() {
        // Caches the first non-null params; setRl then edits and reapplies that same object each
        // time.
        if (params == null) {
            params = this.getLayoutParams();
        }
        return params;
    }

    /**
     * 设置高度
     */
    private void setRl(int y) {
        ViewGroup.LayoutParams params = this.getParams();
        // Every resize forces the width to the full screen width and changes only the height.
        params.width = mScreenWidth;
        params.height = y;
        this.setLayoutParams(params);
    }

    public class ToggleCallback {
        public void onToggle(boolean enabled) {
        }
    }

    /**
     * 弹出控件的触摸监听器类
     */
    private class TouchHandler implements OnTouchListener {
        private int lastRawY;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // During a snap animation no event is consumed, so a gesture that starts then is
            // dropped.
            if (mStartAnim == true)
                return false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The screen Y and height at touch-down are the reference that every later
                    // move is measured from.
                    y = (int) event.getRawY();
                    currentHeight = getParams().height;
                    movedY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    lastRawY = (int) event.getRawY();
                    movedY = lastRawY - y;
                    // A move of 2 px or less from the touch-down point counts as jitter and leaves
                    // the height alone.
                    if (movedY == 0 || Math.abs(movedY) <= 2){
                    } else {
                        // Finger moving up gives a negative movedY and a taller panel; height is
                        // capped at mTopHigh and floored at 0.
                        int setHeight = currentHeight - movedY;
                        if (setHeight >= mTopHigh) {
                            setRl(mTopHigh);
                        } else
                            setRl(Math.max(setHeight, 0));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A real drag snaps with an animation from the current height; a tap restores
                    // the height from touch-down.
                    if (Math.abs(movedY) > 2) {
                        autoMoveAnimator(getParams().height);
                    } else {
                        setRl(currentHeight);
                    }
                    break;

                default:
                    break;

            }
            // Every event is consumed so that MOVE and UP keep arriving for this gesture.
            return true;
        }

    }

    public boolean isShow() {
        if (mScrollState != ScrollState.DISMISS) {
            return true;
        }
        return false;
    }

    public void showState(ScrollState state) {
        mScrollState = state;
        int y = getY(state);
        setRl(y);
    }

    public void dismiss() {
        setRl(0);
    }

    /**
     * 自动向上或下移动
     */
    private void autoMoveAnimator(int currentHeight) {
        ValueAnimator animator;
        // Must stay in ascending order, because getApproximate scans for the first value above the
        // goal.
        int[] showoutHeight = new int[]{mSmallHeigh, mMidHeigh, mTopHigh};
        int lastHeight = 0;
        mStartAnim = true;

        // A height at or below the bottom preset closes the panel to 0.
        if (currentHeight > mSmallHeigh) {
            lastHeight = getApproximate(currentHeight, showoutHeight);
        } else {
            lastHeight = 0;
        }
        animator = ValueAnimator.ofInt(currentHeight, lastHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int)animation.getAnimatedValue();
                setRl(currentValue);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The height the animation ends at decides the state reported to the listener.
                mScrollState = getScrollState(getParams().height);
                if(mListener != null) {
                    mListener.onStateChanged(mScrollState);
                }
                mStartAnim = false;
            }
        });
        // The duration in ms equals the distance in pixels, so going from 1300 to 1000 takes 300
        // ms.
        animator.setDuration(Math.abs(lastHeight - currentHeight));
        animator.start();
    }

    /**
     * Returns the nearest value in an ascending array, and on a tie the higher one. For example,
     * with {360, 1000, 1800} and a goal of 1300, the first larger value is 1800 at index 2; the
     * distances are 300 and 500, so the result is 1000. A goal below every value gives the first
     * value, and one above every value gives the last.
     */
    private static int getApproximate(int goal, int[] arrays) {
        if (arrays == null) {
            return -1;
        }
        if (arrays.length == 1) {
            return arrays[0];
        }
        int result = -1;
        int lastIndex = -1;
        for (int i = 0; i < arrays.length; i++) {
            if (arrays[i] > goal) {
                lastIndex = i;
                break;
            }
            if (arrays[i] == goal) {
                return goal;
            }
        }
        if (lastIndex == -1) {
            return arrays[arrays.length - 1];
        }
        if (lastIndex == 0)  {
            return arrays[0];
        }
        int distance1 = goal - arrays[lastIndex - 1];
        int distance2 = arrays[lastIndex] - goal;
        if (distance1 < distance2) {
            result = arrays[lastIndex - 1];
        } else {
            result = arrays[lastIndex];
        }

        return result;
    }

    /**
     * Called only when a snap animation ends; showState and dismiss do not notify it.
     */
    private ScrollStateListener mListener;

    public void setListener(ScrollStateListener listener) {
        mListener = listener;
    }
}
