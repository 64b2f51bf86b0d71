/*
 * Shows a photo from the imagePath intent extra, shrunk to the screen width, and plays an entry
 * animation on it once the view has been laid out. When the translation part ends, the WebView is
 * made visible; it loads a fixed page and keeps link navigation inside itself. Static helpers
 * resize bitmaps by matrix scaling, and the create*Animation methods build the parts that
 * playEntryAnimation combines.
 */
package com.renrevex.camarelibs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

/**
 * 查询网络的activity
 * 
 */
public class SearchActivity extends Activity {

	private ImageView imageView = null;
	/**
	 * Assigned in onCreate after the layout listener is registered; the listener reads it only
	 * after layout, which runs after onCreate returns, so it is set by then.
	 */
	private WebView webView = null;
	
	/**
	 * 播放进入动画
	 * 
	 * @param view
	 * @param height
	 * @param width
	 * @param listener
	 */
	private void playEntryAnimation(View view, int height,int width,
			AnimationListener listener) {
		DisplayMetrics dm = new DisplayMetrics();  
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
		// Start offsets in pixels: a 1080x1920 screen with height 600 and width 800 gives
		// heightPix (1920-600)/2 = 660 and widthPix (1080-800)/2+800 = 940.
		int heightPix = (dm.heightPixels-height)/2;  
		int widthPix = (dm.widthPixels-width)/2+width;  
		AnimationSet animationSet = new AnimationSet(true);

		// 创建动画
		Animation rotateAn = createRotateAnimation();
		Animation transAn = createTranslateAnimation(widthPix, heightPix);
		Animation scaleAn = createScaleAnimation();

		// 设置动画开始时间
		animationSet.addAnimation(rotateAn);
		animationSet.addAnimation(transAn);
		rotateAn.setStartOffset(0);
		// Rotation starts at once and translation 100 ms later; both last 1000 ms, so the listener
		// on transAn fires about 1100 ms in, after the rotation has finished.
		transAn.setStartOffset(100);

		transAn.setAnimationListener(listener);
		view.startAnimation(animationSet);
	}
	
	public static  Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {  
		int width = origin.getWidth();
		int height = origin.getHeight();
		// A newWidth of 400x200 scaled with newWidth 200 and newHeight 0 gives SW = SH = 0.5 and a
		// 200x100 result; the origin bitmap is left as is.
		float SW = (float) newWidth / width;
		// 高为0时按宽的比例缩放
		float SH = newHeight != 0 ? (float) newHeight / height : SW;
		Matrix matrix = new Matrix();
		matrix.postScale(SW, SH);// 长和宽放大缩小的比例
		Bitmap resizeBitmap = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		return resizeBitmap;
	}
	
	public static Bitmap fitBitmapToScreen(Bitmap origin, Context activity){
		Bitmap newby;
		int width=origin.getWidth();
		int height=origin.getHeight();
		// The context is cast to Activity below, so any other Context throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();  
		( (Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(dm);  
		float SW;
		// The longer side is scaled to the screen width in both orientations: a 3000x4000 bitmap
		// on a 1080-wide screen gets SW = 1080/4000 = 0.27 and becomes 810x1080, while a bitmap
		// whose longer side already fits is returned unchanged.
		if(width>=height){
			if(width<=dm.widthPixels)
				return origin;
			SW=(float)dm.widthPixels/(float)width;  
		}else{
			if(height<=dm.widthPixels)
				return origin;
			SW=(float)dm.widthPixels/(float)height;  
		}
		Matrix matrix = new Matrix();
		matrix.postScale(SW, SW);// 长和宽放大缩小的比例
		newby= Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		// Once scaled, the origin is recycled, so callers must use only the returned bitmap
		// afterwards.
		if(newby!=null){
			origin.recycle();//回收旧的
		}
		return newby;
		
	}
	public Animation createFadeAnimation() {
		// Fades from full opacity to 0.8 over one second.
		AlphaAnimation alpha = new AlphaAnimation(1f, 0.8f);
		DecelerateInterpolator interpolator = new DecelerateInterpolator();

		alpha.setInterpolator(interpolator);
		alpha.setDuration(1000);

		return alpha;
	}

	public Animation createRotateAnimation() {
		RotateAnimation rotate = new RotateAnimation(90f, 0f);
		DecelerateInterpolator interpolator = new DecelerateInterpolator();

		rotate.setInterpolator(interpolator);
		rotate.setDuration(1000);

		return rotate;
	}

	public Animation createScaleAnimation() {
		// Shrinks from 1.2x horizontally and 2x vertically to normal size over five seconds.
		ScaleAnimation scale = new ScaleAnimation(1.2f, 1f, 2f, 1f);
		DecelerateInterpolator interpolator = new DecelerateInterpolator();

		scale.setInterpolator(interpolator);
		scale.setDuration(5000);

		return scale;
	}

	public Animation createTranslateAnimation(int fromX, int fromY) {

		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		// Only this second animation is returned: it moves from an absolute offset of (fromX,
		// fromY) pixels back to the view's laid-out position.
		translate = new TranslateAnimation(
				fromX, 0.0f, fromY,
				0.0f);
		DecelerateInterpolator interpolator = new DecelerateInterpolator();

		translate.setInterpolator(interpolator);
		translate.setDuration(1000);
		return translate;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R2.Layout2.lftcamare_search_activity);

		imageView = (ImageView) findViewById(R2.Id.image);

		String imagePath=getIntent().getStringExtra("imagePath");
		 // decodeFile returns null for a missing or unreadable path; the image is then left empty.
		 Bitmap bm_origin  = BitmapFactory.decodeFile(imagePath);  
		 if (bm_origin != null) {
			 imageView.setImageBitmap(fitBitmapToScreen(bm_origin,this));
		 }
		 // Waits for layout so the image view has its real width and height; the listener removes
		 // itself first, so the animation plays only once.
		 ViewTreeObserver vto = imageView.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onGlobalLayout() {
					imageView.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					String size = imageView.getHeight() + ","+ imageView.getWidth();
					
					playEntryAnimation(imageView, imageView.getWidth(),imageView.getHeight(),
							new AnimationListener() {

								@Override
								public void onAnimationStart(
										Animation animation) {
									
								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {
									
								}

								@Override
								public void onAnimationEnd(Animation animation) {
									webView.setVisibility(View.VISIBLE);
									
								}
							});

					
				}
			});
		
		webView = (WebView) findViewById(R2.Id.web_search);

		webView.loadUrl("http://www.163.com");

		// 点击链接时，不让它使用系统自带的浏览器
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

	}

	public void imageClick(View view){
	}
}
