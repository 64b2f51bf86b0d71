/*
 * Builds the paths of the two update files in the shared update cache directory and checks a file
 * against an expected MD5. The service, the download callback and the dialog use this check to
 * decide whether a file can be reused or installed.
 */
package com.prinotix.turn.update;

import android.content.Context;
import android.text.TextUtils;

import com.renrevex.android.commondir.CommonDirManager;

import java.io.File;

import net.sourceforge.simcpux.Md5Util;

public class UpdateFiles {
    public static String getPatchApkPath(Context context) {
        CommonDirManager commonDirManager = CommonDirManager.getInstance();
        String fileDir = commonDirManager.getAvailableCacheDir("update").getDirFile().getAbsolutePath();
        return fileDir + File.separator + "renrevex_patch.apk";
    }

    public static String getApkPath(Context context) {
        CommonDirManager commonDirManager = CommonDirManager.getInstance();
        String fileDir = commonDirManager.getAvailableCacheDir("update").getDirFile().getAbsolutePath();
        return fileDir + File.separator + "renrevex.apk";

    }

    public static boolean checkMd5(String apkPath, String md5) {
        // Returns false in four cases: the file is missing, hashing throws, hashing yields an
        // empty string, or the hash differs. The comparison is an exact, case-sensitive string
        // match, and a null md5 never matches.
        boolean exist = false;
        File apk = new File(apkPath);
        if (apk.exists()) {
            String fileMd5 = "";
            try {
                fileMd5 = Md5Util.getFileMd5(apk);
            } catch (Exception e) {
                e.printStackTrace();
                fileMd5 = "";
            }
            if (!TextUtils.isEmpty(fileMd5) && fileMd5.equals(md5)) {
                exist = true;
            }
        }
        return exist;
    }
}
