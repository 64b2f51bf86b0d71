/*
 * Shows a full-screen camera preview that prefers the front camera on devices with at least two
 * cameras, and takes a still picture when clicked. The picture arrives as bytes in the CameraView
 * callback registered in onCreate. saveCapturedPhoto then writes those bytes to a cache file on
 * TaskRunner and logs the preview, saved-image and display sizes. onResume and onPause start and
 * stop the camera and the orientation helper together.
 */
package com.renrevex.android.dxcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renrevex.android.dxcamera.util.BitmapUtils;
import com.renrevex.android.dxcamera.util.Logger;
import com.renrevex.android.dxcamera.util.OrientationHelper;
import com.renrevex.android.dxcamera.util.TaskRunner;
import com.google.android.cameraview.CameraView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class DXAuto3CameraActivity extends AppCompatActivity {

    private CameraView cameraView;

    /**
     * Set once in onCreate to a fixed name in the cache directory, so each capture overwrites the
     * previous one; saveCapturedPhoto writes it and then reads it back to measure the image.
     */
    private File photoFile;

    private OrientationHelper orientationHelper;

    /**
     * Reads the default display's DisplayMetrics, so the value is in pixels for the current
     * display orientation; getScreenWidth below does the same for the width.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Receives the picture bytes from onPictureTaken. The Handler is created before the task
     * starts so that it binds to the calling thread's looper, and anything posted from the
     * background work runs back on that thread.
     */
    private void saveCapturedPhoto(final byte[] data) {
        final Handler handler = new Handler();
        // File I/O and the size reads run on TaskRunner so the calling thread is not blocked.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                OutputStream os;
                try {
                    // The bytes are written unchanged, so the file keeps whatever encoding the
                    // camera delivered.
                    os = new FileOutputStream(photoFile);
                    os.write(data);
                    os.close();

                    // Three sizes come from different sources: the camera's preview setting, the
                    // saved file as measured by BitmapUtils, and the display. Logging them side by
                    // side lets their proportions be compared.
                    final Point size = new Point();
                    final Point imageSize = BitmapUtils.getImageSize(photoFile.getAbsolutePath());
                    getWindowManager().getDefaultDisplay().getSize(size);
                    Camera camera = cameraView.getCamera1();
                    Camera.Size previewSize = camera.getParameters().getPreviewSize();

                    Logger.log(" w " + previewSize.width + " h " + previewSize.height);

                    Logger.log(" x " + imageSize.x + " y " + imageSize.y);
                    Logger.log(" sx " + size.x + " sy " + size.y);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            getScreenWidth(DXAuto3CameraActivity.this);
                        }
                    });
                } catch (Exception e) {
                    // Any failure in writing, measuring or reading camera parameters is only
                    // printed, so a failed save produces no message or result.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Converts each preview frame on TaskRunner. YuvImage accepts only NV21 and YUY2, so frames in
     * any other preview format skip the compression step.
     */
    private void setupPreviewCallback() {
        cameraView.setPreviewCallback(new CameraView.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data) {
                TaskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        Camera camera = cameraView.getCamera1();
                        Camera.Size previewSize = camera.getParameters().getPreviewSize();

                        final int width = previewSize.width;
                        final int height = previewSize.height;

                        Point size = new Point();
                        getWindowManager().getDefaultDisplay().getSize(size);
                        int screenWidth = size.x;

                        ByteArrayOutputStream byteArrayOutputStream;
                        int format = camera.getParameters().getPreviewFormat();
                        if (format == ImageFormat.NV21 || format == ImageFormat.YUY2) {
                            YuvImage image = new YuvImage(data, format, width, height, null);
                            byteArrayOutputStream = new ByteArrayOutputStream();
                            // A quality of 100 is the highest JPEG quality compressToJpeg accepts.
                            image.compressToJpeg(new Rect(0, 0, height, screenWidth), 100, byteArrayOutputStream);
                        }
                    }
                });
            }
        });
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DXAuto3CameraActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The picture is not returned here; it arrives later through the onPictureTaken callback
     * registered in onCreate.
     */
    public void onClick(View view) {
        cameraView.takePicture();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.log("onConfigurationChanged " + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after content is added; the flags then hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(com.renrevex.android.dxcamera.ResourceIds.layout.activity_d_x_auto_camera);
        cameraView = (CameraView) findViewById(com.renrevex.android.dxcamera.ResourceIds.id.camera_view);

        photoFile = new File(getCacheDir(), "aaa.jpg");

        // With one camera, CameraView keeps its default facing.
        if (Camera.getNumberOfCameras() >= 2) {
            cameraView.setFacing(CameraView.FACING_FRONT);
        }

        cameraView.addCallback(new CameraView.Callback() {
            @Override
            public void onPictureTaken(CameraView cameraView, byte[] data) {
                saveCapturedPhoto(data);
            }
        });

        // Both callbacks are empty, so the helper only runs while the activity is resumed.
        orientationHelper = new OrientationHelper(this, new OrientationHelper.OrientationCallback() {
            @Override
            public void onDirectionChanged(OrientationHelper.Direction previous, OrientationHelper.Direction current, OrientationHelper.Direction newDirection, int directionDegrees, int orientationDegrees) {
            }

            @Override
            public void onUnknownState(boolean unknownState) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera and orientation helper are stopped here and restarted in onResume, so they
        // run only while the activity is in the foreground.
        cameraView.stop();
        orientationHelper.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.start();
        orientationHelper.start();
    }
}
