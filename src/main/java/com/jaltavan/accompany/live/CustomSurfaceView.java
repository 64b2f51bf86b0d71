/*
 * Lets a video SurfaceView be dragged and pinch-zoomed inside its parent. It does this by calling
 * layout() with new edges, not by scaling the picture. onTouchEvent first sets a mode: drag on the
 * first finger down, zoom when a second pointer lands, and none on any pointer up. It then passes
 * each event to a GestureDetector for double taps and a ScaleGestureDetector for pinches. Drags
 * shift the edges by the raw finger movement, clamped against the parent size. Pinches and double
 * taps grow or shrink all four edges around the centre, within limits that depend on ipcType. The
 * host must give the parent size through setFatherW_H for the clamps to work, and layouts applied
 * through setPosition are reported to the PositionCallback.
 */
package com.jaltavan.accompany.live;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.jaltavan.util.DisplayUtils;

/**
 * Pan and zoom only move this view's own bounds; the parent is expected to let the view extend
 * past its edges, since zoomed bounds go negative or beyond the parent size.
 */
public class CustomSurfaceView extends SurfaceView {
    public static final String TAG = "MyGesture";
    /**
     * Set to this in init, so view.getWidth() and getWidth() read the same object.
     */
    View view;
    GestureDetector mGestureDetector = null;
    ScaleGestureDetector scaleGestureDetector = null;
    private int screenHeight = 0;
    private int screenWidth = 0;
    private final static int MODE_DRAG = 1;
    private final static int MODE_ZOOM = 2;//缩放
    private final static int MODE_DOUBLE_CLICK = 3;//双击
    /**
     * 0 means no gesture. onTouchMove acts only in MODE_DRAG and onScale only in MODE_ZOOM, so a
     * two-finger pinch never also drags and a lone finger never scales.
     */
    private int mode = 0;
    private long firstTime = 0;
    /**
     * -1 is a sentinel meaning no layout has been recorded yet; onLayout replaces it on the first
     * pass, and that capture happens only once.
     */
    private int start_Top = -1;
    /**
     * current_x/current_y hold the last raw position that was applied. They update only after a
     * move passes the touch slop, so small moves add up until they cross it.
     */
    private int start_x, start_y, current_x, current_y;
    private int start_Right = -1, start_Left = -1, start_Bottom = -1;
    private int View_Width = 0, View_Height = 0;
    /**
     * The initial size comes from the first layout or from setInitW_H. The parent size stays 0
     * until setFatherW_H is called, so until then any view with a positive height counts as taller
     * than the parent.
     */
    private int initViewWidth = 0, initViewHeight = 0, fatherView_H, fatherView_W;
    int distanceX = 0, distanceY = 0;
    /**
     * Recomputed at each ACTION_DOWN; an axis can be panned only when the view is larger than the
     * parent on that axis.
     */
    private boolean isControl_Vertical = false;
    private boolean isControl_Horizal = false;
    /**
     * Step share for double-tap zoom: each step changes the height by getHeight() * 0.3 / 5, which
     * is 6 percent.
     */
    private float ratio = 0.3f;
    private int videoWidth = 1920, videoHeight = 1080;
    private Context mContext;
    private final static float SCALE_MAX = 4.0f;
    private final static float SCALE_MIN = 1.0f;
    private float beforeLenght, afterLenght;
    /**
     * Minimum drag distance, in pixels, that onTouchMove needs before it moves the view; it is
     * static, so all instances share the value set by the latest init.
     */
    private static float touchSlop;
    private int cenX, cenY;
    private static final float MAX_SCALE = 4.0f;
    private static final float MIN_SCALE = 1.0f;
    private static final float sfRation = 0.05f;
    /**
     * ipcType and isPortrait choose the limit branches in handleZoomOut and handleZoomIn; an empty
     * or unknown type falls into their final else branches.
     */
    private String ipcType = "";
    private boolean isPortrait = true;
    private int fatherTop, fatherBottom;
    private PointF mid = new PointF();

    /**
     * Optional listener, checked for null before each call, so the view works without one.
     */
    PositionCallback icallBack = null;

    public void setEvent(PositionCallback callback) {
        icallBack = callback;
    }

    /**
     * If this is called before the first layout, onLayout then overwrites initViewWidth/Height and
     * start_Right/Bottom, because start_Top is still -1; it has to be called after layout for its
     * values to last.
     */
    public void setInitW_H(int initW, int initH, int startR, int startB) {
        initViewWidth = initW;
        initViewHeight = initH;
        start_Right = startR;
        start_Bottom = startB;
    }

    /**
     * Every drag, zoom and double-tap clamp compares against these, so they should match the real
     * parent size in pixels.
     */
    public void setFatherW_H(int fatherW, int fatherH) {
        this.fatherView_W = fatherW;
        this.fatherView_H = fatherH;
    }

    public void setFatherTopAndBottom(int fatherT, int fatherB) {
        this.fatherTop = fatherT;
        this.fatherBottom = fatherB;
    }

    /**
     * Multiplies the current layout size, so repeated calls compound: a width of 1080 with w_ratio
     * 0.5 becomes 540, and a second call makes it 270. The cast requires FrameLayout.LayoutParams,
     * and the product is truncated to int.
     */
    public void setLayoutParam(float w_ratio) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = (int) (params.width * w_ratio);
        params.height = (int) (params.height * w_ratio);
        setLayoutParams(params);
    }

    public void setVideoWidthAndHeight(int videoW, int videoH) {
        this.videoWidth = videoW;
        this.videoHeight = videoH;
    }

    public void setIPCTypeAndIsPortrait(String type, boolean isV) {
        this.ipcType = type;
        this.isPortrait = isV;
    }

    /**
     * onPositionChanged gets getX() and the width after each drag move or layout change;
     * onLayoutChanged gets the exact edges passed to layout().
     */
    public interface PositionCallback {
        void onPositionChanged(int x, int width);

        void onLayoutChanged(int l, int t, int r, int b);
    }

    public CustomSurfaceView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CustomSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Sets up the static touch slop, the screen size, and both gesture detectors that onTouchEvent
     * feeds.
     */
    private void init() {
        touchSlop = ViewConfiguration.getTouchSlop();
        /**
         * 添加需要的属性
         */
        setFocusable(true);
        // Clickable and long-clickable keep the view receiving the full touch stream, including
        // the ACTION_MOVE and ACTION_UP events that follow ACTION_DOWN.
        setClickable(true);
        setLongClickable(true);
        view = this;
        screenHeight = DisplayUtils.getScreenHeight(getContext());
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        int statusH = DisplayUtils.getStatusBarHeight(getContext());
        int naviBarHeight = DisplayUtils.getNavigationBarHeight(getContext(), true);
        String str;
        str = String.format("screenHeight:%d screenWidth%d statusH:%d naviBarHeight:%d", screenHeight, screenWidth, statusH, naviBarHeight);
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        mGestureDetector = new GestureDetector(new DoubleTapListener());
    }

    /**
     * Records the edges and size of the first layout. These are the rest position that onDoubleTap
     * and the default zoom-out branch of handleZoomIn snap back to.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (start_Top == -1) {
            this.start_Top = t;
            this.start_Left = l;
            this.start_Right = r;
            this.start_Bottom = b;
            initViewWidth = view.getWidth();
            initViewHeight = view.getHeight();
            String str = String.format("initViewWidth height:%d %d", initViewWidth, initViewHeight);
        }
    }

    /**
     * Double tap toggles between the normal size and a zoomed size by animating in place. Each
     * loop step calls layout(), which updates getHeight() at once, and then sleeps 10 ms on the
     * calling thread.
     */
    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            int l, t, r, b;
            l = getLeft();
            t = getTop();
            b = getBottom();
            r = getRight();
            // A view no taller than its parent grows until its height reaches twice
            // initViewHeight. A taller view shrinks until it fits the parent's height again.
            if (getHeight() <= fatherView_H) {
                while (getHeight() < initViewHeight * 2) {
                    // Example: a height of 600 gives ratio_height 36 and disW 18, so each edge
                    // moves out by 18 and the height becomes 636. The next step from 636 gives 38,
                    // or 19 per side.
                    int ratio_height = (int) (getHeight() * ratio / 5.0);
                    l = getLeft();
                    t = getTop();
                    b = getBottom();
                    r = getRight();
                    int disW = ratio_height / 2;
                    int disH = ratio_height / 2;
                    l = l - disW;
                    t = t - disH;
                    r = r + disW;
                    b = b + disH;
                    // Growth is applied only while the view is at most three screen widths wide
                    // and three parent heights tall.
                    if (getWidth() <= 3 * screenWidth && getHeight() <= 3 * fatherView_H) {
                        setPosition(l, t, r, b);
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            } else if (getHeight() > fatherView_H) {
                // Shrink steps use the same 6 percent step inward, then clamp so the view still
                // covers 0..screenWidth horizontally and 0..fatherView_H vertically.
                while (getHeight() > fatherView_H) {
                    int ratio_width = (int) (getHeight() * ratio / 5.0);
                    l = getLeft();
                    t = getTop();
                    b = getBottom();
                    r = getRight();
                    int disW = ratio_width / 2;
                    int disH = ratio_width / 2;
                    l += disW;
                    t += disH;
                    r -= disW;
                    b -= disH;
                    if (l >= 0) {
                        l = 0;
                    }
                    if (r <= screenWidth) {
                        r = screenWidth;
                    }
                    if (t >= 0) {
                        t = 0;
                    }
                    if (b <= fatherView_H) {
                        b = fatherView_H;
                    }
                    // Once the width drops to initViewWidth, or the height to the parent height,
                    // the view snaps to the first-layout edges, which also ends the loop when that
                    // rest height fits the parent.
                    if (getWidth() > initViewWidth && getHeight() > fatherView_H) {
                        setPosition(l, t, r, b);
                    } else {
                        setPosition(start_Left, start_Top, start_Right, start_Bottom);
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            return true;
        }
    }

    /**
     * Mode is set before the detectors see the event, so onScale already sees MODE_ZOOM on the
     * move after the second finger lands.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK removes the pointer index, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
        }
        // Both detectors get every event, including those consumed as drags; the value returned is
        // the scale detector's.
        mGestureDetector.onTouchEvent(event);
        return scaleGestureDetector.onTouchEvent(event);//对视频的缩放检测手势
    }

    /**
     * Zoom starts only when exactly two pointers are down, so a third finger leaves the mode as it
     * is.
     */
    private void onPointerDown(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            mode = MODE_ZOOM;

        }
    }

    /**
     * Starts a drag and decides, from the size at this moment, which axes may pan for the whole
     * gesture.
     */
    private void onTouchDown(MotionEvent event) {
        String str;
        mode = MODE_DRAG; //拖动
        // Raw screen coordinates are used because the view moves under the finger; view-relative
        // coordinates would shift with every layout.
        start_x = (int) event.getRawX();
        start_y = (int) event.getRawY();
        current_x = (int) event.getRawX();
        current_y = (int) event.getRawY();
        View_Width = view.getWidth();
        View_Height = view.getHeight();
        str = String.format("surfaceview w h fw fh:%d %d f:%d %d", View_Width, View_Height, fatherView_W, fatherView_H);
        str = String.format("surfaceview l t r b:%d %d f:%d %d", view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        if (View_Height > fatherView_H) {
            //该控件高度大于父布局的高度，垂直边缘需要控制。
            isControl_Vertical = true;
        } else {
            isControl_Vertical = false;
        }
        if (View_Width > fatherView_W) {
            //该控件宽度大于父布局的宽度，水平边缘需要控制。
            isControl_Horizal = true;
        } else {
            isControl_Horizal = false;
        }
    }

    /**
     * Moves the view by the finger movement since the last applied position, then clamps each
     * pannable edge so the view keeps covering the parent.
     */
    private void onTouchMove(MotionEvent event) {
        String str;
        if (mode == MODE_DRAG) {//拖动
            int left0, right0, top0, bottom0;
            left0 = view.getLeft();
            right0 = view.getRight();
            bottom0 = view.getBottom();
            top0 = view.getTop();
            //得到偏移位置
            distanceX = (int) (event.getRawX() - current_x);
            distanceY = (int) (event.getRawY() - current_y);
            str = String.format("right0:%d left0:%d disx:%d disy:%d sw sh:%d %d",right0, left0, distanceX, distanceY,screenWidth,screenHeight);
            str = String.format("top0:%d bottom0:%d disx:%d disy:%d sw sh:%d %d",top0, bottom0, distanceX, distanceY,screenWidth,screenHeight);
            // Reported on every drag move, even one below the slop that changes nothing.
            if (icallBack != null) {
                icallBack.onPositionChanged((int) getX(), getWidth());
            }
            // Below the slop, nothing moves and current_x/current_y stay put, so the distance
            // builds up until a move is applied.
            float dis = getDistance(distanceX, distanceY);
            if (touchSlop <= dis) {
                int left1 = left0 + distanceX;
                int right1 = right0 + distanceX;
                int bottom1 = bottom0 + distanceY;
                int top1 = top0 + distanceY;
                // Example: parent width 1080 and view width 1620 at left 0. Dragging right by 50
                // gives left1 50, which clamps back to 0..1620. Dragging left by 600 gives right1
                // 1020, which is below 1080, so the view is set to -540..1080.
                if (isControl_Horizal) {
                    //水平边缘控制
                    if (left1 >= 0) {
                        //左边控制
                        left1 = 0;
                        right1 = getWidth();
                        str = String.format("right1:%d left1:0",right1);
                    }

                    // This check runs after the left clamp. When the view is wider than the parent
                    // both clamps cannot fire together, because pinning left to 0 puts right past
                    // fatherView_W.
                    if (right1 <= fatherView_W) {
                        //右边控制
                        right1 = fatherView_W;
                        left1 = fatherView_W - getWidth();
                        str = String.format("right2:%d left2:%d",right1,left1);
                    }
                } else {

                        // An axis that fits inside the parent keeps its current edges, so only the
                        // larger axis moves.
                        left1 = getLeft();
                        right1 = getRight();
                        str = String.format("right3:%d left3:%d",right1,left1);

                }
                if (isControl_Vertical) {
                    if (top1 > 0) {
                        top1 = 0;
                        bottom1 = getHeight();
                        str = String.format("top1:0 bottom1:%d",bottom1);
                    }
                    if (bottom1 <= fatherView_H) {
                        //底边控制
                        bottom1 = fatherView_H;
                        str = String.format("top2 fatherView_H :%d getHeight:%d",fatherView_H,getHeight());
                        top1 = fatherView_H - getHeight();
                        str = String.format("top2:%d bottom2:%d",top1,bottom1);
                    }
                } else {
                    top1 = getTop();
                    bottom1 = getBottom();
                    str = String.format("top3:%d bottom3:%d",top1,bottom1);
                }
                // When neither axis may pan, no layout is done; current_x/current_y are still
                // updated below.
                if (isControl_Horizal || isControl_Vertical) {
                    setPosition(left1, top1, right1, bottom1);
                }
                // The last position advances only after an applied move, which keeps the next
                // delta relative to where the view actually is.
                current_x = (int) event.getRawX();
                current_y = (int) event.getRawY();
            }
        }
    }

    /**
     * layout() changes the bounds at once. The listener then gets getX() (the left edge plus any
     * translation) with the new width, followed by the exact edges passed in.
     */
    private void setPosition(int l, int t, int r, int b) {
        String str;
        layout(l, t, r, b);
        str = String.format("invalidate dw setPosition ltrb=%d:%d:%d:%d",l, t, r, b);
        if (icallBack != null) {
            icallBack.onPositionChanged((int) getX(), getWidth());
            icallBack.onLayoutChanged(l, t, r, b);
        }
    }

    private void setSurfaceView(int l, int t, int r, int b) {
        setLeft(l);
        setTop(t);
        setRight(r);
        setBottom(b);
    }

    private float getDistance(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    private float spacing(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    private PointF getMid(MotionEvent event) {
        float midx = (event.getX(1) + event.getX(0)) / 2;
        float midy = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(midx, midy);
    }

    /**
     * Pinch handling: each onScale step changes the height by a seventh of the fractional scale
     * change, split evenly between the opposite edges, so the zoom is centred on the view, not on
     * the focus point.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        /*缩放手势检测*/
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            String str;
            int left = 0, top = 0, bottom = 0, right = 0;
            // Scale events in any other mode, such as a drag that has become a pinch without a
            // pointer-down, change nothing.
            if (mode == MODE_ZOOM) {
                float zoom_ratio = detector.getScaleFactor();
                str = String.format("ScaleGestureDetector:onScale previousSpan %f currentSpan %f ratio:%f midx:%f midy:%f",detector.getPreviousSpan(),detector.getCurrentSpan(), zoom_ratio, detector.getFocusX(), detector.getFocusY());
                left = getLeft();
                top = getTop();
                bottom = getBottom();
                right = getRight();
                if (zoom_ratio > 1) {//放大
                    // Example: height 1000 and factor 1.07 give ratio_height (int)(1000 * 0.07 /
                    // 7) = 10, so each edge moves out by 5 and the height grows by 10.
                    int ratio_height = (int) (getHeight() * (zoom_ratio - 1) / 7.0);
                    float disW = ratio_height / 2.f;
                    float disH = ratio_height / 2.f;
                    left = (int) (left - disW);
                    top = (int) (top - disH);
                    right = (int) (right + disW);
                    bottom = (int) (bottom + disH);
                    handleZoomOut(left, top, right, bottom);
                } else {//缩小
                    // A factor of exactly 1 lands here with a zero step, so it only runs through
                    // the clamps in handleZoomIn.
                    int ratio_height = (int) (getHeight() * (1 - zoom_ratio) / 7.0);
                    float disW = ratio_height / 2.f;
                    float disH = ratio_height / 2.f;
                    left = (int) (left + disW);
                    top = (int) (top + disH);
                    right = (int) (right - disW);
                    bottom = (int) (bottom - disH);
                    handleZoomIn(left, top, right, bottom);
                }
            }
            // Returning true updates the detector's previous span, so getScaleFactor measures
            // from the previous move, not from the start of the pinch.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    /**
     * Applies a grown rectangle only while the current size is within four times a reference size.
     * Because the check uses the size before growth, one last step can pass the cap slightly.
     */
    private void handleZoomOut(int l, int t, int r, int b) {
        if ("0451".equals(ipcType)) {
            if (isPortrait) {
                // For "0451", the reference is the initial view size captured at first layout or
                // through setInitW_H.
                if (getWidth() <= MAX_SCALE * initViewWidth && getHeight() <= MAX_SCALE * initViewHeight) {
                    setPosition(l,t,r,b);
                }
            } else {
                if (getWidth() <= MAX_SCALE * initViewWidth && getHeight() <= MAX_SCALE * initViewHeight) {
                    setPosition(l,t,r,b);
                }
            }
        } else if ("0461".equals(ipcType)) {
            if (isPortrait) {
                    if (getWidth() <= MAX_SCALE * fatherView_W && getHeight() <= MAX_SCALE * fatherView_H) {
                        setPosition(l,t,r,b);
                    }

            } else {
                    if (getWidth() <= MAX_SCALE * fatherView_W && getHeight() <= MAX_SCALE * fatherView_W) {
                        setPosition(l,t,r,b);
                    }
            }
        } else {
            // For other types, the cap is four times the parent width and height.
            if (getWidth() <= MAX_SCALE * fatherView_W && getHeight() <= MAX_SCALE * fatherView_H) {
                setPosition(l,t,r,b);
            }
        }
    }

    private void ZoomOut(int cenX, int cenY) {
        if (getWidth() >= videoHeight * SCALE_MAX || getHeight() >= videoWidth * SCALE_MAX) {
        } else {
            int l00 = 0, t00 = 0, r00 = 0, b00 = 0;
            l00 = getLeft();
            t00 = getTop();
            r00 = getRight();
            b00 = getBottom();

            l00 = l00 - (int) ((cenX - l00) * sfRation);
            t00 = t00 - (int) ((cenY - t00) * sfRation);
            r00 = r00 + (int) (((r00 - cenX)) * sfRation);
            b00 = b00 + (int) ((b00 - cenY) * sfRation);

            setSurfaceView(l00,t00,r00,b00);
        }
    }

    private void ZoomIn(int cenX, int cenY) {
        String str;
        if (getWidth() <= videoHeight * MIN_SCALE || getHeight() <= videoWidth * MIN_SCALE) {
            int l = 0, t = 0, r = 0, b = 0;
            l = (getWidth() - fatherView_W) / 2;
            t = (getHeight() - fatherView_H) / 2;
            r = l + fatherView_W;
            b = t + fatherView_H;
            str = String.format("ZoomIn1 SurfaceViewww 1 flag2 l t r b:%d %d %d %d", l, t, r, b);
            setSurfaceView(l,t,r,b);
        } else {
            int l_, r_, t_, b_;
            l_ = getLeft();
            r_ = getRight();
            b_ = getBottom();
            t_ = getTop();
            if (l_ > 0) {
                setLeft(0);
            }
            if (t_ > 0) {
                setTop(0);
            }
            if (r_ < fatherView_W) {
                setRight(fatherView_W);
            }
            if (b_ < fatherView_H) {
                setBottom(fatherView_H);
            }//以上为弱智微调代码

            int r0, l0, t0, b0;
            l0 = getLeft() + (int) ((cenX - getLeft()) * sfRation);
            t0 = getTop() + (int) ((cenY - getTop()) * sfRation);
            r0 = getRight() - (int) ((getRight() - cenX) * sfRation);
            b0 = getBottom() - (int) ((getBottom() - cenY) * sfRation);
            str = String.format("ZoomIn1 SurfaceViewww 2 flag2 l t r b:%d %d %d %d", l0, t0, r0, b0);

            if (l0 > 0) {
                l0 = 0;
            }
            if (t0 > 0) {
                t0 = 0;
            }
            if (r0 < fatherView_W) {
                r0 = fatherView_W;
            }
            if (b0 < fatherView_H) {
                b0 = fatherView_H;
            }//以上为弱智微调代码

            setSurfaceView(l0,t0,r0,b0);
        }
    }

    /**
     * Applies a shrunk rectangle but pushes the edges back out so the view never uncovers the
     * parent. When the view is already at or below its initial size, the clamped side is pinned to
     * that size.
     */
    private void handleZoomIn(int l, int t, int r, int b) {//缩小操作
        if ("0451".equals(ipcType)) {
            if (isPortrait) {
                    // Example: parent width 1080, initial width 1080, current width 1080, shrunk
                    // to l 10 and r 1070. Since l is 10, l becomes 0 and r becomes 1080; the right
                    // check then keeps r at 1080, so the width stays 1080.
                    if (l >= 0) {
                        l = 0;
                        if (getWidth() <= initViewWidth) {
                            r = initViewWidth;
                        }
                    }
                    // This runs after the left clamp, so when both sides are inside the parent the
                    // right-edge result wins over the left one.
                    if (r <= fatherView_W) {
                        r = fatherView_W;
                        if (getWidth() <= initViewWidth) {
                            l = fatherView_W - initViewWidth;
                        }
                    }

                    if (t >= 0) {
                        t = 0;
                        if (getHeight() <= initViewHeight) {
                            b = initViewHeight;
                        }
                    }

                    if (b <= fatherView_H) {
                        b = fatherView_H;
                        if (getHeight() <= initViewHeight) {
                            t = fatherView_H - initViewHeight;
                        }
                    }
                    if (getWidth() > initViewWidth && getHeight() > initViewHeight) {
                        setPosition(l,t,r,b);
                    } else {
                        setPosition(l,t,r,b);
                    }

            } else {
                if (l >= 0) {
                    l = 0;
                    if (getWidth() <= initViewWidth) {
                        r = initViewWidth;
                    }
                }
                if (r <= fatherView_W) {
                    r = fatherView_W;
                    if (getWidth() <= initViewWidth) {
                        l = fatherView_W - initViewWidth;
                    }
                }

                if (t >= 0) {
                    t = 0;
                    if (getHeight() <= initViewHeight) {
                        b = initViewHeight;
                    }
                }

                if (b <= fatherView_H) {
                    b = fatherView_H;
                    if (getHeight() <= initViewHeight) {
                        t = fatherView_H - initViewHeight;
                    }
                }
                if (getWidth() > initViewWidth && getHeight() > initViewHeight) {
                    setPosition(l,t,r,b);
                } else {
                    setPosition(l,t,r,b);
                }

            }
        } else if ("0461".equals(ipcType)) {
            if (isPortrait) {
                    if (l >= 0) {
                        l = 0;
                        if (getWidth() <= initViewWidth) {
                            r = initViewWidth;
                        }
                    }
                    if (r <= fatherView_W) {
                        r = fatherView_W;
                        if (getWidth() <= initViewWidth) {
                            l = fatherView_W - initViewWidth;
                        }
                    }

                    if (t >= 0) {
                        t = 0;
                        if (getHeight() <= initViewHeight) {
                            b = initViewHeight;
                        }
                    }

                    if (b <= fatherView_H) {
                        b = fatherView_H;
                        if (getHeight() <= initViewHeight) {
                            t = fatherView_H - initViewHeight;
                        }
                    }
                    if (getWidth() > initViewWidth && getHeight() > initViewHeight) {
                        setPosition(l,t,r,b);
                    } else {
                        setPosition(l,t,r,b);
                    }

            } else {
                    if (l >= 0) {
                        l = 0;
                    }
                    if (r <= fatherView_W) {
                        r = fatherView_W;
                    }

                    if (t >= 0) {
                        t = 0;
                        if (getHeight() <= initViewHeight) {
                            b = initViewHeight;
                        }
                    }

                    if (b <= fatherView_H) {
                        b = fatherView_H;
                        if (getHeight() <= initViewHeight) {
                            t = fatherView_H - initViewHeight;
                        }
                    }
                    if (getWidth() > initViewWidth && getHeight() > initViewHeight) {
                        setPosition(l,t,r,b);
                    } else {
                        setPosition(l,t,r,b);
                    }

            }

        } else {
                // For other types, only the parent bounds limit the edges; there is no pinning to
                // the initial size here.
                if (l >= 0) {
                    l = 0;
                }
                if (r <= fatherView_W) {
                    r = fatherView_W;
                }

                if (t >= 0) {
                    t = 0;
                }

                if (b <= fatherView_H) {
                    b = fatherView_H;
                }
                // When the current width is no larger than the initial width, or the height no
                // larger than the parent, the view snaps to the edges recorded at first layout.
                if (getWidth() > initViewWidth && getHeight() > fatherView_H) {
                    setPosition(l,t,r,b);
                } else {
                    setPosition(start_Left,start_Top,start_Right,start_Bottom);
                }
            }
        }

}
