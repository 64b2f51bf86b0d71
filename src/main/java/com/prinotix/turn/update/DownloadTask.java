/*
 * Runs one download on a pool thread. When the update info offers a patch, it uses the patch path
 * and patch URL. Otherwise it uses the full APK path and the URL the service already holds.
 */
package com.prinotix.turn.update;

import com.lorvaro.wedgit.UIUtils;

class DownloadTask implements Runnable {
    final UpdateDownloadService service;
    final String apkPath;
    final String patchPath;

    DownloadTask(UpdateDownloadService service, String apkPath, String patchApkPath) {
        this.service = service;
        this.apkPath = apkPath;
        this.patchPath = patchApkPath;
    }

    @Override
    public void run() {
        String downloadPath = apkPath;
        if (service.updateInfo.isHasPatch()) {
            downloadPath = patchPath;
            service. downloadUrl = service.updateInfo.getPatchInfo().getUrl();
        }

        UIUtils.httpDownload(service.downloadUrl, downloadPath, new DownloadCallback(this));
    }
}
