/*
 * A SurfaceView that pans, pinch-zooms and double-tap-zooms its picture by moving its own layout
 * bounds inside a parent whose size the caller supplies. onTouchEvent sorts each event by action,
 * then feeds it to both a GestureDetector and a ScaleGestureDetector. A press records the raw
 * start point and whether the view overflows the parent on each axis; moves then drag the bounds
 * with their edges clamped to the parent. A second pointer switches to zoom mode, where
 * ScaleListener grows or shrinks the bounds around their centre through handleZoomOut or
 * handleZoomIn. The gesture paths apply bounds through setPosition, which lays the view out and
 * reports to the optional PositionCallback; setFatherW_H should be called before any gesture,
 * because every clamp compares against fatherView_W and fatherView_H, which start at 0.
 */
package com.jaltavan;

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

import io.reactivex.annotations.Nullable;

/**
 * Gesture state lives in fields shared by the touch handlers and the two detector listeners; the
 * detectors call those listeners synchronously from inside onTouchEvent.
 */
public class CustomSurfaceViewNew extends SurfaceView {

    public static final String TAG = "MyGesture";

    //触摸模式：拖动、双指缩放、双击
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_DOUBLE_CLICK = 3;
    /**
     * 0 means no gesture. ACTION_DOWN sets MODE_DRAG, a second pointer going down sets MODE_ZOOM,
     * and any pointer lifting resets it to 0.
     */
    private int mode = 0;
    /**
     * Raw-pixel movement since the last accepted drag step, recomputed on each ACTION_MOVE.
     */
    int distanceX = 0;
    int distanceY = 0;



    //点下按键时的坐标
    private int start_x;
    /**
     * Raw screen position of the press; ACTION_UP compares against it to decide whether the touch
     * was a click.
     */
    private int start_y;
    //移动时的坐标
    private int current_x;
    /**
     * Advanced only after a move passes the slop check, so small moves add up until together they
     * exceed touchSlop.
     */
    private int current_y;
    //中心点坐标
    private int cenX,cenY;
    //记录时间：
    private long firstTime=0;
    //手机的宽高
    private int screenWidth=0,screenHeight=0;
    /* 计算缩放的比例：图形的宽高和父控件的宽高 */
    private int fatherTop,fatherBottom;
    //初始化图像的宽高
    private int initViewWidth=0,initViewHeight=0;
    //父控件的宽高
    private int fatherView_W=0,fatherView_H=0;
    //记录surfaceview初始的位置，缩放过小时用于恢复到初始区域
    private int start_Top = -1, start_Right = -1, start_Left = -1, start_Bottom = -1;
    //按下时视图的宽高
    private int View_Width = 0, View_Height = 0;

    private View.OnClickListener onClickListener;
    private static final float SCALE_MAX = 4.0f;

    private static final float SCALE_MIN = 1.0f;

    /**
     * 视图在纵向、横向上是否超出父控件
     */
    private boolean isControl_Vertical = false;
    private boolean isControl_Horizal = false;
    // 双击缩放时每步的比例
    private float ratio = 0.3f;

    /**
     * Receives every touch event; its return value becomes the result of onTouchEvent.
     */
    ScaleGestureDetector scaleGestureDetector = null;

    GestureDetector mGestureDetector = null;

    /**
     * Minimum raw-pixel distance a drag must cover before the view moves. Being static, it is
     * shared by all instances and rewritten by each instance's init.
     */
    private static float touchSlop = 0;

    /**
     * Size limit for ZoomOut and handleZoomOut, both of which enlarge the view despite their
     * names.
     */
    private static final float MAX_SCALE = 4f;
    private static final float MIN_SCALE = 1f;

    /**
     * Selects the clamping branch in handleZoomIn and handleZoomOut; any value other than "0451"
     * or "0461", including the empty default, takes the generic branch.
     */
    private String ipcType = "";
    private boolean isPortrait = true;

    /**
     * 5% edge step used by ZoomOut; ZoomIn declares its own local with the same name and value.
     */
    private static final float sfRation = 0.05f;

    private PointF mid = new PointF();
    private float beforeLenght, afterLenght;

    /**
     * Holds 1920x1080 until setVideoWidthAndHeight is called. ZoomIn and ZoomOut compare
     * crosswise: view width against videoHeight and view height against videoWidth.
     */
    private int videoWidth=1920,videoHeight=1080;

    private Context mContext;
    /**
     * 用于监听控件位置变化的回调
     */
    public interface PositionCallback {
        /**
         * Receives the view's current getX() and width, both after each accepted drag event and
         * after each setPosition.
         */
        void onHorizontalChanged(int left, int width);

        /**
         * Receives the exact bounds just passed to layout by setPosition.
         */
        void onLayoutChanged(int left, int top, int right, int bottom);
    };

    /**
     * Stays null until setEvent is called; every call site checks for null first.
     */
    PositionCallback icallBack=null;

    /**
     * Each constructor stores the context and then runs init, so the detectors and screen metrics
     * exist before the first touch.
     */
    public CustomSurfaceViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CustomSurfaceViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public CustomSurfaceViewNew(Context context) {
        super(context);
        mContext = context;
        init();
    }

    View  view;
    /**
     * Reads the touch slop and screen size once. screenWidth later serves as the right-edge clamp
     * when a double tap shrinks the view, and as the width cap when it grows.
     */
    private void init(){
        touchSlop = ViewConfiguration.getTouchSlop();
        setFocusable(true);
        setClickable(true);
        setLongClickable(true);
        // Keeps a reference to this view for onLayout's size capture and for the click callback.
        view=this;
        //屏幕宽高
        screenHeight=DisplayUtils.getScreenHeight(getContext());
        screenWidth=DisplayUtils.getScreenWidth(getContext());
        int statusH=DisplayUtils.getStatusBarHeight(getContext());
        int naviBarHeight  =DisplayUtils.getNavigationBarHeight(getContext(),true);
        String s="screenHeight:"+screenHeight+" screenWidth"+screenWidth+" statusH:"+statusH+" naviBarHeight:"+naviBarHeight;
        // ScaleListener works only while mode is MODE_ZOOM, so pinches do nothing until a second
        // pointer has gone down.
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        // This uses the GestureDetector constructor with no Context. mGestureDetector is fed every
        // event in onTouchEvent, so double taps reach DoubleTapListener.
        mGestureDetector = new GestureDetector( new DoubleTapListener());
    }

    /**
     * Sets the four edges directly with no layout pass. Unlike setPosition, it does not notify
     * icallBack.
     */
    private void setSurfaceView(int l, int t, int r, int b) {
        setLeft(l);
        setTop(t);
        setRight(r);
        setBottom(b);
    }

    /**
     * 向指定点收缩视图的方法
     * @param viewW 收缩中心的x坐标
     * @param viewH 收缩中心的y坐标
     */
    private void ZoomIn(int viewW,int viewH){
            //当前view的宽高
            int c_View_Width = getWidth();
            // Case chosen by size: when either dimension is at or below the video size (width
            // against videoHeight, height against videoWidth), the view snaps to parent-sized
            // bounds offset by half the size difference. Example: width 1200 in a parent 1080 wide
            // gives l=60, r=1140.
            int c_View_Height = getHeight();
            if (c_View_Width <= videoHeight * 1 || c_View_Height <= videoWidth * 1) {
                int l = (getWidth() - fatherView_W) / 2;
                int t = (getHeight() - fatherView_H) / 2;
                int r = l + fatherView_W;
                int b = t + fatherView_H;
                String s = "ZoomIn1 SurfaceViewww 1 flag2 l t r b:"+l+" "+t+" "+r+" "+b;
                setSurfaceView(l, t, r, b);
            } else {
                // Otherwise, the edges are first pinned so the view covers the parent, then each
                // edge moves 5% of its distance toward (viewW, viewH).
                int l = getLeft();
                int r = getRight();
                int t = getTop();
                int b = getBottom();
                //设置按下的增幅为5%
                possetQ:
                {
                    // The labelled blocks are plain nested blocks that no break statement targets,
                    // so their steps run strictly in sequence.
                    if (l > 0) {
                        setLeft(0);
                    }
                    possetS:
                    {
                        if (t > 0) {
                            setTop(0);
                        }
                        possetR:
                        {
                            if (r < fatherView_W) {
                                setRight(fatherView_W);
                            }
                            possetX:
                            {
                                if (b < fatherView_H) {
                                    setBottom(fatherView_H);
                                }
                                final float sfRation = 0.05f;
                                // Example: left 0 and viewW 500 give a new left of 0 + (500 - 0) *
                                // 0.05 = 25; right 1080 gives 1080 - 29 = 1051.
                                l = getLeft() + (int) ((viewW - getLeft()) * sfRation);
                                t = getTop() + (int) ((viewH - getTop()) * sfRation);

                                r = getRight() - (int) ((getRight() - viewW) * sfRation);
                                b = getBottom() - (int) ((getBottom() - viewH) * sfRation);
                                String s = "ZoomIn1 SurfaceViewww 2 flag2 l t r b:"+l+" "+t+" "+r+" "+b;
                                //看是否超出最大
                                if (l > 0) {
                                    l = 0;
                                }
                                if (t > 0) {
                                    t = 0;
                                }
                                if (r < fatherView_W) {
                                    r = fatherView_W;
                                }
                                if (b < fatherView_H) {
                                    b = fatherView_H;
                                }
                                setSurfaceView(l, t, r, b);
                            }
                        }
                    }
                }
            }
    }

    /**
     * 以指定点放大视图的方法
     * @param viewW 放大中心的x坐标
     * @param viewH 放大中心的y坐标
     */
    private void ZoomOut(int viewW,int viewH){
        //视图宽高不能超过视频宽高的4倍
        if(getWidth()>=videoHeight*MAX_SCALE||getHeight() >= videoWidth*MAX_SCALE){//超过4倍缩放比例
        }else {//未超过，则按比例慢慢放大
            // Only while below MAX_SCALE times the video size (compared crosswise) does each edge
            // move outward by 5% of its distance from the point; at or above that size nothing
            // changes.
            int l = getLeft();
            int r = getRight();
            int t = getTop();
            int b = getBottom();
            float rawX = viewW;
            float rawY = viewH;
            //按下的宽度差的按比例缩放
            l -= (int) ((rawX - l) * sfRation);
            t -= (int) ((rawY - t) * sfRation);

            r += (int) ((r - rawX) * sfRation);
            b += (int) ((b - rawY) * sfRation);

            setSurfaceView(l, t, r, b);
        }
    }

    /**
     * 设置当前的IPCType和是否是竖屏状态
     */
    public void setIPCTypeAndIsPortrait(String ipcType, boolean isPortrait) {
        // Both values only matter on the next pinch, since they are read inside handleZoomIn and
        // handleZoomOut.
        this.ipcType = ipcType;
        this.isPortrait = isPortrait;
    }

    //设置父控件的宽高
    public void setFatherW_H(int w,int h){
        // These are the bounds that drag, pinch and double-tap clamping compare against; they stay
        // 0 until this is called.
        this.fatherView_W=w;
        this.fatherView_H=h;
    }
    //设置父控件的上下位置
    public void setFatherTopAndBottom(int t,int b){
        this.fatherTop=t;
        this.fatherBottom=b;
    }


    /**
     * Overrides the reference size and the right and bottom restore edges. The first onLayout
     * pass, while start_Top is still -1, overwrites all four, so a call made before that pass is
     * lost.
     */
    public void setInitW_H(int w,int h,int r,int b){
        this.initViewWidth=w;
        this.initViewHeight=h;
        this.start_Right=r;
        this.start_Bottom=b;
    }

    /**
     * Passing null stops both callbacks.
     */
    public void setEvent(PositionCallback icall){
        this.icallBack=icall;
    }


    /**
     * 按比例缩放布局的宽高并居中
     *
     * @param f 缩放比例
     */
    public void setLayoutParam(float f) {
        // Requires FrameLayout.LayoutParams to be set already. The current width and height are
        // multiplied, so repeated calls compound: 0.5 applied twice leaves a quarter.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (lp.width * f);
        lp.height = (int) (f * lp.height);
        setLayoutParams(lp);
    }

    /**
     * Distance between the first two pointers, or 0 when only one pointer is down.
     */
    private float spacing(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    /**
     * Only the exact transition to two pointers starts zoom mode; a third pointer leaves the mode
     * unchanged.
     */
    private void onPointerDown(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() == 2) {
            mode = MODE_ZOOM;
        }
    }

    /**
     * Needs at least two pointers, because it reads pointer index 1.
     */
    private PointF getMid(MotionEvent motionEvent) {
        float x = motionEvent.getX(1) + motionEvent.getX(0);
        float y = motionEvent.getY(1) + motionEvent.getY(0);
        return new PointF(x / 2, y / 2);
    }

    /**
     * Raw screen coordinates are used because view-relative coordinates shift as the view itself
     * moves under the finger during a drag.
     */
    private void onTouchDown(MotionEvent motionEvent) {
        mode = CustomSurfaceViewNew.MODE_DRAG;
        start_x = (int) motionEvent.getRawX();
        start_y = (int) motionEvent.getRawY();
        current_x = (int) motionEvent.getRawX();
        current_y = (int) motionEvent.getRawY();
        //当前视觉图像的宽
        View_Width = getWidth();
        // The size captured here decides, for the whole gesture, which axes may be dragged.
        View_Height = getHeight();
        String l="surfaceview w h fw fh:"+ View_Width+" "+View_Height+" f:"+fatherView_W+" "+fatherView_H;
        String l1="surfaceview l t r b:"+ getLeft()+" "+getTop()+" f:"+getRight()+" "+getBottom();

    /*
        判断当前显示的图形超不超过父控件大小
     */
        if(View_Height>fatherView_H){
            // The overflow flags are not refreshed when a pinch changes the size mid-gesture; they
            // update on the next ACTION_DOWN.
            isControl_Vertical=true;
        }else {
            isControl_Vertical=false;
        }
        // 横，视觉宽度是否超过父控件宽度
        if (View_Width > fatherView_W) {
            isControl_Horizal=true;
        } else {
            isControl_Horizal=false;
        }
    }

    /**
     * The -1 sentinel makes only the first layout record the restore bounds and reference size;
     * later layout calls from setPosition leave them alone.
     */
    @Override
    protected void onLayout(boolean changed, int leftt, int topp, int rightt, int bottomm) {
        super.onLayout(changed, leftt, topp, rightt, bottomm);
        if (start_Top == -1) {
            start_Top = topp;
            start_Left = leftt;
            start_Right = rightt;
            start_Bottom = bottomm;
            initViewWidth=view.getWidth();
            initViewHeight=view.getHeight();
            String ll="initViewWidth height:"+initViewWidth+" "+initViewHeight;
        }
    }

    /**
     * Drags only in MODE_DRAG, and only on axes where the view is larger than the parent.
     */
    private void onTouchMove(MotionEvent motionEvent) {
        if (mode == MODE_DRAG) {
            //记录原本的surfaceview的坐标
            int left = getLeft();
            int right = getRight();
            int top = getTop();
            int bottom = getBottom();
            //获取x坐标和y坐标的移动距离
            distanceX = (int) (motionEvent.getRawX() - current_x);
            distanceY = (int) (motionEvent.getRawY() - current_y);
            String ll="right0:"+right+" left0:"+left+" disx:"+distanceX+" disy:"+distanceY+" sw sh:"+screenWidth+" " +screenHeight;
            String ll1="top0:"+top+" bottom0:"+bottom+" disx:"+distanceX+" disy:"+distanceY+" sw sh:"+screenWidth+" " +screenHeight;
            // Reported on every move event, including moves still below the slop.
            if (icallBack != null) {
                icallBack.onHorizontalChanged((int) getX(), getWidth());
            }
            // Example: slop 8 with dx 3 and dy 4 gives a distance of 5, which is below 8, so
            // nothing moves and the current position is kept for the next event.
            if (touchSlop <= getDistance(distanceX, distanceY)) {
                //计算当surfaceView轻微滑动后,左top right底左边的坐标
                int left0 = left + distanceX;
                int right0 = right + distanceX;
                int bottom0 = bottom + distanceY;
                int top0 = top + distanceY;
                //横向，视觉宽度超过父控件宽度时限制左右边界
                if (isControl_Horizal) {
                    //横，如果超过，归调
                    if (left0 >= 0) {
                        // Dragging right until the left edge reaches 0 pins it there, with right
                        // equal to the width, so no gap opens at the parent's left side.
                        left0 = 0;
                        right0 = getWidth();
                        String ll0="right1:"+right0+" left1:"+left0;
                    }
                    // Example: parent width 1080, view width 2000, right edge dragged to 1000
                    // gives left -920 and right 1080.
                    if (right0 <= fatherView_W) {
                        left0 = fatherView_W - getWidth();
                        right0 = fatherView_W;
                        String ll01="right2:"+right0+" left2:"+left0;
                    }
                } else {
                    //当宽度没超过就不用移动，surfaceview的left right保持原位
                    left0 = getLeft();
                    right0 = getRight();
                    String ll2="right3:"+right0+" left3:"+left0;
                }

                //纵向的移动
                if (isControl_Vertical) {
                    // Same rule as the horizontal axis, except that top is pinned only when it
                    // goes strictly above 0.
                    if (top0 > 0) {
                        top0 = 0;
                        bottom0 = getHeight();
                        String ll3="top1:"+top0+" bottom1:"+bottom0;
                    }
                    // Example: parent height 1920, view height 3000, bottom dragged to 1800 gives
                    // top -1080 and bottom 1920.
                    if (bottom0 <= fatherView_H) {
                        top0 = fatherView_H - getHeight();
                        String ll4="top2 fatherView_H :"+fatherView_H+" getHeight:"+getHeight();
                        bottom0 = fatherView_H;
                        String ll5="top2:"+top0+" bottom2:"+bottom0;
                    }

                } else {
                    //当高度没超过就不用移动，surfaceview的top bottom保持原位
                    top0 = getTop();
                    bottom0 = getBottom();
                    String ll6="top3:"+top0+" bottom3:"+bottom0;

                }
                // Lays out only when at least one axis may move, which keeps the callbacks quiet
                // for views that fit the parent.
                if (isControl_Horizal||isControl_Vertical)
                    setPosition(left0, top0, right0, bottom0);
                //赋值拖动操作位置
                current_x = (int) motionEvent.getRawX();
                // Updated only after an accepted step, which keeps the slop check working on
                // accumulated movement.
                current_y = (int) motionEvent.getRawY();
            }
        }

    }

    /**
     * Applies the shrunken bounds from ScaleListener, with clamping chosen by ipcType and
     * orientation so the view never leaves a gap inside the parent.
     */
    private void handleZoomIn(int left, int top, int right, int bottom) {
        if ("0451".equals(ipcType)) {
            if (isPortrait) {
                if (left >= 0) {
                    // While the view is no wider than its initial width, pinning the left edge
                    // also fixes the right edge at initViewWidth. Example: left 10 becomes 0 and
                    // right becomes 1080 for an initial width of 1080.
                    if (getWidth() <= initViewWidth) {
                        right = initViewWidth;

                    }
                    left = 0;

                }
                // Mirrors the left case: the right edge is pinned to the parent, and the left edge
                // keeps the initial width while the view is not wider than it.
                if (right <= fatherView_W) {
                    if (getWidth() <= initViewWidth) {
                        left=fatherView_W-initViewWidth;
                    }
                    right = fatherView_W;

                }
                if (top >= 0) {
                    if (getHeight() <= initViewHeight) {
                        bottom = initViewHeight;

                    }
                    top = 0;
                }
                if (bottom <= fatherView_H) {
                    if (getHeight() <= initViewHeight) {
                        top=fatherView_H-initViewHeight;
                    }
                    bottom = fatherView_H;
                }
                // Either branch passes the clamped bounds to setPosition.
                if (getWidth() > initViewWidth && getHeight() > initViewHeight)
                    setPosition(left, top, right, bottom);
                else
                    setPosition(left, top, right, bottom);
            } else {
                if (left >= 0) {
                    if (getWidth() <= initViewWidth) {
                        right = initViewWidth;
                    }
                    left = 0;

                }
                if (right <= fatherView_W) {
                    if (getWidth() <= initViewWidth) {
                        left=fatherView_W-initViewWidth;
                    }
                    right = fatherView_W;
                }
                if (top >= 0) {
                    if (getHeight() <= initViewHeight) {
                        bottom = initViewHeight;
                    }
                    top = 0;
                }
                if (bottom <= fatherView_H) {
                    if (getHeight() <= initViewHeight) {
                        top=fatherView_H-initViewHeight;
                    }
                    bottom = fatherView_H;
                }
                if (getWidth() > initViewWidth && getHeight() > initViewHeight)
                    setPosition(left, top, right, bottom);
                else
                    setPosition(left, top, right, bottom);
            }
        } else if ("0461".equals(ipcType)) {
            if (isPortrait) {
                if (left >= 0) {
                    if (getWidth() <= initViewWidth) {
                        right = initViewWidth;
                    }
                    left = 0;

                }
                if (right <= fatherView_W) {
                    if (getWidth() <= initViewWidth) {
                        left=fatherView_W-initViewWidth;
                    }
                    right = fatherView_W;

                }
                if (top >= 0) {
                    if (getHeight() <= initViewHeight) {
                        bottom = initViewHeight;

                    }
                    top = 0;
                }
                if (bottom <= fatherView_H) {
                    if (getHeight() <= initViewHeight) {
                        top=fatherView_H-initViewHeight;
                    }
                    bottom = fatherView_H;
                }
                if (getWidth() > initViewWidth && getHeight() > initViewHeight)
                    setPosition(left, top, right, bottom);
                else
                    setPosition(left, top, right, bottom);
            } else {
                // In this orientation the horizontal edges are clamped to the parent without
                // restoring the initial width; the vertical edges follow the same rules as the
                // other branches.
                if (left >= 0) {
                    left = 0;

                }
                if (right <= fatherView_W) {
                    right = fatherView_W;
                }
                if (top >= 0) {
                    if (getHeight() <= initViewHeight) {
                        bottom = initViewHeight;
                    }
                    top = 0;
                }
                if (bottom <= fatherView_H) {
                    if (getHeight() <= initViewHeight) {
                        top=fatherView_H-initViewHeight;
                    }
                    bottom = fatherView_H;
                }
                if (getWidth() > initViewWidth && getHeight() > initViewHeight)
                    setPosition(left, top, right, bottom);
                else
                    setPosition(left, top, right, bottom);
            }
        } else {
            // Generic branch: all four edges are clamped to the parent.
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
            // Unless the view is both wider than initViewWidth and taller than the parent, the
            // first-layout bounds are restored. Example: shrinking to the parent's height snaps
            // back to the start position.
            if (getWidth() > initViewWidth && getHeight() > fatherView_H)
                setPosition(left, top, right, bottom);
            else
                setPosition(start_Left, start_Top, start_Right, start_Bottom);
        }
    }

    /**
     * Applies the enlarged bounds unless the current size already exceeds MAX_SCALE times a
     * reference. That reference is the initial size for "0451" and the parent size otherwise. The
     * test uses the size before this step, so one step can land past the limit.
     */
    private void handleZoomOut(int left, int top, int right, int bottom) {
        if ("0451".equals(ipcType)) {
            if (isPortrait) {
                if (getWidth() > initViewWidth * MAX_SCALE
                        || getHeight() > (initViewHeight )*MAX_SCALE) {
                } else {
                    setPosition(left, top, right, bottom);
                }
            } else {
                if (getWidth() > (initViewWidth) * MAX_SCALE
                        || getHeight() > (initViewHeight * MAX_SCALE)) {
                } else {
                    setPosition(left, top, right, bottom);
                }
            }
        } else if ("0461".equals(ipcType)) {
            if (isPortrait) {
                if (getWidth() > (fatherView_W) * MAX_SCALE
                        || getHeight() > (fatherView_H * MAX_SCALE)) {
                } else {
                    setPosition(left, top, right, bottom);
                }
            } else {
                if (getWidth() > (fatherView_W) * MAX_SCALE
                        || getHeight() > (fatherView_W * MAX_SCALE)) {
                } else {
                    setPosition(left, top, right, bottom);
                }
            }
        } else {
            if (getWidth() > fatherView_W * MAX_SCALE
                    || getHeight() > fatherView_H * MAX_SCALE) {
            } else {
                setPosition(left, top, right, bottom);
            }
        }
    }

    /**
     * Receives double taps from mGestureDetector, which sees every touch event.
     */
    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Each step runs on the thread delivering touch events, lays the view out, and sleeps 10
         * ms, so that thread is held until the loop ends. A taller-than-parent view steps down;
         * otherwise the view steps up.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            int l0 = getLeft();
            int t0 = getTop();
            int b0 = getBottom();
            int r0 = getRight();
            //已放大时，逐步缩回到父控件的高度
            if (getHeight() > (fatherView_H)) {
                while (true) {
                    if (getHeight() <= (fatherView_H))
                        break;
                    // Each shrink step is 6% of the current height (0.3 / 5), split across
                    // opposite edges. Example: height 2000 gives sub 120 and 60 per edge, so the
                    // height becomes 1880.
                    double temp = getHeight() * ratio / 5.0;
                    int sub = (int) (temp);
                    int left = getLeft() + sub / 2;
                    int right = getRight() - sub / 2;
                    int bottom = getBottom() - sub / 2;
                    int top = getTop() + sub / 2;
                    //看是否超出最大
                    if (left >= 0) {
                        left = 0;
                    }
                    // The right edge is held at the screen width here, not the parent width, while
                    // bottom is held at the parent height.
                    if (right <= screenWidth) {
                        right = screenWidth;
                    }
                    if (top >= 0) {
                        top = 0;
                    }
                    if (bottom <= fatherView_H) {
                        bottom = fatherView_H;
                    }
                    // Once the view is no longer both wider than the initial width and taller than
                    // the parent, the first-layout bounds are restored, which lets the loop
                    // condition end.
                    if (getWidth() > initViewWidth && getHeight() > fatherView_H) {
                        setPosition(left, top, right, bottom);
                    } else {
                        setPosition(start_Left, start_Top, start_Right, start_Bottom);
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }

            }else if(getHeight()<=(fatherView_H)){

                //未放大时，逐步放大到初始高度的2倍
                while (true) {
                    if (getHeight() >= (initViewHeight*2))
                        break;
                    // Growth runs until the height reaches twice the first-layout height, in steps
                    // of 6% of the height. Example: height 1080 gives sub 64 and 32 per edge, so
                    // the height becomes 1144.
                    double temp = getHeight() * ratio / 5.0;
                    int sub = (int) (temp);
                    int left = getLeft() - sub / 2;
                    int right = getRight() + sub / 2;
                    int bottom = getBottom() + sub / 2;
                    int top = getTop() - sub / 2;
                    //宽高最大不超过屏幕宽度和父控件高度的3倍
                    if (getWidth() <= screenWidth * 3 && getHeight() <= fatherView_H * 3) {
                        setPosition(left, top, right, bottom);
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Reports the double tap as handled.
            return true;
        }
    }

    /**
     * Turns pinch factors into edge offsets around the current bounds.
     */
    private class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Mode returns to 0 when any pointer lifts, so scale events after that are ignored
            // until a new second pointer goes down.
            if (mode == MODE_ZOOM) {
                float scale = detector.getScaleFactor();
                String s = "ScaleGestureDetector:onScale "
                        + "previousSpan " + detector.getPreviousSpan()
                        + " currentSpan " + detector.getCurrentSpan()
                        +" ratio:"+scale+" midx:"+detector.getFocusX()
                        +" midy:"+detector.getFocusY();
                int l = getLeft();
                //记录原本的surfaceview的坐标
                int t = getTop();
                int b = getBottom();
                int r = getRight();
                if (scale > 1) {
                    //放大了

                    double temp = getHeight() * (scale - 1) / 7.0;
                    int sub = (int) (temp);
                    float left = l - sub / 2f;
                    float top = t - sub / 2f;
                    float right = r + sub / 2f;
                    float bottom = b + sub / 2f;

                    handleZoomOut((int) left, (int) top, (int) right, (int) bottom);
                } else {
                    //缩小了

                    double temp = getHeight() * (1 - scale) / 7.0;
                    // A factor of exactly 1 lands here with sub 0, so handleZoomIn still clamps,
                    // and may restore the start bounds.
                    int sub = (int) (temp);
                    float left = l + sub / 2f;
                    float top = t + sub / 2f;
                    float right = r - sub / 2f;
                    float bottom = b - sub / 2f;

                    handleZoomIn((int) left, (int) top, (int) right, (int) bottom);
                }
            }
            // Returning true updates the detector's previous span, so each factor is measured from
            // the last event, not from the start of the pinch.
            return true;
        }

        /**
         * Returning true lets the detector go on to deliver onScale for this pinch.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    }

    /**
     * Does not call super.onTouchEvent, so the view's own click handling is done by hand on
     * ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        //多点触控
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            //按下
            case MotionEvent.ACTION_DOWN: {
                // Every new gesture starts here, resetting the mode to drag and capturing the size
                // and overflow flags.
                onTouchDown(motionEvent);
                break;
            }
            //多点按下
            case MotionEvent.ACTION_POINTER_DOWN: {
                onPointerDown(motionEvent);
                break;
            }
            //移动
            case MotionEvent.ACTION_MOVE: {
                onTouchMove(motionEvent);
                break;

            }
            //多点松开
            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting one finger of a pinch ends both zoom and drag; the remaining finger
                // moves nothing until the next ACTION_DOWN.
                mode = 0;
                break;
            }
            case MotionEvent.ACTION_UP:
                // A lift within 10 raw pixels of the press on both axes counts as a click.
                // onClickListener is only set through setOnClickListener, and it is only called
                // here when it has been set.
                if (Math.abs(motionEvent.getRawX() - start_x) < 10 && Math.abs(motionEvent.getRawY() - start_y) < 10)   //辨别是否点击事件
                {
                    if (onClickListener != null) {
                        onClickListener.onClick(view);
                    }
                }
                // Any lift clears the mode, whether or not it counted as a click.
                mode = 0;
                break;
        }

        // Both detectors see every event, so a double tap is detected even while dragging.
        mGestureDetector.onTouchEvent(motionEvent);
        // The return value tells the framework whether to keep sending this gesture's events;
        // false on ACTION_DOWN would stop the rest of the stream.
        return scaleGestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Only the size thresholds in ZoomIn and ZoomOut read these values.
     */
    public void setVideoWidthAndHeight(final int width, final int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    /**
     * Euclidean length of a movement vector; onTouchMove compares it against touchSlop.
     */
    private float getDistance(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * layout triggers onLayout, whose sentinel keeps the restore bounds unchanged. The callbacks
     * fire after layout, so getX and getWidth already reflect the new bounds.
     */
    private void setPosition(int l, int t, int r, int b) {
        layout(l, t, r, b);
        String s="invalidate dw setPosition ltrb="+l+":"+t+":"+r+":"+b;

        if (icallBack != null) {
            icallBack.onHorizontalChanged((int) getX(), getWidth());
            icallBack.onLayoutChanged(l, t, r, b);
        }
    }

    /**
     * Keeps its own reference to the listener, because onTouchEvent skips the superclass and calls
     * this listener directly on a click.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
        onClickListener=l;
    }


}
