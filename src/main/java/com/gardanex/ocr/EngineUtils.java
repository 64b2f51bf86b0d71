/*
 * Single-instance helper (SELF) that prepares and drives the OCR engine. init copies three
 * database assets into basePath/db. It then initializes Engine either with the key from
 * DXHEnc.ocrKey() or with the Context, depending on the ADD_KEY flag. dxhOcr runs recognition on a
 * bitmap, returns the type 6 result text, frees the native result and recycles the bitmap.
 */
package com.gardanex.ocr;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.renrevex.enc.DXHEnc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public enum EngineUtils {
    SELF;

    /**
     * Selects the init path, so setAddKey must be called before init to have any effect.
     */
    private boolean ADD_KEY = true;

    public boolean init(Context context, File basePath) {
        if (ADD_KEY) {
            return addKeyInit(context, basePath);
        } else {
            return noKeyInit(context, basePath);
        }
    }

    public void setAddKey(boolean isAddKey) {
        this.ADD_KEY = isAddKey;
    }

    /**
     * 使用KEY初始化
     */
    private boolean addKeyInit(Context context, File basePath) {
        File assetsFile = loadFiles(context, basePath);
        int ret = Engine.initWithKey(DXHEnc.ocrKey(), assetsFile.getAbsolutePath());
        // A negative return code from the library counts as failure.
        return ret >= 0;
    }

    /**
     * 不使用KEY初始化
     */
    private boolean noKeyInit(Context context, File basePath) {
        File assetsFile = loadFiles(context, basePath);
        // The return code is not read, so this path reports success whatever the library returns.
        Engine.initWithContext(context, assetsFile.getAbsolutePath());
        return true;
    }

    private File loadFiles(Context context, File basePath) {
        AssetManager asset = context.getAssets();
        // mkdir creates only the last directory, so basePath itself must already exist.
        File assetsFile = new File(basePath + "/db");
        if (!assetsFile.exists()) {
            assetsFile.mkdir();
        }

        // load_file copies an asset only when the target file is absent, so files that already
        // exist are left as they are on later inits.
        load_file(asset, "db/ENWList.db", new File(assetsFile.getAbsolutePath() + "/ENWList.db"));
        load_file(asset, "db/HWCardreader.db", new File(assetsFile.getAbsolutePath() + "/HWCardreader.db"));
        load_file(asset, "db/hweng20.db", new File(assetsFile.getAbsolutePath() + "/hweng20.db"));
        return assetsFile;
    }

    /**
     * 识别Bitmap，返回结果字符串，识别后回收bitmap
     */
    public String dxhOcr(final Bitmap bitmap) {
        // A null bitmap yields an empty string rather than null.
        if (bitmap == null) return "";

        String result = "";
        Engine.OcrResult hvresult = Engine.analyzeBitmap(bitmap);
        if (hvresult == null) {
            bitmap.recycle();
            return result = "";
        }
        // The type 6 result is what this method returns, and a null from the library leaves the
        // empty string.
        String dxh = hvresult.getNext(null, 6);
        if (dxh != null) {
            result = dxh;
        }
        // Frees the native result right away instead of waiting for garbage collection.
        hvresult.finalize();
        // The caller's bitmap is recycled on every path with a non-null bitmap and must not be
        // used afterwards.
        bitmap.recycle();
        return result;

    }

    public static void load_file(AssetManager asset, String fileName, File fullPath) {
        if (!fullPath.exists()) {
            byte[] buffer = new byte[4096];
            int count = 0;
            try {
                InputStream is = asset.open(fileName);
                FileOutputStream fos = new FileOutputStream(fullPath);
                // read returns -1 at end of stream, which ends the copy loop.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            } catch (Exception e) {
            }
        }
    }
}
