package com.renrevex.camarelibs.image;

import android.content.Context;

import com.renrevex.android.commondir.CommonDir;

/**
 * Folders of the app by name: a cache folder (may be cleared) or a files folder (kept), each on
 * external storage when it can be used, else inside the app.
 */
public class PathManager {
    private static final PathManager INSTANCE = new PathManager();

    public static PathManager getInstance(Context context) {
        // Every call passes the context to CommonDir's init before returning.
        CommonDir.getInstance().init(context);
        return INSTANCE;
    }

    public String getCachePath(String name) {
        // The folder is named by name, and its absolute path is returned as a string.
        return CommonDir.getInstance().getUseCacheDir(name).getAbsolutePath();
    }

    public String getBasePath(String name) {
        return CommonDir.getInstance().getUseFileDir(name).getAbsolutePath();
    }
}
