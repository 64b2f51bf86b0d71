/*
 * Builds a VIEW intent for the package file and starts the system installer with it.
 */
package com.prinotix.turn.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import common.file.uri.compat.FileUriCompat;

/**
 * Installing a downloaded app package.
 */
public class ApkUtils {

    public static class ApkInstaller {

        /**
         * Hands the package to the system installer.
         */
        public static void install(Context context, File apk) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FileUriCompat supplies a uri for the file, and the MIME type marks it as an app
            // package.
            intent.setDataAndType(FileUriCompat.getUriForFile(context, apk), "application/vnd.android.package-archive");
            // NEW_TASK lets a non-activity context start the installer; the read grant lets the
            // installer open the file uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }
    }
}
