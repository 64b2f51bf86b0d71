package com.renrevex.reg.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.gardanex.ocr.EngineUtils;
import com.prinotix.turn.util.TaskExecutor;
import com.renrevex.reg.OCRCaptureActivity;

/**
 * Reads the code in a scan-box picture with the OCR engine while scanning is on (the round button
 * held down), and answers MSG_SHOW_TEXT with the text read; "" while scanning is off or nothing is
 * read, so that the caller asks for the next frame.
 */
public class BitmapScanner {
    /**
     * volatile because it is set on the UI thread and read on the worker.
     */
    private volatile boolean scanEnabled;

    public BitmapScanner(Context context) {
    }

    public void setScanEnabled(boolean scanEnabled) {
        this.scanEnabled = scanEnabled;
    }

    /** Reads the picture on the worker thread. */
    public void submit(final Bitmap bitmap, final Handler handler) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on TaskExecutor's thread; the answer comes back through handler.
                recognize(bitmap, handler);
            }
        });
    }

    /** Reads the picture on this thread; the picture is recycled. */
    public void recognize(Bitmap bitmap, Handler handler) {
        String text = "";
        // The engine reads the picture only while scanning is on.
        if (scanEnabled) {
            text = EngineUtils.SELF.dxhOcr(bitmap);
        } else if (bitmap != null) {
            bitmap.recycle();
        }
        handler.obtainMessage(OCRCaptureActivity.MSG_SHOW_TEXT, text).sendToTarget();
    }
}
