/*
 * Runs on the main looper and owns a decode thread. restartPreviewAndDecode asks the camera for
 * one frame, which is sent to the decode thread. There the frame is rotated upright and tried with
 * ZXing. A hit comes back as MSG_DECODE_SUCCEEDED and stops the loop. A miss comes back as a grey
 * bitmap of the scan box for the activity's decodeBitmap.
 */
package com.renrevex.reg.decode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.renrevex.reg.OCRCaptureActivity;
import com.renrevex.reg.a.CameraManager;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Drives the OCR scanner's camera loop: each preview frame is read on a decode thread, first for
 * a QR code (handed to handleDecodeResult), else as a picture of the scan box for the OCR reader
 * (decodeBitmap), which asks for the next frame with restartPreviewAndDecode.
 */
public class CaptureActivityHandler extends Handler {
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;

    private final OCRCaptureActivity activity;
    private final CameraManager cameraManager;
    private final Map<DecodeHintType, Object> hints;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * Read and written on the main thread by handleMessage, restartPreviewAndDecode and
     * quitSynchronously. Once false it never becomes true again in this class.
     */
    private boolean running = true;

    public CaptureActivityHandler(OCRCaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
                                  CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        // An empty format list and a null one both mean QR codes only.
        hints = buildHints(decodeFormats == null || decodeFormats.isEmpty() ? null : decodeFormats, characterSet);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decodeFrame((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // The first frame is requested here. If the camera is not open, requestPreviewFrame does
        // nothing and no frame arrives until this is called again.
        restartPreviewAndDecode();
    }

    /** Hints for reading these formats (QR codes when null) in this character set (may be null). */
    public static Map<DecodeHintType, Object> buildHints(Collection<BarcodeFormat> formats, String characterSet) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats != null ? formats : Collections.singletonList(BarcodeFormat.QR_CODE));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return hints;
    }

    /** A landscape NV21 preview frame turned upright (only the grey plane is kept). */
    public static byte[] rotateToPortrait(byte[] data, int width, int height) {
        // Rotates the grey plane 90° clockwise. Source pixel (x, y) goes to row x, column
        // height-1-y, in an output that is height wide. With width 4 and height 2, (0,0) lands at
        // index 1 and (3,1) at index 6. Bytes past width*height, the NV21 colour data, are
        // ignored.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        return rotated;
    }

    /** The code in an upright grey frame of width x height, or null when there is none. */
    public static Result decode(byte[] upright, int width, int height, Map<DecodeHintType, Object> hints) {
        // The whole frame is the crop, and nothing is mirrored. A ReaderException means no code
        // was found and becomes null.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(upright, width, height, 0, 0, width, height, false);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private void decodeFrame(byte[] data, int frameWidth, int frameHeight) {
        byte[] upright = rotateToPortrait(data, frameWidth, frameHeight);
        // After rotation the frame's sides swap, so a 1280x720 preview frame becomes 720 wide and
        // 1280 high.
        int width = frameHeight;
        int height = frameWidth;
        Result result = decode(upright, width, height, hints);
        if (result != null) {
            obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
            return;
        }
        // The screen's scan box is scaled into frame coordinates and clipped to the frame bounds
        // before its pixels are copied.
        Rect box = cameraManager.getFramingRectInFrame(width, height);
        box.intersect(0, 0, width, height);
        // Each grey byte becomes an opaque pixel with equal red, green and blue, so 0x80 gives
        // 0xff808080. Math.max(1, …) keeps an empty box from asking createBitmap for a zero size,
        // which it rejects.
        int[] pixels = new int[Math.max(1, box.width() * box.height())];
        for (int y = 0; y < box.height(); y++) {
            for (int x = 0; x < box.width(); x++) {
                int grey = upright[(box.top + y) * width + box.left + x] & 0xff;
                pixels[y * box.width() + x] = 0xff000000 | grey << 16 | grey << 8 | grey;
            }
        }
        Bitmap picture = Bitmap.createBitmap(pixels, Math.max(1, box.width()), Math.max(1, box.height()), Bitmap.Config.ARGB_8888);
        // No new frame is requested here. The loop goes on only when restartPreviewAndDecode is
        // called again.
        obtainMessage(MSG_DECODE_FAILED, picture).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after a hit or after quitSynchronously are dropped here.
        if (!running) {
            return;
        }
        if (msg.what == MSG_DECODE_SUCCEEDED) {
            // The flag is cleared before the callback, so a second success already queued is
            // ignored and no new frame is requested.
            running = false;
            activity.handleDecodeResult((Result) msg.obj, null, 0f);
        } else if (msg.what == MSG_DECODE_FAILED) {
            activity.decodeBitmap((Bitmap) msg.obj);
        }
    }

    /** Asks the camera for the next frame to read. */
    public void restartPreviewAndDecode() {
        if (running) {
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
            activity.getViewfinderView().drawViewfinder();
        }
    }

    /** Stops reading frames and ends the decode thread. */
    public void quitSynchronously() {
        running = false;
        // quit drops frames still queued on the decode thread. join waits at most 500 ms for a
        // frame in progress. Results already posted are removed, and any posted later are dropped
        // by the running check.
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers further up still see it.
            Thread.currentThread().interrupt();
        }
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }
}
