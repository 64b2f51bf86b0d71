/*
 * Picks storage directories for the app, preferring external storage, and places each under an
 * optional shared root folder name and a caller's subfolder. getAvailableFilesDir and
 * getAvailableCacheDir run one selection routine, with a callback supplying the internal folder
 * and the app-specific external folder, and report the choice in a DirInfo. Every getter ends in
 * addSubDir, which appends mRootDirName and then the subfolder, creating each level. init must be
 * called on the single instance before any getter that reads the context.
 */
package com.renrevex.android.commondir;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 辅助{@link Environment} 获取目录，防止意外报错
 * 目录获取方法：
 * 1. getAvailableFilesDir，根据SD卡读写情况，返回SD卡根目录、SD卡包名下files或内部files目录，优先外部
 * 2. getAvailableCacheDir，根据SD卡读写情况，返回SD卡根目录、SD卡包名下cache或内部cache目录，优先外部
 * 目录会加上设置的根目录名{@link #setRootDirName(String)}
 */
public class CommonDirManager {
    private Context mContext;

    /**
     * Folder name inserted under every returned root, before the caller's subfolder; empty means
     * none.
     */
    private String mRootDirName = "";

    /**
     * Supplies the two candidates getAvailableDir can choose from: getDir gives the internal
     * folder and getExternal the app-specific external one.
     */
    private interface IDirCallback {
        File getDir();

        File getExternal();
    }

    /**
     * isSDCard is true whenever an external location was chosen; isInnerSDCard is true only when
     * that was the app-specific external folder rather than the storage root; mDirFile stays null
     * if no folder resolved.
     */
    public static class DirInfo {
        boolean isSDCard = false;
        boolean isInnerSDCard = false;
        File mDirFile;

        public File getDirFile() {
            return mDirFile;
        }

        public boolean isInnerSDCard() {
            return isInnerSDCard;
        }

        public boolean isSDCard() {
            return isSDCard;
        }

        public void setDirFile(File dirFile) {
            mDirFile = dirFile;
        }

        public void setInnerSDCard(boolean innerSDCard) {
            isInnerSDCard = innerSDCard;
        }

        public void setSDCard(boolean SDCard) {
            isSDCard = SDCard;
        }
    }

    /**
     * Returns null only for a null rootDir. mkdir creates a single level, so a name like a/b whose
     * parent is missing is not created, yet the File is still returned; e.g. root /data/files,
     * mRootDirName "app" and subDirName "log" give /data/files/app/log.
     */
    private File addSubDir(File rootDir, String subDirName) {
        File dir = rootDir;
        if (dir == null) {
            return null;
        }

        if (!TextUtils.isEmpty(mRootDirName)) {
            dir = new File(dir, mRootDirName);
            if (!dir.exists()) {
                dir.mkdir();
            }
        }

        if (!TextUtils.isEmpty(subDirName)) {
            dir = new File(dir, subDirName);
            if (!dir.exists()) {
                dir.mkdir();
            }
        }

        return dir;
    }

    private DirInfo getAvailableDir(String subDirName, IDirCallback callback) {
        DirInfo dirInfo = new DirInfo();
        // Order of choice: writable storage root, then the callback's external folder if it exists
        // and is writable, then the callback's internal folder.
        boolean canUseSDCard = isExternalStorageCanUse();

        File SDCardFile = null;
        if (canUseSDCard) {
            //SD卡优先写入
            if (isExternalStorageCanWrite()) {
                SDCardFile = Environment.getExternalStorageDirectory();
            } else {
                //SD卡不可写时，根据文件存放类型使用
                SDCardFile = callback.getExternal();
                // A null or unwritable app-specific folder is discarded, so the internal folder is
                // used instead.
                if (SDCardFile != null && SDCardFile.canWrite()) {
                    dirInfo.setInnerSDCard(true);
                } else {
                    SDCardFile = null;
                }
            }
            // A non-null file reaches here only through one of the two external branches, so this
            // flag marks any external choice.
            if (SDCardFile != null) {
                dirInfo.setSDCard(true);
            }
        }

        //获取SD卡为空，使用内部目录
        if (SDCardFile == null) {
            SDCardFile = callback.getDir();
        }

        // Example: root not writable, external cache writable, mRootDirName "app" and subDirName
        // "log" give <externalCache>/app/log with both flags true.
        File file = addSubDir(SDCardFile, subDirName);
        if (file != null) {
            dirInfo.setDirFile(file);
        }

        return dirInfo;
    }


    /**
     * The nested class is loaded, and the instance built, on the first getInstance call.
     */
    private static class Holder {
        public static volatile CommonDirManager INSTANCE = new CommonDirManager();
    }

    public static CommonDirManager getInstance() {
        return CommonDirManager.Holder.INSTANCE;
    }

    /**
     * 获取SD卡是否可写
     *
     * @return boolean
     */
    public boolean isExternalStorageCanWrite() {
        try {
            if (isExternalStorageCanUse()) {
                // If the root were null, canWrite on the next line would throw, and the catch then
                // returns false.
                File file = Environment.getExternalStorageDirectory();
                boolean write = Environment.getExternalStorageDirectory().canWrite();
                return file != null && write;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取SD卡是否可用
     *
     * @return boolean
     */
    public boolean isExternalStorageCanUse() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public CommonDirManager init(Context context) {
        mContext = context.getApplicationContext();
        return this;
    }

    /**
     * {@link #getAvailableFilesDir(String)}
     */
    public DirInfo getAvailableFilesDir() {
        // An empty subfolder name makes addSubDir skip that level, leaving only the root folder
        // name.
        return getAvailableFilesDir("");
    }


    /**
     * 获取SD卡根目录、{@link CommonDirManager#getExternalFilesDir(String)} 或 {@link CommonDirManager#getFilesDir(String)}
     * 默认使用外部存储
     *
     * @param subDirName files的子目录，去掉"/"
     * @return DirInfo
     */
    public DirInfo getAvailableFilesDir(final String subDirName) {
        return getAvailableDir(subDirName, new IDirCallback() {
            @Override
            public File getDir() {
                return mContext.getFilesDir();
            }

            @Override
            public File getExternal() {
                // Consulted only when storage is usable but its root is not writable.
                return mContext.getExternalFilesDir("");
            }
        });
    }

    /**
     * 获取应用内部cache目录，内部存储空间
     *
     * @param dirName cache的子目录，去掉"/"
     * @return 失败返回null
     */
    public File getCacheDir(String dirName) {
        File file = mContext.getCacheDir();
        // Returns null only when the context gives no cache folder.
        return addSubDir(file, dirName);
    }

    /**
     * @return 应用内部沙盒目录，内部存储空间
     */
    public File getFilesDir(String dirName) {
        File file = mContext.getFilesDir();
        return addSubDir(file, dirName);
    }

    /**
     * {@link #getAvailableCacheDir(String)}
     */
    public DirInfo getAvailableCacheDir() {
        return getAvailableCacheDir("");
    }

    /**
     * 获取SD卡根目录、{@link CommonDirManager#getExternalCacheDir(String)} 或 {@link CommonDirManager#getCacheDir(String)}
     * 默认使用外部存储
     *
     * @param subDirName cache的子目录，去掉"/"
     * @return DirInfo
     */
    public DirInfo getAvailableCacheDir(final String subDirName) {
        return getAvailableDir(subDirName, new IDirCallback() {
            @Override
            public File getDir() {
                return mContext.getCacheDir();
            }

            @Override
            public File getExternal() {
                return mContext.getExternalCacheDir();
            }
        });
    }

    /**
     * 返回SD卡Android/com.xxx.xxx/cache/ 目录
     *
     * @param dirName cache的子目录，去掉"/"
     * @return 失败或不可用返回null
     */
    public File getExternalCacheDir(String dirName) {
        // Requires storage to be usable but, unlike getExternalStorageDirectory, not writable.
        if (isExternalStorageCanUse()) {
            File file = mContext.getExternalCacheDir();
            return addSubDir(file, dirName);
        }
        return null;
    }

    /**
     * @return 获取目录的根目录名
     */
    public String getRootDirName() {
        return this.mRootDirName;
    }

    /**
     * 返回SD卡Android/com.xxx.xxx/files/ 目录
     *
     * @param dirName 子目录，去掉"/"
     * @return 失败返回null
     */
    public File getExternalFilesDir(String dirName) {
        if (isExternalStorageCanUse()) {
            // An empty type is passed to the context; a null result is passed through by
            // addSubDir.
            File file = mContext.getExternalFilesDir("");
            return addSubDir(file, dirName);
        }
        return null;
    }

    public CommonDirManager setRootDirName(String rootDirName) {
        this.mRootDirName = rootDirName;
        return this;
    }

    /**
     * 在SD卡根目录下创建目录
     *
     * @param dirName 子目录（目录不能以/开始）
     * @return 不可写返回null
     */
    public File getExternalStorageDirectory(String dirName) {
        //SD卡优先写入
        if (isExternalStorageCanWrite()) {
            // Example: dirName "download" with root folder name "app" gives <root>/app/download.
            File file = Environment.getExternalStorageDirectory();
            return addSubDir(file, dirName);
        }
        return null;
    }

    /**
     * Each no-argument variant matches its named form with an empty subfolder, so only
     * mRootDirName is appended.
     */
    public File getCacheDir() {
        File file = mContext.getCacheDir();
        return addSubDir(file, "");
    }

    public File getFilesDir() {
        File file = mContext.getFilesDir();
        return addSubDir(file, "");
    }

    public File getExternalCacheDir() {
        if (isExternalStorageCanUse()) {
            File file = mContext.getExternalCacheDir();
            return addSubDir(file, "");
        }
        return null;
    }

    public File getExternalFilesDir() {
        if (isExternalStorageCanUse()) {
            File file = mContext.getExternalFilesDir("");
            return addSubDir(file, "");
        }
        return null;    }

    public File getExternalStorageDirectory() {
        if (isExternalStorageCanWrite()) {
            File file = Environment.getExternalStorageDirectory();
            return addSubDir(file, "");
        }
        return null;
    }
}
