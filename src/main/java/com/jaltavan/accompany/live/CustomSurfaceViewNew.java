/*
 * A SurfaceView that the user pans and zooms by moving its own layout bounds inside a parent whose
 * size is passed in through setFatherW_H. onTouchEvent sends each event first to its own down,
 * pointer-down, move and up handlers, which set the shared mode field, and then to a double-tap
 * GestureDetector and a pinch ScaleGestureDetector. Pinch resizing runs only while mode is
 * MODE_ZOOM, and dragging runs only while mode is MODE_DRAG. Every resize or pan that goes through
 * setPosition calls layout and reports the new bounds to the optional SurfaceCallback. The parent
 * size, device type and initial size feed the clamps, so the setters should be called before
 * gestures arrive; until then the parent size is zero.
 */
package com.jaltavan.accompany.live;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.Nullable;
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

public class CustomSurfaceViewNew extends SurfaceView {
    private static final float MIN_SCALE = 1.0f;// 最小缩放比例
    private static final float MAX_SCALE = 4.0f;// 最大放大倍数
    private Context mContext;
    private static final float SCALE_MAX = 4.0f;
    private static final float SCALE_MIN = 1.0f;
    /**
     * Of these mode values, only MODE_DRAG and MODE_ZOOM are assigned in this class; 0 means no
     * gesture is active.
     */
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_DOUBLE_CLICK = 3;
    GestureDetector mGestureDetector = null;
    ScaleGestureDetector scaleGestureDetector = null;
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Set to MODE_DRAG by the first finger and to MODE_ZOOM by a second one. It goes back to 0
     * when any finger lifts, so a finger still on the screen does not drag again until a new down
     * event.
     */
    private int mode = 0;
    /**
     * Each ZoomIn or ZoomOut step moves each edge by this fraction of its distance to the focus
     * point. For example, a left edge 400 px from the focus moves (int)(400 * 0.05) = 20 px.
     */
    private static final float sfRation = 0.05f;
    private long firstTime = 0;
    private View.OnClickListener onClickListener;
    private int start_x;
    private int start_y;
    /**
     * -1 is a sentinel: onLayout copies the first layout bounds here only while start_Top is still
     * -1, and these bounds become the rectangle that pinch and double tap reset to.
     */
    private int start_Top = -1;
    private int start_Right = -1;
    private int start_Left = -1;
    private int start_Bottom = -1;
    private int View_Width = 0;
    private int View_Height = 0;
    private int initViewWidth = 0;
    private int initViewHeight = 0;
    /**
     * Parent size used as the clamp rectangle (0, 0, W, H) in parent coordinates; the pan and
     * shrink clamps keep the view covering it.
     */
    private int fatherView_W;
    private int fatherView_H;

    private int fatherTop;
    private int fatherBottom;
    int distanceX = 0;//distance为手指移动时的改变的距离
    int distanceY = 0;
    /**
     * Raw screen point of the last accepted drag step. It is updated only when a move passes the
     * touch slop, so small moves add up until they cross it.
     */
    private int current_x;
    private int current_y;
    View view;
    SurfaceCallback icallBack = null;
    /**
     * Captured on each down event: an axis can be dragged only if the view was larger than the
     * parent along it when the finger touched.
     */
    private boolean isControl_Vertical = false;
    private boolean isControl_Horizal = false;
    /**
     * Each double-tap step changes the height by height * 0.3 / 5, or 6 percent. For a height of
     * 1000, that is 60 px, or 30 px per edge.
     */
    private float ratio = 0.3f;//双击缩放比例
    private int cenX;
    private int cenY;
    private float afterLenght;
    private float beforeLenght;
    private PointF mid = new PointF();

    /**
     * Compared with "0451" and "0461" to choose the clamp rules in handleZoomIn and handleZoomOut;
     * any other value, null included, takes the default branch.
     */
    private String ipcType = "";
    private boolean isPortrait = true;

    private static float touchSlop;//触发移动事件的最小距离
    public static final String TAG = "MyGesture";


    public CustomSurfaceViewNew(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CustomSurfaceViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public CustomSurfaceViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Shared setup for all three constructors. Making the view clickable and long-clickable lets
     * it receive the full touch sequence, and screenWidth is later used as the horizontal clamp
     * for double-tap shrinking.
     */
    private void init() {
        touchSlop = ViewConfiguration.getTouchSlop();
        setFocusable(true);
        setClickable(true);
        setLongClickable(true);
        view = this;
        screenHeight = DisplayUtils.getScreenHeight(getContext());
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        int statusH = DisplayUtils.getStatusBarHeight(getContext());
        int naviBarHeight = DisplayUtils.getNavigationBarHeight(getContext(), true);
        // Both detectors are fed from onTouchEvent, after the class's own handlers have updated
        // mode.
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new PinchZoomListener());
        mGestureDetector = new GestureDetector(new DoubleTapZoomListener());
    }

    //双指放大监听器
    private class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Returning true lets the detector go on to deliver onScale for this gesture.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mode == MODE_ZOOM) {
                // Because onScale returns true, the detector updates its previous span on each
                // event. The factor is therefore measured against the last event, not against the
                // span at onScaleBegin.
                float ratio = detector.getScaleFactor();
                int left = getLeft();
                int top = getTop();
                int bottom = getBottom();
                int right = getRight();
                // The step size comes from the height alone and is applied equally to all four
                // edges, so both dimensions change by the same number of pixels. For example, with
                // a height of 1000 and a factor of 1.07, (int)(1000 * 0.07 / 7) = 10, so each edge
                // moves 5 px and the view grows by 10 px each way.
                if (ratio > 1) {
                    float deltaY = (int) (getHeight() * (ratio - 1) / 7.0) / 2.0f;
                    // Factors above 1 enlarge the view through handleZoomOut. Factors of 1 or less
                    // go to handleZoomIn, so a factor of exactly 1 passes the unchanged bounds,
                    // and the clamps and reset rules still apply to them.
                    handleZoomOut((int) (left - deltaY), (int) (top - deltaY), (int) (right + deltaY), (int) (bottom + deltaY));
                } else {
                    float deltaY = (int) (getHeight() * (1 - ratio) / 7.0) / 2.0f;
                    handleZoomIn((int) (left + deltaY), (int) (top + deltaY), (int) (right - deltaY), (int) (bottom - deltaY));
                }
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    //双击放大监听器
    private class DoubleTapZoomListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Double tap toggles the zoom. A view taller than the parent shrinks step by step back
            // toward its start rectangle, and any other view grows step by step toward twice its
            // initial height.
            int left = getLeft();
            int top = getTop();
            int bottom = getBottom();
            int right = getRight();
            if (getHeight() > fatherView_H) {
                //缩放到原始宽高
                while (getHeight() > fatherView_H) {
                    // The step is recomputed from the current height on each pass, so each step is
                    // 6 percent of the height at that moment.
                    int deltaY = (int) (getHeight() * ratio / 5.0);
                    int left_scale = getLeft() + (deltaY / 2);
                    int top_scale = getTop() + (deltaY / 2);
                    int bottom_scale = getBottom() - (deltaY / 2);
                    int right_scale = getRight() - (deltaY / 2);
                    // While shrinking, the left and top edges may not move right of 0 or below 0,
                    // the right edge stays at or past the screen width, and the bottom edge stays
                    // at or past the parent height, so the view keeps covering that area.
                    if (left_scale >= 0) {
                        left_scale = 0;
                    }
                    if (right_scale <= screenWidth) {
                        right_scale = screenWidth;
                    }
                    if (top_scale >= 0) {
                        top_scale = 0;
                    }
                    if (bottom_scale <= fatherView_H) {
                        bottom_scale = fatherView_H;
                    }
                    // The size test reads the bounds before this step. Once the width is at or
                    // below the initial width, or the height is at or below the parent height, the
                    // view snaps to the start rectangle.
                    if (getWidth() <= initViewWidth || getHeight() <= fatherView_H) {
                        setPosition(start_Left, start_Top, start_Right, start_Bottom);
                    } else {
                        setPosition(left_scale, top_scale, right_scale, bottom_scale);
                    }

                    // Each step calls setPosition, so the callback sees every intermediate
                    // rectangle. The sleep spaces the steps 10 ms apart within this single call.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            } else if (getHeight() <= fatherView_H) {
                //放大
                while (getHeight() < initViewHeight * 2) {
                    // With a start height of 600, the steps give heights of 636, then 674, and so
                    // on until the height reaches 1200.
                    int deltaY = (int) (getHeight() * ratio / 5.0);
                    int left_scale = getLeft() - (deltaY / 2);
                    int top_scale = getTop() - (deltaY / 2);
                    int bottom_scale = getBottom() + (deltaY / 2);
                    int right_scale = getRight() + (deltaY / 2);
                    // The growth is applied only while the view is at most three times the screen
                    // width and three times the parent height.
                    if (getWidth() <= screenWidth * 3 && getHeight() <= fatherView_H * 3) {
                        setPosition(left_scale, top_scale, right_scale, bottom_scale);
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
    }

    /**
     * Only exactly two pointers switch on pinch mode; a third finger leaves mode unchanged.
     */
    private void onPointerDown(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            mode = MODE_ZOOM;
        }
    }

    /**
     * Zooms in toward the point (sx, sy) by moving edges directly with setSurfaceView, so no
     * callback is sent.
     */
    private void ZoomIn(int sx, int sy) {
        int nightWidth = videoHeight;
        int nightHeight = videoWidth;
        // nightWidth takes videoHeight and nightHeight takes videoWidth, as assigned above. When
        // either size is at or below those limits, the view is set to a parent-sized rectangle
        // offset by half the excess. For example, a width of 1200 in a 1080 parent gives left 60
        // and right 1140.
        if (getWidth() <= nightWidth * 1.0f || getHeight() <= nightHeight * 1.0f) {
            //当缩放到原始大小的时候就居中显示
            int left = (getWidth() - fatherView_W) / 2;
            int top = (getHeight() - fatherView_H) / 2;
            int right = left + fatherView_W;
            int bottom = top + fatherView_H;
            setSurfaceView(left, top, right, bottom);
        } else {
            // These edges are pinned first so that the 5 percent steps below are measured from
            // bounds that already cover the parent.
            if (getLeft() > 0) {
                setLeft(0);
            }
            if (getTop() > 0) {
                setTop(0);
            }
            if (getRight() < fatherView_W) {
                setRight(fatherView_W);
            }
            if (getBottom() < fatherView_H) {
                setBottom(fatherView_H);
            }
            // Each edge moves toward the focus by 5 percent of its distance. For example, left
            // -200 with sx 300 gives dx = (int)(500 * 0.05) = 25, so the new left is -175. The
            // clamps that follow then keep the parent covered.
            int dx = (int) ((sx - getLeft()) * sfRation);
            int dy = (int) ((sy - getTop()) * sfRation);
            int right = getRight() - (int) ((getRight() - sx) * sfRation);
            int bottom = getBottom() - (int) ((getBottom() - sy) * sfRation);
            int left = getLeft() + dx;
            int top = getTop() + dy;
            if (left > 0) {
                left = 0;
            }
            if (top > 0) {
                top = 0;
            }
            if (right < fatherView_W) {
                right = fatherView_W;
            }
            if (bottom < fatherView_H) {
                bottom = fatherView_H;
            }
            setSurfaceView(left, top, right, bottom);
        }
    }

    /**
     * The opposite of ZoomIn: each edge moves away from (sx, sy) by 5 percent of its distance.
     */
    private void ZoomOut(int sx, int sy) {
        int nightWidth = videoHeight;
        int nightHeight = videoWidth;
        // Growth stops once the width reaches MAX_SCALE times nightWidth or the height reaches
        // MAX_SCALE times nightHeight. The test uses the current size, so the last allowed step
        // can go slightly past the limit.
        if (getWidth() < nightWidth * (MAX_SCALE) && getHeight() < nightHeight * (MAX_SCALE)) {
            int dx = (int) ((sx - getLeft()) * sfRation);
            int dy = (int) ((sy - getTop()) * sfRation);
            int right = getRight() + (int) ((getRight() - sx) * sfRation);
            int bottom = getBottom() + (int) ((getBottom() - sy) * sfRation);
            int left = getLeft() - dx;
            int top = getTop() - dy;
            setSurfaceView(left, top, right, bottom);
        }
    }

    /**
     * Applies one pinch shrink step, proposed by onScale, after clamping it by device type and
     * orientation.
     */
    private void handleZoomIn(int left, int top, int right, int bottom) {
        // In this branch, an edge that would move inside the parent is pinned to it. If the view
        // is already at or below its initial size on that axis, the opposite edge is set so the
        // size equals the initial size. For example, left clamped to 0 gives right =
        // initViewWidth.
        if ("0451".equals(ipcType)) {
            if (isPortrait) {
                if (left >= 0) {
                    left = 0;
                    if (getWidth() <= initViewWidth)
                        right = initViewWidth;
                }
                if (right <= fatherView_W) {
                    right = fatherView_W;
                    if (getWidth() <= initViewWidth)
                        left = fatherView_W - initViewWidth;
                }
                if (top >= 0) {
                    top = 0;
                    if (getHeight() <= initViewHeight)
                        bottom = initViewHeight;
                }
                if (bottom <= fatherView_H) {
                    bottom = fatherView_H;
                    if (getHeight() <= initViewHeight)
                        top = fatherView_H - initViewHeight;
                }
                // Both branches pass the same clamped bounds to setPosition.
                if (getWidth() <= initViewWidth || getHeight() <= initViewHeight) {
                    setPosition(left, top, right, bottom);
                } else {
                    setPosition(left, top, right, bottom);
                }
            } else {
                if (left >= 0) {
                    left = 0;
                    if (getWidth() <= initViewWidth)
                        right = initViewWidth;
                }
                if (right <= fatherView_W) {
                    right = fatherView_W;
                    if (getWidth() <= initViewWidth)
                        left = fatherView_W - initViewWidth;
                }
                if (top >= 0) {
                    top = 0;
                    if (getHeight() <= initViewHeight)
                        bottom = initViewHeight;
                }
                if (bottom <= fatherView_H) {
                    bottom = fatherView_H;
                    if (getHeight() <= initViewHeight)
                        top = fatherView_H - initViewHeight;
                }
                if (getWidth() <= initViewWidth || getHeight() <= initViewHeight) {
                    setPosition(left, top, right, bottom);
                } else {
                    setPosition(left, top, right, bottom);
                }
            }
        } else if ("0461".equals(ipcType)) {
            if (isPortrait) {
                if (left >= 0) {
                    left = 0;
                    if (getWidth() <= initViewWidth)
                        right = initViewWidth;
                }
                if (right <= fatherView_W) {
                    right = fatherView_W;
                    if (getWidth() <= initViewWidth)
                        left = fatherView_W - initViewWidth;
                }
                if (top >= 0) {
                    top = 0;
                    if (getHeight() <= initViewHeight)
                        bottom = initViewHeight;
                }
                if (bottom <= fatherView_H) {
                    bottom = fatherView_H;
                    if (getHeight() <= initViewHeight)
                        top = fatherView_H - initViewHeight;
                }
                if (getWidth() <= initViewWidth || getHeight() <= initViewHeight) {
                    setPosition(left, top, right, bottom);
                } else {
                    setPosition(left, top, right, bottom);
                }
            } else {
                // In landscape for "0461", the horizontal edges are only pinned to the parent and
                // the width is not reset to the initial width.
                if (left >= 0) {
                    left = 0;
                }
                if (right <= fatherView_W) {
                    right = fatherView_W;
                }
                if (top >= 0) {
                    top = 0;
                    if (getHeight() <= initViewHeight)
                        bottom = initViewHeight;
                }
                if (bottom <= fatherView_H) {
                    bottom = fatherView_H;
                    if (getHeight() <= initViewHeight)
                        top = fatherView_H - initViewHeight;
                }
                if (getWidth() <= initViewWidth || getHeight() <= initViewHeight) {
                    setPosition(left, top, right, bottom);
                } else {
                    setPosition(left, top, right, bottom);
                }
            }
        } else {
            // Default rule: the bounds are clamped so the view keeps covering the parent.
            if (left >= 0) {
                left = 0;
            }
            if (right <= fatherView_W) {
                right = fatherView_W;
            }
            if (top >= 0) {
                top = 0;
            }
            if (bottom <= fatherView_H) {
                bottom = fatherView_H;
            }
            // The test uses the size before this step. The clamps never let the height drop below
            // the parent height, so the snap to the start rectangle comes on the first pinch event
            // after the height reaches the parent height.
            if (getWidth() <= initViewWidth || getHeight() <= fatherView_H) {
                setPosition(start_Left, start_Top, start_Right, start_Bottom);
            } else {
                setPosition(left, top, right, bottom);
            }
        }

    }

    /**
     * Applies one pinch grow step only while the current size is within four times a reference
     * size; the step itself is taken as proposed.
     */
    private void handleZoomOut(int left, int top, int right, int bottom) {
        if ("0451".equals(ipcType)) {
            if (isPortrait) {
                // For "0451", the reference is the initial view size, so a 1080 px initial width
                // allows growth while the width is at most 4320 px.
                if (getWidth() <= initViewWidth * 4.0f && getHeight() <= initViewHeight * 4.0f) {
                    setPosition(left, top, right, bottom);
                }
            } else {
                if (getWidth() <= initViewWidth * 4.0f && getHeight() <= initViewHeight * 4.0f) {
                    setPosition(left, top, right, bottom);
                }
            }
        }else if ("0461".equals(ipcType)) {
            if (isPortrait) {
                // For "0461" and the default branch, the reference is the parent size.
                if (getWidth() <= fatherView_W * 4.0f && getHeight() <= fatherView_H * 4.0f) {
                    setPosition(left, top, right, bottom);
                }
            } else {
                // In this landscape branch, both the width and the height are compared against
                // four times the parent width.
                if (getWidth() <= fatherView_W * 4.0f && getHeight() <= fatherView_W * 4.0f) {
                    setPosition(left, top, right, bottom);
                }
            }
        } else {
            if (getWidth() <= fatherView_W * 4.0f && getHeight() <= fatherView_H * 4.0f) {
                setPosition(left, top, right, bottom);
            }
        }
    }

    /**
     * Averages pointers 0 and 1, so the event needs at least two pointers.
     */
    private PointF getMid(MotionEvent event) {
        float midX = (event.getX(1) + event.getX(0)) / 2;
        float midY = (event.getY(1) + event.getY(0)) / 2;

        return new PointF(midX, midY);
    }

    // 根据横纵偏移计算距离
    private float getDistance(float xSpan, float ySpan) {
        return (float) Math.sqrt(xSpan * xSpan + ySpan * ySpan);
    }


    // 触碰两点间距离
    private float spacing(MotionEvent event) {
        // Returns 0 for a single pointer instead of reading a second index.
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }


    /**
     * Starts a possible drag or click, using raw screen coordinates. The view itself moves while
     * dragging, so coordinates relative to it would shift with every layout.
     */
    private void onTouchDown(MotionEvent event) {
        mode = MODE_DRAG;
        //我们使用getRawX和getRawY函数获取坐标，getX和getY是相对于控件的坐标
        start_x = (int) event.getRawX();
        //获取初始的y坐标的值
        start_y = (int) event.getRawY();
        // The drag origin starts at the down point and then advances with each accepted move;
        // start_x and start_y stay fixed for the click test.
        current_x = (int) event.getRawX();
        current_y = (int) event.getRawY();
        View_Width = getWidth();
        View_Height = getHeight();
        // The size is captured once per gesture, so the axis flags do not change while the finger
        // drags.
        if (View_Height > fatherView_H) {
            isControl_Vertical = true;
        } else {
            isControl_Vertical = false;
        }
        if (View_Width > fatherView_W) {
            isControl_Horizal = true;
        } else {
            isControl_Horizal = false;
        }

    }

    /**
     * Pans the view by the finger's movement since the last accepted point, clamped so it keeps
     * covering the parent on each axis that is larger than it.
     */
    private void onTouchMove(MotionEvent event) {
        if (mode == MODE_DRAG) {
            int left = getLeft();
            int right = getRight();
            int top = getTop();
            int bottom = getBottom();
            // Only these whole-pixel deltas are used; the fractional part of the raw coordinates
            // is dropped.
            distanceX = (int) (event.getRawX() - current_x);
            distanceY = (int) (event.getRawY() - current_y);
            // This horizontal report is sent on every drag move, even when the move stays under
            // the touch slop.
            if (icallBack != null) {
                icallBack.onHorizontalChanged((int) getX(), getWidth());
            }

            float dis = getDistance(distanceX, distanceY);
            // Moves shorter than the touch slop are ignored, and current_x and current_y are left
            // unchanged, so the distance keeps growing until it crosses the slop.
            if (touchSlop <= dis) {
                right = distanceX + right;
                left = distanceX + left;//移动后的左边
                bottom = bottom + distanceY;
                top = top + distanceY;
                if (isControl_Horizal) {
                    // The size is kept fixed. For example, with a parent width of 1080 and a view
                    // width of 2160, left -100 dragged by +150 would give 50, so the view is
                    // pinned to left 0 and right 2160.
                    if (left >= 0) {
                        left = 0;
                        right = getWidth();
                    }
                    if (right <= fatherView_W) {
                        right = fatherView_W;
                        left = fatherView_W - getWidth();
                    }
                } else {
                    // An axis that is not larger than the parent keeps its current edges.
                    left = getLeft();
                    right = getRight();
                }
                if (isControl_Vertical) {
                    if (top > 0) {
                        top = 0;
                        bottom = getHeight();
                    }
                    if (bottom <= fatherView_H) {
                        bottom = fatherView_H;
                        top = fatherView_H - getHeight();
                    }
                } else {
                    top = getTop();
                    bottom = getBottom();
                }
                // Layout runs only if at least one axis can pan.
                if (isControl_Horizal || isControl_Vertical) {
                    setPosition(left, top, right, bottom);
                }
                // The reference point advances only after an accepted step, so the next delta is
                // measured from here.
                current_x = (int) event.getRawX();
                current_y = (int) event.getRawY();
            }

        }
    }

    /**
     * Treats the gesture as a click when the finger lifts within 10 raw pixels of where it went
     * down on both axes. After any up event, mode goes back to 0.
     */
    private void onTouchUp(MotionEvent event) {
        // onTouchEvent never calls super, so this check is the path that delivers clicks to the
        // stored listener.
        if (Math.abs(event.getRawX() - start_x) < 10 && Math.abs(event.getRawY() - start_y) < 10) {
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }
        mode = 0;
    }

    /**
     * Keeps the bounds of the first layout as the start rectangle and initial size. Later layouts,
     * including those from setPosition, leave them unchanged.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.start_Top == -1) {
            this.start_Top = top;
            this.start_Left = left;
            this.start_Right = right;
            this.start_Bottom = bottom;
            initViewWidth = view.getWidth();
            initViewHeight = view.getHeight();
        }
    }

    /**
     * The class's own handlers run before the detectors, so mode is already MODE_ZOOM when the
     * scale detector reports a pinch on later move events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits, so secondary pointer events match the POINTER
        // cases.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any one finger ends both pinch and drag for the rest of the gesture.
                mode = 0;
                break;
        }
        // Every event reaches both detectors. The return value comes from the scale detector,
        // which decides whether the rest of the gesture is delivered.
        mGestureDetector.onTouchEvent(event);
        return scaleGestureDetector.onTouchEvent(event);
    }

    /**
     * Moves the edges with the View setters, without calling layout and without notifying the
     * callback, unlike setPosition.
     */
    private void setSurfaceView(int left, int top, int right, int bottom) {
        setLeft(left);
        setTop(top);
        setRight(right);
        setBottom(bottom);
    }

    /**
     * Stores a copy of the listener because clicks are delivered from onTouchUp instead of the
     * base class touch handling.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
        this.onClickListener = l;
    }

    /**
     * The main path for changing bounds: it runs layout, then reports the x position and width,
     * then the requested bounds.
     */
    private void setPosition(int vLeft, int vTop, int vRight, int vBottom) {
        layout(vLeft, vTop, vRight, vBottom);
        if (icallBack != null) {
            icallBack.onHorizontalChanged((int) getX(), getWidth());
            icallBack.onLayoutChanged(vLeft, vTop, vRight, vBottom);
        }

    }

    /**
     * The callback may be null; every use checks it before calling.
     */
    public void setEvent(SurfaceCallback iCallBack) {
        this.icallBack = iCallBack;
    }

    //外部调用获取视频的具体宽高，便于最大最小缩放
    public void setVideoWidthAndHeight(int width, int height) {
        // These sizes set the limits used by ZoomIn and ZoomOut.
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Default video size used until setVideoWidthAndHeight is called.
     */
    private int videoWidth = 1920;
    private int videoHeight = 1080;

    /**
     * onLayoutChanged fires after each setPosition. onHorizontalChanged fires then and also on
     * each drag move.
     */
    public interface SurfaceCallback {
        public void onLayoutChanged(int vLeft, int vTop, int vRight, int vBottom);

        public void onHorizontalChanged(int x, int width);
    }

    //设置父控件的宽度和高度
    public void setFatherW_H(int width, int height) {
        // These values make up the clamp rectangle for every drag and zoom rule, and the
        // double-tap shrink loop stops at this height.
        fatherView_W = width;
        fatherView_H = height;
    }

    //设置父控件的上下边界
    public void setFatherTopAndBottom(int top, int bottom) {
        fatherTop = top;
        fatherBottom = bottom;
    }

    /**
     * Overrides the initial size and the right and bottom of the start rectangle, keeping the left
     * and top from onLayout. If this is called before the first layout, onLayout overwrites all of
     * them, because start_Top is still -1.
     */
    public void setInitW_H(int w, int h, int right, int bottom) {
        initViewWidth = w;
        initViewHeight = h;
        start_Right = right;
        start_Bottom = bottom;
    }

    //手动设置设备类型及是否竖屏
    public void setIPCTypeAndIsPortrait(String ipcType, boolean isPortrait) {
        // Only changes which branch later pinch steps take; the current bounds are not touched.
        this.ipcType = ipcType;
        this.isPortrait = isPortrait;
    }

    //手动设置居中，并按比例缩放宽高
    public void setLayoutParam(float scaleW) {
        // Needs FrameLayout.LayoutParams and explicit pixel sizes. For example, 540 x 960 with
        // scaleW 2 becomes 1080 x 1920, centered in the FrameLayout.
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) getLayoutParams();
        fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        fl.width = (int) (fl.width * scaleW);
        fl.height = (int) (fl.height * scaleW);
        setLayoutParams(fl);
    }

}
