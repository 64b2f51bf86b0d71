/*
 * Resolves app storage directories as File objects through one shared instance, creating requested
 * subfolders and turning storage errors into null or a fallback. init must run first, because
 * every context-based getter reads the stored application context. The isExternalStorageCan*
 * checks gate the external getters, and getUseCacheDir and getUseFileDir try the external location
 * first and drop to internal storage when that yields null. The public-storage getters share a
 * private helper that starts from the storage root, or from a public directory when
 * setExternalStorageRootDir gave a name.
 */
package com.renrevex.android.commondir;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 辅助{@link Environment}获取目录，防止意外报错
 * 目录获取方法：
 * 1. getUseCacheDir，根据SD卡读写情况，返回 externalCacheDir或cacheDir，优先外部
 * 2. getUseFileDir，根据SD卡读写情况，返回 externalFilesDir或filesDir，优先外部
 * 3. getFilesDir 返回应用沙盒文件目录
 * 4. getCacheDir，返回应用沙盒cache目录
 * 5. getDir，返回应用沙盒指定目录
 * 6. getDatabasePath，查看数据库路径
 * 7. getExternalCacheDir，返回SD卡Android/com.xxx.xxx/cache/目录
 * 8. getExternalFilesDir，返回SD卡Android/com.xxx.xxx/files/目录
 * 9. getExternalStorageDirectory，返回SD卡根目录或者根目录下公共文件夹
 */
public class CommonDir {
    /**
     * Set by init to the application context; until then it is null, so context-based getters
     * throw.
     */
    private Context mContext;

    /**
     * Empty means the plain external storage root is used; a non-empty value names a public
     * directory instead.
     */
    private String mRootDirExternal = "";

    /**
     * Example: mRootDirExternal empty and subDir "logs" gives <root>/logs; the result of mkdirs is
     * ignored, so callers get the File either way.
     */
    private File getExternalStorageDirectory(String subDir) {
        File file = Environment.getExternalStorageDirectory();
        if (!TextUtils.isEmpty(mRootDirExternal)) {
            file = Environment.getExternalStoragePublicDirectory(mRootDirExternal);
        }
        if (!TextUtils.isEmpty(subDir)) {
            file = new File(file.getAbsolutePath(), subDir);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * volatile pairs with the double check in getInstance so another thread never sees a
     * half-built instance.
     */
    private static volatile CommonDir mCommonDir = null;

    /**
     * 单例模式
     */
    public static CommonDir getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both passed it from creating two instances.
        if (mCommonDir == null) {
            synchronized (CommonDir.class) {
                if (mCommonDir == null) {
                    mCommonDir = new CommonDir();
                }
            }
        }
        return mCommonDir;
    }

    /**
     * 返回应用内部沙盒cache目录，内部存储空间
     *
     * @param subDir cache的子目录，去掉"/"
     */
    public File getCacheDir(String subDir) {
        File file = mContext.getCacheDir();
        // With an empty subDir the cache root itself is returned and nothing is created.
        if (!TextUtils.isEmpty(subDir)) {
            file = new File(file.getAbsolutePath(), subDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * @return 返回数据库路径
     */
    public File getDatabasePath(String name) {
        return mContext.getDatabasePath(name);
    }

    /**
     * 返回内部存储文件夹File对象，内部存储空间
     *
     * @param name 文件夹名称
     */
    public File getDir(String name, int mode) {
        return mContext.getDir(name, mode);
    }

    /**
     * 返回SD卡Android/com.xxx.xxx/cache/目录
     *
     * @return 不可写或获取失败返回null
     */
    public File getExternalCacheDir(String subDir) {
        // Needs a writable storage root, even though the app cache folder is elsewhere; returns
        // null when the root is not writable or when the context gives no external cache.
        if (isExternalStorageCanWrite()) {
            File file = mContext.getExternalCacheDir();
            if (file == null) {
                return null;
            }

            if (!TextUtils.isEmpty(subDir)) {
                file = new File(file.getAbsolutePath(), subDir);
            }

            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
        return null;
    }

    /**
     * @return 返回SD卡Android/com.xxx.xxx/files/目录，不可写返回null
     */
    public File getExternalFilesDir(String type) {
        if (isExternalStorageCanWrite()) {
            // type is handed straight to the context, and no folder is created here.
            return mContext.getExternalFilesDir(type);
        }
        return null;
    }

    /**
     * {@link #getExternalStoragePublicDirectoryRead(String)}
     */
    public File getExternalStorageDirectoryRead(String subDir) {
        return getExternalStoragePublicDirectoryRead(subDir);
    }

    /**
     * {@link #getExternalStoragePublicDirectoryWrite(String)}
     */
    public File getExternalStorageDirectoryWrite(String subDir) {
        return getExternalStoragePublicDirectoryWrite(subDir);
    }

    /**
     * 获取SD卡读取目录
     * {@link Environment#getExternalStorageDirectory}
     *
     * @param subDir 子目录名称
     * @return 不可读或出错返回null
     */
    public File getExternalStoragePublicDirectoryRead(String subDir) {
        try {
            // Any exception thrown inside is printed and yields null, the same result as
            // unreadable storage.
            if (isExternalStorageCanRead()) {
                return getExternalStorageDirectory(subDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取SD卡写入目录
     * {@link Environment#getExternalStorageDirectory}
     *
     * @param subDir 子目录名称
     * @return 不可写或出错返回null
     */
    public File getExternalStoragePublicDirectoryWrite(String subDir) {
        try {
            if (isExternalStorageCanWrite()) {
                return getExternalStorageDirectory(subDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回应用内部沙盒目录，内部存储空间
     *
     * @param subDir files的子目录，去掉"/"
     */
    public File getFilesDir(String subDir) {
        File file = mContext.getFilesDir();
        if (!TextUtils.isEmpty(subDir)) {
            file = new File(file.getAbsolutePath(), subDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * 获取{@link CommonDir#getExternalCacheDir(String)} 和 {@link CommonDir#getCacheDir(String)}
     * 默认使用外部存储
     *
     * @param subDir cache的子目录，去掉"/"
     * @return
     */
    public File getUseCacheDir(String subDir) {
        // Example: subDir "img" with unwritable external storage gives null here, so the result is
        // <cacheDir>/img, created if missing.
        File file = getExternalCacheDir(subDir);
        if (file == null) {
            file = getCacheDir(subDir);
        }
        return file;
    }

    /**
     * 获取{@link CommonDir#getExternalFilesDir(String)} 和 {@link CommonDir#getFilesDir(String)}
     *
     * @param subDir files的子目录，去掉"/"
     * @return
     */
    public File getUseFileDir(String subDir) {
        // subDir goes to getExternalFilesDir as its type argument, but to getFilesDir as a folder
        // name under files.
        File file = getExternalFilesDir(subDir);
        if (file == null) {
            file = getFilesDir(subDir);
        }
        return file;
    }

    public CommonDir init(Context context) {
        // Keeps the application context rather than the one passed in, so this long-lived
        // singleton does not hold an Activity.
        mContext = context.getApplicationContext();
        return this;
    }

    /**
     * @return SD卡可读取情况， 为true并不代表能在SD卡创建文件
     */
    public boolean isExternalStorageCanRead() {
        try {
            // Readability is tested only when isExternalStorageCanUse holds; otherwise, or on an
            // exception, the answer is false.
            if (isExternalStorageCanUse()) {
                //当方法获取失败，返回为null
                return Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageDirectory().canRead();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @return SD卡可用情况， 为true并不代表能读写创建文件
     */
    public boolean isExternalStorageCanUse() {
        try {
            // True when the state is mounted, or when the storage cannot be removed even if it is
            // not reported as mounted.
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @return SD卡可写入情况， 为true并不代表能在SD卡创建文件
     */
    public boolean isExternalStorageCanWrite() {
        try {
            if (isExternalStorageCanUse()) {
                //当方法获取失败，返回为null
                return Environment.getExternalStorageDirectory() != null && Environment.getExternalStorageDirectory().canWrite();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置外部存储根目录，非空时使用{@link Environment#getExternalStoragePublicDirectory(String)}
     *
     * @param rootDir {@link Environment#getExternalStoragePublicDirectory(String)}
     * @return
     */
    public CommonDir setExternalStorageRootDir(String rootDir) {
        // null is accepted too, because TextUtils.isEmpty treats it like the empty string, so the
        // plain root is used.
        this.mRootDirExternal = rootDir;
        return this;
    }

}
