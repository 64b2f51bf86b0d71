/*
 * Relative layout that focuses the camera where the user taps and refocuses at the centre once the
 * device moves and then settles. A tap's up event is mapped into the camera's -1000..1000 area
 * space, set as the single focus area, and autofocus runs while the child FocusImageView shows
 * progress and the result. Sensor-triggered focus takes the same path without the indicator.
 * setCamera must supply the camera, onAttachedToWindow finds the indicator child and the
 * accelerometer, and startSensor and stopSensor register and unregister the motion listener.
 */
package com.renrevex.android.dxcamera.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class TouchView extends RelativeLayout {
    private FocusImageView mFocusImageView;
    private Camera mCamera;
    /**
     * Set in getAreas to scale view pixel coordinates into the -1000..1000 camera area range.
     */
    private Matrix preview_to_camera_matrix = new Matrix();
    private SensorManager mSensorManager = null;
    private Sensor mSensorAccelerometer = null;//加速度传感器
    private long lastMaxSpeedTime = 0;
    /**
     * Set once motion passes the fast threshold; the next slow reading triggers a centre refocus
     * and clears it.
     */
    private boolean mBMaxSpeeded = false;

    /**
     * Minimum gap in milliseconds between processed accelerometer readings.
     */
    private static final int UPTATE_INTERVAL_TIME = 300;

    /**
     * The previous reading, used for deltas; lastUpdateTime starts at zero, so the first interval
     * is huge and its speed comes out near zero.
     */
    float lastX = 0;
    float lastY = 0;
    float lastZ = 0;
    float lastStopX = 0;
    float lastStopY = 0;
    float lastStopZ = 0;
    float tMax = 1;

    private long lastUpdateTime;//上一次更新的时间


    public TouchView(Context context) {
        super(context);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    /**
     * Converts a view pixel into a 900x900 camera focus rectangle kept inside -1000..1000.
     */
    private ArrayList<Camera.Area> getAreas(float x, float y) {
        float[] coords = new float[]{x, y};
        // Scaling maps 0..width to 0..2000, and the shift then moves it to -1000..1000; e.g. tap
        // (540,480) on a 1080x1920 view becomes (0,-500).
        preview_to_camera_matrix.setScale(2000f / getWidth(), 2000f / getHeight());
        preview_to_camera_matrix.postTranslate(-1000f, -1000f);
        preview_to_camera_matrix.mapPoints(coords);
        float focus_x = coords[0];
        float focus_y = coords[1];

        // Half the square's side; the area covers 45% of each axis (900 of 2000).
        int focus_size_d2 = 450;
        Rect rect = new Rect();
        rect.left = (int) focus_x - focus_size_d2;
        rect.right = (int) focus_x + focus_size_d2;
        rect.top = (int) focus_y - focus_size_d2;
        rect.bottom = (int) focus_y + focus_size_d2;
        // Clamping slides the square back inside while keeping its size; e.g. a tap at (0,0) gives
        // left -1450, which becomes left -1000 and right -100. Since 900 is less than 2000, only
        // one side per axis can overflow.
        if (rect.left < -1000) {
            rect.left = -1000;
            rect.right = rect.left + 2 * focus_size_d2;
        } else if (rect.right > 1000) {
            rect.right = 1000;
            rect.left = rect.right - 2 * focus_size_d2;
        }
        if (rect.top < -1000) {
            rect.top = -1000;
            rect.bottom = rect.top + 2 * focus_size_d2;
        } else if (rect.bottom > 1000) {
            rect.bottom = 1000;
            rect.top = rect.bottom - 2 * focus_size_d2;
        }
        ArrayList<Camera.Area> areas = new ArrayList<>();
        // Weight 1000 is the top of the Camera.Area weight range; with one area it has no
        // competitor.
        areas.add(new Camera.Area(rect, 1000));

        return areas;
    }


    private void tryFocus(float x, float y, final boolean showFocus) {
        Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                // Sensor-triggered calls pass false, so their focus result is ignored.
                if (!showFocus) {
                    return;
                }
                if (success) {
                    mFocusImageView.onFocusSuccess();
                } else {
                    mFocusImageView.onFocusFailed();
                }
            }
        };
        try {
            Camera.Parameters params = mCamera.getParameters();
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            // Areas are set only when the device supports at least one focus area; otherwise
            // autofocus uses its default region.
            if (params.getMaxNumFocusAreas() > 0) {
                params.setFocusAreas(getAreas(x, y));
            }
            // Any running autofocus is cancelled before the new mode and area are applied and
            // autofocus is restarted.
            mCamera.cancelAutoFocus();
            mCamera.setParameters(params);
            if (showFocus) {
                //如果要对焦，显示对焦框
                mFocusImageView.startFocus(new Point((int) x, (int) y));
            }
            mCamera.autoFocus(myAutoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
            if (showFocus) {
                mFocusImageView.onFocusFailed();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only direct children are checked; if several FocusImageViews are present, the last one
        // wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FocusImageView) {
                mFocusImageView = (FocusImageView) child;
            }
        }

        // 获取传感器管理器的实例
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // 判断加速传感器是否存在
        if (mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            // Stays null on devices without an accelerometer, which makes startSensor do nothing.
            mSensorAccelerometer = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event claims the whole gesture; only the finger-up position
        // triggers focus.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tryFocus(event.getX(), event.getY(), true);
        }
        return true;
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    private SensorEventListener accelerometerListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent event) {
            if (mCamera != null) {
                long currTime = System.currentTimeMillis();
                // 避免刷新的过于频繁
                long intervalTime = currTime - lastUpdateTime;
                // The throttle also keeps intervalTime at 300 or more, so the division below never
                // divides by zero.
                if (intervalTime < UPTATE_INTERVAL_TIME) {
                    return;
                }
                lastUpdateTime = currTime;

                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                float deltaX = x - lastX;
                float deltaY = y - lastY;
                float deltaZ = z - lastZ;

                lastX = x;
                lastY = y;
                lastZ = z;


                // Speed is the change in acceleration per millisecond, scaled; e.g. a delta of 0.6
                // over 300 ms gives 200 and arms the trigger, then a delta of 0.3 gives 100 and
                // fires a centre refocus.
                float currDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
                int speed = (int) (currDistance / intervalTime * 100000f);

                // Speeds between 140 and 160 neither arm nor fire, which keeps small jitter from
                // toggling the state.
                if (speed < 140 && mBMaxSpeeded) {
                    // 速度比较小，说明因该快要结束了
                    tryFocus(getWidth() / 2, getHeight() / 2, false);// 聚焦中心点
                    mBMaxSpeeded = false;
                } else if (speed > 160) {
                    if (currDistance > 0.5) {
                        mBMaxSpeeded = true;
                    }
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Does nothing until onAttachedToWindow has found an accelerometer; readings arrive at
     * SENSOR_DELAY_GAME rate.
     */
    public void startSensor() {
        if (mSensorAccelerometer == null)
            return;
        // 为加速传感器注册监听器
        mSensorManager.registerListener(accelerometerListener, mSensorAccelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Unregisters the listener from all sensors it was registered for.
     */
    public void stopSensor() {
        if (mSensorManager == null)
            return;
        // 注销加速传感器的监听器
        mSensorManager.unregisterListener(accelerometerListener);
    }
}
