package com.renrevex.android.dxcamera.util;

/**
 * yuv数据源数据变换
 */

public class YuvRotator {
    /**
     * 旋转
     *
     * @param src     yuv数据源
     * @param dst     输出目标yuv数据
     * @param width   yuv宽度
     * @param height  yuv高度
     * @param degrees 旋转角度
     */
    public static void rotate(byte[] src, byte[] dst, int width, int height, int degrees) {
        // Only 90, 180 and 270 are handled; any other value, including 0, leaves both src and dst
        // untouched. Both buffers must hold at least width * height * 3 / 2 bytes, for example
        // 640x480 needs 460800.
        if (degrees == 90) {
            rotate90(src, dst, width, height);
        } else if (degrees == 180) {
            rotate180(src, dst, width, height);
        } else if (degrees == 270) {
            rotate270(src, dst, width, height);
        }
    }

    /**
     * 将yuv数据旋转180度(探索路线+逆-+)
     *
     * @param src    yuv数据源，同时也是存储入参yuv数据，返回旋转后yuv数据
     * @param dst    缓存区
     * @param width  宽度
     * @param height 高度
     */
    public static void rotate180(byte[] src, byte[] dst, int width, int height) {

        // n counts bytes already taken from the interleaved chroma plane, two per pair.
        int n = 0;
        int dstPos = 0;

        //copy y
        for (int j = width * height - 1; j >= 0; j--) {
            dst[dstPos++] = src[j];
        }

        // Index of the last byte of the frame, for example 4*2*3/2-1 = 11 for a 4x2 frame. The
        // chroma plane runs from width*height up to here.
        int base = width * height * 3 / 2 - 1;
        //u,v数据不分离，按对从后往前取
        while (base - n >= width * height) {
            // Pairs are read from the end but each pair keeps its own byte order, so the first and
            // second bytes of a chroma pair are never swapped.
            dst[dstPos++] = src[base - n - 1];
            dst[dstPos++] = src[base - n];
            n += 2;
        }

        // The result is copied back over src, so callers read the rotated frame from src and dst
        // is only scratch space. dst must be at least src.length long.
        System.arraycopy(dst, 0, src, 0, src.length);

    }

    /**
     * 将yuv数据旋转180度, 一般会调用这个方法(探索路线+逆-+)
     *
     * @param src    yuv数据源，同时也是存储入参yuv数据，返回旋转后yuv数据
     * @param width  宽度
     * @param height 高度
     */
    public static byte[] rotate180InPlace(byte[] src, int width, int height) {
        // The scratch buffer is sized from width and height. If src is longer than
        // width*height*3/2, the arraycopy back into src runs past the end of target and throws.
        byte[] target = new byte[width * height * 3 / 2];
        rotate180(src, target, width, height);
        // src is returned because the rotated data was copied into it; target is dropped.
        return src;
    }

    /**
     * 把yuv数据旋转90度(探索路线-逆-+)
     *
     * @param src    yuv数据源，同时也是存储入参yuv数据，返回旋转后yuv数据
     * @param dst    缓存区
     * @param width  宽度
     * @param height 高度
     */
    public static void rotate90(byte[] src, byte[] dst, int width, int height) {
        int x;
        int index = 0;
        // Output rows are taken from source columns, right to left, so the output frame is height
        // wide and width tall.
        for (x = width - 1; x >= 0; x--) {
            for (int y = 0; y < height; y++) {
                dst[index++] = src[y * width + x];
            }
        }

        index = width * height; // vuvuvu  偏移量为width * height
        // x steps over whole chroma pairs from the rightmost pair, so width must be even; x-1 is
        // the first byte of the pair.
        for (x = width - 1; x > 0; x = x - 2) {//x > 0 而不是 x>=0  也就是width的一半
            // Chroma has half the rows of luma, so only height/2 rows are read per pair column.
            for (int y = 0; y < height / 2; y++) {
                dst[index++] = src[(width * height) + (y * width) + (x - 1)]; // index从width * height开始 依次取新数组的width * height往后面的偶数数据
                dst[index++] = src[(width * height) + (y * width) + x];
            }
        }
        System.arraycopy(dst, 0, src, 0, src.length);
    }

    /**
     * 把yuv数据旋转90度，一般会调用这个方法(探索路线-逆-+)
     *
     * @param src    yuv数据源，同时也是存储入参yuv数据，返回旋转后yuv数据
     * @param width  宽度
     * @param height 高度
     * @return 旋转后的byte数组
     */
    public static byte[] rotate90InPlace(byte[] src, int width, int height) {
        byte[] target = new byte[width * height * 3 / 2];
        rotate90(src, target, width, height);
        return src;
    }

    /**
     * 把yuv数据进行「水平镜像翻转」和旋转90度(探索路线-逆+-)
     *
     * @param src    yuv数据源，同时也是存储入参yuv数据，返回旋转后yuv数据
     * @param dst    缓存区
     * @param width  宽度
     * @param height 高度
     */
    public static void rotate90Flipped(byte[] src, byte[] dst, int width, int height) {


        int x;
        int index = 0;
        //顺时针旋转90度
        for (x = width - 1; x >= 0; x--) {//x 表示新数组的行
            // rowBase makes the index below run from the bottom row upward while the same columns
            // are kept, which flips the frame. For x=0, y=0 it reaches (height-1)*width, the
            // bottom-left pixel.
            int rowBase = (height - 1) * width + x * 2;
            for (int y = 0; y < height; y++) {//y 表示新数组的列
                dst[index++] = src[rowBase - (y * width + x)];
            }
        }

        index = width * height; // vuvuvu  偏移量为width * height
        int uh = height / 2;

        for (x = width - 1; x > 0; x = x - 2) {//x > 0 而不是 x>=0
            // uvBase uses the same bottom-up rule in the chroma plane, over uh chroma rows, offset
            // by the luma size.
            int uvBase = (uh - 1) * width + x * 2 + (width * height);
            for (int y = 0; y < uh; y++) {
                int offset = y * width + x;
                // Reduces to the byte just before the one read on the next line, so each chroma
                // pair keeps its byte order while its rows are reversed.
                dst[index++] = src[uvBase - 2 - (offset - 1)];
                dst[index++] = src[uvBase - offset];
            }
        }
        System.arraycopy(dst, 0, src, 0, src.length);
    }

    /**
     * 把yuv数据进行「水平镜像翻转」和旋转90度，一般会调用这个方法(探索路线-逆+-)
     *
     * @param src    yuv数据源，同时也是存储入参yuv数据，返回旋转后yuv数据
     * @param width  宽度
     * @param height 高度
     */
    public static byte[] rotate90FlippedInPlace(byte[] src, int width, int height) {
        byte[] target = new byte[width * height * 3 / 2];
        rotate90Flipped(src, target, width, height);
        return src;
    }

    /**
     * 把yuv数据旋转270度(探索路线+-+)
     *
     * @param src    yuv数据源，同时也是存储入参yuv数据，返回旋转后yuv数据
     * @param dst    缓存区
     * @param width  宽度
     * @param height 高度
     */
    public static void rotate270(byte[] src, byte[] dst, int width, int height) {
        int index = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                dst[index++] = src[y * width + x];
            }
        }

        // Chroma is written backwards from the last byte of the frame, so the second byte of each
        // pair is written first to keep pair order.
        int base = width * height * 3 / 2 - 1;
        //u,v数据不分离，从末尾往前写
        for (int x = width - 1; x > 0; x = x - 2) {
            for (int y = 0; y < height / 2; y++) {
                dst[base--] = src[(width * height) + (y * width) + x];
                dst[base--] = src[(width * height) + (y * width) + (x - 1)];
            }
        }
        System.arraycopy(dst, 0, src, 0, src.length);
    }

    /**
     * 把yuv数据旋转270度，一般会调用这个方法(探索路线+-+)
     *
     * @param src    yuv数据源，同时也是存储入参yuv数据，返回旋转后yuv数据
     * @param width  宽度
     * @param height 高度
     */
    public static byte[] rotate270InPlace(byte[] src, int width, int height) {
        byte[] target = new byte[width * height * 3 / 2];
        rotate270(src, target, width, height);
        return src;
    }
}
