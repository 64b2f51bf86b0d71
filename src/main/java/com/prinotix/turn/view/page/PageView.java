/*
 * Shows a page image loaded from mImagePath, with PageArea polygons drawn over it, inside nested
 * horizontal and vertical scroll views. The setters must run before init(): init() loads the
 * bitmap off the calling path, then dealBitmap scales it to fill the screen width (portrait) or
 * height (landscape). initImageView divides every area point by the same factor and draws the
 * overlay. Taps on the image choose the first area that contains them. drawRectangles redraws all
 * areas on a fresh copy of the scaled bitmap, then scrolls to the selected area. mPageViewData,
 * bitmap and inSampleSize are shared by the drawing, scaling and hit-testing code.
 */
package com.prinotix.turn.view.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.renrevex.mvp.frame.rx.RxSchedulerHelper;
import com.prinotix.turn.R;
import com.prinotix.turn.util.BitmapBlurHelper;
import com.prinotix.turn.util.ArithUtils;
import com.prinotix.turn.view.image.EnhancedImageView;
import com.jaltavan.util.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PageView extends FrameLayout {

    private Context mContext;
    private HorizontalScrollView horizontalScroll;
    private NestedScrollView scroll;
    private EnhancedImageView imageView;
    private Bitmap bitmap;
    private View imageBackground;
    private PageChangeListener mPageChangeListener;
    private ImageParamsListener mImageParamsListener;
    /**
     * Ratio of screen height used for the background view's height.
     */
    private String mImagePath;
    /**
     * 电子版宽高比 只背景图高度
     */
    private float imgBgHeight = 0;
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Source-to-screen scale factor set in dealBitmap; point coordinates are divided by it and
     * stroke widths multiplied by it.
     */
    private double inSampleSize;
    private int mAlpha;
    /**
     * 点击时是否切换选中区域并滚动到该区域
     */
    private boolean isChange = true;

    public interface PageChangeListener {
        void onPageChanged(int pager);
    }

    public interface ImageParamsListener {
        void onParamsReady();
    }

    /**
     * 要标记上的区域
     */
    private List<PageArea> mPageViewData = new ArrayList<>();

    /**
     * 初始化的位置，第一次进入时选中的区域下标
     */
    private int initPosition = -1;

    public PageView(Context context) {
        super(context);
        init(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Screen size is read once here and later used to fit the image and place scroll targets.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.page_image_view, null);
        horizontalScroll = rootView.findViewById(R.id.horizontalScroll);
        scroll = rootView.findViewById(R.id.scroll);
        imageView = rootView.findViewById(R.id.iv);
        imageBackground = rootView.findViewById(R.id.iv_bg);
        mScreenHeight = DisplayUtils.getScreenHeight(mContext);
        mScreenWidth = DisplayUtils.getScreenWidth(mContext);

        addView(rootView);
    }

    public void init() {
        // Picasso's blocking get() runs inside the subscription, so the composed RxSchedulerHelper
        // transformer decides which thread does the loading and which runs updateBackground.
        getImgForUrl(mImagePath)
                .compose(RxSchedulerHelper.justIoMain())
                .subscribe(this::updateBackground);
    }

    private void updateBackground(Bitmap bitmap) {
        dealBitmap(bitmap);

        ViewGroup.LayoutParams params = imageBackground.getLayoutParams();
        params.width = mScreenWidth;
        // E.g. imgBgHeight 0.5 on a 1920 px high screen gives a 960 px tall background.
        params.height = (int) (mScreenHeight * imgBgHeight);
        imageBackground.setLayoutParams(params);
    }

    /**
     * 计算显著图像时的需要的参数
     *
     * @param srcXorY h or w
     * @param desXorY h or w of screen
     */
    private double calcuteInSampleSize(int srcXorY, int desXorY) {
        // E.g. a 3000 px wide image on a 1080 px wide screen gives about 2.78.
        return ArithUtils.divideWithScale(srcXorY, desXorY, 2);
    }

    /**
     * 点击图片时选中对应区域
     */
    private void onPageTouched(float x, float y) {
        // x and y come from the image view's tap listener and are compared with points already
        // scaled by inSampleSize.
        int selectIndex = getSelectArea(x, y);
        if (selectIndex >= 0) {
            PageArea pageArea = mPageViewData.get(selectIndex);
            if (isChange) {
                drawRectangles(pageArea.pageIndex, false);
            }
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageChanged(pageArea.pageIndex);
            }
        }
    }

    /**
     * 处理图片大小 , 因为截出来的图是原图的大小 , 需要转换一下
     */
    private void dealBitmap(Bitmap pic) {
        bitmap = pic;
        if (bitmap != null) {
            // A null bitmap skips everything below, so no areas are drawn and onParamsReady never
            // fires.
            int h = bitmap.getHeight();
            int w = bitmap.getWidth();
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int desH, desW;
            // Landscape fits the height and portrait fits the width. E.g. 3000x4000 on a 1080 wide
            // screen gives 1080x1440, with inSampleSize about 2.78.
            if (w > h) {
                inSampleSize = calcuteInSampleSize(h, mScreenHeight);
                desH = mScreenHeight;
                desW =  desH * w / h;
            } else {
                inSampleSize = calcuteInSampleSize(w, mScreenWidth);
                desW = mScreenWidth;
                desH =  desW * h / w;
            }
            params.height = desH;
            params.width = desW;
            // The factor is truncated for scaleBitmap, so 2.78 is passed as 2.
            bitmap = BitmapBlurHelper.scaleBitmap(bitmap, desW, desH, (int)inSampleSize);
            imageView.setImageBitmap(bitmap);
            initImageView();
        }
    }

    /**
     * 处理点的大小
     */
    private List<Point> dealInSampleSize(List<Point> points) {
        // The Point objects are changed in place, so the caller's lists hold scaled coordinates
        // afterwards and another pass would divide them again.
        List<Point> newPointList = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            point.x = dealInSampleSize(point.x);
            point.y = dealInSampleSize(point.y);
            newPointList.add(point);
        }
        return newPointList;
    }

    private int dealInSampleSize(int wOrH) {
        if (wOrH == 0) {
            return 0;
        }
        // E.g. 1500 / 2.78 gives 539 after truncation.
        Double result = ArithUtils.divideWithScale(wOrH, inSampleSize, 2);
        return result.intValue();
    }

    private int dealPaintSize(float sizeOrWidth) {
        if (sizeOrWidth == 0) {
            return 0;
        }
        // Works the opposite way to point scaling: a 1 px width times 2.78 becomes 2.
        Double result = ArithUtils.multiply2(sizeOrWidth, inSampleSize);
        return result.intValue();
    }

    private Observable<Bitmap> getImgForUrl(final String url) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // An IOException is only logged and emits null, so each subscription gets one
                // onNext, possibly null, then onCompleted.
                Bitmap bitmap = null;
                try {
                    bitmap = Picasso.get().load(url).get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    subscriber.onNext(null);
                } else {
                    subscriber.onNext(bitmap);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 处理question的数据 , 和图片的大小
     */
    private List<PageArea> getPageViewData() {
        List<PageArea> newPageViewData = new ArrayList<>();
        // A null list yields an empty list, so initImageView draws nothing and registers no tap
        // listener.
        if (mPageViewData != null) {
            for (int i = 0; i < mPageViewData.size(); i++) {
                PageArea pageArea = mPageViewData.get(i);
                List<Point> points = dealInSampleSize(pageArea.points);
                newPageViewData.add(new PageArea(pageArea.pageIndex,
                        pageArea.label, points, pageArea.status));
            }
        }
        return newPageViewData;
    }

    private void initImageView() {
        mPageViewData = getPageViewData();
        // The tap listener is registered only when there are areas; the params listener is told in
        // every case.
        if (mPageViewData.size() > 0) {
            drawRectangles();
            imageView.setPicListener((downX, downY) -> onPageTouched(downX, downY));
        }
        if (mImageParamsListener != null) {
            mImageParamsListener.onParamsReady();
        }
    }

    private int getSelectArea(float x, float y) {
        int size = mPageViewData.size();
        // Areas are checked in list order, so where areas overlap the earlier one wins.
        for (int i = 0; i < size; i++) {
            PageArea area = mPageViewData.get(i);
            if (area.contains(x, y)) {
                return i;
            }
        }

        return -1;
    }

    public void initPosition() {
        scroll.scrollTo(0 , 0);
        horizontalScroll.scrollTo(0 , 0);
    }

    public void drawRectangles(int mPageIndex, boolean isFirst) {
        drawRectangles(mPageIndex, -1, isFirst);
    }

    /**
     * 根据mPageViewData和mPageIndex显示框 , 1是绿色 , 2是红色 ,-1则是原本数据
     */
    public void drawRectangles(int mPageIndex, int status, boolean isFirst) {
        // Status -1 keeps the stored statuses; any other value is written to every area whose
        // pageIndex matches.
        if (status != -1) {
            for (int i = 0; i < mPageViewData.size(); i++) {
                PageArea pageArea = mPageViewData.get(i);
                boolean isChecked = pageArea.pageIndex == mPageIndex;
                if (isChecked) {
                    pageArea.status = status;
                    mPageViewData.set(i, pageArea);
                }
            }
        }

        // Drawing goes onto a mutable copy, so the base bitmap stays unmarked and each redraw
        // starts fresh.
        Bitmap tmpBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(tmpBitmap);
        Paint textPaint = new Paint();

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.BLACK);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAlpha(0);

        Point centroid = null;
        int maxX = 0;
        for (int i = 0; i < mPageViewData.size(); i++) {
            PageArea pageArea = mPageViewData.get(i);
            boolean isChecked = pageArea.pageIndex == mPageIndex;

            paint.setColor(isChecked ? pageArea.colorForStatus() :
                    getResources().getColor(R.color.black));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(dealPaintSize(DisplayUtils.dpToPx(mContext, 0.3f)));
            // The selected area gets its status color at 0x3C alpha; the others get black at 0x1A.
            paint.setAlpha(isChecked ? 0x3C : 0x1A);

            Path polyPath = new Path();

            // The rightmost vertex x; for the selected area it is kept as maxX to decide
            // horizontal scrolling.
            int max = 0;
            int vertexCount = pageArea.points == null ? 0 : pageArea.points.size();
            for (int j = 0; j < vertexCount; j++) {
                Point point = pageArea.points.get(j);
                float x = point.x, y = point.y;
                if (j == 0) {
                    polyPath.moveTo(x, y);
                } else {
                    polyPath.lineTo(x, y);
                }

                if (max < point.x) {
                    max = point.x;
                }
            }

            canvas.drawPath(polyPath, paint);

            RectF oval = new RectF();

            paint.setColor(pageArea.colorForStatus());
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setStrokeWidth(dealPaintSize(DisplayUtils.dpToPx(mContext, 0.3f)));

            // The badge is a filled circle of radius 10 dp centered on the polygon's centroid.
            int wh = DisplayUtils.dpToPx(mContext, 10.0f);
            Point centroidPoint = pageArea.centroid();
            int cx = centroidPoint.x, cy = centroidPoint.y;
            int left = cx - wh, top = cy - wh, right = cx + wh, bottom = cy + wh;
            oval.set(left, top, right, bottom);
            canvas.drawArc(oval, 0, 360, false, paint);

            // For an unmarked area that is not selected, a white circle inset by 1 dp turns the
            // badge into a colored ring, and the label below is drawn in page blue instead of
            // white.
            if (pageArea.status == 0 && !isChecked) {
                paint.setColor(getResources().getColor(R.color.white));
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(dealPaintSize(DisplayUtils.dpToPx(mContext, 0.3f)));
                oval.set(left + DisplayUtils.dpToPx(mContext, 1.0f),
                        top + DisplayUtils.dpToPx(mContext, 1.0f),
                        right - DisplayUtils.dpToPx(mContext, 1.0f),
                        bottom - DisplayUtils.dpToPx(mContext, 1.0f));
                canvas.drawArc(oval, 0, 360, false, paint);
            }

            textPaint.setAntiAlias(true);
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor((pageArea.status == 0 && !isChecked) ?
                    getResources().getColor(R.color.page_blue) :
                    getResources().getColor(R.color.white));
            textPaint.setTextSize(DisplayUtils.dpToPx(mContext, 12.0f));
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setStyle(Paint.Style.FILL);
            String labelText = pageArea.label + "";
            // Centers the label horizontally on the centroid; the baseline sits half a radius
            // below the center.
            canvas.drawText(labelText, cx - (textPaint.measureText(labelText) + 1) / 2,
                    cy + wh / 2, textPaint);

            if (isChecked && isChange) {
                if (!isFirst) {
                    imageView.reset();
                }
                // If several areas share the page index, the last one drawn sets the scroll
                // target.
                centroid = centroidPoint;
                maxX = max;
            }
        }
        imageView.setImageBitmap(tmpBitmap);

        if (centroid != null) {
            int centrex = centroid.x;
            int centrey = centroid.y - mScreenHeight / 4;

            int maxLeft = mScreenWidth;
            // An area whose right edge fits within the screen width scrolls to x=0. Otherwise the
            // expression comes to centrex - width/2, which centers the centroid: centrex 1500,
            // maxX 1700 and width 1080 give 1500-200-340=960.
            if (maxX - maxLeft < 0) {
                horizontal(0, 0);
            } else {
                horizontal(centrex - (maxX - centrex) - ((maxLeft - (maxX - centrex) * 2) / 2), 0);
            }
            // The centroid is placed a quarter screen below the top, clamped at 0.
            if (centrey < 0) {
                scroll(0, 0);
            } else {
                scroll(0, centrey);
            }
        }
    }

    private void scroll(int x, int y) {
        // Posted so the scroll runs after the new bitmap has been set and laid out.
        post(new Runnable() {
            @Override
            public void run() {
                scroll.scrollTo(x, y);
            }
        });
    }

    private void horizontal(int x, int y) {
        post(new Runnable() {
            @Override
            public void run() {
                horizontalScroll.scrollTo(x, y);
            }
        });
    }

    public PageView setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        return this;
    }

    private void drawRectangles() {
        if (initPosition != -1) {
            // initPosition must be a valid index into mPageViewData at this point.
            drawRectangles(mPageViewData.get(initPosition).pageIndex, true);
        } else {
            drawRectangles(0, true);
        }
    }

    public PageView setPageViewData(List<PageArea> pageViewData) {
        // Must be set before init(), because its points are scaled in place once the bitmap loads.
        this.mPageViewData = pageViewData;
        return this;
    }

    public PageView setPageChangeListener(
            PageChangeListener pageChangeListener) {
        this.mPageChangeListener = pageChangeListener;
        return this;
    }

    public PageView setImgBgHeight(float imgBgHeight) {
        this.imgBgHeight = imgBgHeight;
        return this;
    }

    public PageView setImagePath(String imagePath) {
        this.mImagePath = imagePath;
        return this;
    }

    public PageView setImageParamsListener(
            ImageParamsListener mImageParamsListener) {
        this.mImageParamsListener = mImageParamsListener;
        return this;
    }

    public PageView setAlpha(int alpha) {
        this.mAlpha = alpha;
        return this;
    }

    public void setCanChange(boolean canChange) {
        this.isChange = canChange;
    }
}
