/*
 * Draws a round loading indicator: a translucent disc under a spinning 270° arc, which a result
 * call turns into a full ring plus a tick, a cross or a vertical warning mark. startLoading
 * creates an endlessly repeating angle animator and sets mStyle to -1. loadSucceed, loadFailed and
 * loadWarning cancel the running animators, set mStyle, and chain a shrinking filled disc with a
 * glyph animator and a scale pulse in an AnimatorSet. onDraw reads mStyle and the animators'
 * current values on each frame, while onMeasure precomputes the glyph vertices from half the
 * measured size. Colours are read from XML attributes once, in init.
 */
package com.prinotix.turn.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.prinotix.turn.R;

/**
 * 带有动画的加载view
 * 提供成功、失败、警告的动画效果
 */

public class ProgressLoadingView extends View {

    private static final int DEFAULT_CONTENT_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_LOADING_BAR_COLOR = Color.rgb(65, 105, 225);
    private static final int DEFAULT_BG_COLOR = Color.argb(55, 0, 0, 0);
    /**
     * Base unit in pixels: the arc is inset by twice this (10) from each edge and stroked at 2.5
     * times it (12.5).
     */
    private static final int STROKE_WIDTH = 5;
    private static final int ANIMATOR_TIME = 1000;
    /**
     * Result codes stored in mStyle; onDraw compares against them to choose the glyph.
     */
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    private static final int WARNING = 3;
    /**
     * Created by startLoading and kept after it is cancelled, so once loading has started, the
     * ring is drawn in every later frame.
     */
    private ValueAnimator mCircleAngleAnimator;
    private Point[] mNewPoint = new Point[7];
    /**
     * Filled by onMeasure; onDraw joins 0 to 2 and 1 to 3 to form the cross.
     */
    private Point[] mCrossPoint = new Point[4];
    /**
     * Three vertices drawn as two joined lines, 0-1 and 1-2.
     */
    private Point[] mTickPoint = new Point[3];
    /**
     * Drawn as segments 0-1 and 2-3, both on the vertical centre line.
     */
    private Point[] mWarnPoint = new Point[4];
    /**
     * Runs from 0 to half the width, and the disc's radius is half the width minus this value, so
     * the disc shrinks to nothing.
     */
    private ValueAnimator mCircleRadiusAnimator;
    private ValueAnimator mTickAnim;
    /**
     * Shared by the failed and warning animations; mStyle decides which glyph it goes with.
     */
    private ValueAnimator mCrossAnim;
    private ObjectAnimator mScaleAnimator;
    private AnimatorSet mAnimatorSet = new AnimatorSet();
    private RectF mRectF = new RectF();
    private int mLoadingBarColor = DEFAULT_LOADING_BAR_COLOR;
    private int mLoadingBgColor = DEFAULT_BG_COLOR;
    private int mTickOrCrossColor = DEFAULT_CONTENT_COLOR;
    /**
     * -1 means spinning; SUCCESS, FAILED or WARNING once a result animation has begun. startLoading
     * sets it back to -1.
     */
    private int mStyle = -1;
    /**
     * The fill paint draws the background and the shrinking disc; the stroke paint draws the arc
     * and the glyphs.
     */
    private Paint mPaintFill, mPaintStroke;
    private Context mContext;


    public ProgressLoadingView(Context context) {
        super(context);
        init(context, null);
    }


    public ProgressLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void drawBackground(Canvas canvas, int color) {
        mPaintFill.setColor(color);
        // The radius is half the width, so a view taller than it is wide still gets a circle that
        // fits its width.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, mPaintFill);
    }

    private ObjectAnimator getScaleAnimator() {
        // Scale goes 1 to 1.2 and back over 500 ms, giving a single pulse.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f);
        return ObjectAnimator.ofPropertyValuesHolder(this, p1, p2).setDuration(500);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        this.mContext = context;
        mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth((float) STROKE_WIDTH * 2.5f);
        if (attrs != null) {
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.ProgressLoadingView);
            for (int i = 0; i < ta.getIndexCount(); i++) {
                int index = ta.getIndex(i);
                // Attributes are matched by position in the styleable: index 0 sets the background
                // colour, 1 the bar colour and 2 the glyph colour; attributes not given keep their
                // defaults.
                switch (index) {
                    case 0:
                        mLoadingBgColor = ta.getColor(index, DEFAULT_BG_COLOR);
                        break;
                    case 1:
                        mLoadingBarColor = ta.getColor(index, DEFAULT_LOADING_BAR_COLOR);
                        break;
                    case 2:
                        mTickOrCrossColor = ta.getColor(index, DEFAULT_CONTENT_COLOR);
                }
            }
            // Returns the TypedArray to the system, after which it must not be read.
            ta.recycle();
        }
    }

    /**
     * 对叉号各顶点的初始为位置进行初始化。同勾号
     */
    private void measureCrossPosition(int width, int height) {
        // Called with half the view size. For a 200x200 view (100,100), the vertices are (66,66),
        // (66,133), (133,133) and (133,66), since 100/3 truncates to 33 before doubling.
        Point point1 = new Point();
        point1.x = width / 3 * 2;
        point1.y = height / 3 * 2;
        mCrossPoint[0] = point1;
        Point point2 = new Point();
        point2.x = point1.x;
        point2.y = height + height / 3;
        mCrossPoint[1] = point2;
        Point point3 = new Point();
        point3.x = width + width / 3;
        point3.y = point2.y;
        mCrossPoint[2] = point3;
        Point point4 = new Point();
        point4.x = point3.x;
        point4.y = point1.y;
        mCrossPoint[3] = point4;
    }

    private void measureNewPosition(int width, int height) {
        Point point1 = new Point();
        point1.x = width;
        point1.y = height / 2;
        mNewPoint[0] = point1;

        Point point2 = new Point();
        point2.x = width;
        point2.y = height + height / 6;
        mNewPoint[1] = point2;

        Point point3 = new Point();
        point3.x = width;
        point3.y = height + height / 3;
        mNewPoint[2] = point3;

        Point point4 = new Point();
        point4.x = width;
        point4.y = height + point1.y;
        mNewPoint[3] = point4;

        Point point5 = new Point();
        point5.x = width + width / 4;
        point5.y = height;
        mNewPoint[4] = point5;

        Point point6 = new Point();
        point6.x = width + width / 2;
        point6.y = height + height / 4;
        mNewPoint[5] = point6;
        Point point8 = new Point();
        point8.x = width * 2 - width / 4;
        point8.y = height - height / 4;
        mNewPoint[6] = point8;
    }

    /**
     * 根据当前画布的宽高，初始勾号各顶点初始位置
     */
    private void measureTickPosition(int width, int height) {
        // For half-size (100,100) the vertices are (50,100), (90,133) and (150,66): a short stroke
        // down-right, then a long stroke up-right.
        Point point1 = new Point();
        point1.x = width / 2;
        point1.y = height;
        mTickPoint[0] = point1;
        Point point2 = new Point();
        point2.x = width / 10 * 9;
        point2.y = point1.y + height / 3;
        mTickPoint[1] = point2;
        Point point3 = new Point();
        point3.x = point1.x + width;
        point3.y = height / 3 * 2;
        mTickPoint[2] = point3;
    }

    /**
     * 对警告色各顶点的初始为位置进行初始化。同勾号
     */
    private void measureWarnPosition(int width, int height) {
        // For half-size (100,100) all points sit on x=100: (100,50), (100,116), (100,133) and
        // (100,150), giving a long bar above a short one.
        Point point1 = new Point();
        point1.x = width;
        point1.y = height / 2;
        mWarnPoint[0] = point1;
        Point point2 = new Point();
        point2.x = width;
        point2.y = height + height / 6;
        mWarnPoint[1] = point2;
        Point point3 = new Point();
        point3.x = width;
        point3.y = height + height / 3;
        mWarnPoint[2] = point3;
        Point point4 = new Point();
        point4.x = width;
        point4.y = height + point1.y;
        mWarnPoint[3] = point4;
    }

    /**
     * 清除所有动画
     */
    public void clearAllAnimator() {
        // Only running animators are cancelled and the fields keep their objects, which is why
        // onDraw also checks mStyle.
        if (null != mCircleAngleAnimator && mCircleAngleAnimator.isRunning())
            mCircleAngleAnimator.cancel();
        if (null != mCircleRadiusAnimator && mCircleRadiusAnimator.isRunning())
            mCircleRadiusAnimator.cancel();
        if (null != mTickAnim && mTickAnim.isRunning())
            mTickAnim.cancel();
        if (null != mCrossAnim && mCrossAnim.isRunning())
            mCrossAnim.cancel();
        if (null != mScaleAnimator && mScaleAnimator.isRunning())
            mScaleAnimator.cancel();
    }

    /**
     * 执行失败动画加载动画
     */
    public void loadFailed() {
        loadFailed(null);
    }

    /**
     * 执行完成动画加载动画
     */
    public void loadSucceed() {
        loadSucceed(null);
    }

    /**
     * 执行警告动画加载动画
     */
    public void loadWarning() {
        loadWarning(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn first in each frame, so the ring and glyphs sit on top.
        drawBackground(canvas, mLoadingBgColor);

        if (null != mCircleAngleAnimator) {
            mPaintStroke.setColor(mLoadingBarColor);
            // Inset by 10 px so the thick stroke is not clipped at the view's edges.
            mRectF.set(STROKE_WIDTH * 2, STROKE_WIDTH * 2, getWidth() - STROKE_WIDTH * 2, getHeight() - STROKE_WIDTH * 2);
            // While spinning, a 270° arc starts at the animated angle, which goes 0 to 360 each
            // second; after a result, a full ring is drawn from 0.
            canvas.drawArc(mRectF,
                    mStyle == -1 ? (float) mCircleAngleAnimator.getAnimatedValue() : 0,
                    mStyle == -1 ? 270 : 360,
                    false, mPaintStroke);
            // The angle animator has no update listener, so invalidating from onDraw is what keeps
            // frames coming while spinning.
            if (mStyle == -1)
                invalidate();
        }
        //绘制外圆在圆内的填充色
        if (null != mCircleRadiusAnimator && mCircleRadiusAnimator.isRunning()) {
            mPaintFill.setColor(mTickOrCrossColor);
            // For a 200 px width, the radius goes from 100 to 0 as the animated value goes from 0
            // to 100.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - (float) mCircleRadiusAnimator.getAnimatedValue(), mPaintFill);
            invalidate();
        }

        //绘制勾号在圆内的颜色，其中颜色动态渐显
        if (null != mTickAnim && mStyle == SUCCESS) {
            mPaintStroke.setAlpha((int) mTickAnim.getAnimatedValue());
            mPaintStroke.setColor(mTickOrCrossColor);
            mPaintStroke.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawLine(mTickPoint[0].x, mTickPoint[0].y, mTickPoint[1].x, mTickPoint[1].y, mPaintStroke);
            canvas.drawLine(mTickPoint[1].x, mTickPoint[1].y, mTickPoint[2].x, mTickPoint[2].y, mPaintStroke);
            if (mStyle == -1)
                invalidate();
        }


        if (null != mCrossAnim && mStyle == FAILED) {
            mPaintStroke.setAlpha((int) mCrossAnim.getAnimatedValue());
            mPaintStroke.setColor(mTickOrCrossColor);
            canvas.drawLine(mCrossPoint[0].x, mCrossPoint[0].y, mCrossPoint[2].x, mCrossPoint[2].y, mPaintStroke);
            canvas.drawLine(mCrossPoint[1].x, mCrossPoint[1].y, mCrossPoint[3].x, mCrossPoint[3].y, mPaintStroke);
            if (mStyle == -1)
                invalidate();
        }
        //绘制警告色
        if (null != mCrossAnim && mStyle == WARNING) {
            mPaintStroke.setAlpha((int) mCrossAnim.getAnimatedValue());
            mPaintStroke.setColor(mTickOrCrossColor);
            canvas.drawLine(mWarnPoint[0].x, mWarnPoint[0].y, mWarnPoint[1].x, mWarnPoint[1].y, mPaintStroke);
            canvas.drawLine(mWarnPoint[2].x, mWarnPoint[2].y, mWarnPoint[3].x, mWarnPoint[3].y, mPaintStroke);
            if (mStyle == -1)
                invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first so that getMeasuredWidth and getMeasuredHeight hold the final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Glyph positions are recomputed from half the measured size on every measure pass.
        measureTickPosition(width / 2, height / 2);
        measureCrossPosition(width / 2, height / 2);
        measureWarnPosition(width / 2, height / 2);
        measureNewPosition(width / 2, height / 2);
    }

    /**
     * 开始执行加载动画
     */
    public void startLoading() {
        // Cancelling first keeps a result animation from running alongside the new spinner.
        clearAllAnimator();
        // One full turn every 1000 ms, restarting until clearAllAnimator cancels it.
        mCircleAngleAnimator = ValueAnimator.ofFloat(0f, 360f);
        mCircleAngleAnimator.setDuration(1000);
        mCircleAngleAnimator.setRepeatMode(ValueAnimator.RESTART);
        mCircleAngleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Set before invalidate so the next onDraw draws the spinning arc and no glyph.
        mStyle = -1;
        mCircleAngleAnimator.start();
        invalidate();
    }

    /**
     * 执行失败动画加载动画
     */
    public void loadFailed(@Nullable Animator.AnimatorListener listener) {
        // Cancels the spinner but leaves it non-null, so onDraw switches to the full ring.
        clearAllAnimator();
        mStyle = FAILED;
        //内部填充圆绘制动画
        mCircleRadiusAnimator = ValueAnimator.ofFloat(0, getWidth() / 2f);
        mCircleRadiusAnimator.setDuration(500);
        //色彩渐显
        mCrossAnim = ValueAnimator.ofInt(0, 0xff);
        mCrossAnim.setDuration(500);
        // The listener goes on the glyph animator, which ends together with the whole sequence.
        if (null != listener)
            mCrossAnim.addListener(listener);
        mScaleAnimator = getScaleAnimator();
        //组合动画加载
        mAnimatorSet = new AnimatorSet();
        // The cross alpha and the scale pulse start together after the 500 ms disc animation, so
        // the whole run takes about 1000 ms.
        mAnimatorSet.play(mCrossAnim).after(mCircleRadiusAnimator).with(mScaleAnimator);
        mAnimatorSet.start();
    }

    /**
     * 执行完成动画加载动画
     */
    public void loadSucceed(@Nullable final Animator.AnimatorListener listener) {
        clearAllAnimator();
        mStyle = SUCCESS;
        //内部填充圆绘制动画
        mCircleRadiusAnimator = ValueAnimator.ofFloat(0, getWidth() / 2f);
        mCircleRadiusAnimator.setDuration(500);
        //color alpha
        mTickAnim = ValueAnimator.ofInt(0, 0xff);
        mTickAnim.setDuration(500);
        if (null != listener)
            mTickAnim.addListener(listener);
        mScaleAnimator = getScaleAnimator();
        mAnimatorSet = new AnimatorSet();
        // Same order as loadFailed: the disc first, then the tick and the pulse together.
        mAnimatorSet.play(mTickAnim).after(mCircleRadiusAnimator).with(mScaleAnimator);
        mAnimatorSet.start();
    }

    /**
     * 执行警告动画加载动画
     */
    public void loadWarning(@Nullable Animator.AnimatorListener listener) {
        clearAllAnimator();
        mStyle = WARNING;
        //内部填充圆绘制动画
        mCircleRadiusAnimator = ValueAnimator.ofFloat(0, getWidth() / 2f);
        mCircleRadiusAnimator.setDuration(500);
        //color alpha
        mCrossAnim = ValueAnimator.ofInt(0, 0xff);
        mCrossAnim.setDuration(500);
        if (null != listener)
            mCrossAnim.addListener(listener);
        mScaleAnimator = getScaleAnimator();
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(mCrossAnim).after(mCircleRadiusAnimator).with(mScaleAnimator);
        mAnimatorSet.start();
    }
}
