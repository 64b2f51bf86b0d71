/*
 * Path-based helpers for existence, recursive size and its text form, recursive deletion, and name
 * or suffix parsing from urls. openFile and shareFile follow one path. getMimeType picks a type
 * from the suffix that getFileSuffix parses, and FileUriCompat supplies the uri. startGranted then
 * adds the read grant and launches, showing a toast when no app takes the intent.
 */
package common.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.prinotix.turn.util.ToastMgr;

import java.io.File;
import java.util.Locale;

import common.file.uri.compat.FileUriCompat;

/**
 * Files on the device: existence, sizes and their text, names taken from urls, deleting a
 * folder's content, and handing a file to another app to open or share.
 */
public class FileUtil {

    public static boolean exists(String path) {
        // A null or empty path gives false without touching the disk.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    /**
     * Bytes of a file, or of everything under a folder.
     */
    public static long getFileSize(File file) {
        // A missing file counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null when a folder cannot be listed, and such a folder then adds 0.
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 2048 gives "2K", 1572864 "1.5M".
     */
    public static String formatSize(long bytes) {
        // Counts under 1024 keep the raw number with B, so 1023 gives "1023B".
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"K", "M", "G"};
        double value = bytes;
        int unit = -1;
        // Divides by 1024 until the value drops below it or the units run out. For example,
        // 1572864 becomes 1536, then 1.5 at unit 1, giving "M". Sizes past G stay in G: 2^40 gives
        // "1024G".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal separator, which the trimming regex below relies
        // on.
        String text = String.format(Locale.US, "%.2f", value);
        // 2.00 shows as 2, 1.50 as 1.5.
        text = text.replaceAll("\\.?0+$", "");
        return text + units[unit];
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    /**
     * Deletes what is under the folder; the folder itself goes too when deleteSelf is set.
     */
    public static void deleteDir(String path, boolean deleteSelf) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File dir = new File(path);
        // listFiles is null for a missing path or a plain file, and then only the deleteSelf step
        // runs. Subfolders are removed together with their content whatever deleteSelf says.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child.getAbsolutePath(), true);
                } else {
                    child.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    /**
     * The last path segment of a url, without its query: ".../a/b.pdf?x=1" gives "b.pdf".
     */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        // Query and fragment are cut before the last slash is sought, so a slash inside a query
        // does not count: "a/b.pdf?x=c/d" gives "b.pdf". A url without any slash is returned
        // whole.
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The suffix with its dot: "a/b.pdf" gives ".pdf", a name without one gives "".
     */
    public static String getFileSuffix(String name) {
        // The name goes through getFileNameFromUrl first, so a dot in a folder or in the query is
        // not used: "a.b/c?v=1.2" gives "", and "x.tar.gz" gives ".gz".
        String fileName = getFileNameFromUrl(name);
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 ? fileName.substring(dot) : "";
    }

    public static String getFileExtension(String url) {
        return getFileSuffix(url);
    }

    public static void openFile(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUriCompat.getUriForFile(context, file), getMimeType(path));
        startGranted(context, intent);
    }

    public static void shareFile(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, FileUriCompat.getUriForFile(context, file));
        startGranted(context, Intent.createChooser(intent, "发送"));
    }

    private static void startGranted(Context context, Intent intent) {
        // The read grant lets the receiving app open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-activity context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastMgr.builder.show("没有可以打开此文件的应用");
        }
    }

    private static String getMimeType(String path) {
        String suffix = getFileSuffix(path);
        String type = suffix.length() > 1
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.substring(1).toLowerCase(Locale.US))
                : null;
        return type != null ? type : "*/*";
    }
}
