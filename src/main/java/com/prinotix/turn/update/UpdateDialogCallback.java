package com.prinotix.turn.update;

/**
 * description： 升级对话框的回调
 * <p>
 *     主要用于监听progressBar的进度
 */
public interface UpdateDialogCallback {
    /**
     * Percentage; 100 means the download finished.
     */
    void onProgress(int present);

    /**
     * Called when the download fails.
     */
    void onFailure();
}
