/*
 * Sets up a fixed folder tree under the external storage root and seeds it. ensureDirectories
 * creates the CoreStoreDB, movies, snapshots and preview-image folders. It copies the bundled
 * "CoreStoreDB" asset folder only when the CoreStoreDB folder did not already exist. That copy
 * recurses through copyAssetFolder, which passes each file to copyAssetFile and then
 * copyStreamToFile. Separate helpers copy one asset into the app cache and decode a bitmap from a
 * path. I/O errors are printed and swallowed, so callers get no failure signal.
 */
package com.jaltavan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageUtil {

    /**
     * Built once when the class loads. The preview-image folder name starts with a dot, which
     * marks it hidden by convention.
     */
    public static final String rootDir = Environment.getExternalStorageDirectory().getPath() + "/PublicCloud";
    public static final String coreStoreDbDir = rootDir + "/QCloudDB/CoreStoreDB";
    public static final String moviesDir = rootDir + "/QCloudMovies";
    public static final String snapshotsDir = rootDir + "/QCloudSnapshots";
    public static final String previewImagesDir = rootDir + "/.QCloudPreviewImages";

    /**
     * Copies in 1 KB chunks until read returns -1, then closes both streams. The caller gives up
     * the input stream, and an existing output file is truncated and overwritten.
     */
    private static void copyStreamToFile(InputStream inputStream, String outputFilename) {
        try {
            File outputFile = new File(outputFilename);
            FileOutputStream outputStream = new FileOutputStream(outputFile);

            int read = 0;
            byte[] bytes = new byte[1024];
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }

            outputStream.flush();
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void copyAssetFile(Context appContext, String assetFilename, String outputFilename) {
        try {
            copyStreamToFile(appContext.getAssets().open(assetFilename), outputFilename);
        } catch (IOException e) {
            String exceptionString = "copyFileFromAssets IOException-" + e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Any dot counts. An asset folder named with a dot is copied as a file, and a file without an
     * extension is treated as a folder.
     */
    private static boolean hasFileExtension(String filename) {
        return filename.contains(".");
    }

    private static void copyAssetFolder(Context appContext, String assetFolderPath, String destinationFolderPath) {
        String copyFolderLog = "copyFolderFromAssets rootDirFullPath-" + assetFolderPath + " targetDirFullPath-" + destinationFolderPath;
        try {
            String files[] = appContext.getAssets().list(assetFolderPath);
            if (files != null) {
                for (String itemName : files) {
                    String nameLog = "name-" + assetFolderPath + "/" + itemName;
                    if (hasFileExtension(itemName)) {
                        copyAssetFile(appContext, assetFolderPath + "/" + itemName, destinationFolderPath + "/" + itemName);
                    }
                    else {
                        // The subfolder is created before recursing, because FileOutputStream does
                        // not create missing parent folders.
                        new File(destinationFolderPath + "/" + itemName).mkdirs();
                        copyAssetFolder(appContext, assetFolderPath + "/" + itemName, destinationFolderPath + "/" + itemName);
                    }
                }
            }

        } catch (IOException e) {
            String exceptionString = "copyFolderFromAssets IOException-" + e.getMessage();
            String exceptionString2 = "copyFolderFromAssets IOException-" + e.getLocalizedMessage();
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the cache copy on every call. The finally blocks close both streams even when a
     * write fails. The path is returned even after an IOException, so the file there may be
     * missing or partial.
     */
    public static String copyAssetToCache(Context appContext, String filename) {
        File outFile = new File(appContext.getCacheDir(), filename);
        try {
            InputStream is = appContext.getAssets().open(filename);
            try {
                FileOutputStream fout = new FileOutputStream(outFile);
                try {
                    byte[] buffer = new byte[1024];
                    int n = 0;
                    while ((n = is.read(buffer)) > 0) {
                        fout.write(buffer, 0, n);
                    }
                } finally {
                    fout.close();
                }
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outFile.getAbsolutePath();
    }

    /**
     * Returns null when the file is missing or BitmapFactory cannot decode it.
     */
    public static Bitmap decodeBitmap(String filename) {
        FileInputStream fileInputStream = null;
        Bitmap previewBitmap = null;
        try {
            fileInputStream = new FileInputStream(filename);
            previewBitmap = BitmapFactory.decodeStream(fileInputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return previewBitmap;
    }

    public static void ensureDirectories(Context appContext) {

        // Core store db
        File coreStoreDbDirFile = new File(coreStoreDbDir);
        // Seeding depends only on whether the folder is absent. If an earlier copy failed partway,
        // the folder exists, so the copy is not tried again.
        if (!coreStoreDbDirFile.exists()) {
            coreStoreDbDirFile.mkdirs();
            copyAssetFolder(appContext, "CoreStoreDB", coreStoreDbDir);
        }

        // Movies dir
        File moviesDirFile = new File(moviesDir);
        if (!moviesDirFile.exists()) {
            moviesDirFile.mkdirs();
        }

        // Snapshots dir
        File snapshotsDirFile = new File(snapshotsDir);
        if (!snapshotsDirFile.exists()) {
            snapshotsDirFile.mkdirs();
        }

        // Preview images dir
        File previewImagesDirFile = new File(previewImagesDir);
        if (!previewImagesDirFile.exists()) {
            previewImagesDirFile.mkdirs();
        }
    }


}
