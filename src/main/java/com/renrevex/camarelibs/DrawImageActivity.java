/*
 * An activity that takes an image through its launching intent, shows it in a crop view, lets the
 * user rotate and crop it, and returns the saved crop's file path as a result. The "param_type"
 * extra picks one of three loaders in onCreate. Two of them, a sampled file decode and a
 * whole-file byte read, cancel the activity when loading fails. The crop button and the hint
 * dialog both call returnCroppedImage, which turns tall crops by 90 degrees, writes a JPEG and
 * finishes with RESULT_OK. onDestroy recycles the crop and deletes the input file whose path was
 * stored in imagePath.
 */
package com.renrevex.camarelibs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrevex.camarelibs.image.BitmapUtils;
import com.renrevex.camarelibs.widget.CropHintDialog;
import com.renrevex.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DrawImageActivity extends Activity {

    /**
     * Written out in onSaveInstanceState and read back in onRestoreInstanceState under the two
     * keys below; the crop view itself gets INITIAL_ASPECT_RATIO in onCreate.
     */
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    private static final int INITIAL_ASPECT_RATIO = 1;
    private static final String aspectRatioXKey = "ASPECT_RATIO_X";
    private static final String aspectRatioYKey = "ASPECT_RATIO_Y";

    /**
     * Used both for each tap of the rotate button and for turning tall crops in
     * returnCroppedImage.
     */
    private static final int ROTATE_DEGREES = 90;
    /**
     * Height divided by width; a 600x900 crop gives exactly 1.5 and so counts as tall.
     */
    private static final float TALL_RATIO = 1.5f;

    CropImageView cropView;
    /**
     * Kept as a field so onDestroy can recycle it if it is still live.
     */
    Bitmap croppedBitmap;
    /**
     * Set only by the "img_path" branch of onCreate; onDestroy deletes the file it names.
     */
    String imagePath = null;

    private ImageView cancelButton,cropButton,rotateButton;
    private CropHintDialog hintDialog;

    //保存裁剪好的图片
    private String saveBitmapToCacheDir(Bitmap bitmap) {
        // Writes to a fixed file name in the cache directory, or in the files directory when the
        // cache directory is missing. Any earlier file is deleted first, so each call overwrites
        // it. The bitmap is recycled after writing, so the caller must not use it again; any
        // exception yields "".
        try {
            File cacheDir = getCacheDir();
            String path;
            if (cacheDir != null && cacheDir.exists()) {
                path = cacheDir.getAbsolutePath();
            } else {
                path = getFilesDir().getAbsolutePath();
            }

            String filepath = path + "/lftCamareCropTemp.jpg";
            File inFile1 = new File(filepath);
            if(inFile1.exists()){
                inFile1.delete();
            }
            FileOutputStream fos = new FileOutputStream(inFile1);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
            fos.flush();
            fos.close();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return filepath;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //将裁剪好的图片保存到临时文件
    private String saveBitmapToStorage(Bitmap bitmap){
        try{
            // The file location comes from TempFiles.cropTempFile; the same delete, write and
            // recycle steps apply, and "" is returned on any exception.
            File file = TempFiles.cropTempFile();
            if(file.exists()){
                file.delete();
            }
            FileOutputStream fout = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,fout);
            fout.flush();
            fout.close();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return file.getAbsolutePath();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断当前bitmap是否是长图
     */
    private boolean isTall(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int heidht = bitmap.getHeight();
        // The float cast avoids integer division: 400x599 gives 1.4975, which is not tall.
        return ((float) heidht / width >= TALL_RATIO);
    }

    /**
     * reset bitmap's size
     */
    private Bitmap scaleToHeight(Bitmap srcbitmap, int newheight) {
        // Scales uniformly, so width follows height; 1000x2000 scaled to height 1000 gives scale
        // 0.5 and 500x1000. The source is recycled only when a new bitmap is made; when the
        // heights already match, the same object comes back.
        int w = srcbitmap.getWidth();
        int h = srcbitmap.getHeight();
        if (newheight != h) {
            float scale = newheight / (float) h;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap scalebitmap = Bitmap.createBitmap(srcbitmap, 0, 0, w, h, matrix, false);
            srcbitmap.recycle();
            return scalebitmap;
        }
        return srcbitmap;
    }

    /**
     * reset bitmap's size
     */
    private Bitmap scaleToWidth(Bitmap srcbitmap, int newwidth) {
        // Same as scaleToHeight but driven by width; for example, 810 wide scaled to 1920 uses a
        // factor of about 2.37.
        int w = srcbitmap.getWidth();
        int h = srcbitmap.getHeight();
        if (newwidth != w) {
            float scale = newwidth / (float) w;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap scalebitmap = Bitmap.createBitmap(srcbitmap, 0, 0, w, h, matrix, false);
            srcbitmap.recycle();
            return scalebitmap;
        }
        return srcbitmap;
    }

    /**
     * load bitmap and scale
     */
    private Bitmap loadScaledBitmap(String imgpath, int targetWidth, int targetHeight) {
        try {
            // Height scaling runs first and width scaling last, so the width wins. A 3000x4000
            // image with a 1920x1080 target becomes 810x1080, then 1920x2560. Any exception,
            // including a null decode reaching scaleToHeight, returns null, and onCreate treats
            // that as failure.
            Bitmap bitmap = decodeSampledFile(imgpath, targetWidth, targetHeight);
            bitmap = scaleToHeight(bitmap, targetHeight);
            bitmap = scaleToWidth(bitmap, targetWidth);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void returnCroppedImage() {
        // saveBitmapToStorage recycles this bitmap later, so after this method the field holds a
        // recycled bitmap, and onDestroy's isRecycled check skips it.
        croppedBitmap = cropView.getCroppedImage();
        if (isTall(croppedBitmap)) {
            croppedBitmap = BitmapUtils.rotateBitmap(croppedBitmap,
                    ROTATE_DEGREES);
        }
        cropView.removeAllViews(); //remove all old views

        Intent intent = new Intent();
        // Delivers the saved path, or "" if writing failed, under the "imagePath" extra.
        intent.putExtra("imagePath",saveBitmapToStorage(croppedBitmap));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void startRotateAnimation() {
        // A linear interpolator keeps the spin speed constant; the animation only decorates the
        // button while the crop view rotates.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.lftcamera_image_animation);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            rotateButton.startAnimation(operatingAnim);
        }
    }

    public String saveTempImage() {
        try {
            // Fixed path under external storage at JPEG quality 50. It recycles and nulls
            // croppedBitmap, and returns null on any exception, including when no crop has been
            // made yet.
            String path = Environment.getExternalStorageDirectory() + "/lftcamarelibs/temp.jpg";
            FileOutputStream ios = new FileOutputStream(new File(path));
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, ios);
            ios.flush();
            ios.close();
            if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
                croppedBitmap.recycle();
                croppedBitmap = null;
            }
            return path;
        } catch (Exception err) {
            err.printStackTrace();
        }
        return null;
    }

    public Bitmap decodeSampledFile(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight; no pixels are allocated and the
        // returned bitmap is null.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        int scale = 1;
        // The sample factor comes from height alone: 4000 tall with 1080 requested gives (int)3.7
        // = 3.
        if (options.outHeight > reqHeight) {
            scale = (int) (options.outHeight / (float) reqHeight);
        }
        options.inSampleSize = scale > 0 ? scale : 1;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        return bitmap;
    }

    public Bitmap decodeFileBounds(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //the screen orientation will be locked
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        super.onCreate(savedInstanceState);
        // The layout and the view ids come from the R2 resource holders, not from R.
        setContentView(R2.Layout2.lftcamare_corper_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cropView = (CropImageView) findViewById(R2.Id.CropImageView);

        // The three type checks ignore case. Any other value leaves the crop view empty, but the
        // buttons are still wired.
        String type = getIntent().getStringExtra("param_type");
        if (type.equalsIgnoreCase("img_path")) {
            boolean fromPic = getIntent().getBooleanExtra("KEY_PIC_FROM",false);
            imagePath = getIntent().getStringExtra("imagePath");
            Bitmap scaled = null;

            int[] screenSize = new int[2];
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenSize[0] = dm.widthPixels;
            screenSize[1] = dm.heightPixels;

            // The longest screen side becomes a square bound, so a picked picture fits in either
            // orientation.
            int max = screenSize[0] > screenSize[1] ? screenSize[0] : screenSize[1];

            // With KEY_PIC_FROM true, BitmapUtils does the sampled decode; otherwise
            // loadScaledBitmap fits the image to the screen size.
            if(fromPic){
                scaled = BitmapUtils.decodeSampledPath(imagePath,max,max);
            }else {
                scaled = loadScaledBitmap(imagePath, screenSize[0], screenSize[1]);
            }
            // On failure, show a toast, set RESULT_CANCELED and return before any listener is
            // wired.
            if(scaled == null){
                Toast.makeText(this,"图片处理有误",Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
                return;
            }
            cropView.setImageBitmap(scaled);
        }

        if (type.equalsIgnoreCase("obj_bitmap")) {
            // The extra holds encoded image bytes; a null array leaves the view unset without
            // cancelling.
            byte[] imageByteArray = getIntent().getExtras().getByteArray("imageBitmapData");
            if (imageByteArray != null) {
                Bitmap bmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length, null);
                cropView.setImageBitmap(bmap);
            }
        }

        if (type.equalsIgnoreCase("obj_bitmap_path")) {
            String path = getIntent().getStringExtra("imagePath");
            try {
                FileInputStream is = new FileInputStream(path);
                // available() is taken as the whole file size for a single read. A null decode is
                // raised as an IOException, so it shares the cancel path in the catch.
                int size = is.available();

                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                Bitmap bmap = BitmapFactory.decodeByteArray(buffer, 0, size, null);
                if (bmap == null) {
                    throw new java.io.IOException("decode failed");
                }
                cropView.setImageBitmap(bmap);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this,"图片处理有误",Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
                return;
            }
        }

        System.gc();
        //退出按钮
        cancelButton = (ImageView) this.findViewById(R2.Id.Button_quxiao);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Goes through onBackPressed, which finishes with the activity's default result
                // unless one was set.
                onBackPressed();
            }
        });
        //图片旋转
        rotateButton = (ImageView) findViewById(R2.Id.Button_rotate);
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRotateAnimation();
                // Each tap turns the crop view's image by another 90 degrees.
                cropView.rotateImage(ROTATE_DEGREES);
            }
        });

        (cropView).setAspectRatio(INITIAL_ASPECT_RATIO, INITIAL_ASPECT_RATIO);
        //完成按钮
        cropButton = (ImageView)findViewById(R2.Id.Button_crop);
        // The crop button and the hint dialog's upload button lead to the same returnCroppedImage
        // path.
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    returnCroppedImage();
            }
        });

        hintDialog = new CropHintDialog(this,R2.Style.lftcamera_hint_dialog);
        hintDialog.setOnUploadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCroppedImage();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The isRecycled check matters because the save methods may already have recycled this
        // bitmap.
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
        }
        if (rotateButton != null) {
            rotateButton.clearAnimation();
        }
        System.gc();

        try{
            // Deletes the file passed in for "img_path" whether the crop was returned or
            // cancelled, so the caller's input file does not survive this activity.
            if(imagePath != null && imagePath.length() > 0){
                File tempFile = new File(imagePath);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Bundle.getInt returns 0 when a key is absent.
        aspectRatioX = savedInstanceState.getInt(aspectRatioXKey);
        aspectRatioY = savedInstanceState.getInt(aspectRatioYKey);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(aspectRatioXKey, aspectRatioX);
        outState.putInt(aspectRatioYKey, aspectRatioY);
    }
}
