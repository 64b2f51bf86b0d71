/*
 * Blurs a bitmap in plain Java: repeated horizontal and vertical box-blur passes approximate a
 * Gaussian blur, and a final pass smooths each pixel with its neighbours by a fractional radius.
 * Each pass reads rows from one int array and writes them transposed into the other. Calling a
 * pass pair with width and height swapped therefore blurs in both directions and leaves the result
 * in inPixels in the original layout. The source bitmap is only read, and a new ARGB_8888 bitmap
 * receives the result. The two entry points share the static radius and iteration settings.
 */
package com.prinotix.turn.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Java 实现 Android 中 Renderscript 的图片模糊功能
 */
public class BitmapBlur {
    /**
     * Radius 10 gives a 21-pixel window. With 6 iterations, each image gets 12 box passes.
     */
    private static float blurRadiusX = 10f;
    private static float blurRadiusY = 10f;
    private static int iterations = 6;

    /**
     * 获取模糊的 bitmap Drawable
     */
    public static Drawable blurToDrawable(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] inPixels = new int[w * h];
        int[] outPixels = new int[w * h];
        Bitmap endBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //将bitmap中的颜色放入数组
        bitmap.getPixels(inPixels, 0, w, 0, 0, w, h);
        //实际的算法
        for (int i = 0; i < iterations; i++) {
            boxBlurPass(inPixels, outPixels, w, h, blurRadiusX);
            boxBlurPass(outPixels, inPixels, h, w, blurRadiusY);
        }
        // With radius 10f the fractional part rf is 0 and ti is 1, so these passes only transpose
        // twice and leave the pixel values unchanged.
        gaussianBlurPass(inPixels, outPixels, w, h, blurRadiusX);
        gaussianBlurPass(outPixels, inPixels, h, w, blurRadiusY);
        //进行点的填充
        endBitmap.setPixels(inPixels, 0, w, 0, 0, w, h);
        BitmapDrawable blurDrawablebg = new BitmapDrawable(endBitmap);
        return blurDrawablebg;
    }

    public static Bitmap blurToBitmap(Bitmap bitmap) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] inPixels = new int[w * h];
        int[] outPixels = new int[w * h];
        Bitmap endBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //将bitmap中的颜色放入数组
        bitmap.getPixels(inPixels, 0, w, 0, 0, w, h);
        //实际的算法
        for (int i = 0; i < iterations; i++) {
            boxBlurPass(inPixels, outPixels, w, h, blurRadiusX);
            boxBlurPass(outPixels, inPixels, h, w, blurRadiusY);
        }
        gaussianBlurPass(inPixels, outPixels, w, h, blurRadiusX);
        gaussianBlurPass(outPixels, inPixels, h, w, blurRadiusY);
        //进行点的填充
        endBitmap.setPixels(inPixels, 0, w, 0, 0, w, h);

        return endBitmap;
    }

    private static void boxBlurPass(int[] in, int[] out, int w, int h, float r) {
        int wm = w - 1;
        int ri = (int) r;
        int tableSize = (2 * ri + 1);
        // A lookup table for each possible channel sum divided by the window size. For ri 10, the
        // largest sum is 21*255 = 5355, inside the 5376 entries.
        int[] sum = new int[tableSize * 256];
        int index = 0, newIndex, oldIndex, aRes, rRes, gRes, bRes, fixValue;
        for (int i = 0, len = sum.length; i < len; i++) {
            //预先计算除法查表
            sum[i] = i / tableSize;
        }
        for (int i = 0; i < h; i++) {
            aRes = rRes = bRes = gRes = 0;
            for (int j = -ri; j <= ri; j++) {
                // Seeds the window for column 0. clamp repeats the edge pixel, so for radius 10
                // pixel 0 is counted eleven times.
                fixValue = in[index + clamp(j, 0, wm)];
                aRes += fixValue >> 24 & 0xFF;
                rRes += fixValue >> 16 & 0xFF;
                gRes += fixValue >> 8 & 0xFF;
                bRes += fixValue & 0xFF;
            }
            for (int j = 0, base = i; j < w; j++, base += h) {
                // base steps by h, so row i, column j is written to j*h+i, the transposed layout.
                out[base] = sum[aRes] << 24 | sum[rRes] << 16 | sum[gRes] << 8 | sum[bRes];

                // Slides the window one column: it adds the pixel entering at j+ri+1 and removes
                // the pixel leaving at j-ri, both clamped to the row, so each step costs the same
                // whatever the radius.
                newIndex = j + ri + 1;
                if (newIndex > wm) {
                    newIndex = wm;
                }
                oldIndex = j - ri;
                if (oldIndex < 0) oldIndex = 0;
                fixValue = in[index + newIndex];

                aRes += fixValue >> 24 & 0xFF;
                rRes += fixValue >> 16 & 0xFF;
                gRes += fixValue >> 8 & 0xFF;
                bRes += fixValue & 0xFF;
                fixValue = in[index + oldIndex];        //滑动窗口所以减去移出窗口的像素值
                aRes -= fixValue >> 24 & 0xFF;
                rRes -= fixValue >> 16 & 0xFF;
                gRes -= fixValue >> 8 & 0xFF;
                bRes -= fixValue & 0xFF;
            }
            index += w;
        }
    }

    private static void gaussianBlurPass(int[] in, int[] out, int w, int h, float r) {
        int wm = w - 1, ri = (int) r, base, index = 0;
        float rf = r - ri, ti = 1.0f / (2.0f * rf + 1.0f);
        int aRes, rRes, gRes, bRes, a, prev, cur, next;
        for (int i = 0; i < h; i++) {

            // Each row's first and last pixels are copied as they are. Inner pixels become cur +
            // rf*(prev+next), scaled by 1/(2rf+1) so that the weights sum to 1.
            out[i] = in[index];
            for (base = i + h, a = 1; a < wm; a++, base += h) {
                prev = in[index + a - 1];
                cur = in[index + a];
                next = in[index + a + 1];
                // 当前像素加上左右相邻像素按小数半径加权，再归一化
                aRes = (int) (((cur >> 24 & 0xFF) + (int) (((prev >> 24 & 0xFF) + (next >> 24 & 0xFF)) * rf)) * ti);
                rRes = (int) (((cur >> 16 & 0xFF) + (int) (((prev >> 16 & 0xFF) + (next >> 16 & 0xFF)) * rf)) * ti);
                gRes = (int) (((cur >> 8 & 0xFF) + (int) (((prev >> 8 & 0xFF) + (next >> 8 & 0xFF)) * rf)) * ti);
                bRes = (int) (((cur & 0xFF) + (int) (((prev & 0xFF) + (next & 0xFF)) * rf)) * ti);
                out[base] = aRes << 24 | rRes << 16 | gRes << 8 | bRes;

            }
            out[base] = in[index + wm];
            index += w;
        }
    }



    private static int clamp(int x, int a, int b) {
        return (x < a) ? a : (x > b) ? b : x;
    }


}
