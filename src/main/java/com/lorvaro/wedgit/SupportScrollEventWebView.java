/*
 * WebView subclass that hides the on-screen zoom buttons while keeping pinch zoom, and reports
 * scroll positions to an optional callback. Each constructor calls disableZoomController. On
 * HONEYCOMB and later it uses the settings API; on older releases it fetches the
 * ZoomButtonsController by reflection and hides it on every touch.
 */
package com.lorvaro.wedgit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Method;

public class SupportScrollEventWebView extends WebView {

	private ZoomButtonsController zoomController = null;

	public SupportScrollEventWebView(Context context) {
		super(context);
		disableZoomController();
	}

	@SuppressLint("NewApi")
	private void disableZoomController() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {// Android版本不低于HoneyComb
			this.getSettings().setBuiltInZoomControls(true);
			this.getSettings().setDisplayZoomControls(false);
		} else {
			// Android版本小于HoneyComb
			getControlls();
		}
	}

	/**
	 * 反射获得ZoomButtonsController
	 */
	private void getControlls() {
		try {
			// Any reflection failure is logged and leaves zoomController null, so onTouchEvent
			// then skips the hiding step.
			Class<?> cls = Class.forName("android.webkit.WebView");
			Method m = cls.getMethod("getZoomButtonsController");
			zoomController = (ZoomButtonsController) m.invoke(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public SupportScrollEventWebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		disableZoomController();
	}

	public SupportScrollEventWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableZoomController();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		super.onScrollChanged(l, t, oldl, oldt);

		// The callback receives only the new horizontal and vertical offsets; the previous ones
		// are not passed on.
		if (mOnScrollChangedCallback != null)
			mOnScrollChangedCallback.onScrolled(l, t);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (zoomController != null) {// Android版小于HoneyComb，用户点击屏幕后放大缩小控制立即消失
			zoomController.setVisible(false);
		}
		// Always reports the event as consumed, whatever super returned.
		return true;
	}

	private ScrollCallback mOnScrollChangedCallback;

	public void setOnScrollChangedCallback(
			final ScrollCallback onScrollChangedCallback) {
		mOnScrollChangedCallback = onScrollChangedCallback;
	}

	public static interface ScrollCallback {
		public void onScrolled(int l, int t);
	}
}
