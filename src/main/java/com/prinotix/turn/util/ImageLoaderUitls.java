/*
 * Loads images into ImageViews through the shared Picasso instance, from URLs, files and drawable
 * resources, with every request decoding to RGB_565 and skipping the fade-in. Most loaders show
 * the empty-photo drawable while loading and the load-fail drawable on error. Several variants
 * attach a Transformation that rescales the decoded bitmap before it reaches the view. The target
 * is either a fixed width or height passed in, or the view's own inner width, read after a posted
 * layout pass. Two callback interfaces let callers learn a bitmap's orientation, its scaled size
 * and when the load finished.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.widget.ImageView;

import com.prinotix.turn.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

import common.base.util.DensityUtils;

/**
 * Single-element enum used as a singleton; most loaders are static, so only the instance methods
 * further down need INSTENCE.
 */
public enum ImageLoaderUitls {
	INSTENCE;
	
	private static final int RES_ID_EMPTY = R.drawable.empty_photo;
	private static final int RES_ID_FAIL = R.drawable.img_load_fail;

	private Context mContext;

	public void init(Context ctx) {
		mContext = ctx;
	}

	/**
	 * 加载普通图片
	 *
	 * @param url
	 * @param imageView
	 */
	public static void displayImage(String url, ImageView imageView) {
		// A null url or view does nothing. An empty string shows the fail drawable directly
		// instead of requesting anything.
		if (imageView != null && url != null) {
			if (TextUtils.isEmpty(url)) {
				Picasso.get().load(RES_ID_FAIL).noFade().config(Bitmap.Config.RGB_565).into(imageView);
			} else {
				Picasso.get().load(url).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY).noFade().config(Bitmap.Config.RGB_565).into(imageView);
			}
		}
	}

	/**
	 * 加载缩放的图片,加载完成之后回调加载成功后的图片尺寸
	 *
	 * @param ctx
	 * @param url
	 * @param imageView
	 * @param maxWidth
	 */
	public static void displayImage2(final Context ctx,
									 final String url, final ImageView imageView, final int maxWidth, final ImageLoadCallback callback) {
		if (ctx == null || imageView == null) {
			return;
		} else if (TextUtils.isEmpty(url)) {
			return;
		}
		// Picasso runs this transformation on its worker thread after decoding, so the orientation
		// and size callbacks arrive off the main thread and before onLoaded.
		Transformation trans = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				int targetWidth  = maxWidth;
				try {
					// A square image counts as not vertical and reports false.
					if(source.getWidth() < source.getHeight()){
						callback.onOrientation(true);
					}else{
						callback.onOrientation(false);
					}
					// Keeps the aspect ratio with integer math, multiplying before dividing: a
					// 400x300 source with maxWidth 800 gives 800*300/400 = 600. A zero source
					// width throws ArithmeticException, and the catch returns the source unscaled
					// without calling onScaled.
					int targetHeight = targetWidth * source.getHeight() / source.getWidth();
					Bitmap tresult = Bitmap.createScaledBitmap(source,
							targetWidth, targetHeight, false);
					// Picasso requires a transformation that returns a new bitmap to recycle the
					// source. createScaledBitmap can hand back the same instance when no resize is
					// needed, and that one must stay alive.
					if (tresult != source) {
						source.recycle();
					}
					callback.onScaled(targetWidth,targetHeight);
					return tresult;
				} catch (Exception e) {
					return source;
				}
			}

			// The key becomes part of Picasso's cache key for the transformed result; here it is
			// only the URL, so maxWidth does not enter it.
			@Override
			public String key() {
				return url;
			}
		};
		if (TextUtils.isEmpty(url)) {
			Picasso.get().load(RES_ID_FAIL).noFade().config(Bitmap.Config.RGB_565).transform(trans).into(imageView);
		} else {
			// NO_CACHE skips the memory-cache lookup, so the transformation and its callbacks run
			// again on every call, even for a URL already shown. onError is empty, so a failed
			// load ends with the fail drawable and no callback.
			Picasso.get().load(url).error(RES_ID_FAIL).memoryPolicy(MemoryPolicy.NO_CACHE)
					.placeholder(RES_ID_EMPTY).noFade().config(Bitmap.Config.RGB_565).transform(trans).into(imageView, new Callback() {
				@Override
				public void onSuccess() {
					callback.onLoaded();
				}

				@Override
				public void onError(Exception e) {

				}
			});
		}
	}

	/**
	 * 加载普通图片
	 *
	 * @param imageFile
	 * @param imageView
	 */
	public static void displayImageFile(File imageFile, ImageView imageView) {
		if (imageView != null && imageFile != null) {
			Picasso.get().load(imageFile).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY).noFade().config(Bitmap.Config.RGB_565).into(imageView);
		}
	}

	/**
	 * 加载图片,不使用缓存
	 *
	 * @param imageFile
	 * @param imageView
	 */
	public static void displayImageFileNoCache(File imageFile, ImageView imageView) {
		if (imageView != null && imageFile != null) {
			// The NO_CACHE memory policy makes each call decode the file again rather than reuse a
			// cached bitmap for the same path, so a file rewritten in place shows its new content.
			Picasso.get().load(imageFile).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY)
					.memoryPolicy(MemoryPolicy.NO_CACHE)
					.networkPolicy(NetworkPolicy.NO_CACHE)
					.noFade()
					.config(Bitmap.Config.RGB_565).into(imageView);
		}
	}

	/**
	 * 加载图片fit属性
	 *
	 * @param url
	 * @param imageView
	 * @param callback
	 * @param needPlaceholder
	 */
	public static void displayImageFit(final String url,
			final ImageView imageView, Callback callback,boolean needPlaceholder) {
		if (imageView == null) {
			return;
		} else if (TextUtils.isEmpty(url)) {
			return;
		}

		// Posting to the view runs the setup on the main thread after pending layout work, so the
		// view is normally measured by the time the transformation reads its width.
		imageView.post(new Runnable() {

			@Override
			public void run() {
				Transformation trans = new Transformation() {

					@Override
					public Bitmap transform(Bitmap source) {
						try {
							// Target width is the view's content width. Example: a measured width
							// of 1080 with 20 px padding on each side gives 1040, and a 500x250
							// source (ratio 0.5) becomes 1040x520, with the height truncated by
							// the int cast. An unmeasured view gives a width of 0 or less;
							// createScaledBitmap then throws, and the catch returns the source
							// unscaled.
							int maxValue = imageView.getMeasuredWidth()
									- imageView.getPaddingLeft()
									- imageView.getPaddingRight();
							double ratio = (double) source.getHeight()
									/ source.getWidth();
							// 高度按照实际的比例缩放
							int targetWidth = maxValue;
							int targetHeight = (int) (targetWidth * ratio);
							Bitmap tresult = Bitmap.createScaledBitmap(source,
									targetWidth, targetHeight, false);
							if (tresult != source) {
								source.recycle();
							}
							return tresult;
						} catch (Exception e) {
							return source;
						}
					}

					@Override
					public String key() {
						return url;
					}
				};
				// RequestCreator methods change and return the same builder, so the conditional
				// placeholder call takes effect without reassigning creator.
				RequestCreator creator  = Picasso.get().load(url).error(RES_ID_FAIL);
				if(needPlaceholder){
					creator.placeholder(RES_ID_EMPTY);
				}
				// After this chain configures the shared builder, fetch and into each submit their
				// own request from the same settings. The caller's callback is tied to the fetch,
				// not to the into that fills the view.
				creator
						.noFade().transform(trans).config(Bitmap.Config.RGB_565);
				// 预取图片并回调
				creator.fetch(callback);
				// 设置图片
				creator.into(imageView);
			}
		});

	}

	/**
	 * 适应高度
	 *
	 * @param ctx
	 * @param url
	 * @param view
	 * @param maxHeight
	 */
	public static void displayImageFitHeight(final Context ctx,
			final String url, final ImageView view, final int maxHeight) {
		// Only ctx and view are checked; url goes to Picasso as is, with no separate empty-string
		// path.
		if (ctx == null || view == null) {
			return;
		}

		Transformation trans = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				try {
					int targetHeight = maxHeight;
					// Width follows the aspect ratio: maxHeight 300 with an 800x600 source gives
					// 300*800/600 = 400, so the result is 400x300. A zero source height throws
					// ArithmeticException, which the catch turns into returning the source.
					int targetWidth = targetHeight * source.getWidth()
							/ source.getHeight();
					Bitmap tresult = Bitmap.createScaledBitmap(source,
							targetWidth, targetHeight, false);
					if (tresult != source) {
						source.recycle();
					}
					return tresult;
				} catch (Exception e) {
					return source;
				}
			}

			@Override
			public String key() {
				return "";
			}
		};
		Picasso.get().load(url).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY).noFade().transform(trans).config(Bitmap.Config.RGB_565)
				.into(view);
	}

	/**
	 * 适应宽度
	 *
	 * @param ctx
	 * @param url
	 * @param imageView
	 * @param maxWidth
	 */
	public static void displayImageFitWidth(final Context ctx,
			final String url, final ImageView imageView, final int maxWidth) {
		if (ctx == null || imageView == null) {
			return;
		} else if (TextUtils.isEmpty(url)) {
			return;
		}

		Transformation trans = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				try {
					// On large screens the whole block is skipped, and the decoded bitmap reaches
					// the view unscaled.
					if (!AppUtils.isLargeScreen(ctx)) {
						Bitmap tresult;
						// Tiers are tested top-down on the source width, and the first match wins.
						// With maxWidth 1080, an 80 px wide source becomes (int)(80*2.8) = 224. A
						// 200 px source fails the first two tests and passes 200 < 270, giving
						// 500. A 600x400 source reaches the last branch and becomes 1080x720. When
						// maxWidth/4 is under 100, the 2.5 tier can never match.
						if (source.getWidth() < 50) {
							tresult = Bitmap.createScaledBitmap(source,
									source.getWidth() * 3,
									source.getHeight() * 3, false);
						} else if (source.getWidth() < 100) {
							tresult = Bitmap.createScaledBitmap(source,
									(int) (source.getWidth() * 2.8),
									(int) (source.getHeight() * 2.8), false);
						} else if (source.getWidth() < maxWidth / 4) {
							tresult = Bitmap.createScaledBitmap(source,
									(int) (source.getWidth() * 2.5),
									(int) (source.getHeight() * 2.5), false);
						} else if (source.getWidth() < maxWidth / 3) {
							tresult = Bitmap.createScaledBitmap(source,
									(int) (source.getWidth() * 2.2),
									(int) (source.getHeight() * 2.2), false);
						} else if (source.getWidth() < maxWidth / 2) {
							tresult = Bitmap.createScaledBitmap(source,
									source.getWidth() * 2,
									source.getHeight() * 2, false);
						} else {
							int targetWidth = maxWidth;
							int targetHeight = targetWidth * source.getHeight()
									/ source.getWidth();
							tresult = Bitmap.createScaledBitmap(source,
									targetWidth, targetHeight, false);
						}
						if (tresult != source) {
							source.recycle();
						}
						return tresult;
					}
				} catch (Exception e) {

				}
				return source;
			}

			@Override
			public String key() {
				return url;
			}
		};
		if (TextUtils.isEmpty(url)) {
			Picasso.get().load(RES_ID_FAIL).noFade().config(Bitmap.Config.RGB_565).transform(trans).into(imageView);
		} else {
			Picasso.get().load(url).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY).noFade().transform(trans).config(Bitmap.Config.RGB_565)
					.into(imageView);
		}
	}

	/**
	 * 适应宽度不适应高度
	 *
	 * @param ctx
	 * @param file
	 * @param imageView
	 * @param maxWidth
	 */
	public static void displayImageFitWidthH(final Context ctx,
			final File file, final ImageView imageView, final int maxWidth) {
		// Unlike displayImageFile, the file is not null-checked here.
		if (ctx == null || imageView == null) {
			return;
		}

		Transformation trans = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				try {
					// Fits to maxWidth like displayImage2 but reports nothing and is skipped on
					// large screens. Any exception, including one from a zero source width, falls
					// through to returning the source.
					if (!AppUtils.isLargeScreen(ctx)) {
						int targetWidth = maxWidth;
						int targetHeight = targetWidth * source.getHeight()
								/ source.getWidth();
						Bitmap tresult = Bitmap.createScaledBitmap(source,
								targetWidth, targetHeight, false);
						if (tresult != source) {
							source.recycle();
						}
						return tresult;
					}
				} catch (Exception e) {

				}
				return source;
			}

			@Override
			public String key() {
				return "";
			}
		};
		Picasso.get().load(file).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY).noFade().transform(trans).config(Bitmap.Config.RGB_565)
				.into(imageView);
	}

	/**
	 * 设置台灯图片
	 *
	 * @param resId
	 * @param imageView
	 */
	public static void displayImageLamp(int resId, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		// Only a placeholder is set and no error drawable, so a failed resource decode leaves the
		// lamp-off image in place.
		Picasso.get().load(resId).placeholder(R.drawable.img_lamp_online_off)
				.noFade()
				.config(Bitmap.Config.RGB_565).into(imageView);
	}

	/**
	 * 加载图片圆角
	 *
	 * @param url
	 * @param imageView
	 */
	public static void displayImageRound(final Context ctx, final String url,
			final ImageView imageView) {
		if (ctx == null || imageView == null) {
			return;
		} else if (TextUtils.isEmpty(url)) {
			return;
		}

		imageView.post(new Runnable() {

			@Override
			public void run() {
				Transformation trans = new Transformation() {

					@Override
					public Bitmap transform(Bitmap source) {
						try {
							int width = source.getWidth();
							int height = source.getHeight();

							// The output uses ARGB_8888 because the corners must stay transparent,
							// and the RGB_565 used for decoding has no alpha channel.
							Bitmap tresult = Bitmap.createBitmap(source.getWidth(),
									source.getHeight(), Bitmap.Config.ARGB_8888);

							Canvas canvas = new Canvas(tresult);
							Paint paint = new Paint();
							paint.setFlags(Paint.ANTI_ALIAS_FLAG);
							RectF rectF = new RectF(new Rect(0, 0, width, height));

							// The rounded rectangle, with a 5 dp radius converted to pixels, is
							// drawn first as an opaque mask covering the whole bitmap.
							canvas.drawRoundRect(rectF, DensityUtils.dp2px(ctx, 5.0F),
									DensityUtils.dp2px(ctx, 5.0F), paint);

							Paint srcInPaint = new Paint();
							// SRC_ATOP draws the source only where the mask already has alpha, so
							// pixels outside the rounded rectangle stay transparent in the result.
							srcInPaint
									.setXfermode(new PorterDuffXfermode(
											PorterDuff.Mode.SRC_ATOP));
							canvas.drawBitmap(source, 0, 0, srcInPaint);
							source.recycle();

							if (tresult != source) {
								source.recycle();
							}
							return tresult;
						} catch (Exception e) {
							return source;
						}
					}

					@Override
					public String key() {
						return url;
					}
				};
				if (TextUtils.isEmpty(url)) {
					Picasso.get().load(RES_ID_FAIL).noFade().config(Bitmap.Config.RGB_565).transform(trans)
							.into(imageView);
				} else {
					Picasso.get().load(url).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY).noFade()
							.transform(trans).config(Bitmap.Config.RGB_565).into(imageView);
				}
			}
		});
	}

	/**
	 * Used by displayImage2. onOrientation and then onScaled are called from the transformation on
	 * Picasso's worker thread. onLoaded follows on the main thread once the view has its bitmap.
	 * vertical is true only when width is less than height.
	 */
	public interface ImageLoadCallback {
		void onLoaded();
		void onOrientation(boolean vertical);
		void onScaled(int width,int height);
	}

	/**
	 * 加载图片并应用变换
	 * @param url
	 * @param imageView
	 * @param transformation
	 */
	public static void displayImage(String url, ImageView imageView,Transformation transformation) {
		// Same null and empty rules as the two-argument overload, with the caller's transformation
		// applied on both the URL path and the empty-string path.
		if (imageView != null && url != null) {
			if (TextUtils.isEmpty(url)) {
				Picasso.get().load(RES_ID_FAIL).noFade().config(Bitmap.Config.RGB_565).transform(transformation).into(imageView);
			} else {
				Picasso.get().load(url).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY).noFade().config(Bitmap.Config.RGB_565).transform(transformation).into(imageView);
			}
		}
	}

	/**
	 * Like ImageLoadCallback without the size report. On large screens onOrientation is never
	 * called, and only onLoaded fires.
	 */
	public interface ImageStateCallback {
		void onLoaded();
		void onOrientation(boolean vertical);
	}

	/**
	 * 加载缩放的图片,回调图片方向与加载完成
	 *
	 * @param ctx
	 * @param url
	 * @param imageView
	 * @param maxWidth
	 */
	public static void displayImage(final Context ctx,
									final String url, final ImageView imageView, final int maxWidth, final ImageStateCallback callback) {
		if (ctx == null || imageView == null) {
			return;
		} else if (TextUtils.isEmpty(url)) {
			return;
		}

		Transformation trans = new Transformation() {

			@Override
			public Bitmap transform(Bitmap source) {
				try {
					// On large screens no orientation is reported and the bitmap is not scaled,
					// but onLoaded still fires through the into callback.
					if (!AppUtils.isLargeScreen(ctx)) {
						if(source.getWidth() < source.getHeight()){
							callback.onOrientation(true);
						}else{
							callback.onOrientation(false);
						}
						int targetWidth  = maxWidth;
						int targetHeight = targetWidth * source.getHeight() / source.getWidth();
						Bitmap tresult = Bitmap.createScaledBitmap(source,
								targetWidth, targetHeight, false);
						if (tresult != source) {
							source.recycle();
						}
						return tresult;
					}
				} catch (Exception e) {

				}
				return source;
			}

			@Override
			public String key() {
				return url;
			}
		};
		if (TextUtils.isEmpty(url)) {
			Picasso.get().load(RES_ID_FAIL).noFade().config(Bitmap.Config.RGB_565).transform(trans).into(imageView);
		} else {
			// NO_CACHE keeps the transformation, and with it onOrientation, running on every call
			// instead of serving a memory-cached bitmap.
			Picasso.get().load(url).error(RES_ID_FAIL).memoryPolicy(MemoryPolicy.NO_CACHE)
					.placeholder(RES_ID_EMPTY).noFade().config(Bitmap.Config.RGB_565).transform(trans).into(imageView, new Callback() {
				@Override
				public void onSuccess() {
					callback.onLoaded();
				}

				@Override
				public void onError(Exception e) {

				}
			});
		}
	}

	public static void displayImage(String url, ImageView image,int res ) {
		// The same resource serves as both placeholder and error image; neither url nor image is
		// checked for null here.
		Picasso.get().load(url).error(res).placeholder(res).noFade().config(Bitmap.Config.RGB_565).into(image);
	}

	/**
	 * Instance method, reached through INSTENCE. Any exception thrown while building or submitting
	 * the request is swallowed.
	 */
	public void displayImageCenterCorp(int resId, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		try {

			Picasso.get().load(resId).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY).centerCrop().noFade()
					.config(Bitmap.Config.RGB_565).into(imageView);
		} catch (Exception e) {

		}
	}

	public void displayImageCenterCorpTest(int resId, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		try {

			// fit() makes Picasso wait until the view is laid out and then resize the bitmap to
			// the view's dimensions.
			Picasso.get().load(resId).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY).fit().noFade()
					.config(Bitmap.Config.RGB_565).into(imageView);
		} catch (Exception e) {

		}
	}


	public void displayImageCenterCrop(String url, ImageView iv){
		if(!TextUtils.isEmpty(url) && iv != null){
			// Unlike displayImageCenterCorp, no try/catch surrounds this request, so an exception
			// reaches the caller.
			Picasso.get().load(url).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY).noFade().centerCrop().config(Bitmap.Config.RGB_565)
					.into(iv);
		}
	}

	/**
	 * 设置图片fit属性
	 *
	 * @param resId
	 * @param imageView
	 */
	public static void displayImageFit(final int resId,
			final ImageView imageView) {
		if (imageView == null) {
			return;
		}

		// Uses the same content-width fit as the URL version of displayImageFit, but for a
		// drawable resource and without a placeholder; an unmeasured view again makes the catch
		// return the unscaled source.
		imageView.post(new Runnable() {

			@Override
			public void run() {
				Transformation trans = new Transformation() {

					@Override
					public Bitmap transform(Bitmap source) {
						try {
							int maxValue = imageView.getMeasuredWidth()
									- imageView.getPaddingLeft()
									- imageView.getPaddingRight();
							double ratio = (double) source.getHeight()
									/ source.getWidth();
							// 高度按照实际的比例缩放
							int targetWidth = maxValue;
							int targetHeight = (int) (targetWidth * ratio);
							Bitmap tresult = Bitmap.createScaledBitmap(source,
									targetWidth, targetHeight, false);
							if (tresult != source) {
								source.recycle();
							}
							return tresult;
						} catch (Exception e) {
							return source;
						}
					}

					@Override
					public String key() {
						return "";
					}
				};
				Picasso.get().load(resId).error(RES_ID_FAIL).noFade()
						.transform(trans)
						.config(Bitmap.Config.RGB_565)
						.into(imageView);
			}
		});

	}

	/**
	 * 加载资源图片
	 *
	 * @param resId
	 * @param imageView
	 */
	public static void displayImage(int resId, ImageView imageView) {
		if (imageView == null) {
			return;
		}
		Picasso.get().load(resId).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY).noFade()
				.config(Bitmap.Config.RGB_565).into(imageView);
	}

	/**
	 * 加载图片fit属性,大屏时不缩放
	 *
	 * @param ctx
	 * @param url
	 * @param imageView
	 */
	public static void displayImageFit(final Context ctx, final String url,
			final ImageView imageView) {
		if (ctx == null || imageView == null) {
			return;
		} else if (TextUtils.isEmpty(url)) {
			return;
		}

		imageView.post(new Runnable() {

			@Override
			public void run() {
				Transformation trans = new Transformation() {

					@Override
					public String key() {
						return url;
					}

					@Override
					public Bitmap transform(Bitmap source) {
						try {
							// Large screens skip scaling and get the decoded bitmap as is;
							// elsewhere the fit matches the other displayImageFit overloads.
							if (!AppUtils.isLargeScreen(ctx)) {
								int maxValue = imageView.getMeasuredWidth()
										- imageView.getPaddingLeft()
										- imageView.getPaddingRight();
								double ratio = (double) source.getHeight()
										/ source.getWidth();
								// 高度按照实际的比例缩放
								int targetWidth = maxValue;
								int targetHeight = (int) (targetWidth * ratio);
								Bitmap tresult = Bitmap.createScaledBitmap(source,
										targetWidth, targetHeight, false);
								if (tresult != source) {
									source.recycle();
								}
								return tresult;
							}
						} catch (Exception e) {

						}
						return source;
					}
				};
				if (TextUtils.isEmpty(url)) {
					Picasso.get().load(RES_ID_FAIL).noFade().config(Bitmap.Config.RGB_565).transform(trans)
							.into(imageView);
				} else {
					Picasso.get().load(url).error(RES_ID_FAIL).placeholder(RES_ID_EMPTY).noFade()
							.transform(trans).config(Bitmap.Config.RGB_565).into(imageView);
				}
			}
		});
	}
}
