/*
 * Life-cycle callbacks for one download task; DownloadManager implements them to move tasks
 * between its lists and start the next one.
 */
package com.prinotix.turn.download;

import com.prinotix.data.dto.DownloadTaskBean;

/**
 * 下载任务观察者接口
 */
public interface DownloadTaskListener {

  /**
   * 下载任务创建成功
   */
  void onTaskCreated(DownloadTaskBean bean);


  /**
   *待下载的任务入队成功，进入等待下载状态
   */
  void onTaskQueued(DownloadTaskBean bean);
  /**
   * 下载任务失败
   */
  void onTaskError(DownloadTaskBean bean);

  /**
   * 下载任务成功完成
   */
  void onTaskFinished(DownloadTaskBean bean);

  /**
   * 下载任务删除成功
   */
  void onTaskDeleted(DownloadTaskBean bean);

  /**
   * DownloadManager saves its tasks here.
   */
  void onDestroy();
}
