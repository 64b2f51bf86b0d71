/*
 * Shows the camera preview on a SurfaceView and drives an android.hardware.Camera for a host
 * LftCamareActivity. Surface callbacks open the camera and set display orientation, preview and
 * picture sizes, flash and focus mode. They then start the preview and schedule a centered
 * autofocus. Touches, a device settling after fast motion, and focus-mode changes request focus
 * through tryAutoFocus and the FocusCallback classes, which share the package-private focus
 * fields. A shutter press captures either the next preview frame or a full takePicture JPEG,
 * writes it to the activity's output file and hands the path to the activity. The phase field and
 * isTakingPhoto keep focus, capture, flash changes and camera switching from overlapping.
 */
package com.renrevex.camarelibs.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.renrevex.camarelibs.LftCamareActivity;
import com.renrevex.camarelibs.R;
import com.renrevex.camarelibs.image.MediaUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.Vector;

/**
 * onMeasure keeps the view's size fitted to the chosen preview aspect ratio. The focus fields
 * below are written both here and by the focus callbacks in this package.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class Preview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "Preview";

    private final Paint paint = new Paint();

    /**
     * Filled by calculateCameraToPreviewMatrix, so it stays null until that first runs.
     */
    private Camera.CameraInfo camera_info = null;
    /**
     * Maps camera driver coordinates (-1000..1000 on both axes) to view pixels; its inverse
     * converts touch points into focus areas.
     */
    private Matrix camera_to_preview_matrix = new Matrix();
    private Matrix preview_to_camera_matrix = new Matrix();
    private Rect text_bounds = new Rect();

    private int display_orientation = 0; // this is the orientation parameter passed to camera.setDisplayOrientation()
    private boolean app_is_paused = false;
    private SurfaceHolder mHolder = null;
    private boolean has_surface = false;
    /**
     * Stays false until setAspectRatio runs, so onMeasure uses the default measurement before a
     * preview size is chosen.
     */
    private boolean has_aspect_ratio = false;

    /**
     * True while a frame capture or takePicture is pending; it blocks new shutter presses and
     * motion-triggered focus, separately from phase.
     */
    private boolean isTakingPhoto = false;

    /**
     * Preview width divided by height, e.g. 1.333 for 1280x960; only meaningful once
     * has_aspect_ratio is true.
     */
    private double aspect_ratio = 0.0;

    private Camera camera = null;
    /**
     * Index passed to Camera.open; switchCamera advances it modulo the camera count and
     * onSaveInstanceState saves it.
     */
    private int cameraId = 0;

    private boolean is_video = false; // whether we are in video mode

    private final int PHASE_NORMAL = 0;
    private final int PHASE_TIMER = 1;
    private final int PHASE_TAKING_PHOTO = 2;
    private final int PHASE_PREVIEW_PAUSED = 3;
    /**
     * Set back to PHASE_NORMAL by startCameraPreview, closeCamera and the picture callback;
     * PHASE_TAKING_PHOTO and PHASE_TIMER block touch focus, tryAutoFocus and preview restarts.
     */
    private int phase = PHASE_NORMAL;

    private TimerTask takePictureTimerTask = null;
    private TimerTask beepTimerTask = null;

    /**
     * remaining_burst_photos only picks a branch in the picture callback, and both branches
     * restart the preview; n_burst only feeds a progress string.
     */
    private int remaining_burst_photos = 0;
    private int n_burst = 1;

    private boolean is_preview_started = false; // true if the camera preview has been started, but not yet paused

    // camera properties etc
    private boolean has_zoom = false;
    private int zoom_factor = 0; // if has_zoom, ranges from 0 to max_zoom_factor inclusive
    private int max_zoom_factor = 0;
    /**
     * Zoom ratios in percent indexed by zoom factor (100 means 1x); scaleZoom divides them by 100.
     */
    private List<Integer> zoom_ratios = null;

    private List<String> supported_flash_values = null;
    private int current_flash_index = 0; // this is an index into the supported_flash_values array

    private List<String> supported_focus_values = null;
    private int current_focus_index = -1; // this should be an index into the supported_focus_values array, or -1 if none has been chosen yet
    private List<String> color_effects = null;
    private List<Camera.Size> supported_preview_sizes = null;
    /**
     * Supported picture sizes fetched when the camera opens; reset to null on every open.
     */
    private List<Camera.Size> sizes = null;

    private boolean supports_face_detection = false;
    private boolean using_face_detection = false;
    /**
     * True after a touch set focus areas; tryAutoFocus then reports immediate success in modes
     * that have no one-shot autofocus.
     */
    private boolean has_focus_area = false;

    /**
     * Shared with FocusCallback and FocusRetryCallback: focus_success holds a FOCUS_ constant,
     * focus_complete_time the milliseconds when the first attempt reported, and
     * set_flash_after_autofocus a flash mode to restore after a startup autofocus, or empty for
     * none.
     */
    long focus_complete_time = -1;
    int focus_success = FOCUS_DONE;
    String set_flash_after_autofocus = "";
    boolean successfully_focused = false;
    long successfully_focused_time = -1;

    /**
     * Screen pixels from the display metrics read in the constructor; their halves give the center
     * used for automatic focus.
     */
    int mScreenWidth = 0,mScreenHeight = 0;

    /**
     * Chooses the capture path in takePicturePressed: true grabs the next preview frame, false
     * calls takePicture.
     */
    private boolean mIsPreviewCallbackTakePhoto = true;

    /**
     * Preview pixel format read when the camera opens; the frame capture encodes only NV21 or YUY2
     * frames.
     */
    private int mPreviewSupportFormat = -1;

    /**
     * onDraw draws the thirds grid only while this is true; takePicturePressed clears it and sets
     * it back around an invalidate.
     */
    private boolean mBDrawLine = true;

    /**
     * Values of focus_success; FOCUS_DONE doubles as the idle state that allows motion-triggered
     * and delayed startup focus.
     */
    private static final int FOCUS_WAITING = 0;
    private static final int FOCUS_SUCCESS = 1;
    private static final int FOCUS_FAILED = 2;
    private static final int FOCUS_DONE = 3;

    /**
     * 速度阀值
     */
    private static final int SPEED_SHRESHOLD = 600;

    /**
     * 两次检测的时间间隔（毫秒）
     */
    private static final int UPTATE_INTERVAL_TIME = 300;

    private float mLastX = 0.0f;
    private float mLastY = 0.0f;
    private float mLastZ = 0.0f;
    /**
     * 是否初始化
     */
    private boolean mInitialized = false;

    /**
     * 上次检测时间
     */
    private long lastUpdateTime;

    private long lastMaxSpeedTime = 0;

    /**
     * Set by a fast movement and cleared once the device settles and focus is requested; while it
     * is set, takePicturePressed ignores presses.
     */
    private boolean mBMaxSpeeded = false; //超过最大速度

    // 上次检测到的 x、y、z 轴加速度
    float lastX = 0.0f;
    float lastY = 0.0f;
    float lastZ = 0.0f;
    float lastStopX = 0.0f;
    float lastStopY = 0.0f;
    float lastStopZ = 0.0f;
    float tMax = 1.0f;

    /**
     * Requests a center focus once the device settles after a fast movement. Readings are taken at
     * most every UPTATE_INTERVAL_TIME ms. Speed is the size of the x,y,z change divided by the
     * elapsed ms and scaled by 100000. Example: a change of 0.6 over 300 ms gives 0.6/300*100000 =
     * 200, which is above 160 with a change over 0.5, so movement is flagged; a later 0.03 over
     * 300 ms gives 10, below 140, so focus runs.
     */
    public void onAccelerometerSensorChanged(SensorEvent sensorEvent) {

        // Redraws on every sensor event, including those dropped below, so the overlay refreshes
        // at the sensor rate.
        invalidate();

        // While a capture or focus is pending the movement flag is dropped, so motion before that
        // point cannot trigger a later focus.
        if(isTakingPhoto || focus_success != FOCUS_DONE){
            mBMaxSpeeded = false;
            return;
        }

        // 现在检测时间
        long currentUpdateTime = System.currentTimeMillis();
        // 两次检测的时间间隔
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // 判断是否达到了检测时间间隔
        if (timeInterval < UPTATE_INTERVAL_TIME)
            return;

        // 现在的时间变成last时间
        lastUpdateTime = currentUpdateTime;
        // 获得x,y,z坐标
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];

        // 获得x,y,z的变化值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        // 更新数据
        lastX = x;
        lastY = y;
        lastZ = z;

        // 计算
        float delta = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY
                + deltaZ * deltaZ);
        // On the first reading lastUpdateTime is 0, so the interval is the whole epoch time and
        // speed truncates to 0; lastX..Z start at 0, so that first change is the raw reading.
        int speed = (int) (delta / timeInterval * 100000);

        // The gap between 140 and 160 keeps speeds hovering near one threshold from toggling the
        // flag on every sample.
        if (speed < 140 && mBMaxSpeeded) {
            autoFocusByCoor(mScreenWidth / 2, mScreenHeight / 2);
            mBMaxSpeeded = false;
        }else if(speed > 160 && delta > (float)0.5){
            mBMaxSpeeded = true;
        }
    }

    // this should only be called when the camera is open
    private void onOrientationChanged(int orientation) {

        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
            return;

        if(camera == null)
            return;

        Camera.getCameraInfo(cameraId, camera_info);
        // Rounds to the nearest multiple of 90: 44 becomes 0, 46 becomes 90, 350 becomes 360.
        orientation = (orientation + 45) / 90 * 90;
        if(camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int camera_orientation = (camera_info.orientation - orientation + 360) % 360;
        }
        else {
            int camera_orientation = (camera_info.orientation + orientation) % 360;
        }
    }

    /**
     * Delegates with no saved state, so camera 0 and zoom factor 0 are used.
     */
    Preview(Context context) {
        this(context, null);
    }

    /**
     * Draws nothing while paused. With no camera open it draws a notice, then it draws the thirds
     * grid unless mBDrawLine is cleared.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if( app_is_paused ) {
            return;
        }
        // Density converts dp to pixels; the +0.5 below rounds to the nearest pixel.
        final float scale = getResources().getDisplayMetrics().density;

        if(camera == null) {
            LftCamareActivity main_activity = (LftCamareActivity)getContext();

            String label = main_activity.getAppLabel();
            paint.setColor(Color.WHITE);

            // 14 dp text, e.g. 14*3+0.5 = 42.5 px at density 3.
            paint.setTextSize(14 * scale + 0.5f); // convert dps to pixels
            paint.setTextAlign(Paint.Align.CENTER);
            // Line spacing, e.g. (int)(20*3+0.5) = 60 px at density 3.
            int height = (int) (20 * scale + 0.5f); // convert dps to pixels
            // Four lines stacked down from the vertical center; the activity's app label is
            // inserted into two of them.
            canvas.drawText("相机被占用或无权限", canvas.getWidth() / 2, canvas.getHeight() / 2, paint);
            canvas.drawText("1.设置-应用-" + label + "-打开拍照录像权限", canvas.getWidth() / 2, canvas.getHeight() / 2 + height, paint);
            canvas.drawText("2.第三方应用程序(如360)中选择" + label + "打开拍照录像权限", canvas.getWidth() / 2, canvas.getHeight() / 2 + height * 2, paint);
            canvas.drawText("3.重启手机试试", canvas.getWidth() / 2, canvas.getHeight() / 2 + height * 3, paint);
        }

        // No return follows the notice, so the grid is drawn over it too.
        paint.setColor(Color.WHITE);
        if(mBDrawLine){
            // rule-of-thirds grid
            canvas.drawLine(canvas.getWidth() / 3.0f, 0.0f, canvas.getWidth() / 3.0f, canvas.getHeight() - 1.0f, paint);
            canvas.drawLine(canvas.getWidth() * 2.0f / 3.0f, 0.0f, canvas.getWidth() * 2.0f / 3.0f, canvas.getHeight() - 1.0f, paint);

            canvas.drawLine(0.0f, canvas.getHeight() / 3.0f,  canvas.getWidth() - 1.0f, canvas.getHeight() / 3.0f, paint);
            canvas.drawLine(0.0f, canvas.getHeight() * 2.0f / 3.0f,  canvas.getWidth() - 1.0f, canvas.getHeight() * 2.0f / 3.0f, paint);
        }
    }

    /**
     * Draws text over a half-transparent box sized to the text bounds plus 2 dp of padding. For
     * right-aligned text the box moves left by the full text width, and for centered text by half
     * the width, so it stays under the glyphs. The paint passed in is recolored with alpha 127 for
     * the box and then recolored for the text.
     */
    private void drawTextWithBackground(Canvas canvas, Paint paint, String text, int foreground, int background, int location_x, int location_y) {
        final float scale = getResources().getDisplayMetrics().density;
        this.paint.setStyle(Paint.Style.FILL);
        paint.setColor(background);
        paint.setAlpha(127);
        paint.getTextBounds(text, 0, text.length(), text_bounds);
        final int padding = (int) (2 * scale + 0.5f); // convert dps to pixels
        // Example: centered text 100 px wide moves the bounds left 50 px before they are offset to
        // location_x.
        if( paint.getTextAlign() == Paint.Align.RIGHT || paint.getTextAlign() == Paint.Align.CENTER ) {
            float width = paint.measureText(text);
            if( paint.getTextAlign() == Paint.Align.CENTER )
                width /= 2.0f;
            text_bounds.left -= width;
            text_bounds.right -= width;
        }
        text_bounds.left += location_x - padding;
        text_bounds.top += location_y - padding;
        text_bounds.right += location_x + padding;
        text_bounds.bottom += location_y + padding;
        canvas.drawRect(text_bounds, paint);
        paint.setColor(foreground);
        canvas.drawText(text, location_x, location_y, paint);
    }

    /**
     * Picks the largest size inside the spec that keeps aspect_ratio, treating the longer side as
     * width so portrait layouts get the ratio transposed. Example: 1080x2000 available at 16:9
     * gives a long side of 2000 and a short side of 1080. Since 2000 > 1080*16/9 = 1920, the width
     * becomes 1920, and the size maps back as 1080x1920.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Before a preview size is chosen, the normal measurement is used.
        if( !has_aspect_ratio ) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        int previewWidth = MeasureSpec.getSize(widthSpec);
        int previewHeight = MeasureSpec.getSize(heightSpec);

        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();

        // set width and height to be the largest we can support whilst retaining the aspect ratio

        previewWidth -= horizontalPadding;
        previewHeight -= verticalPadding;

        // check for if width/height have been swapped
        boolean widthIsMax = previewWidth > previewHeight;

        // The long side is always treated as the width here, because aspect_ratio is a camera
        // width over height that is at least 1 for landscape sizes.
        int maxWidth = widthIsMax ? previewWidth : previewHeight;
        int maxHeight = widthIsMax ? previewHeight : previewWidth;

        int scaledWidth = maxWidth;
        int scaledHeight = maxHeight;
        if( (double) scaledWidth > (double) scaledHeight * aspect_ratio ) {
            scaledWidth = (int) ((double) scaledHeight * aspect_ratio);
        } else {
            scaledHeight = (int) ((double) scaledWidth / aspect_ratio);
        }

        // now convert back if widths were transposed
        previewWidth = widthIsMax ? scaledWidth : scaledHeight;
        previewHeight = widthIsMax ? scaledHeight : scaledWidth;

        // adjust for padding
        previewWidth += horizontalPadding;
        previewHeight += verticalPadding;

        // EXACTLY specs fix the measured size to the computed one, padding included.
        super.onMeasure(MeasureSpec.makeMeasureSpec(previewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY));
    }

    /**
     * The pause flag is set before closing, so onDraw and any later openCamera skip their work
     * until onResume.
     */
    public void onPause() {
        this.app_is_paused = true;
        closeCamera();
    }

    /**
     * The flag is cleared first, because openCamera returns early while it is set.
     */
    public void onResume() {
        this.app_is_paused = false;
        openCamera();
    }

    /**
     * Only the camera index and zoom factor are saved; the constructor reads them back under the
     * same keys and checks the index.
     */
    public void onSaveInstanceState(Bundle state) {
        state.putInt("cameraId", cameraId);
        state.putInt("zoom_factor", zoom_factor);
    }

    /**
     * Consumes every event but acts only on ACTION_DOWN outside capture or timer. It makes sure
     * the preview is running, then focuses at the touch point in view pixels.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if( event.getAction() != MotionEvent.ACTION_DOWN ) {
            return true;
        }
        if( this.isTakingPhotoOrOnTimer() ) {
            return true;
        }

        startCameraPreview();
        if( camera != null ) {
            autoFocusByCoor((int) event.getX(), (int) event.getY());
        }


        return true;
    }

    /**
     * Returns early when MediaUtils.isFastClick() reports true, and swallows any exception from
     * the focus work, so a failing camera call during touch or motion focus never reaches the
     * caller.
     */
    private void autoFocusByCoor(int x, int y) {

        try{

            if(MediaUtils.isFastClick()){

                return;
            }

            autoFocusByCoorProcess(x, y);
        }catch(final Exception e){

        }
    }

    /**
     * When focus areas are supported and the mode is auto, macro or a continuous mode, sets a
     * focus area around the point, plus the same metering area if supported. Otherwise sets only a
     * metering area if supported. In every case it then shows the focus marker and calls
     * tryAutoFocus as a manual request, which calls autoFocus only in auto or macro mode.
     */
    private void autoFocusByCoorProcess(int x, int y) {

        if(camera == null){
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        String focus_mode = parameters.getFocusMode();
        // Reset on each request, so a touch in a mode without focus areas clears the flag that
        // tryAutoFocus checks.
        this.has_focus_area = false;
        if( parameters.getMaxNumFocusAreas() != 0 && (
                focus_mode.equals(Camera.Parameters.FOCUS_MODE_AUTO) ||
                        focus_mode.equals(Camera.Parameters.FOCUS_MODE_MACRO) ||
                        focus_mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) ||
                        focus_mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
        ) ) {


            this.has_focus_area = true;

            ArrayList<Camera.Area> areas = getAreas((float)x, (float)y);

            parameters.setFocusAreas(areas);

            // also set metering areas to the same areas as focus
            if( parameters.getMaxNumMeteringAreas() != 0 )
                parameters.setMeteringAreas(areas);

            // A rejected parameter set is logged and focusing still continues below.
            try {
                camera.setParameters(parameters);
            }
            catch(RuntimeException e) {
                e.printStackTrace();
            }
        }
        else if( parameters.getMaxNumMeteringAreas() != 0 ) {

            parameters.setMeteringAreas(getAreas((float)x, (float)y));
            try {
                camera.setParameters(parameters);
            }
            catch(RuntimeException e) {
                e.printStackTrace();
            }
        }

        // fire event for the focus
        getMainActivity().startFocusAt(new Point(x, y));
        tryAutoFocus(false, true);
    }


    /**
     * Converts a view point to driver coordinates and returns one area at full weight 1000, 900
     * units square (450 each side). Near an edge the box is slid back inside -1000..1000 rather
     * than shrunk. Example: a point mapping to x=800 gives right 1250 > 1000, so the box becomes
     * 100..1000.
     */
    private ArrayList<Camera.Area> getAreas(float x, float y) {

        float [] coords = {x, y};
        // Rebuilt on every call because it depends on the current view size, display orientation
        // and camera facing.
        calculatePreviewToCameraMatrix();
        preview_to_camera_matrix.mapPoints(coords);
        float focus_x = coords[0];
        float focus_y = coords[1];

        int focus_size = 450;
        Rect rect = new Rect();
        rect.left = (int) focus_x - focus_size;
        rect.right = (int) focus_x + focus_size;
        rect.top = (int) focus_y - focus_size;
        rect.bottom = (int) focus_y + focus_size;
        // Only one side per axis can overflow, since the 900-unit box fits inside the 2000-unit
        // range.
        if(rect.left < -1000){
            rect.left = -1000;
            rect.right = -1000 + focus_size*2;
        }
        else if(rect.right > 1000){
            rect.right = 1000;
            rect.left = 1000 - focus_size*2;
        }
        if(rect.top < -1000){
            rect.top = -1000;
            rect.bottom = -1000 + focus_size*2;
        }
        else if(rect.bottom > 1000){
            rect.bottom = 1000;
            rect.top = 1000 - focus_size*2;
        }
        ArrayList<Camera.Area> areas = new ArrayList<Camera.Area>();
        areas.add(new Camera.Area(rect, 1000));

        return areas;
    }

    private LftCamareActivity getMainActivity() {
        return (LftCamareActivity)getContext();
    }

    /**
     * Builds the driver-to-view transform: mirror horizontally for a front camera, rotate by
     * display_orientation, scale 2000 driver units to the view size, then move the origin from the
     * center to the top-left. Example: on a 1000x2000 view with no rotation, driver (0,0) maps to
     * (500,1000) and (1000,1000) maps to (1000,2000).
     */
    private void calculateCameraToPreviewMatrix() {
        camera_to_preview_matrix.reset();
        // camera_info is replaced with fresh info for cameraId on every call.
        camera_info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, camera_info);
        boolean mirror = camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

        camera_to_preview_matrix.setScale(mirror ? -1 : 1, 1);
        // Rotation is applied before the view scale, so the driver square is turned first and then
        // stretched to the view's width and height.
        camera_to_preview_matrix.postRotate(display_orientation);

        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0, 0) to (width, height).
        camera_to_preview_matrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
        camera_to_preview_matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
    }

    // Computes the matrix for transforming from UI coordinates range to Camera driver coordinates range.
    private void calculatePreviewToCameraMatrix() {
        // If the matrix cannot be inverted, for example while the view has zero size, invert
        // returns false and leaves preview_to_camera_matrix unchanged; exceptions are swallowed.
        try{
            calculateCameraToPreviewMatrix();
            camera_to_preview_matrix.invert(preview_to_camera_matrix);
        }catch(final Exception e){

        }
    }

    /**
     * 清除对焦和测光区域
     */
    public void clearFocusAreas() {

        // Needs an open camera, because camera is used without a check. Parameters are written
        // only when focus or metering areas are supported, and null lets the driver choose its own
        // areas. Focus state is reset to done and not focused, which also allows motion-triggered
        // focus again.
        Camera.Parameters parameters = camera.getParameters();
        boolean update_parameters = false;
        if( parameters.getMaxNumFocusAreas() > 0 ) {
            parameters.setFocusAreas(null);
            update_parameters = true;
        }
        if( parameters.getMaxNumMeteringAreas() > 0 ) {
            parameters.setMeteringAreas(null);
            update_parameters = true;
        }
        if( update_parameters ) {
            camera.setParameters(parameters);
        }
        has_focus_area = false;

        focus_success = FOCUS_DONE;
        successfully_focused = false;
    }

    /**
     * Starts a one-shot autoFocus only when a camera is open, the preview runs and no capture or
     * timer is active, and only in auto or macro mode. startup asks for flash to be off during
     * focus and restored by the callback. manual asks the callback to mark the preview as
     * successfully focused on success. In other modes, a touched focus area is simply recorded as
     * a success now.
     */
    private void tryAutoFocus(boolean startup, final boolean manual) {

        if( camera != null && is_preview_started && !isTakingPhotoOrOnTimer() ) {
            Camera.Parameters parameters = camera.getParameters();
            String focus_mode = parameters.getFocusMode();
            if( focus_mode != null && ( focus_mode.equals(Camera.Parameters.FOCUS_MODE_AUTO) || focus_mode.equals(Camera.Parameters.FOCUS_MODE_MACRO) ) ) {
                final String old_flash_value = parameters.getFlashMode();


                // Cleared before each attempt, so this request's callback does not restore a mode
                // saved by an earlier one.
                set_flash_after_autofocus = "";
                if( startup && old_flash_value != null && old_flash_value != Camera.Parameters.FLASH_MODE_OFF ) {
                    set_flash_after_autofocus = old_flash_value;
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                }
                // Callback may be called immediately!
                Camera.AutoFocusCallback acf_callback = new FocusCallback(this, manual, startup);

                // The waiting state blocks onAccelerometerSensorChanged and the delayed startup
                // focus until a callback sets FOCUS_DONE.
                focus_success = FOCUS_WAITING;
                focus_complete_time = -1;

                successfully_focused = false;
                try {
                    camera.autoFocus(acf_callback);
                }
                catch(RuntimeException e) {
                    // A throwing autoFocus is reported as a failure, which sends FocusCallback
                    // into its single retry.
                    acf_callback.onAutoFocus(false, camera);
                    e.printStackTrace();
                }

            }
            else if( has_focus_area ) {
                // do this, so this isn't interpreted as continuous focus mode
                focus_success = FOCUS_SUCCESS;
                // FOCUS_SUCCESS is not FOCUS_DONE, so motion-triggered focus stays blocked until
                // something resets it, such as clearFocusAreas, closeCamera or a shutter press.
                focus_complete_time = System.currentTimeMillis();
            }
        }
    }

    public boolean hasFocusArea() {
        return has_focus_area;
    }


    /**
     * Resets the focus state. If a camera is open, it also stops the preview, returns phase to
     * normal and releases the camera. camera is null afterwards, so later calls see no camera;
     * with no camera, only the focus fields change.
     */
    private void closeCamera() {
        this.has_focus_area = false;
        focus_success = FOCUS_DONE;
        successfully_focused = false;

        if( camera != null ) {
            setPreviewPaused(false);
            camera.stopPreview();
            this.phase = PHASE_NORMAL;
            is_preview_started = false;
            camera.release();
            camera = null;

        }
    }

    /**
     * Closes any open camera and resets all per-camera capabilities. Unless paused, it then opens
     * cameraId and configures it in this order: first-enter hook, display orientation, preview
     * surface, auto white balance, JPEG quality, flash, auto focus mode, preview size, then a
     * picture size matching it. After that it starts the preview and schedules a centered
     * autofocus for 800 ms later. A failed open leaves camera null, which onDraw shows as a
     * notice.
     */
    private void openCamera() {

        String cam_id = "cameraId: " + this.cameraId;

        long debug_time = System.currentTimeMillis();

        closeCamera();

        this.has_focus_area = false;
        this.focus_success = FOCUS_DONE;
        this.successfully_focused = false;
        this.has_zoom = false;
        this.max_zoom_factor = 0;
        this.zoom_ratios = null;
        this.supports_face_detection = false;
        this.using_face_detection = false;
        this.color_effects = null;

        this.isTakingPhoto = false;

        this.sizes = null;
        this.supported_flash_values = null;
        this.current_flash_index = 0;
        this.supported_focus_values = null;
        this.current_focus_index = -1;

        // Returning after the reset leaves a paused view with cleared state and no camera.
        if( this.app_is_paused ) {
            return;
        }

        try {
            camera = Camera.open(cameraId);
        }
        catch(RuntimeException e) {
            String message = "Failed to open camera: " + e.getMessage();

            e.printStackTrace();
            camera = null;
        }

        // A camera whose parameters are null or whose getParameters throws is treated as not
        // opened.
        if(camera != null) {
            try {
                if( camera.getParameters() == null ) {
                    camera = null;
                }
            }
            catch (Exception e) {
                camera = null;
            }
        }

        if( this.camera != null ) {
            final LftCamareActivity activity = (LftCamareActivity)this.getContext();

            activity.handleFirstEnter();
            this.setCameraDisplayOrientation(activity);
            try {
                camera.setPreviewDisplay(mHolder);
            }catch (IOException e) {
                String message = "Failed to set preview display: " + e.getMessage();
                e.printStackTrace();
            }

            Camera.Parameters parameters = camera.getParameters();

            mPreviewSupportFormat = parameters.getPreviewFormat();

            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            try {
                parameters.set("orientation", "landscape");
            } catch (Exception e) {
                // ignore devices that reject this setting
            }
            // get available sizes
            sizes = parameters.getSupportedPictureSizes();

            // Maximum JPEG quality for takePicture output.
            parameters.setJpegQuality(100);
            String quality = "image quality: "+(100);

            // Written before the flash step, because setFlash reads parameters back from the
            // camera itself.
            camera.setParameters(parameters);
            supported_flash_values = parameters.getSupportedFlashModes();
            // see documentation for Camera.Parameters.getSupportedFlashModes() - may be null on some devices
            if( supported_flash_values != null && supported_flash_values.size() <= 1 ) {

                supported_flash_values = null;
            }

            if( supported_flash_values != null ) {
                // Applies the remembered index, which updateFlash resolves through the resource
                // arrays, not through this list.
                updateFlash(this.current_flash_index);
            }

            // Auto focus is chosen only when offered, so tryAutoFocus can run one-shot focus;
            // otherwise the device's current mode stays.
            if( parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO) )
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

            camera.setParameters(parameters);

            // The preview is stopped here because closeCamera cleared is_preview_started, which
            // setPreviewSize requires. The picture size is then matched to the preview ratio.
            setPictureSizes(setPreviewSize());
            this.startCameraPreview();

            // The Handler posts to the calling thread's looper; after 800 ms it focuses at the
            // screen center only if no focus is pending.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(focus_success == FOCUS_DONE){
                        autoFocusByCoor(mScreenWidth / 2, mScreenHeight / 2);
                    }
                }
            }, 800);
        }

        this.invalidate();

        String total_time = "total time: " + (System.currentTimeMillis() - debug_time);
    }

    /**
     * Reconnects the held camera and restarts the preview. On failure the camera is closed, and
     * the following tryAutoFocus then does nothing because camera is null.
     */
    private void reconnectCamera() {

        if(camera != null) {
            try {
                camera.reconnect();
                startCameraPreview();
            } catch (final IOException e) {
                e.printStackTrace();
                closeCamera();
            }

            tryAutoFocus(false, false);
        }
    }

    public Camera getCamera() {

        return this.camera;
    }

    public boolean isOnTimer() {

        return this.phase == PHASE_TIMER;
    }

    /**
     * Chooses the picture size in three tiers: the largest supported size within 0.005 of the
     * preview's width/height ratio, else the largest supported size by pixel count, else the
     * display size. Each tier writes parameters and returns. Example: a 1920x1080 preview with
     * 4000x2250 and 4000x3000 supported picks 4000x2250, whose ratio 1.7778 matches.
     */
    private void setPictureSizes(Camera.Size videoSize) {

        if(camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();

        if(videoSize != null){
            Camera.Size pictureSize = getOptimalPictureSize(sizes, (double)videoSize.width/(double)videoSize.height);
            if(pictureSize != null){
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                camera.setParameters(parameters);
                return;
            }
        }
        if(sizes != null){
            Camera.Size maxSize = null;
            for(int i=0; i<sizes.size(); i++){
                Camera.Size size = sizes.get(i);
                if(maxSize == null || size.width*size.height > maxSize.width*maxSize.height){
                    maxSize = size;
                }
            }
            if(maxSize != null){
                parameters.setPictureSize(maxSize.width, maxSize.height);
                camera.setParameters(parameters);
                return;
            }
        }

        // Reached only when the camera reports no picture sizes or an empty list.
        Point realSize = new Point();
        Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay();
        display.getSize(realSize);
        parameters.setPictureSize(realSize.x, realSize.y);
        camera.setParameters(parameters);
    }

    /**
     * Returns the largest-area size whose width/height is within 0.005 of targetRatio; on equal
     * areas the first is kept; null when sizes is null or nothing matches.
     */
    public static Camera.Size getOptimalPictureSize(List<Camera.Size> sizes, double targetRatio) {
        Camera.Size optimalSize = null;

        if(sizes == null) {
            return null;
        }

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            if ((Math.abs((double) size.width / size.height - targetRatio) <= 0.005)){
                if(optimalSize == null || (size.width * size.height > optimalSize.width * optimalSize.height)) {
                    optimalSize = size;
                }
            }
        }
        return optimalSize;
    }

    /**
     * First pass: among sizes within 0.05 of the display's width/height ratio, takes the one whose
     * height is nearest the display's shorter side. Second pass, only if nothing matched: takes
     * the nearest ratio regardless of height. Example: a 1080x1920 display gives 0.5625, so
     * 1920x1080 (1.78) and 1280x960 (1.33) both miss; the second pass picks 1280x960 as nearer.
     */
    public Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes) {
        Camera.Size optimalSize = null;

        if(sizes == null) {
            return null;
        }

        double minDiff = Double.MAX_VALUE;

        Point realSize = new Point();
        Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(realSize);
        } else {
            realSize.set(display.getWidth(), display.getHeight());
        }

        double targetRatio = getTargetRatio(realSize);

        // The shorter display side, e.g. 1080 for 1080x1920; the fallback is used only when that
        // side is 0 or less.
        int targetHeight = Math.min(realSize.y, realSize.x);
        if(targetHeight <= 0) {
            targetHeight = realSize.y;
        }

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            String str = "    supported preview size: " + size.width + ", " + size.height;

            double ratio = (double) size.width / size.height;

            if (Math.abs(ratio - targetRatio) > 0.05) continue;
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if(optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                double ratio = (double) size.width / size.height;
                if (Math.abs(ratio - targetRatio) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(ratio - targetRatio);
                }
            }
        }

        // Callers must pass a non-empty list, because an empty one leaves optimalSize null here;
        // setPreviewSize checks size() > 0 first.
        String str = "chose optimalSize: " + optimalSize.width + " x " + optimalSize.height;
        str += "optimalSize ratio: " + ((double) optimalSize.width / optimalSize.height);

        return optimalSize;
    }


    /**
     * Display width over height as reported, so the value is below 1 when the display is in
     * portrait.
     */
    public double getTargetRatio(Point realSize) {

        Activity activity = (Activity) getContext();
        double targetRatio = (double) realSize.x / realSize.y;
        String str = "targetRatio: " + targetRatio;
        return targetRatio;
    }

    public static String getIsVideoPreferenceKey() {

        return "is_video";
    }


    public boolean isTakingPhotoOrOnTimer() {

        return this.phase == PHASE_TAKING_PHOTO || this.phase == PHASE_TIMER;
    }

    public boolean isTakingPhoto() {

        return this.phase == PHASE_TAKING_PHOTO;
    }

    /**
     * Ignores the press with no camera (resetting phase), while fast movement is flagged, or while
     * a capture is pending. Otherwise it makes sure the preview runs, redraws, and starts the
     * capture chosen by mIsPreviewCallbackTakePhoto. It then asks the activity to show its
     * screenshot preview with false and null. Exceptions on this path are swallowed.
     */
    public void takePicturePressed() {

        if(camera == null) {
            this.phase = PHASE_NORMAL;
            return;
        }
        else if( mBMaxSpeeded ) {
            return;
        }
        else if( isTakingPhoto ) {
            return;
        }
        else {
            startCameraPreview();
        }

        // onDraw reads the flag whenever the queued redraw runs, after it has been set back.
        mBDrawLine = false;
        invalidate();
        mBDrawLine = true;

        try {
            if(mIsPreviewCallbackTakePhoto) {
                // Marking focus done while isTakingPhoto is set makes onAccelerometerSensorChanged
                // return early until the frame arrives.
                focus_success = FOCUS_DONE;

                isTakingPhoto = true;
                // The next delivered preview frame goes to mPreviewCallback, which unregisters
                // itself.
                camera.setPreviewCallback(mPreviewCallback);
            } else {
                takePicture();
            }

            ((LftCamareActivity) getContext()).showScreenshotPreview(false, null);
        }catch (final Exception e){

        }
    }

    /**
     * Turns one preview frame into a JPEG at quality 100 in the activity's output file, then opens
     * it through openCropOrDraw; a zero-length file shows the storage error toast instead.
     * isTakingPhoto is cleared first, so any delivered frame ends the capture state. A null frame
     * returns before unregistering, so the next frame is tried. Frames in formats other than NV21
     * or YUY2 are unregistered and not saved.
     */
    Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {

            final Camera realCamera = camera;

            isTakingPhoto = false;

            if(data == null) {
                return;
            }

            realCamera.setPreviewCallback(null);

            // The frame size comes from the current parameters, which setPreviewSize set before
            // the preview started.
            Camera.Size size = realCamera.getParameters().getPreviewSize();
            final int w = size.width;
            final int h = size.height;

            final LftCamareActivity activity = (LftCamareActivity) getContext();

            if(mPreviewSupportFormat == ImageFormat.NV21 || mPreviewSupportFormat == ImageFormat.YUY2) {
                // Null strides let YuvImage use its default row layout for the format and width.
                YuvImage yuvImage = new YuvImage(data, mPreviewSupportFormat, w, h, null);

                File photoFile = activity.getOutputFile(1);
                boolean success = false;

                try {
                    FileOutputStream bos = new FileOutputStream(photoFile);
                    // Encodes the whole frame rectangle; success reflects compression, and a
                    // zero-length file is checked separately below.
                    success = yuvImage.compressToJpeg(new Rect(0, 0, w, h), 100, bos);
                    bos.close();
                    if(success){

                        String filePath = photoFile.getAbsolutePath();
                        long fileSize = photoFile.length();
                        if(fileSize == 0){
                            toastError(activity);
                        }else{
                            activity.openCropOrDraw(filePath, false);
                        }

                    }
                } catch (final Exception e) {
                    e.toString();
                }
            }
        }
    };

    /**
     * Enters PHASE_TAKING_PHOTO before checking the camera. This blocks touch focus, tryAutoFocus,
     * flash and focus cycling, and camera switching until the picture callback sets phase back.
     */
    private void takePicture() {

        this.phase = PHASE_TAKING_PHOTO;
        if(camera == null){
            this.phase = PHASE_NORMAL;
            return;
        }

        focus_success = FOCUS_DONE;

        takePictureWhenFocused();
    }

    /**
     * 提示错误信息
     */
    private void toastError(final Activity activity) {

        Toast.makeText(activity, "写入数据错误，请检查存储器", Toast.LENGTH_LONG).show();
    }

    /**
     * Takes a JPEG with an empty shutter callback and no raw callback, after requesting rotation 0
     * and, on API 17+, muting the shutter sound. The picture callback writes the bytes to the
     * activity's output file, marks the preview stopped, returns phase to normal and restarts the
     * preview. It then opens the saved path through openCropOrDraw.
     */
    private void takePictureWhenFocused() {

        if(camera == null){
            this.phase = PHASE_NORMAL;
            return;
        }

        successfully_focused = false;

        Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
            }
        };

        // rawCallback is null, only the jpeg is handled
        Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera cam) {
                System.gc();

                boolean saved = false;
                final LftCamareActivity activity = (LftCamareActivity) getContext();

                if(MediaStore.ACTION_IMAGE_CAPTURE.equals(activity.getIntent().getAction())) {
                    Bundle myExtras = activity.getIntent().getExtras();
                    if (myExtras != null) {
                        Uri mSaveUri = (Uri) myExtras.getParcelable(android.provider.MediaStore.EXTRA_OUTPUT);
                        String str = "save to: " + mSaveUri;
                    }
                }

                // A null file skips the write and leaves saved false, so openCropOrDraw is not
                // called.
                File photoFile = activity.getOutputFile(1);

                String picFilePath = null;

                // Save the picture if got access to the picture
                if(photoFile != null){
                    try {
                        picFilePath = photoFile.getAbsolutePath();
                        String str = "save to: " + picFilePath;
                        FileOutputStream fos = new FileOutputStream(photoFile);
                        fos.write(data);
                        fos.close();
                        saved = true;
                    } catch (final FileNotFoundException e) {
                        String err = "File not found: " + e.getMessage();
                        e.getStackTrace();
                    } catch (final IOException ioe){
                        String err = "I/O error writing file: " + ioe.getMessage();
                        ioe.getStackTrace();
                    }
                }

                is_preview_started = false; // since camera was paused rather than stopped, we need to set this flag
                phase = PHASE_NORMAL;
                // Both branches restart the preview; remaining_burst_photos only decides which one
                // runs.
                if(remaining_burst_photos > 0) {
                    startCameraPreview();

                } else {
                    phase = PHASE_NORMAL;
                    String pause_preview = "pause_preview? " + false;
                    startCameraPreview();
                }

                System.gc();

                if( saved && picFilePath != null ) {
                    activity.openCropOrDraw(picFilePath, false);
                }
                // isTakingPhoto stays set until the hand-off to the activity has been made.
                isTakingPhoto = false;
            }
        };
        Camera.Parameters parameters = camera.getParameters();

        if(Build.VERSION.SDK_INT > 8) {
            // Rotation 0 relative to the sensor is requested for the JPEG; setRotation runs only
            // above API 8.
            parameters.setRotation(0);
        }

        camera.setParameters(parameters);
        if( Build.VERSION.SDK_INT >= 17 ) {
            // enableShutterSound exists from API 17 onward.
            camera.enableShutterSound(false);
        }

        // handle remaining burst photos
        if( this.n_burst > 1 ) {
            String str = "Taking a photo... (" + (n_burst - remaining_burst_photos) + " / " + this.n_burst + ")";
        }

        // isTakingPhoto is set before the call and cleared again if takePicture throws.
        try {
            isTakingPhoto = true;
            camera.takePicture(shutterCallback, null, pictureCallback);

        } catch(RuntimeException e) {

            isTakingPhoto = false;
            e.printStackTrace();
        }
    }

    private void setPreviewPaused(boolean paused) {

        if( paused ) {
            this.phase = PHASE_PREVIEW_PAUSED;
        }
        else {
            this.phase = PHASE_NORMAL;
        }
    }

    /**
     * Starts the preview only with a camera, outside capture or timer, and when not already
     * started; is_preview_started prevents a second startPreview. Unless something throws, it then
     * sets phase to normal in every case. Exceptions are swallowed, and a failed startPreview
     * leaves is_preview_started false.
     */
    private void startCameraPreview() {

        try {
            if(this.camera != null){
                if(!isTakingPhotoOrOnTimer()){
                    if(!is_preview_started){
                        camera.startPreview();
                        is_preview_started = true;
                    }
                }
            }

            setPreviewPaused(false);
        }catch (final Exception e){

        }
    }

    /**
     * Must run with the preview stopped, or it throws. It picks a size with getOptimalPreviewSize,
     * sets it, and records its ratio through setAspectRatio so onMeasure relays out the view. It
     * returns the size for setPictureSizes, or null with no camera or no supported sizes.
     */
    private Camera.Size setPreviewSize() {


        if(camera == null) {
            return null;
        }

        if( is_preview_started ) {
            // the preview should always be stopped before changing the preview size
            throw new RuntimeException();
        }
        Camera.Parameters parameters = camera.getParameters();
        String str = "current preview size: " + parameters.getPreviewSize().width + ", " + parameters.getPreviewSize().height;


        supported_preview_sizes = parameters.getSupportedPreviewSizes();

        Camera.Size size = null;

        if(supported_preview_sizes.size() > 0) {
            size = getOptimalPreviewSize(supported_preview_sizes);
            parameters.setPreviewSize(size.width, size.height);
            str = "new preview size: " + parameters.getPreviewSize().width + ", " + parameters.getPreviewSize().height;

            // The ratio is read back from the parameters, e.g. 1280x960 gives 1.333.
            setAspectRatio( ((double)parameters.getPreviewSize().width) / (double)parameters.getPreviewSize().height );
            camera.setParameters(parameters);
        }
        return size;

    }

    /**
     * Acts only when the supported modes cover every entry of R.array.flash_values. It then shows
     * the flash button, sets its background from the icon name at the same index, and sets the
     * flash value at that index. The index refers to the resource arrays, so both arrays must be
     * aligned and the index in range.
     */
    private void updateFlash(int new_flash_index) {
        // updates the Flash button, and the camera's flash mode
        if( supported_flash_values != null ) {

            Activity activity = (Activity) this.getContext();
            ImageButton button = (ImageButton) activity.findViewById(R.id.flash);
            String[] entries_array = getResources().getStringArray(R.array.flash_icons);
            String[] values_array = getResources().getStringArray(R.array.flash_values);
            boolean done = false;
            // Camera mode names are converted into the value names used by the resource array
            // before comparing.
            List<String> available_values = convertFlashModesToValues(supported_flash_values);
            done = true;
            for(String available_value : values_array) {
                if( !available_values.contains(available_value) ) {
                    // this camera doesn't have all modes
                    done = false;
                    break;
                }
            }

            if(done){
                button.setVisibility( supported_flash_values == null ? View.GONE : View.VISIBLE );
                // The type argument is null, so each entry must be a full resource name; it is
                // resolved against the app's package.
                button.setBackgroundResource(getResources().getIdentifier(entries_array[new_flash_index] , null, activity.getApplicationContext().getPackageName()));
                setFlash(values_array[new_flash_index]);
            }

        }
    }

    /**
     * Finds the value in supported_flash_values and, if present, applies that index through the
     * index version. Returns false when there is no flash list or the value is absent.
     */
    private boolean updateFlash(String flash_value) {
        String str = "updateFlash(): " + flash_value;
        if( supported_flash_values != null ) {
            int new_flash_index = supported_flash_values.indexOf(flash_value);

            str = "new_flash_index: " + new_flash_index;
            if( new_flash_index != -1 ) {
                updateFlash(new_flash_index);
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing during capture or with a single camera. Otherwise it closes the camera,
     * advances cameraId cyclically (e.g. 1 of 2 wraps to 0), reopens, and syncs the focus mode
     * with is_video.
     */
    public void switchCamera() {

        if( phase == PHASE_TAKING_PHOTO )
            return;
        int n_cameras = Camera.getNumberOfCameras();

        String str = "found " + n_cameras + " cameras";
        if( n_cameras > 1 ) {
            closeCamera();
            cameraId = (cameraId+1) % n_cameras;

            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);

            openCamera();

            updateFocusForVideo();

        }
    }

    /**
     * Defers openCamera by 10 ms and enables onDraw, which a SurfaceView skips by default.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openCamera();
                setWillNotDraw(false);
            }
        }, 10);
    }

    /**
     * The preview size can change only while stopped, so a running preview is stopped before sizes
     * are recomputed and the preview restarted.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {

        String str = "surfaceChanged " + w + ", " + h;
        if(mHolder.getSurface() == null){
            return;
        }

        if(camera == null){
            return;
        }

        if(is_preview_started){
            camera.stopPreview();
            is_preview_started = false;
        }
        setPictureSizes(setPreviewSize());
        startCameraPreview();
    }

    /**
     * Releases the camera when the surface goes away; surfaceCreated opens it again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

        has_surface = false;
        this.closeCamera();
    }

    private Handler mHandler = null;

    /**
     * Registers this view as its holder's callback, so the surface lifecycle drives opening and
     * closing. A saved cameraId outside 0..count-1 falls back to 0, while zoom_factor is restored
     * as saved. The screen size comes from display metrics, so the context must be an Activity.
     */
    public Preview(Context context, Bundle savedInstanceState) {
        super(context);

        mHandler = new Handler();

        mHolder = getHolder();
        mHolder.addCallback(Preview.this);
        // This surface type is deprecated and set automatically from API 11.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        if( savedInstanceState != null ) {

            this.cameraId = savedInstanceState.getInt("cameraId", 0);
            String str = "found cameraId: " + this.cameraId;

            if( this.cameraId < 0 || this.cameraId >= Camera.getNumberOfCameras() ) {
                str = "cameraID not valid for " + Camera.getNumberOfCameras() + " cameras!";
                this.cameraId = 0;
            }

            this.zoom_factor = savedInstanceState.getInt("zoom_factor", 0);
            str = "found zoom_factor: " + zoom_factor;
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();

        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        mScreenWidth = displaymetrics.widthPixels;
        mScreenHeight = displaymetrics.heightPixels;
    }

    /**
     * Computes the angle for setDisplayOrientation from the sensor orientation and the display
     * rotation. Front cameras add the rotation and then invert to undo the mirror; back cameras
     * subtract it. Example: a back camera at 90 with display 0 gives 90; a front camera at 270
     * with display 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. The result is kept for
     * calculateCameraToPreviewMatrix.
     */
    private void setCameraDisplayOrientation(Activity activity) {

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;

        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        String str = "    degrees = " + degrees;
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        str = "    info orientation is " + info.orientation;
        str = "    setDisplayOrientation to " + result;

        // The call is made only above API 8, but display_orientation is stored either way.
        if(currentapiVersion > 8) {
            camera.setDisplayOrientation(result);
        }

        this.display_orientation = result;
    }

    /**
     * Rejects ratios of zero or less. It requests a layout only when the ratio changes, so
     * repeated calls with the same size do not remeasure.
     */
    private void setAspectRatio(double ratio) {

        if( ratio <= 0.0 )
            throw new IllegalArgumentException();

        has_aspect_ratio = true;
        if( aspect_ratio != ratio ) {
            aspect_ratio = ratio;

            String s = "new aspect ratio: " + aspect_ratio;

            requestLayout();
        }
    }

    public boolean supportsFlash() {

        return this.supported_flash_values != null;
    }

    public static String getFlashPreferenceKey(int cameraId) {
        return "flash_value_" + cameraId;
    }

    /**
     * Returns null only for index -1; otherwise supported_flash_values must be non-null.
     */
    public String getCurrentFlashValue() {

        String flash_value = null;
        if( this.current_flash_index == -1)
            return null;
        flash_value = supported_flash_values.get(current_flash_index);
        return flash_value;
    }

    public List<String> getSupportedFlashValues() {
        return supported_flash_values;
    }

    /**
     * Maps camera flash modes to value names in the fixed order auto, off, on, torch, red-eye,
     * whatever the input order. Other modes are dropped, and null gives an empty list.
     */
    private List<String> convertFlashModesToValues(List<String> supported_flash_modes) {
        List<String> output_modes = new Vector<>();

        if( supported_flash_modes != null ) {
            // also resort as well as converting
            if( supported_flash_modes.contains(Camera.Parameters.FLASH_MODE_AUTO) ) {
                output_modes.add("flash_auto");
            }
            if( supported_flash_modes.contains(Camera.Parameters.FLASH_MODE_OFF) ) {
                output_modes.add("flash_off");
            }
            if( supported_flash_modes.contains(Camera.Parameters.FLASH_MODE_ON) ) {
                output_modes.add("flash_on");
            }
            if( supported_flash_modes.contains(Camera.Parameters.FLASH_MODE_TORCH) ) {
                output_modes.add("flash_torch");
            }
            if( supported_flash_modes.contains(Camera.Parameters.FLASH_MODE_RED_EYE) ) {
                output_modes.add("flash_red_eye");
            }


        }
        return output_modes;
    }

    /**
     * Reverse mapping; an unknown value gives an empty string, which setFlash treats as no change.
     */
    private String convertFlashValueToMode(String flash_value) {
        String flash_mode = "";
        if( flash_value.equals("flash_off") )
            flash_mode = Camera.Parameters.FLASH_MODE_OFF;
        else if( flash_value.equals("flash_auto") )
            flash_mode = Camera.Parameters.FLASH_MODE_AUTO;
        else if( flash_value.equals("flash_on") )
            flash_mode = Camera.Parameters.FLASH_MODE_ON;
        else if( flash_value.equals("flash_torch") )
            flash_mode = Camera.Parameters.FLASH_MODE_TORCH;
        else if( flash_value.equals("flash_red_eye") )
            flash_mode = Camera.Parameters.FLASH_MODE_RED_EYE;

        return flash_mode;
    }

    /**
     * Same index rule as getCurrentFlashValue, with the value converted back into a camera mode
     * name.
     */
    public String getCurrentFlashMode() {
        String flash_mode = null;
        if( current_flash_index == -1 )
            return flash_mode;
        String flash_value = supported_flash_values.get(current_flash_index);
        flash_mode = convertFlashValueToMode(flash_value);
        return flash_mode;
    }

    /**
     * Toggles only between index 0 and 1 of the resource arrays, whatever the number of supported
     * modes; any index other than 0 goes to 0.
     */
    public void cycleFlash() {

        if(supported_flash_values == null) {
            return;
        }
        if( this.phase == PHASE_TAKING_PHOTO ) {
            return;
        }

        if( supported_flash_values.size() <= 1 )
            return;

        if(current_flash_index == 0){
            current_flash_index = 1;
        }else{
            current_flash_index = 0;
        }

        updateFlash(current_flash_index);
    }

    /**
     * Clears any pending restore, so the focus callback does not overwrite this choice. Parameters
     * are written only when the mode differs from the current one, and write failures are
     * swallowed.
     */
    private void setFlash(String flash_value) {

        set_flash_after_autofocus = "";


        if( camera == null ) {
              return;
        }
        final Camera.Parameters parameters = camera.getParameters();
        if(parameters == null)
            return;
        String flash_mode = convertFlashValueToMode(flash_value);

        if( flash_mode.length() > 0 ) {
            if(!flash_mode.equals(parameters.getFlashMode())) {
                parameters.setFlashMode(flash_mode);
                try {
                    camera.setParameters(parameters);
                } catch(Exception e){

                }
            }
        }
    }

    public boolean supportsFocus() {

        return this.supported_focus_values != null;
    }

    public List<Camera.Size> getSupportedPreviewSizes() {

        return supported_preview_sizes;
    }

    public static String getFocusPreferenceKey(int cameraId) {

          return "focus_value_" + cameraId;
    }

    public List<String> getSupportedFocusValues() {

        return supported_focus_values;
    }

    /**
     * Returns 0 with no camera, otherwise the camera's current exposure compensation step.
     */
    int getCurrentExposure() {
        if( camera == null ) {
            return 0;
        }
        Camera.Parameters parameters = camera.getParameters();
        return parameters.getExposureCompensation();
    }

    List<String> getSupportedColorEffects() {
        return color_effects;
    }

    public List<Camera.Size> getSupportedPictureSizes() {

        return sizes;
    }

    public int getCameraId() {

        return this.cameraId;
    }

    public static String getResolutionPreferenceKey(int cameraId) {

        return "camera_resolution_" + cameraId;
    }

    public static String getVideoQualityPreferenceKey(int cameraId) {

        return "video_quality_" + cameraId;
    }

    /**
     * Maps camera focus modes to value names in the fixed order auto, infinity, macro, fixed,
     * edof, continuous video; continuous picture has no value name.
     */
    private List<String> convertFocusModesToValues(List<String> supported_focus_modes) {
        List<String> output_modes = new Vector<>();

        if( supported_focus_modes != null ) {
            // also resort as well as converting
            if( supported_focus_modes.contains(Camera.Parameters.FOCUS_MODE_AUTO) ) {
                output_modes.add("focus_mode_auto");
            }
            if( supported_focus_modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY) ) {
                output_modes.add("focus_mode_infinity");
            }
            if( supported_focus_modes.contains(Camera.Parameters.FOCUS_MODE_MACRO) ) {
                output_modes.add("focus_mode_macro");
            }
            if( supported_focus_modes.contains(Camera.Parameters.FOCUS_MODE_FIXED) ) {
                output_modes.add("focus_mode_fixed");
            }
            if( supported_focus_modes.contains(Camera.Parameters.FOCUS_MODE_EDOF) ) {
                output_modes.add("focus_mode_edof");
            }
            if( supported_focus_modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) ) {
                output_modes.add("focus_mode_continuous_video");
            }
        }
        return output_modes;
    }

    /**
     * Advances cyclically through the supported values, e.g. index 2 of 3 goes to 0 and -1 goes to
     * 0.
     */
    public void cycleFocusMode() {

        if(supported_focus_values == null) {
            return;
        }
        if( this.phase == PHASE_TAKING_PHOTO ) {
            return;
        }
        if( supported_focus_values.size() <= 1 )
            return;

        updateFocus( (current_focus_index+1)%supported_focus_values.size(), false, true);
    }

    public void setExposure(int new_exposure, boolean update_seekbar) {

        String str = "setExposure(): " + new_exposure;
    }

    /**
     * Finds the value in supported_focus_values and applies its index. Returns false when there is
     * no list or the value is absent.
     */
    private boolean updateFocus(String focus_value, boolean quiet, boolean auto_focus) {

        String str = "updateFocus(): " + focus_value;
        if(supported_focus_values != null) {
            int new_focus_index = supported_focus_values.indexOf(focus_value);
            str = "new_focus_index: " + new_focus_index;
            if( new_focus_index != -1 ) {
                updateFocus(new_focus_index, quiet, auto_focus);
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only when the index changes, so reselecting the current mode does not trigger another
     * refocus. It looks up the value at the new index and applies it through setFocus.
     */
    private void updateFocus(int new_focus_index, boolean quiet, boolean auto_focus) {

        String str = "updateFocus(): " + new_focus_index + " current_focus_index: " + current_focus_index;

        if(supported_focus_values != null) {
            if( new_focus_index != current_focus_index ) {
                final boolean initial = ( current_focus_index == -1 );
                current_focus_index = new_focus_index;
                str = "    current_focus_index is now " + current_focus_index + " (initial " + initial + ")";
                Activity activity = (Activity) this.getContext();
                String[] entries_array = getResources().getStringArray(R.array.focus_mode_entries);
                String[] icons_array = getResources().getStringArray(R.array.focus_mode_icons);
                String focus_value = supported_focus_values.get(current_focus_index);
                str = "    focus_value: " + focus_value;

                String[] values_array = getResources().getStringArray(R.array.focus_mode_values);

                for(int i=0;i<values_array.length;i++) {

                    str = "    compare to: " + values_array[i];
                    if( focus_value.equals(values_array[i]) ) {

                        str = "    found entry: " + i;
                        getResources().getIdentifier(icons_array[i], null, activity.getApplicationContext().getPackageName());

                        break;
                    }
                }
                setFocus(focus_value);
            }
        }
    }

    /**
     * Maps a value name to a camera focus mode; an unknown value leaves the mode unchanged, but
     * parameters are still written. Afterwards, focus and metering areas are cleared and a
     * non-manual autofocus is tried, which runs only in auto or macro mode.
     */
    private void setFocus(String focus_value) {

        String str = "setFocus() " + focus_value;
        if( camera == null ) {

            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if( focus_value.equals("focus_mode_auto") ) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        else if( focus_value.equals("focus_mode_infinity") ) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        }
        else if( focus_value.equals("focus_mode_macro") ) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
        }
        else if( focus_value.equals("focus_mode_fixed") ) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        }
        else if( focus_value.equals("focus_mode_edof") ) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_EDOF);
        }
        else if( focus_value.equals("focus_mode_continuous_video") ) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        else {
            String message = "setFocus() received unknown focus value " + focus_value;

        }
        camera.setParameters(parameters);
        clearFocusAreas();
        tryAutoFocus(false, false);
    }

    /**
     * Switches to continuous-video focus in video mode, or to auto focus otherwise, but only when
     * the current mode disagrees with is_video.
     */
    private void updateFocusForVideo() {

        if( supported_focus_values != null && camera != null ) {
            // first get the current picture focus mode
            String current_focus_mode = camera.getParameters().getFocusMode();
            final boolean focus_is_video = current_focus_mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            String str = "current_focus_mode: " + current_focus_mode;
            str = "focus_is_video: " + focus_is_video + " , is_video: " + is_video;
            if( focus_is_video != is_video ) {
                updateFocus(is_video ? "focus_mode_continuous_video" : "focus_mode_auto", true, true);
                str = "new focus mode: " + camera.getParameters().getFocusMode();
            }
        }
    }

    public boolean supportsFaceDetection() {
        return this.supports_face_detection;
    }

    /**
     * Clamps to 0..max_zoom_factor, e.g. 7 with a max of 5 becomes 5. Nothing happens when the
     * value is unchanged or there is no camera. zoom_factor changes only after setParameters
     * succeeds; focus areas and focus state are cleared after any attempt.
     */
    public void zoomTo(int new_zoom_factor, boolean update_seek_bar) {

        String str = "ZoomTo(): " + new_zoom_factor;
        // ensure not illegal zoom level
        if(new_zoom_factor < 0)
            new_zoom_factor = 0;
        if(new_zoom_factor > max_zoom_factor)
            new_zoom_factor = max_zoom_factor;

        if( new_zoom_factor == this.zoom_factor )
            return;
        if(camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();

        if(parameters.isZoomSupported()) {
            str = "zoom was: " + parameters.getZoom();
            parameters.setZoom(new_zoom_factor);
            try {
                camera.setParameters(parameters);
                zoom_factor = new_zoom_factor;
            }
            catch(RuntimeException e) {
                e.printStackTrace();
            }

            clearFocusAreas();
        }
    }

    public void zoomIn() {

        if( this.zoom_factor < max_zoom_factor ) {
            zoomTo(zoom_factor+1, true);
        }
    }

    public void zoomOut() {

        if( this.zoom_factor > 0 ) {
            zoomTo(zoom_factor-1, true);
        }
    }

    public boolean isVideo() {
        return is_video;
    }

    public boolean isPreviewStarted() {

        return this.is_preview_started;
    }

    /**
     * Multiplies the current ratio by the pinch scale and picks an index: 0 at or below 1x, the
     * max at or above the top ratio, else the first index at or above the target when zooming in,
     * or at or below it when zooming out. Example: ratios 100,150,200,300 at index 1 with scale
     * 1.2 give 1.8x; zooming in finds 200 at index 2.
     */
    public void scaleZoom(float scale_factor) {

        String str = "scaleZoom() " + scale_factor;
        if( camera == null || !has_zoom ) {
            return;
        }
        float zoom_ratio = this.zoom_ratios.get(this.zoom_factor)/100.0f;
        zoom_ratio *= scale_factor;
        int new_zoom_factor = this.zoom_factor;
        if( zoom_ratio <= 1.0f )
            new_zoom_factor = 0;
        else if( zoom_ratio >= this.zoom_ratios.get(max_zoom_factor)/100.0f )
            new_zoom_factor = max_zoom_factor;
        else if( scale_factor > 1.0f ) {
            // zooming in
            for(int i=zoom_factor;i<zoom_ratios.size();i++) {
                float this_zoom_ratio = this.zoom_ratios.get(i)/100.0f;
                if( this_zoom_ratio >= zoom_ratio ) {
                    String str2 = "zoom int, found new zoom by comparing "+this_zoom_ratio+" >= "+zoom_ratio;
                    new_zoom_factor = i;
                    break;
                }
            }
        }
        else {
            // zooming out
            for(int i=zoom_factor;i>=0;i--) {
                float this_zoom_ratio = this.zoom_ratios.get(i)/100.0f;
                if( this_zoom_ratio <= zoom_ratio ) {
                    String str2 = "zoom out, found new zoom by comparing "+this_zoom_ratio+" <= "+zoom_ratio;
                    new_zoom_factor = i;
                    break;
                }
            }
        }
        String str2 = "ScaleListener.onScale zoom_ratio is now " + zoom_ratio;
        str2 = "    old zoom_factor " + this.zoom_factor + " ratio " + this.zoom_ratios.get(this.zoom_factor)/100.0f;
        str2 = "    chosen new zoom_factor " + new_zoom_factor + " ratio " + this.zoom_ratios.get(new_zoom_factor)/100.0f;
        zoomTo(new_zoom_factor, true);
    }

    /**
     * Passes the pinch scale to scaleZoom when zoom is available. It always returns true, so the
     * detector treats each step as handled and measures the next scale from it.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {


        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            if( camera != null && has_zoom ) {
                scaleZoom(detector.getScaleFactor());
            }
            return true;
        }
    }
}
