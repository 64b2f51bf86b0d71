package com.renrevex.edmodo.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renrevex.camarelibs.R;
import com.renrevex.edmodo.cropper.cropwindow.CropOverlayView;
import com.renrevex.edmodo.cropper.cropwindow.edge.Edge;

/**
 * An image fitted into the view with a crop window over it; gives the part of the bitmap under
 * the window, and turns the image by a number of degrees. Layout attributes (lftcamera_CropImageView):
 * lft_guidelines (0 off, on by default), lft_fixAspectRatio (off by default), lft_aspectRatioX/Y.
 */
public class CropImageView extends FrameLayout {

    private final ImageView imageView;
    private final CropOverlayView overlayView;
    private Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // getBitmapRect repeats FIT_CENTER's math (scale by the smaller ratio, then centre). If
        // the scale type changes, the crop coordinates no longer match the picture.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayView = new CropOverlayView(context);
        // The overlay is added after the image, so it draws on top and gets touches first.
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lftcamera_CropImageView);
        // The default is 1, so guidelines are on unless the attribute is 0. Any non-zero value
        // turns them on.
        overlayView.setGuidelines(a.getInteger(R.styleable.lftcamera_CropImageView_lft_guidelines, 1) != 0);
        overlayView.setAspectRatio(a.getInteger(R.styleable.lftcamera_CropImageView_lft_aspectRatioX, 1),
                a.getInteger(R.styleable.lftcamera_CropImageView_lft_aspectRatioY, 1));
        overlayView.setFixedAspectRatio(a.getBoolean(R.styleable.lftcamera_CropImageView_lft_fixAspectRatio, false));
        a.recycle();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // Before the first layout the view has no size and the rect is empty. onLayout sets it
        // again once the size is known.
        overlayView.setBitmapRect(getBitmapRect());
    }

    public void setGuidelinesVisibility(boolean visible) {
        overlayView.setGuidelines(visible);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        overlayView.setAspectRatio(aspectRatioX, aspectRatioY);
    }

    /** Turns the image clockwise by degrees; the crop window starts again on the turned image. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A turn other than 180 degrees can change the bitmap's size (90 swaps width and height).
        // Going through setImageBitmap resets the crop window on the new shape.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * The part of the bitmap under the crop window; the whole bitmap while the view has no size
     * yet; null when there is no image.
     */
    public Bitmap getCroppedImage() {
        Rect shown = getBitmapRect();
        if (bitmap == null || shown.isEmpty()) {
            return bitmap;
        }
        // Image pixels per view pixel. For example, a 2000-wide bitmap shown 500 wide gives 4. The
        // same factor serves y, because the fit keeps the bitmap's proportions.
        float scale = bitmap.getWidth() / (float) shown.width();
        // The clamps keep the rectangle inside the bitmap, at least 1 pixel wide and high, so
        // createBitmap gets valid bounds.
        int x = clamp((Edge.LEFT.getCoordinate() - shown.left) * scale, 0, bitmap.getWidth() - 1);
        int y = clamp((Edge.TOP.getCoordinate() - shown.top) * scale, 0, bitmap.getHeight() - 1);
        int width = clamp(Edge.getWidth() * scale, 1, bitmap.getWidth() - x);
        int height = clamp(Edge.getHeight() * scale, 1, bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    private static int clamp(float value, int min, int max) {
        // The cast truncates toward zero after clamping.
        return (int) Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs only when size or position changed, and each call resets the crop window.
        if (changed) {
            overlayView.setBitmapRect(getBitmapRect());
        }
    }

    /** Where the fitted, centred bitmap lies in this view; empty without bitmap or size. */
    private Rect getBitmapRect() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (bitmap == null || viewWidth == 0 || viewHeight == 0) {
            return new Rect();
        }
        // Example: a 1000x800 view with a 2000x1000 bitmap gives scale min(0.5, 0.8) = 0.5. That
        // shows 1000x500 at left 0, top 150.
        float scale = Math.min(viewWidth / (float) bitmap.getWidth(), viewHeight / (float) bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        int left = (viewWidth - width) / 2;
        int top = (viewHeight - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
