/*
 * Passes download events from UIUtils.httpDownload back to the owning UpdateDownloadService.
 * Progress goes to the service's download manager. A finished file is checked against the expected
 * MD5 before the service is told the download is complete.
 */
package com.prinotix.turn.update;

import com.lorvaro.wedgit.UIUtils;

import download.manager.DownloadManager;

class DownloadCallback implements UIUtils.DownloadListener {
    final DownloadTask task;

    DownloadCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long current, long total, int percent) {
        DownloadManager downloadManager = task.service.downloadManager;
        if (downloadManager != null) {
            downloadManager.setProgress(percent);
        }
    }

    @Override
    public void onComplete(String s) {

        boolean exist = UpdateFiles.checkMd5(task.apkPath, task.service.updateInfo.getMd5());
        if (exist) {
            task.service.onDownloadComplete(task.apkPath);
        } else {
            // A file that fails the MD5 check starts another attempt, and downloadApk limits these
            // with its retry counter.
            task.service.startDownload();
        }
    }

    @Override
    public void onFailure() {
        task.service.onDownloadFailed();
    }

}
