/*
 * Loads, scales, JPEG-compresses and saves bitmaps, and animates a view back to its rest position.
 * The compress methods re-encode to JPEG in memory with falling quality until the byte count is
 * under a kilobyte limit, then decode those bytes into a new Bitmap. loadScaledBitmap picks a
 * scale from the file size, scales the image, and hands it to compressBitmap.
 */
package com.renrevex.paita.image;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;

import common.base.util.BitmapScaler;
import common.base.util.ScreenUtil;

import com.prinotix.turn.util.OkHttpLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

    /**
     * Shared statics that each loadScaledBitmap call rewrites from the file size before using
     * them.
     */
    private static float scaleFactor = 0.8f;
    private static int jpegQuality = 40;

    /**
     * 压缩一个bitmap，原始bitmap会被回收
     *
     * @param bitmap        原始bitmap
     * @param defaultOption 初始压缩质量
     * @return 压缩后的bitmap
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int defaultOption) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, defaultOption, baos);

        // Integer KB, so the loop runs while the output is at least 1001 KB. The first pass
        // re-encodes at the starting quality, so each quality is tried one pass late: starting at
        // 50, passes run at 50, 40, 30 and so on.
        while (baos.toByteArray().length / 1024 > 1000) {  // 循环判断如果压缩后图片是否大于 1000kb  ,大于继续压缩
            OkHttpLogger.info("dev ==   压缩后大小 进来了 == " + baos.toByteArray().length / 1024);
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, defaultOption, baos);// 这里压缩option%，把压缩后的数据存放到baos中
            defaultOption -= 10;// 每次都减少10
        }

        OkHttpLogger.info("dev ==   压缩后大小  == " + baos.toByteArray().length / 1024);
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap compressed = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        // The input is recycled after decoding, so callers must not use it again; loadScaledBitmap
        // passes its own scaled copy.
        bitmap.recycle();
        return compressed;
    }

    public static Bitmap loadAndCompressFile(String filePath) {
        File image = new File(filePath);
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        if (bitmap == null) {
            //Loading Bitmap Error
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Unlike compressBitmap, the decoded source is not recycled here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Starts at 100 and drops by 10 per pass, with the same one-pass lag as compressBitmap. A
        // source that is still over 1024 KB at quality 0 ends the loop there.
        while (baos.toByteArray().length / 1024 > 1024 && options >= 0) {     //循环判断如果压缩后图片是否大于1024kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

    public static Bitmap loadScaledBitmap(String filePath) {
        File image = new File(filePath);
        // Size in KB as a float. Bands: up to 280 gives 0.8, over 280 and under 500 gives 0.5, 500
        // up to 1024 gives 0.4, 1024 or more gives 0.25, all at quality 50. For example, a 700 KB
        // file falls in the 0.4 band, so a 3000x4000 image becomes 1200x1600. A missing file has
        // length 0 and falls in the first band, then the decode below returns null.
        float length = (float) (image.length() / 1024.0);

        if(length <= 280){
            scaleFactor = 0.8f;
            jpegQuality = 50;
        }else if(length >= 1024) {
            scaleFactor = 0.25f;
            jpegQuality = 50;
        }else if(length > 280 && length < 500){
            scaleFactor = 0.5f;
            jpegQuality = 50;
        }else{
            scaleFactor = 0.4f;
            jpegQuality = 50;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(filePath);

        if (bitmap == null) {
            //Loading Bitmap Error
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);
        // Filtered scaling into a new bitmap; the full-size decode is not recycled.
        Bitmap smallBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return compressBitmap(smallBitmap, jpegQuality);
    }

    /**
     * Always quality 20. A failure only prints its stack trace, so the caller gets no signal that
     * the file was not written.
     */
    public static void saveJpegToFile(Bitmap bitmap, File imageFile) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);

        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales down only when the image is wider than the screen, recycling the full-size decode;
     * narrower images come back as decoded.
     */
    public static Bitmap loadBitmapFitScreen(Activity activity, String filePath){
        Bitmap original = BitmapFactory.decodeFile(filePath);

        if(original == null){
            return null;
        }

        Point point = ScreenUtil.getScreenSize(activity);
        if(original.getWidth() > point.x){
            // Adding 0.0f forces float division, e.g. a 1080-pixel screen and a 2160-pixel-wide
            // image give 0.5.
            float scaleFactor = point.x / (original.getWidth() + 0.0f);
            Bitmap tmpBitmap = BitmapScaler.scale(original, scaleFactor);
            original.recycle();
            original = tmpBitmap;
        }

        return original;
    }

    /**
     * Animates rotation and both translations from the given values to 0 together, while the pivot
     * animators hold the pivot at 0,0 so rotation turns about the top-left corner. The listener is
     * attached before start so it also gets the start callback.
     */
    public static void animateViewToOrigin(View view, int duration, float fromRotation, float fromY, float fromX, Animator.AnimatorListener listener){
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(view, "rotation", fromRotation, 0.0f);
        ObjectAnimator animation2 = ObjectAnimator.ofFloat(view, "pivotX", 0, 0);
        ObjectAnimator animation3 = ObjectAnimator.ofFloat(view, "pivotY", 0, 0);
        ObjectAnimator animation4 = ObjectAnimator.ofFloat(view, "translationY", fromY, 0.0f);
        ObjectAnimator animation5 = ObjectAnimator.ofFloat(view, "translationX", fromX, 0.0f);

        AnimatorSet as = new AnimatorSet();
        as.addListener(listener);

        as.playTogether(animation1, animation2, animation3, animation4, animation5);

        as.setDuration(duration);
        as.start();
    }

}
