/*
 * Shows an image in a ClipImageLayout, turned upright according to its EXIF orientation, and saves
 * the clipped area as a JPEG. The saved path comes back as the activity result. start opens the
 * screen with a source path. onCreate decodes, rotates and shows the image, or finishes if
 * decoding fails. onTitleRightClick runs CropImageTask, which clips on the UI thread before
 * running, then scales with a 500 bound and writes the file in the background. When that succeeds
 * it sets RESULT_OK with the path under KEY_CROP_IMAGE_PATH and finishes.
 */
package com.prinotix.turn.clip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;

import com.renrevex.camarelibs.image.BitmapUtils;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.turn.ParentActivity;
import com.prinotix.turn.R;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.LftAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipImageActivity extends ParentActivity implements
        View.OnClickListener {
    private ClipImageLayout clipLayout = null;

    /**
     * Result key. ClipChoseActivity reads this same literal in finishWithResult.
     */
    public static final String KEY_CROP_IMAGE_PATH = "crop_image_path";

    /**
     * Extra set by start and read in onCreate.
     */
    private static final String KEY_PATH = "path";

    /**
     * 裁剪后图片缩放的目标尺寸
     */
    private static final int MAX_SIZE = 500;

    /**
     * Maps the EXIF orientation to degrees of rotation: 90, 180 or 270. Any other orientation, and
     * an IOException while reading, gives 0.
     */
    private int readExifRotation(String path) {
        int deg = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    deg = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    deg = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    deg = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deg;
    }

    /**
     * Returns a new bitmap rotated by deg. createBitmap with a matrix sizes the result to the
     * rotated bounds, so a 400x300 source turned by 90 comes out 300x400.
     */
    private Bitmap rotateBitmap(int deg, Bitmap source) {

        Matrix m = new Matrix();
        m.postRotate(deg);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bmp = Bitmap
                .createBitmap(source, 0, 0, width, height, m, false);
        return bmp;
    }

    /**
     * Replaces any file at picName with a quality-100 JPEG. IOExceptions are printed and not
     * rethrown.
     */
    private void saveBitmap(Bitmap bm, String picName) {

        try {
            File f = new File(picName);
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = null;
            try {
                f.createNewFile();
                out = new FileOutputStream(f);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing in finally frees the stream even when compress or flush throws.
                    if (out != null) out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The result comes back to the caller's onActivityResult under requestCode.
     */
    public static void start(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra(KEY_PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setPortrait(this);
        setContentView(R.layout.activity_crop_image_layout);
        setTitleBarRightBtn("确定", null);
        clipLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
        Intent intent = getIntent();
        String path = intent.getStringExtra(KEY_PATH);
        // The orientation is read from the file, because the decoded bitmap carries no EXIF data.
        int degree = readExifRotation(path);
        // 1024x1024 is passed as the decode bounds. A null bitmap finishes without setting a
        // result, so the caller gets RESULT_CANCELED.
        Bitmap bitmap = BitmapUtils.decodeSampledPath(path, 1024, 1024);
        if (bitmap != null) {
            // A degree of 0 skips the extra bitmap copy that rotateBitmap would make.
            if (degree == 0) {
                clipLayout.setImageBitmap(bitmap);
            } else {
                clipLayout.setImageBitmap(rotateBitmap(degree, bitmap));
            }
        } else {
            finish();
        }
        findViewById(R.id.okBtn).setOnClickListener(this);
        findViewById(R.id.cancleBtn).setOnClickListener(this);
    }


    /**
     * Writes to the fixed path from ClipChoseActivity.getCropPath, so each crop overwrites the one
     * before.
     */
    public void onTitleRightClick(View v) {
        String outPath = ClipChoseActivity.getCropPath(this);
        if (outPath.length() > 0)
            new CropImageTask(this).execute(outPath);
    }

    class CropImageTask extends LftAsyncTask<String, Integer, String> {

        public CropImageTask(Context context) {
            super(context);
        }

        /**
         * Set on the UI thread in onLftPreExecute and read on the background thread in
         * doLftInBackground.
         */
        Bitmap sourceBitmap = null;

        @Override
        protected String doLftInBackground(String... params) {
            // "error" is the marker onLftPostExecute checks, ignoring case, to show the failure
            // toast. It is returned when clip gave null.
            if (sourceBitmap == null) {
                return "error";
            }
            Bitmap result = BitmapUtils.scaleBitmap(sourceBitmap, MAX_SIZE,
                    MAX_SIZE);
            // The scaled copy is what gets written. The input file path is returned as the result.
            saveBitmap(result, params[0]);
            // The full clip is released once it has been saved.
            if (!sourceBitmap.isRecycled()) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            return params[0];
        }

        @Override
        protected void onLftPreExecute() {
            // Clipping reads the layout's view state, so it runs here, before the background work
            // starts.
            sourceBitmap = clipLayout.clip();
        }

        @Override
        protected void onLftPostExecute(String result) {
            // On success the saved path goes back to the caller and the screen closes.
            if (!result.equalsIgnoreCase("error")) {
                Intent intent = new Intent();
                intent.putExtra(KEY_CROP_IMAGE_PATH, result);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                UIUtils.toast("裁图出错");
            }

        }

        @Override
        protected void onStop() {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                break;

            case R.id.cancleBtn:
                break;
        }
    }
}
