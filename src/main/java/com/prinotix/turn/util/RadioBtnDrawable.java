/*
 * Extends RadioButton so it can show a left, a top and a right compound drawable, each at its own
 * pixel size. Sizes come from the TextDrawable attributes when the view is inflated, with 20dp as
 * the default, and the setters replace any zero size with that default before invalidating.
 * onMeasure turns each stored size into the drawable's bounds, and onDraw then passes the three
 * drawables to setCompoundDrawables, which uses those bounds as they are. The bottom slot is
 * always passed null.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.prinotix.turn.R;

/**
 * 可以指定左、上、右的Drawable, 且可以指定宽度和高度
 *
 */
public class RadioBtnDrawable extends RadioButton {
	private Drawable drawableLeft, drawableRight, drawableTop;// 左图、右图、上图
	private int leftWidth, leftHeight, rightWidth, rightHeight, topWidth, topHeight;// 左图、右图、上图的宽高
	/**
	 * Kept so the setters can compute the 20dp default and load drawables by resource id.
	 */
	private Context mContext;

	/**
	 * Does not call init, so all three drawables start null and all sizes start at zero until a
	 * setter supplies them.
	 */
	public RadioBtnDrawable(Context context) {
		super(context, null, 0);
		this.mContext = context;
	}

	public RadioBtnDrawable(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		mContext = context;
		init(context, attrs);
	}

	public RadioBtnDrawable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		
		// A size is read only when its drawable attribute is present, so the sizes of absent
		// drawables stay zero here.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextDrawable);
		drawableLeft = a.getDrawable(R.styleable.TextDrawable_drawableLeft);
		drawableRight = a.getDrawable(R.styleable.TextDrawable_drawableRight);
		drawableTop = a.getDrawable(R.styleable.TextDrawable_drawableTop);
		
		if (drawableLeft != null) {
			// getDimensionPixelOffset truncates the dimension to whole pixels, and the 20dp
			// default is used when the attribute is missing.
			leftWidth = a.getDimensionPixelOffset(R.styleable.TextDrawable_drawableLeftWidth, dip2px(context, 20));
			leftHeight = a.getDimensionPixelOffset(R.styleable.TextDrawable_drawableLeftHeight, dip2px(context, 20));
		}
		if (drawableRight != null) {
			rightWidth = a.getDimensionPixelOffset(R.styleable.TextDrawable_drawableRightWidth, dip2px(context, 20));
			rightHeight = a.getDimensionPixelOffset(R.styleable.TextDrawable_drawableRightHeight, dip2px(context, 20));
		}
		if (drawableTop != null) {
			topWidth = a.getDimensionPixelOffset(R.styleable.TextDrawable_drawableTopWidth, dip2px(context, 20));
			topHeight = a.getDimensionPixelOffset(R.styleable.TextDrawable_drawableTopHeight, dip2px(context, 20));
		}
		a.recycle();
	}
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public int dip2px(Context context, float dpValue) {  
        // Adding 0.5 before the cast rounds to the nearest pixel: with density 2.625, 20dp gives
        // 52.5 + 0.5 = 53.0, so 53px.
        final float scale = context.getResources()  
                .getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  
    }
	private int sizeOrDefault(int size) {
		// A nonzero size from XML or from an earlier setter is kept when the drawable changes, and
		// only zero is replaced by 20dp.
		return size != 0 ? size : dip2px(mContext, 20);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Reapplies the three stored drawables on every draw; the setters only store fields and
		// invalidate, so their drawables reach the RadioButton here.
		setCompoundDrawables(drawableLeft, drawableTop, drawableRight, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (drawableLeft != null) {
			// Bounds start at the origin and span the stored size, which is the 20dp default for a
			// drawable set in code without XML sizes.
			drawableLeft.setBounds(0, 0, leftWidth, leftHeight);
		}
		if (drawableRight != null) {
			drawableRight.setBounds(0, 0, rightWidth, rightHeight);
		}
		if (drawableTop != null) {
			drawableTop.setBounds(0, 0, topWidth, topHeight);
		}
	}

	/**
	 * 设置上图
	 * 
	 * @param topDrawable
	 */
	public void setDrawable(Drawable topDrawable) {
		this.drawableTop = topDrawable;
		topWidth = sizeOrDefault(topWidth);
		topHeight = sizeOrDefault(topHeight);
		invalidate();
	}

	/**
	 * 设置左图
	 * 
	 * @param drawableLeft
	 */
	public void setDrawableLeft(Drawable drawableLeft) {
		this.drawableLeft = drawableLeft;
		leftWidth = sizeOrDefault(leftWidth);
		leftHeight = sizeOrDefault(leftHeight);
		invalidate();
	}

	/**
	 * 设置右图
	 * 
	 * @param drawableRight
	 */
	public void setDrawableRight(Drawable drawableRight) {
		this.drawableRight = drawableRight;
		rightWidth = sizeOrDefault(rightWidth);
		rightHeight = sizeOrDefault(rightHeight);
		invalidate();
	}

	/**
	 * 设置上图
	 * 
	 * @param resId
	 */
	public void setDrawableTop(int resId) {
		// Loads the drawable from resources on each call, with the same zero-to-default size rule
		// as setDrawable.
		this.drawableTop = mContext.getResources().getDrawable(resId);
		topWidth = sizeOrDefault(topWidth);
		topHeight = sizeOrDefault(topHeight);
		invalidate();
	}

	/**
	 * 设置左图
	 * 
	 * @param resId
	 */
	public void setDrawableLeft(int resId) {
		this.drawableLeft = mContext.getResources().getDrawable(resId);
		leftWidth = sizeOrDefault(leftWidth);
		leftHeight = sizeOrDefault(leftHeight);
		invalidate();
	}

	/**
	 * 设置右图
	 * 
	 * @param resId
	 */
	public void setDrawableRight(int resId) {
		this.drawableRight = mContext.getResources().getDrawable(resId);
		rightWidth = sizeOrDefault(rightWidth);
		rightHeight = sizeOrDefault(rightHeight);
		invalidate();
	}
}
