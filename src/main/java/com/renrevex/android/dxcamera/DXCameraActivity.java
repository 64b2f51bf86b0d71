/*
 * Full-screen capture screen that takes its settings from a CameraParams extra. It returns an
 * image path in the "key_img_result" extra, or hands over a file Uri through ScreenUtils when the
 * params carry nonzero degrees. The capture button installs a preview callback. Each frame that
 * callback delivers goes to saveCapturedFrame, which on TaskRunner converts the YUV frame to a
 * JPEG, then to a Bitmap, rotates it by 90 degrees unless the device was last seen horizontal, and
 * saves it. The orientation field is written by the OrientationHelper callback and read by those
 * background saves, and the same callback animates the overlay icons. Picking from the gallery
 * returns the picked path, or saves an upright copy first when the image reports a rotation.
 * onResume asks for the CAMERA permission each time before starting the camera and sensors, and
 * onPause stops them.
 */
package com.renrevex.android.dxcamera;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrevex.android.dxcamera.data.CameraParams;
import com.renrevex.android.dxcamera.util.BitmapUtils;
import com.renrevex.android.dxcamera.util.ImagePicker;
import com.renrevex.android.dxcamera.util.LayoutPolicy;
import com.renrevex.android.dxcamera.util.Logger;
import com.renrevex.android.dxcamera.util.OrientationHelper;
import com.renrevex.android.dxcamera.util.ScreenUtils;
import com.renrevex.android.dxcamera.util.TaskRunner;
import com.renrevex.android.dxcamera.view.TouchView;
import com.google.android.cameraview.CameraView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DXCameraActivity extends Activity {

    /**
     * Request code for the gallery pick started in onClick and matched in onActivityResult.
     */
    private static final int REQUEST_CHOOSE_PHOTO = 256;
    private CameraView cameraView;
    private RelativeLayout cameraContent;
    private LinearLayout bottomLayout;
    private TouchView touchView;
    private OrientationHelper orientationHelper;
    /**
     * The last direction reported by OrientationHelper. Unknown until the first callback. Both
     * save paths treat Unknown like Vertical and rotate the frame by 90 degrees.
     */
    private OrientationHelper.Direction orientation = OrientationHelper.Direction.Unknown;
    private CameraParams cameraParams;
    private View horizontalView;
    private LayoutPolicy layoutPolicy;
    /**
     * Filled once in onCreate with the overlay views that rotateViews animates together.
     */
    private List<View> viewsToRotate = new ArrayList<>();
    /**
     * Created lazily by the first gallery pick that needs rotation, then reused.
     */
    private LoadingDialog loadingDialog = null;
    private ImageView flashIcon = null;
    /**
     * Created with the activity on the main thread, so runnables posted from TaskRunner work run
     * there.
     */
    private Handler handler = new Handler();
    private RxPermissions permissions = null;

    public static void start(Activity activity) {
        // a negative request code starts it as startActivity does
        CameraParams.newInstance().startForResult(activity, -1);
    }

    /**
     * requestCode reaches the caller's onActivityResult along with the "key_img_result" path.
     */
    public static void startForResult(Activity activity, int requestCode) {
        CameraParams.newInstance().startForResult(activity, requestCode);
    }

    /**
     * Gives the camera area four thirds of the screen width and the bottom bar half of the height
     * left over. For example, a 1080 x 1920 screen gives cameraHeight 1440 and a bottom bar of
     * (1920 - 1440) / 2 = 240.
     */
    private void adjustLayoutHeights() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int cameraHeight = (screenWidth * 4) / 3;
        int hei = ScreenUtils.getScreenHeight(this);
        int maxLayoutHeight = (hei - cameraHeight) / 2;

        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomLayoutParams.height = maxLayoutHeight;
        bottomLayout.setLayoutParams(bottomLayoutParams);

        RelativeLayout.LayoutParams cameraContentParams = (RelativeLayout.LayoutParams) cameraContent.getLayoutParams();
        cameraContentParams.height = cameraHeight;
        cameraContent.setLayoutParams(cameraContentParams);
    }

    /**
     * Turns one raw preview frame into the saved photo on TaskRunner, then reports the result: it
     * finishes with RESULT_OK or RESULT_CANCELED, or passes a Uri to ScreenUtils.
     */
    private void saveCapturedFrame(final byte[] data) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {

                boolean success = false;
                Bitmap rotatedBitmap = null;
                try {
                    Camera camera = cameraView.getCamera1();
                    // The size and format are read from the camera parameters at save time, and
                    // the byte layout of data is interpreted with them.
                    Camera.Size previewSize = camera.getParameters().getPreviewSize();

                    // timing checkpoints, values unused
                    System.currentTimeMillis();
                    YuvImage image = new YuvImage(data, cameraView.getCamera1().getParameters().getPreviewFormat(),
                            previewSize.width, previewSize.height, null);
                    ByteArrayOutputStream byteArrayOutputStream;
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // Compresses the whole frame at the quality from CameraParams. The JPEG is
                    // decoded straight back into a Bitmap so it can be rotated before saving.
                    image.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), cameraParams.getQuality(), byteArrayOutputStream);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
                    byteArrayOutputStream.close();
                    System.currentTimeMillis();

                    System.currentTimeMillis();
                    // Preview frames are read in the sensor's landscape layout. Unless the user
                    // was last seen holding the device horizontally, a 90-degree turn makes the
                    // saved image upright.
                    rotatedBitmap = orientation == OrientationHelper.Direction.Unknown
                            || orientation == OrientationHelper.Direction.Vertical
                            ? BitmapUtils.rotate(bitmap, 90.0F) : bitmap;
                    System.currentTimeMillis();
                    BitmapUtils.saveBitmap(rotatedBitmap, cameraParams.getImagePath());
                    System.currentTimeMillis();

                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When degrees is 0 the path is returned as the activity result. Any other value
                // hands a file Uri for the same path to ScreenUtils instead, and the success flag
                // is ignored.
                if (0 == cameraParams.getDegrees()) {
                    Intent intent = new Intent();
                    intent.putExtra("key_img_result", cameraParams.getImagePath());
                    setResult(success ? RESULT_OK : RESULT_CANCELED, intent);
                    finish();
                } else {
                    ScreenUtils.returnImageUri(DXCameraActivity.this, Uri.fromFile(new File(cameraParams.getImagePath())));
                }
            }
        });
    }

    /**
     * Performs the same conversion, rotation and reporting as saveCapturedFrame. Unlike there,
     * only IOException is caught, so other exceptions from the conversion skip the result step.
     */
    private void savePreviewFrame(final byte[] data) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                Bitmap bitmap = null;
                try {
                    Camera camera = cameraView.getCamera1();
                    Camera.Size previewSize = camera.getParameters().getPreviewSize();

                    YuvImage image = new YuvImage(data, cameraView.getCamera1().getParameters().getPreviewFormat(),
                            previewSize.width, previewSize.height, null);
                    ByteArrayOutputStream byteArrayOutputStream;
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    image.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), cameraParams.getQuality(), byteArrayOutputStream);
                    bitmap = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
                    byteArrayOutputStream.close();

                    BitmapUtils.saveBitmap(orientation == OrientationHelper.Direction.Unknown
                            || orientation == OrientationHelper.Direction.Vertical
                            ? BitmapUtils.rotate(bitmap, 90.0F) : bitmap, cameraParams.getImagePath());
                    success = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (0 == cameraParams.getDegrees()) {
                    Intent intent = new Intent();
                    intent.putExtra("key_img_result", cameraParams.getImagePath());
                    setResult(success ? RESULT_OK : RESULT_CANCELED, intent);
                    finish();
                } else {
                    ScreenUtils.returnImageUri(DXCameraActivity.this, Uri.fromFile(new File(cameraParams.getImagePath())));
                }

            }
        });
    }

    /**
     * Horizontal animates the views from 0 to 90 degrees, and Vertical from 90 back to 0. Unknown
     * leaves start and end at 0, so the views settle at 0. Each animation lasts 500 ms.
     */
    private void rotateViews() {
        float start = 0, end = 0;
        if (orientation == OrientationHelper.Direction.Horizontal) {
            end = 90.0F;
        }
        if (orientation == OrientationHelper.Direction.Vertical) {
            start = 90.0F;
        }

        for (View view : viewsToRotate) {
            animateRotation(view, 500, start, end);
        }

    }

    /**
     * Converts a frame of width*height luma bytes followed by interleaved chroma pairs into
     * pixels. uIndex and vIndex pick which byte of each pair is U and which is V.
     */
    private static Bitmap yuvToBitmap(byte[] yuv, int width, int height, int uIndex, int vIndex)
    {
        final int frameSize = width * height;
        int[] colors = new int[frameSize];
        int index = 0, i = 0, uvIndex = frameSize;
        int y, u, v, y1192, r, g, b;
        for (int j = 0; j < height; j++)
        {
            for (i = 0; i < width; i++, index++)
            {
                // Luma and chroma are read as unsigned bytes. Chroma is centred by subtracting
                // 128, so a neutral pixel has u = v = 0.
                y = (0xff & ((int) yuv[index]));
                y1192 = 1192 * y;
                u = (0xff & ((int) yuv[uvIndex + uIndex])) - 128;
                v = (0xff & ((int) yuv[uvIndex + vIndex])) - 128;

                // Fixed-point arithmetic: the clamp to 262143 keeps 18 bits, and the shifts below
                // take the top 8 bits of each channel. For example, y = 255 with u = v = 0 gives
                // 1192 * 255 = 303960, which clamps to 262143, and 262143 >> 10 = 255, a white
                // pixel.
                r = (y1192 + 1634 * v);
                g = (y1192 - 833 * v - 400 * u);
                b = (y1192 + 2066 * u);

                r = r < 0 ? 0 : ((r > 262143) ? 262143 : r);
                g = g < 0 ? 0 : ((g > 262143) ? 262143 : g);
                b = b < 0 ? 0 : ((b > 262143) ? 262143 : b);

                // Packs R, G and B into bits 16-23, 8-15 and 0-7. (r << 6) & 0xff0000 moves bits
                // 10-17 of r into the red byte.
                colors[index] = ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
                // One chroma pair is shared by two horizontal pixels, so the chroma index advances
                // by 2 after every odd pixel.
                if ((index & 1) == 1)
                {
                    uvIndex += 2;
                }
            }
            // After an even row, subtracting width moves the chroma index back to the start of the
            // same chroma row, so the odd row below reuses it. After an odd row it stays advanced,
            // so each chroma row covers two pixel rows.
            if ((j & 1) == 0)
            {
                uvIndex -= width;
            }
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.RGB_565);
    }

    /**
     * Animates the View rotation property by name. Starting a new animation on a view does not
     * cancel one still running from an earlier direction change.
     */
    private void animateRotation(View view, long duration, float fromDegree, float toDegree) {
        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(view, "rotation", fromDegree, toDegree);
        iconAnimator.setDuration(duration);
        iconAnimator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // On crop success, the cropped file's path is returned and the activity finishes. On crop
        // error only a toast appears and the activity stays open. Any other result code is
        // ignored.
        if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Intent intent = new Intent();
                intent.putExtra("key_img_result", resultUri.getPath());
                setResult(RESULT_OK, intent);
                finish();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // 获取图片
        if (requestCode == REQUEST_CHOOSE_PHOTO) {
            if (resultCode == RESULT_OK) {
                // A successful pick with no data or no resolvable path returns early without
                // setResult, so the camera screen stays open.
                if (null == data) {
                    return;
                }
                final String path = ImagePicker.getPickedPath(this, data);
                if (TextUtils.isEmpty(path)) {
                    return;
                }

                final Intent intent = new Intent();
                final int degrees = BitmapUtils.readDegrees(path);

                // A picked image that reports no rotation is returned by its own path. Otherwise
                // an upright copy is decoded, rotated and saved to the CameraParams image path off
                // the main thread, behind a loading dialog.
                if (degrees != 0) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(this);
                    }
                    loadingDialog.setLoadingText("处理图片...").show();
                    TaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            final String outPath = cameraParams.getImagePath();
                            final boolean success = BitmapUtils.saveBitmap(BitmapUtils.rotate(BitmapUtils.decodeFile(new File(path)), degrees), outPath);
                            // The dialog and finish must run on the main thread, so the result is
                            // posted through handler. If saving fails, the original path is
                            // returned, still with RESULT_OK.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.close();
                                    Intent intent = new Intent();
                                    intent.putExtra("key_img_result", success ? outPath : path);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                        }
                    });
                } else {
                    intent.putExtra("key_img_result", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void onClick(View view) {

        if (ResourceIds.id.btn_close_area == view.getId()) {
            // The flash is switched off before the camera stops so the torch is not left on when
            // the screen closes.
            cameraView.setFlash(CameraView.FLASH_OFF);
            cameraView.stop();
            finish();
        }
        if (ResourceIds.id.btn_camera_area == view.getId()) {

            // No still picture is taken. The frame handed to this preview callback is what
            // saveCapturedFrame stores.
            cameraView.setPreviewCallback(new CameraView.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data) {
                    saveCapturedFrame(data);
                }
            });

        }

        if (ResourceIds.id.btn_flash_area == view.getId()) {
            int currentFlash = cameraView.getFlash();
            // Toggles only between off and torch. Any other flash mode counts as on and switches
            // to off.
            int newFlash = currentFlash == CameraView.FLASH_OFF ? CameraView.FLASH_TORCH : CameraView.FLASH_OFF;
            cameraView.setFlash(newFlash);
            // The icon is set from newFlash, not from reading the camera back, so it shows the
            // requested mode.
            flashIcon.setBackgroundResource(newFlash == CameraView.FLASH_OFF
                    ? ResourceIds.drawable.dxh_camera_flash_off : ResourceIds.drawable.dxh_camera_flash_on);
        }

        if (ResourceIds.id.btn_chose_photo_area == view.getId()) {
            ImagePicker.pickPhoto(this, REQUEST_CHOOSE_PHOTO);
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceIds.layout.activity_d_x_camera);
        cameraView = (CameraView) findViewById(ResourceIds.id.camera_view);
        cameraContent = (RelativeLayout) findViewById(ResourceIds.id.camera_content);
        bottomLayout = (LinearLayout) findViewById(ResourceIds.id.bottom);
        flashIcon = (ImageView) findViewById(ResourceIds.id.iv_flash);
        touchView = (TouchView) findViewById(ResourceIds.id.touch_view);
        horizontalView = findViewById(ResourceIds.id.view_hor);

        // The orientation callback consults this shared policy when it toggles the horizontal
        // guide view.
        layoutPolicy = LayoutPolicy.getInstance();
        viewsToRotate.add(flashIcon);
        viewsToRotate.add(findViewById(ResourceIds.id.tv1));
        viewsToRotate.add(findViewById(ResourceIds.id.iv_close));
        viewsToRotate.add(horizontalView);
        viewsToRotate.add(findViewById(ResourceIds.id.iv_chose_photo));

        // Created here so onResume can request the permission on every resume.
        permissions = new RxPermissions(this);

        // Sizes are set from screen dimensions before the parcel is read, so they do not depend on
        // CameraParams.
        adjustLayoutHeights();

        Intent intent = getIntent();
        // The launching intent must carry a CameraParams under "key_name". Without it, the calls
        // below and every later use of cameraParams fail.
        cameraParams = intent.getParcelableExtra("key_name");

        // Only non-empty values replace the label texts, so empty fields keep whatever the layout
        // shows.
        if (!TextUtils.isEmpty(cameraParams.getFolder())) {
            ((TextView) findViewById(ResourceIds.id.tv1)).setText(cameraParams.getFolder());
        }

        if (!TextUtils.isEmpty(cameraParams.getSuffix())) {
            ((TextView) findViewById(ResourceIds.id.tv_hint1)).setText(cameraParams.getSuffix());
        }

        if (!TextUtils.isEmpty(cameraParams.getFileName())) {
            ((TextView) findViewById(ResourceIds.id.tv2)).setText(cameraParams.getFileName());
        }

        orientationHelper = new OrientationHelper(this, new OrientationHelper.OrientationCallback() {
            @Override
            public void onDirectionChanged(OrientationHelper.Direction previous, OrientationHelper.Direction current,
                                           OrientationHelper.Direction newDirection, int directionDegrees,
                                           int orientationDegrees) {
                // Stored for the save tasks and then used right away to animate the icons toward
                // the new direction.
                orientation = newDirection;
                rotateViews();
            }

            @Override
            public void onUnknownState(boolean unknownState) {
                // A flag of 0 turns the guide view toggling off, leaving the horizontal view as it
                // is.
                if (0 == cameraParams.getFlag()) {
                    return;
                }

                if (layoutPolicy.shouldHideHorizontal(unknownState)) {
                    // The horizontal view is hidden while the state is unknown and shown
                    // otherwise, but only when LayoutPolicy allows the change.
                    horizontalView.setVisibility(unknownState ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down TaskRunner, the runner used by the save and rotate tasks, when the activity
        // is destroyed.
        TaskRunner.shutdown();
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onPause() {
        super.onPause();
        // Everything started in onResume is stopped here. The flash is switched off first so the
        // torch does not stay lit while paused.
        cameraView.setFlash(CameraView.FLASH_OFF);
        cameraView.stop();
        orientationHelper.stop();
        touchView.stopSensor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission is requested on every resume. A denial shows a toast and finishes, so the
        // camera never starts without permission.
        permissions.request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        if (isGranted) {
                            cameraView.start();
                            // The camera is started before its Camera object is handed to
                            // touchView, and the sensors start only after that.
                            touchView.setCamera(cameraView.getCamera1());
                            orientationHelper.start();
                            touchView.startSensor();
                        } else {
                            Toast.makeText(DXCameraActivity.this, "未获取相机权限", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                });
    }

}
