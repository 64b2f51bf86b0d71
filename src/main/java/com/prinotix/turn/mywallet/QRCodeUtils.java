/*
 * Renders text into QR code bitmaps with ZXing. The content is encoded as UTF-8 into a square
 * BitMatrix, each module is copied row by row into an ARGB pixel array, and the array is written
 * into a new ARGB_8888 bitmap. The logo variant raises error correction to H and paints a scaled
 * logo over a square in the centre. It sizes that square through the static logoSize, which each
 * logo call rewrites. Encoding failures are printed and returned as null.
 */
package com.prinotix.turn.mywallet;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtils {
    /**
     * Half the edge length of the centre logo square. Every createQRCodeWithLogo call resets it to
     * size / 10.
     */
    private static int logoSize = 50;
    public static Bitmap createQRCode(String content) {
        return createQRCodeOfSize(content, 400);
    }

    public static Bitmap createQRCodeOfSize(String content, int size) {
        try {
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix matrix = new QRCodeWriter()
                    .encode(content,
                            BarcodeFormat.QR_CODE, size, size, hints);
            // Row-major buffer where row i, column j sits at i * size + j, matching matrix.get(x =
            // j, y = i). Set modules become 0xff000000 (opaque black) and clear ones 0xffffffff
            // (opaque white).
            int[] pixels = new int[size * size];
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    if (matrix.get(j, i)) {
                        pixels[i * size + j] = 0xff000000;
                    } else {
                        pixels[i * size + j] = 0xffffffff;
                    }
                }
            }
            Bitmap qrcodeBitmap = Bitmap.createBitmap(size, size,
                    Bitmap.Config.ARGB_8888);
            qrcodeBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return qrcodeBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap createLargeQRCodeWithLogo(String content,Bitmap logo){
        return createQRCodeWithLogo(content,500,logo);
    }
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        try {
            // Example: size 500 gives logoSize 50, so the logo is scaled to 100 x 100 and covers
            // about 4% of the code, which level H error correction can absorb.
            logoSize = size/10;
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 插入图片后使用最高容错级别 “H”
            BitMatrix matrix = new QRCodeWriter()
                    .encode(content,
                            BarcodeFormat.QR_CODE, size, size, hints);
            // 插入图片

            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int offsetX = w / 2;
            int offsetY = h / 2;
            Matrix m = new Matrix();
            // These factors map any logo onto a 2 * logoSize square. A 200 x 100 logo with
            // logoSize 50 gets sx 0.5 and sy 1.0.
            float sx = (float) 2 * logoSize / logo.getWidth();
            float sy = (float) 2 * logoSize / logo.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            Bitmap dstbmp = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(),
                    logo.getHeight(), m, false);

            int[] pixels = new int[size * size];
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    // The strict bounds keep reads inside the scaled logo. With offsetX 250 and
                    // logoSize 50, j runs 201..299, giving logo x 1..99 within its 100 px width.
                    if (j > offsetX - logoSize && j < offsetX + logoSize && i > offsetY - logoSize && i < offsetY
                            + logoSize) {
                        pixels[i * w + j] = dstbmp.getPixel(j - offsetX
                                + logoSize, i - offsetY + logoSize);
                    } else {
                        if (matrix.get(j, i)) {
                            pixels[i * size + j] = 0xff000000;
                        } else {
                            pixels[i * size + j] = 0xffffffff;
                        }
                    }

                }
            }
            Bitmap qrcodeBitmap = Bitmap.createBitmap(size, size,
                    Bitmap.Config.ARGB_8888);
            qrcodeBitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return qrcodeBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

}
