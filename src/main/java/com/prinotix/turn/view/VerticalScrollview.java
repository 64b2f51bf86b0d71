/*
 * Cycles a list of strings through a TextSwitcher one line at a time, sliding each new line up
 * into place. A Handler created by setTextStillTime drives the loop: a start message shows the
 * next string and reposts itself after the still time, a stop message cancels pending ones, and a
 * pause message shows one string without reposting. setTextStillTime must run before
 * startAutoScroll or stopAutoScroll, and setText(size, padding, color) before setAnimTime, because
 * setAnimTime installs this view as the factory and makeView reads those fields. The loop is
 * suspended on detach and resumed on reattach.
 */
package com.prinotix.turn.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * 竖直平移
 */
public class VerticalScrollview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Message codes for the handler; a pause message displays the next string once without
     * scheduling another.
     */
    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;
    private static final int FLAG_PAUSE_AUTO_SCROLL = 2;

    private Context mContext;
    // 文字列表
    private ArrayList<String> textList;

    // 设置文本的大小
    private float mTextSize = 16;
    // 设置间距
    private int mPadding = 5;
    // 设置文本颜色
    private int textColor = Color.BLACK;
    // 轮播src id
    private int currentId = -1;
    // 用于setText的handler
    private Handler handler;
    // 被点击
    private ItemClickListener itemClickListener;
    // 脱离窗口时是否在轮播，重新附着时继续
    private boolean resumeOnAttach;

    public VerticalScrollview(Context context) {
        this(context, null);
        this.mContext = context;
        textList = new ArrayList<>();
    }

    public VerticalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.textList = new ArrayList<>();
    }

    /**
     * 获取是否轮播
     *
     * @return 是否轮播
     */
    public boolean isScroll() {
        // True whenever the list has items, whether or not the loop is currently running.
        return !textList.isEmpty();
    }

    /**
     * 创建用于显示文本的TextView
     */
    @Override
    public View makeView() {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setPadding(mPadding, mPadding, mPadding, mPadding);
        textView.setTextColor(textColor);
        textView.setTextSize(mTextSize);

        textView.setClickable(true);
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // currentId counts displayed strings, so the modulo turns it into a list index,
                // e.g. currentId 7 with 3 strings gives position 1. A value of -1 means nothing
                // has been shown since the list was set, so taps are ignored.
                if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());

                }
            }
        });
        return textView;
    }

    /**
     * 设置动画时长
     *
     * @param duration
     */
    public void setAnimTime(long duration) {
        // 设置文本切换的动画.
        setFactory(this);
        // The duration is also used as the slide distance in pixels: with 300 the new line starts
        // 300 px below and the old one ends 300 px above.
        Animation fadeIn = new TranslateAnimation(0, 0, duration, 0);
        fadeIn.setDuration(duration);
        fadeIn.setInterpolator(new AccelerateInterpolator());

        Animation fadeOut = new TranslateAnimation(0, 0, 0, -duration);
        fadeOut.setDuration(duration);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        setInAnimation(fadeIn);
        setOutAnimation(fadeOut);
    }

    /**
     * 设置点击时间监听
     *
     * @param listener ItemClickListener
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置文本
     *
     * @param size    文字大小
     * @param padding 间距
     * @param color   颜色
     */
    public void setText(float size, int padding, int color) {
        this.mTextSize = size;
        this.mPadding = padding;
        this.textColor = color;
    }

    /**
     * 设置文本列表
     *
     * @param list textList
     */
    public void setTextList(ArrayList<String> list) {
        textList.clear();
        textList.addAll(list);
        // Resetting to -1 makes the next step show index 0.
        currentId = -1;
    }

    /**
     * 设置文本停留时间
     *
     * @param stillTime
     */
    public void setTextStillTime(final long stillTime) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case FLAG_START_AUTO_SCROLL:
                        if (textList.size() > 0) {
                            // Incrementing before the modulo walks the list in order and wraps,
                            // e.g. with 3 strings currentId goes 0, 1, 2, 3 and shows indexes 0,
                            // 1, 2, 0.
                            currentId = ++currentId;
                            setText(textList.get(currentId % textList.size()));
                        }
                        // Reposted even when the list is empty, so the loop keeps ticking until a
                        // stop message arrives.
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, stillTime);
                        break;
                    case FLAG_STOP_AUTO_SCROLL:
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        handler.removeMessages(FLAG_PAUSE_AUTO_SCROLL);
                        break;
                    case FLAG_PAUSE_AUTO_SCROLL:
                        if (textList.size() > 0) {
                            currentId = ++currentId;
                            setText(textList.get(currentId % textList.size()));
                        }
                        break;
                }
            }
        };
    }

    /**
     * 开始轮播
     */
    public void startAutoScroll() {
        // A single string is shown once through a pause message, while several strings start the
        // repeating loop. Clearing pending start messages first keeps repeated calls from running
        // two loops at once.
        if (!textList.isEmpty()) {
            if (textList.size() == 1) { //如果text只有一个，直接写上去
                handler.sendEmptyMessage(FLAG_PAUSE_AUTO_SCROLL);
            } else if (textList.size() > 1) {
                handler.removeMessages(FLAG_START_AUTO_SCROLL);
                handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL); //  继续轮播
            } else { //没数据的情况
                stopAutoScroll();
            }
        }
    }

    /**
     * 停止轮播
     */
    public void stopAutoScroll() {
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL); // 停止滚动
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if the loop was running at the last detach.
        if (resumeOnAttach && handler != null) {
            resumeOnAttach = false;
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // The loop counts as running when a start message is pending and no stop is queued;
            // all messages are then dropped so nothing is posted while detached.
            resumeOnAttach = handler.hasMessages(FLAG_START_AUTO_SCROLL)
                    && !handler.hasMessages(FLAG_STOP_AUTO_SCROLL);
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    public interface ItemClickListener {
        public void onItemClick(int position);
    }

}
