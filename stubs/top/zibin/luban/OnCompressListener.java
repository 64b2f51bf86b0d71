package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban: hears a compression start and end, on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
