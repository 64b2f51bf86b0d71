/*
 * Downloads an image from a URL to local storage as soon as an instance is created, then registers
 * the file with the system media store so galleries can see it. The static factories only build
 * the object; the constructor calls init, which stores the context and starts downloadImage. Its
 * success handler notifies the optional SaveCallback, shows a toast and calls
 * insertIntoMediaStore. On Android Q and later the file lands in the app's own external Downloads
 * folder and a copy is written into MediaStore under DCIM/dxh; on older versions it is written to
 * the public DCIM/dxh folder and handed to the media scanner. A second path, fetchBitmap then
 * saveBitmap, decodes the image in memory and writes it as a JPEG named by the current date and
 * time.
 */
package com.prinotix.turn.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;

import com.renrevex.android.commondir.CommonDirManager;
import com.lorvaro.wedgit.DateUtils;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.MD5;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.FilenameUtils;

public class ImageSaver {
    private Context context;
    /**
     * Read only when a save completes, so a callback set through setCallback after newInstance is
     * used only if it is in place before that moment.
     */
    private SaveCallback callback;
    /**
     * Part of every generated file name. The prefix constructor keeps this default when the given
     * prefix is null or empty.
     */
    private String fileNamePrefix = "image";
    private static Bitmap lastBitmap = null;

    private ImageSaver(Context context, String url) {
        init(context, url);
    }

    private ImageSaver(Context context, String url, String fileNamePrefix) {
        if (ObjectUtils.isNotEmpty(fileNamePrefix)) {
            this.fileNamePrefix = fileNamePrefix;
        }
        init(context, url);
    }

    public static ImageSaver newInstance(Context context, String url) {
        return new ImageSaver(context, url);
    }

    public static ImageSaver newInstanceWithPrefix(Context context, String url, String fileNamePrefix) {
        return new ImageSaver(context, url, fileNamePrefix);
    }

    private void broadcastMediaScan(String path, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    private void notifyMediaStore(File file) {
        insertIntoMediaStore(file);
    }

    /**
     * Writes the bitmap as a full-quality JPEG, reports the file to the callback and then
     * registers it with the media store. An IOException shows a failure toast instead and skips
     * both steps.
     */
    private void saveBitmap(Bitmap bitmap, String url) {
        File dir =
                CommonDirManager.getInstance().getAvailableFilesDir("image").getDirFile();
        String filePath = dir.getAbsolutePath();
        String dateTime = DateUtils.getCurrentDateTime();
        String fileName = "dxh_" + fileNamePrefix + "_" + dateTime + ".jpg";
        File file = null;
        // Only API 30 and above use the app's DCIM folder here, and API 29 still uses the shared
        // image directory, whereas downloadImage treats API 29 as the newer case.
        if (android.os.Build.VERSION.SDK_INT > 29) {
            File folder = new ContextWrapper(context).getExternalFilesDir(Environment.DIRECTORY_DCIM);
            file = new File(folder, fileName);
        } else {
            file = new File(filePath, fileName);
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            if (callback != null) {
                callback.onSaved(file);
            }
            notifyMediaStore(file);
        } catch (IOException e) {
            ToastMgr.builder.show("保存失败");
            e.printStackTrace();
        }
    }

    private void downloadImage(String url) {
        String ext = FilenameUtils.getExtension(url);
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File folder = new ContextWrapper(context).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // The name is built from the prefix and the MD5 of the URL, so the same URL with the
            // same prefix always maps to the same file. The extension comes from the URL, and a
            // URL without one leaves the name ending in a dot.
            file = new File(folder, "dxh_" + fileNamePrefix + "_" + (new MD5()).getMD5ofStr(url) + "." + ext);
        }
        else {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/dxh","dxh_" + fileNamePrefix + "_" + (new MD5()).getMD5ofStr(url) + "." + ext);
        }

            // Because the name is stable per URL, an existing file means this image was already
            // saved, so the download is skipped with a toast.
            if (file.exists()) {
            ToastMgr.builder.show("图片已经保存，无需重复下载");
            return;
        }
        // The anonymous callback can only capture an effectively final variable, hence this copy
        // of file.
        File finalFile = file;
        UIUtils.httpDownload(url, file.getAbsolutePath(), new UIUtils.DownloadCallback() {
            @Override
            public void onProgress(long progress, long max, int millisPassed) {

            }

            @Override
            public void onSuccess(String path) {
                if (callback != null) {
                    callback.onSaved(finalFile);
                }
                ToastMgr.builder.show("图片保存成功");
                insertIntoMediaStore(finalFile);
            }

            @Override
            public void onFailure() {
                ToastMgr.builder.show("下载失败");
            }
        });
    }

    private void fetchBitmap(String url) {
        try {
            URL imageUrl = new URL(url);
            URLConnection conection = imageUrl.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) conection;
            // Reading the length opens the connection, and the value sizes the read buffer for the
            // image data.
            int contentLength = httpConnection.getContentLength();
            conection.connect();
            InputStream is = conection.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is, contentLength);
            Bitmap bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            // BitmapFactory returns null for data it cannot decode, in which case nothing is saved
            // and no message is shown.
            if (bitmap != null) {
                saveBitmap(bitmap, url);
            }
        } catch (Exception e) {
            ToastMgr.builder.show("保存失败");
            e.printStackTrace();
        }
    }

    public String getMimeType(File file) {
        // Guesses the type from the file extension alone, e.g. a name ending in .jpg gives
        // image/jpeg. An unknown extension gives null.
        String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        return type;
    }

    public void init(Context context, String url) {
        this.context = context;
        downloadImage(url);
    }

    public void insertIntoMediaStore(File file) {

        String MIMEType = getMimeType(file);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            String displayName = file.getName();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, MIMEType);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/dxh");
            // Marking the entry pending keeps it hidden from other apps until the bytes have been
            // copied in and the flag is cleared below.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);



            boolean extStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

            // Uses the external image collection when shared storage is mounted and the internal
            // one otherwise.
            Uri mediaContentUri = extStorageAvailable ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI;

            ContentResolver resolver = context.getContentResolver();
            Uri collectionUri = resolver.insert(mediaContentUri, contentValues);

            // A null URI means the provider created no row, so no copy is attempted.
            if (collectionUri == null) {
                return;
            }

            try {
                OutputStream outputStream = resolver.openOutputStream(collectionUri);
                FileInputStream fileInputStream = new FileInputStream(file);
                FileUtils.copy(fileInputStream, outputStream);
                fileInputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The pending flag is cleared even if the copy failed, so the entry becomes visible
            // either way.
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(collectionUri, contentValues, null, null);

        } else {
            // Before Q the file already sits in a public folder, so it only needs scanning. Once
            // the scan finishes, the resulting URI is also broadcast as a scan request.
            MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{MIMEType},
                    (path, uri) -> broadcastMediaScan(path, uri));
        }
    }

    public void setCallback(SaveCallback callback) {
        this.callback = callback;
    }

    public interface SaveCallback {
        public void onSaved(File file);
    }
}
