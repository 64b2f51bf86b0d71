package common.file.uri.compat;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * A uri that another app (camera, viewer, share target) may use for one of this app's files:
 * a content uri of the app's FileProvider from Android 7 on, where file uris may no longer leave
 * the app, a file uri before.
 */
public class FileUriCompat {

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the provider declared for this package with
            // ".fileprovider". FileProvider throws IllegalArgumentException for a file outside its
            // configured paths.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
