/*
 * Shows a camera preview whose height is four thirds of the screen width, preferring the front
 * camera when at least two exist. A click checks the CAMERA permission. If it is granted, the
 * click hides and stops the preview, marks the capture done and finishes with RESULT_OK. The
 * result carries no image data. The captured flag keeps onPause from stopping the camera and
 * orientation helper a second time after onClick has already stopped them.
 */
package com.renrevex.android.dxcamera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renrevex.android.dxcamera.util.Logger;
import com.renrevex.android.dxcamera.util.OrientationHelper;
import com.google.android.cameraview.CameraView;

public class DXAutoCameraActivity extends AppCompatActivity {

    /**
     * Set only by a permitted click, just before finish; it keeps onPause from stopping components
     * that onClick already stopped.
     */
    private boolean captured = false;

    private CameraView cameraView;

    private OrientationHelper orientationHelper;

    /**
     * Screen size in pixels from the default display's DisplayMetrics; getScreenWidth below does
     * the same for the width and feeds the preview height in onCreate.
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

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DXAutoCameraActivity.class);
        activity.startActivity(intent);
    }

    /**
     * On a permitted click the caller receives RESULT_OK with no data intent. Leaving any other
     * way gives the default canceled result.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DXAutoCameraActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void onClick(View view) {
        // The permission is checked at click time, not at startup. Without it the activity stays
        // open and only shows a toast.
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            // Hiding and stopping the preview before finish means the camera is released while the
            // activity is still in the foreground.
            cameraView.setVisibility(View.GONE);
            cameraView.stop();
            orientationHelper.stop();
            captured = true;
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, "Camera permission not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.log("onConfigurationChanged " + newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceIds.layout.activity_d_x_auto_camera);
        cameraView = (CameraView) findViewById(ResourceIds.id.camera_view);

        // The cast requires camera_view's parent to be a RelativeLayout. For example, a
        // 1080-pixel-wide screen gives a preview height of 1080 * 4 / 3 = 1440.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cameraView.getLayoutParams();
        layoutParams.height = (getScreenWidth(this) * 4 / 3);
        cameraView.setLayoutParams(layoutParams);

        // With one camera, CameraView keeps its default facing.
        if (Camera.getNumberOfCameras() >= 2) {
            cameraView.setFacing(CameraView.FACING_FRONT);
        }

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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After a capture, onClick has already stopped the camera and the helper, so they are
        // stopped here only when no capture happened.
        if (!captured) {
            cameraView.stop();
            orientationHelper.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCamera();
    }

    private void releaseCamera() {
    }

    /**
     * Called from each onResume; it starts the camera and orientation helper that onPause or
     * onClick stop.
     */
    private void resumeCamera() {
        cameraView.start();
        orientationHelper.start();
    }
}
