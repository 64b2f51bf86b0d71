/*
 * Shows a portrait crop screen for the image path passed in the intent. The image is decoded at a
 * reduced size bounded by the longer screen side, then turned 90 degrees before display. The crop
 * button writes the cropped bitmap as a JPEG over the input file and returns that same path as the
 * result.
 */
package com.renrevex.camarelibs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import com.renrevex.camarelibs.image.BitmapUtils;
import com.renrevex.edmodo.cropper.CropImageView;

import java.io.File;

public class NoteImageCropActivity extends Activity {
    public static final String EXTRA_CROP_IMAGE_PATH = "KEY_IMAGE_PATH";
    public static final String CROP_DIR_NAME = "/DXHCropImage/";

    private String imagePath;
    private boolean showGuidelines = true;

    CropImageView cropView = null;

    private void saveCroppedImage() {
        String savePath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            savePath = getFilesDir().getAbsolutePath();
        }

        savePath = savePath + CROP_DIR_NAME;

        File dir = new File(savePath);

        if (!dir.exists()) {
            dir.mkdirs();
        }

        savePath += System.currentTimeMillis() + ".jpg";

        boolean success = false;

        Bitmap b = cropView.getCroppedImage();

        success = BitmapUtils.saveAsJpeg(b, savePath);

        if (success) {
            Intent it = new Intent();
            it.putExtra(EXTRA_CROP_IMAGE_PATH, savePath);
            setResult(RESULT_OK, it);
        }
    }

    /**
     * The cropped bitmap replaces the original file, so the caller gets back the same path it
     * sent.
     */
    private void returnCroppedImage() {
        Bitmap b = cropView.getCroppedImage();
        Intent it = new Intent();

        BitmapUtils.saveAsJpeg(b, imagePath);

        it.putExtra(LftCamareActivity.EXTRA_IMAGE_PATH, imagePath);

        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * Handles the three buttons: crop and return, close without a result, or rotate another 90
     * degrees on each press.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_crop) {
            returnCroppedImage();
        } else if (id == R.id.btn_close) {
            finish();
        } else if (id == R.id.btn_roate) {
            cropView.rotateImage(90);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the path and guideline flag from the extras that LftCamareActivity.openCropOrDraw
        // sets.
        imagePath = getIntent().getStringExtra(LftCamareActivity.EXTRA_IMAGE_PATH);
        showGuidelines = getIntent().getBooleanExtra(LftCamareActivity.EXTRA_SHOW_GUIDELINES, showGuidelines);

        BitmapUtils.getImageSize(imagePath);

        int id = 0;

        id = R.layout.lftcamare_note_image_crop_activity_port;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(id);

        cropView = (CropImageView) findViewById(R.id.NoteCropImageView);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Uses the longer screen side, so the bound does not depend on orientation. A 1080 by 2340
        // screen gives 2340.
        screenWidth = screenWidth > screenHeight ? screenWidth : screenHeight;

        // The same value is passed as both the width and the height bound, so the decoded bitmap
        // is sized against a square as large as the longer screen side.
        Bitmap b = BitmapUtils.decodeSampledPath(imagePath, screenWidth, screenWidth);

        cropView.setImageBitmap(b);
        // The image is always turned 90 degrees once before it is shown, and the rotate button
        // adds further quarter turns.
        cropView.rotateImage(90);

        cropView.setGuidelinesVisibility(showGuidelines);
    }
}
