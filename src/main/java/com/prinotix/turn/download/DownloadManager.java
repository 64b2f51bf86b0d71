/*
 * Keeps all download tasks in one shared object with three lists: a pool of unfinished tasks, the
 * subset now running, and a history with the newest first, all saved through the download cache. A
 * task enters through startDownload or prepareTask, which reads the URL's content type on a worker
 * thread. API-like responses go through fetchDownloadUrl to get the real link, and media or other
 * files go to enqueue, which names the local file and starts the task when a slot is free.
 * Transfers run in BackgroundDownloadService, reached by intents that carry an operation type and
 * the task's history index. Outcomes come back through the DownloadTaskListener callbacks and the
 * addTask, markTaskFailed and markTaskCompleted wrappers, which free slots, start the next queued
 * task and notify the single observer.
 */
package com.prinotix.turn.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.renrevex.android.commondir.CommonDirManager;
import com.renrevex.data.CacheManager;
import com.lorvaro.wedgit.CommonDialog;
import com.lorvaro.wedgit.DateUtils;
import com.lorvaro.wedgit.UIUtils;
import com.prinotix.data.api.HttpRequest;
import com.prinotix.data.api.HttpResult;
import com.prinotix.data.dto.DownloadRequestBean;
import com.prinotix.data.dto.DownloadTaskBean;
import com.prinotix.data.event.EventBadge;
import com.prinotix.turn.MainTabActivity;
import com.prinotix.turn.util.AidTask;
import com.prinotix.turn.util.BadgeManager;
import com.prinotix.turn.util.OkHttpLogger;
import com.prinotix.turn.util.EventBusUtils;
import com.prinotix.turn.util.httpmime.BasicNameValuePair;
import com.prinotix.turn.util.httpmime.NameValuePair;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import common.base.util.FileUtil;
import net.sourceforge.simcpux.DigestUtil;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONObject;

import static com.prinotix.turn.download.DownloadStatus.FILE_TYPE_AUDIO;
import static com.prinotix.turn.download.DownloadStatus.FILE_TYPE_OTHER;
import static com.prinotix.turn.download.DownloadStatus.FILE_TYPE_VIDEO;
import static com.prinotix.turn.download.DownloadStatus.STATUS_CANCELED;
import static com.prinotix.turn.download.DownloadStatus.STATUS_DELETED;
import static com.prinotix.turn.download.DownloadStatus.STATUS_DOWNLOADING;
import static com.prinotix.turn.download.DownloadStatus.STATUS_ERROR;
import static com.prinotix.turn.download.DownloadStatus.STATUS_FINISHED;
import static com.prinotix.turn.download.DownloadStatus.STATUS_LINK_FETCH_FAILED;
import static com.prinotix.turn.download.DownloadStatus.STATUS_QUEUED;
import static com.prinotix.turn.download.DownloadStatus.STATUS_TYPE_FETCH_FAILED;

/**
 * 下载管理单例类
 */
public class DownloadManager implements DownloadTaskListener {

  private static DownloadManager instance;

  private Context context;


  /**
   * Keys of the older shared-preferences store; loadTasks still reads them, while saveTasks writes
   * through the cache instead.
   */
  public static final String TASK_POOL_KEY = "KEY_TASK_POOL";
  public static final String HISTORY_TASKS_KEY = "KEY_HISTORY_TASKS";
  public static final String NEW_TASK_FINISHED_KEY = "KEY_NEW_TASK_FINISHED";

  /**
   * loadTasks runs first and fills the lists from storage; the handler is bound to the main looper
   * because toasts are posted from worker threads.
   */
  private DownloadManager(Context context) {
    this.context = context.getApplicationContext();
    loadTasks();
    downloadDir = CommonDirManager.getInstance().getAvailableFilesDir(DOWNLOAD_DIR_NAME).getDirFile().getAbsolutePath();
    handler = new Handler(Looper.getMainLooper());
  }

  /**
   * Keeps the first occurrence of each history entry, in order, and drops later ones that equal
   * it: A, B, A becomes A, B. Equality is whatever the bean's equals decides.
   */
  private void removeDuplicateHistory(){
    List<DownloadTaskBean> tasks = new ArrayList<>();
    for(DownloadTaskBean task : historyTasks){
      if(!tasks.contains(task)){
        tasks.add(task);
        continue;
      }
    }
    historyTasks.clear();
    historyTasks.addAll(tasks);
  }

  /**
   * Double-checked creation; only the context of the first call is used, and later arguments are
   * ignored.
   */
  public static DownloadManager getInstance(Context context) {
    if (instance == null) {
      synchronized (DownloadManager.class) {
        if (instance == null) {
          instance = new DownloadManager(context);
        }
      }
    }

    return instance;
  }

  /**
   * History is deduplicated first so duplicates never reach storage; then pool, history and the
   * new-finished flag are written.
   */
  public void saveTasks(){
    removeDuplicateHistory();
    CacheManager.getInstance().getDownloadCache().saveTaskPool(taskPool);
    CacheManager.getInstance().getDownloadCache().saveHistoryTasks(historyTasks);
    CacheManager.getInstance().getDownloadCache().saveNewTaskFinished(newTaskFinished);
  }

  /**
   * One observer at a time: a new one replaces the old, and null stops notifications.
   */
  private DownloadDataObserver adapter;
  public void setAdapter(DownloadDataObserver adapter) {
    this.adapter = adapter;
  }

  /**
   * A finished task only needs its history entry and file removed; an unfinished one is marked
   * deleted and handed to the service through deleteTask.
   */
  public void showDeleteConfirm(Activity activity, DownloadTaskBean bean){
    final CommonDialog commonDialog = UIUtils.getConfirmDialog(activity,"确认删除", bean.getTaskFileName());
    commonDialog.setCancelable(false);
    commonDialog.setConfirmButton(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(bean.isFinished()) {
          DownloadManager.getInstance(context).removeFromHistory(bean);
        }else{
          DownloadManager.getInstance(context).deleteTask(bean);
        }
      }
    });
    commonDialog.show();
  }

  /**
   * Only the confirm button goes on to prepareTask.
   */
  public void showWifiConfirm(Activity activity, DownloadTaskBean bean){
    final CommonDialog commonDialog = UIUtils.getConfirmDialog(activity,"不在WIFI网络下，是否继续");
    commonDialog.setCancelable(false);

    commonDialog.setConfirmButton(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        prepareTask(bean);
      }
    });
    commonDialog.show();
  }

  /**
   * Operation type 0 to the download service; startTask sends 1 and deleteTask sends 2.
   */
  public void stopDownloadService(){
    Intent intent = new Intent(context, BackgroundDownloadService.class);
    intent.putExtra("KEY_OPERATION_TYPE", 0);
    BackgroundDownloadService.startServiceCompat(context,intent);
  }

  /**
   * Runs on the thread pool because it opens a network connection. The bean enters the pool once
   * and is moved to the front of history, so a retried task does not appear twice.
   */
  public void prepareTask(final DownloadTaskBean bean){
    AidTask.getThreadPool().execute(new Runnable() {
      @Override
      public void run() {
        if(!taskPool.contains(bean)){
          taskPool.add(bean);
        }
        if(historyTasks.contains(bean)){
          historyTasks.remove(bean);
        }
        historyTasks.add(0,bean);
        OkHttpLogger.info(bean.getTaskUrl());

        notifyAdapter();

        //获取文件类型
        try {
          // Only the content type is read, with three-second connect and read timeouts; no file
          // data is downloaded here.
          URL url = new URL(bean.getTaskUrl());
          URLConnection conn = url.openConnection();
          conn.setReadTimeout(3000);
          conn.setConnectTimeout(3000);
          String type = conn.getContentType();
          OkHttpLogger.info("type:"+type);
          // A missing type is handled like JSON, so the URL is treated as an API that returns the
          // real link.
          if(TextUtils.isEmpty(type)){
            type = "application/json";
          }
          if(!TextUtils.isEmpty(type)) {
            // JSON, HTML or script responses are resolved through fetchDownloadUrl, which calls
            // enqueue itself on success, hence the early return. For example, video/mp4 sets the
            // video type and goes straight to enqueue.
            if (type.contains("application/json") || type.contains("text/html") || type.contains("application/javascript")) {
              fetchDownloadUrl(bean);
              return;
            } else if (type.contains("video")) {
              bean.setFileType(FILE_TYPE_VIDEO);
            } else if (type.contains("audio")) {
              bean.setFileType(FILE_TYPE_AUDIO);
            } else {
              bean.setFileType(FILE_TYPE_OTHER);
            }
            enqueue(bean);
          }
        } catch (Exception e) {
          // Any failure, a timeout included, marks the type probe as failed; startTask later sees
          // this status and runs prepareTask again.
          bean.setStatus(STATUS_TYPE_FETCH_FAILED);
          onTaskError(bean);
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Called from thread-pool threads as well as the caller's, so an observer that touches views has
   * to move to the main thread itself.
   */
  public void notifyAdapter(){
    if(adapter!=null){
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Main-looper handler used to show toasts from code running on worker threads.
   */
  Handler handler;
  /**
   * An error whose message contains "cancel" counts as a cancel: the task leaves the pool and a
   * queued task may take its place. Other errors show a toast and become STATUS_ERROR. The two
   * fetch-failed statuses are kept as they are, so startTask knows which step to retry.
   */
  @Override
  public void onTaskError(final DownloadTaskBean bean) {
    if (bean.getErrorMessage().contains("cancel")) {
      bean.setStatus(STATUS_CANCELED);
      if (taskPool.contains(bean)) {
        taskPool.remove(bean);
      }

      if (canStartNextTask()) {
        DownloadTaskBean nextTask = getNextQueuedTask();
        if (nextTask != null) {
          startTask(nextTask);
        }
      }
    }else{
      handler.post(new Runnable() {
        @Override
        public void run() {
          UIUtils.toast("\"" + bean.getTaskFileName() + "\"下载出错");
        }
      });
      if (!bean.getStatus().equals(STATUS_LINK_FETCH_FAILED) && !bean.getStatus().equals(STATUS_TYPE_FETCH_FAILED)) {
        bean.setStatus(STATUS_ERROR);
        notifyAdapter();
      }
    }

    // In both cases the slot is freed, and the service is told to stop once nothing is running.
    if(runningTasks.contains(bean)){
      runningTasks.remove(bean);
    }
    if(runningTasks.size() == 0){
      stopDownloadService();
    }
    notifyAdapter();
  }

  /**
   * A task that finishes after being deleted only has its file removed; any other task raises the
   * badge, shows a toast and becomes finished.
   */
  @Override
  public void onTaskFinished(final DownloadTaskBean bean) {
    if(bean.getStatus() != STATUS_DELETED) {
      markNewTaskFinished();
      handler.post(new Runnable() {
        @Override
        public void run() {
          UIUtils.toast("\"" + bean.getTaskFileName() + "\" 下载完成");
        }
      });
      bean.setStatus(STATUS_FINISHED);
    }else{
      FileUtils.deleteQuietly(new File(bean.getDestination()));
    }

    bean.setDownloadTime(DateUtils.getCurrentDateTime());
    bean.setFinished(true);
    // The pooled entry may be a different object that equals bean, so it is also marked finished
    // before removal.
    int index = taskPool.indexOf(bean);
    if(index>=0) {
      taskPool.get(index).setFinished(true);
      taskPool.remove(index);
    }

    index = runningTasks.indexOf(bean);
    if(index>=0){
      runningTasks.remove(index);
    }

    // Either the freed slot goes to the next queued task, or, with no slot usable and nothing
    // running, the service stops. Saving at the end stores the finish right away.
    if(canStartNextTask()){
      DownloadTaskBean nextTask = getNextQueuedTask();
      if(nextTask != null){
        startTask(nextTask);
      }
    }else {
      if(runningTasks.size() == 0){
        stopDownloadService();
      }
    }
    notifyAdapter();
    saveTasks();
  }

  @Override
  public void onTaskDeleted(final DownloadTaskBean bean) {

    // The file is deleted on the thread pool; the lists below change at once without waiting for
    // it.
    AidTask.getThreadPool().execute(new Runnable() {
      @Override
      public void run() {

        String destination = bean.getDestination();
        FileUtils.deleteQuietly(new File(destination)) ;

      }
    });
    int index = taskPool.indexOf(bean);
    if(index >= 0){
      taskPool.remove(index);
    }

    index = runningTasks.indexOf(bean);
    if(index>=0){
      runningTasks.remove(index);
    }

    // Unlike onTaskError and onTaskFinished, a deleted task also leaves history.
    index = historyTasks.indexOf(bean);
    if(index >= 0){
      historyTasks.remove(index);
    }

    if(canStartNextTask()){
      DownloadTaskBean nextTask = getNextQueuedTask();
      if (nextTask != null) {
        startTask(nextTask);
      }
    }

    notifyAdapter();
  }

  @Override
  public void onTaskQueued(final DownloadTaskBean bean) {
      // The status is set after startTask, and only for a task that did not start downloading.
      if(canStartNextTask()){
          startTask(bean);
          if(!bean.getStatus().equals(STATUS_DOWNLOADING)){
              bean.setStatus(STATUS_QUEUED);
          }
          // A fresh attempt clears any message left by an earlier failure.
          bean.setServerErrorMessage("");
          notifyAdapter();
      }else{
          // No slot is free, so the task is not started here; the user only sees a toast.
          handler.post(new Runnable() {
              @Override
              public void run() {
                  UIUtils.toast("下载队列等待中");
              }
          });

      }
  }


  public static final String DOWNLOAD_DIR_NAME = "lft_download_file";

  private String downloadDir = "";
  /**
   * 往下载任务池中加入也任务
   */
  public void enqueue(DownloadTaskBean bean){

    // The directory is resolved again on each enqueue rather than relying on the constructor's
    // value.
    downloadDir = CommonDirManager.getInstance().getAvailableFilesDir(DOWNLOAD_DIR_NAME).getDirFile().getAbsolutePath();

    String fname;
    // Without a task name, the name is the URL's file name, URL-decoded and stripped of its
    // extension, plus a formatted timestamp, so repeated downloads of one URL get different names.
    if(TextUtils.isEmpty(bean.getTaskFileName())){
    	String urlName = FileUtil.getFileNameFromUrl(bean.getTaskUrl());
    	String decode = URLDecoder.decode(urlName);
      fname = FilenameUtils.removeExtension(decode) + "-" + DateUtils.formatTimeMillis(System.currentTimeMillis());
    }else{
      fname = FilenameUtils.removeExtension(bean.getTaskFileName());
    }

    String ext = FileUtil.getFileExtension(bean.getTaskUrl());//匹配后缀，如果有
    // The shown name is the base name plus the extension found in the URL, which replaces any
    // extension the original name had.
    bean.setTaskFileName(fname+ext);

    // the stored file name also carries a value derived from the url
    String destination = toLocalFileName(fname + DigestUtil.digest(bean.getTaskUrl()) + ext);

    // Status and destination are set before the pool check, so enqueueing a task already in the
    // pool refreshes both without adding it twice.
    bean.setStatus(STATUS_QUEUED);
    bean.setDestination(downloadDir +"/"+ destination);

		if(!taskPool.contains(bean)){
      taskPool.add(bean);
			notifyAdapter();
		}

    // Starts at once only if a slot is free; otherwise the task waits as queued for
    // getNextQueuedTask.
    if(canStartNextTask()){
      startTask(bean);
    }

  }

  /**
   * 文件名中的路径分隔符替换为下划线，使文件保存在下载目录内
   */
  private static String toLocalFileName(String name){
    // A name such as a/b\c.mp4 becomes a_b_c.mp4.
    return name.replace('/', '_').replace('\\', '_');
  }

  /**
   * 是否还能同时开始一个下载任务
   */
  public boolean canStartNextTask(){
    // True only with fewer than MAX_CONCURRENT_DOWNLOADS running and a non-empty pool: 1 running
    // with 3 pooled gives true, 2 running gives false. It does not check that a pooled task is
    // queued, so callers also check getNextQueuedTask for null.
    if (runningTasks.size() < MAX_CONCURRENT_DOWNLOADS && taskPool.size() > 0) {
      return true;
    }

    return false;
  }

  /**
   * Clears memory only; runningTasks is left as it is, and nothing is saved until saveTasks runs.
   */
  public void clearAll(){
    taskPool.clear();
    historyTasks.clear();
    newTaskFinished = false;
  }

  /**
   * Removes the entry, deletes its file on the thread pool and saves the shorter history.
   */
  public void removeFromHistory(final DownloadTaskBean bean){
    if(historyTasks.contains(bean)){
      int index = historyTasks.indexOf(bean);
      historyTasks.remove(index);
    }
    notifyAdapter();
    AidTask.getThreadPool().execute(new Runnable() {
      @Override
      public void run() {
        FileUtils.deleteQuietly(new File(bean.getDestination()));
      }
    });
    saveTasks();
  }

  public void startTask(DownloadTaskBean bean){
    // Removing first keeps the bean from appearing twice when it is started again.
    if(runningTasks.contains(bean)){
      runningTasks.remove(bean);
    }
    // A failed preparation step is retried instead of downloading: a failed type probe runs
    // prepareTask again, and a failed link fetch runs fetchDownloadUrl again.
    if(bean.getStatus().equals(STATUS_TYPE_FETCH_FAILED)){
      prepareTask(bean);
    }else if(bean.getStatus().equals(STATUS_LINK_FETCH_FAILED)){
      fetchDownloadUrl(bean);
    }else {
      bean.setStatus(STATUS_DOWNLOADING);
      // The newest running task goes first. The service gets the task's position in historyTasks,
      // not the bean; indexOf gives -1 if the task is not in history.
      runningTasks.add(0, bean);
      Intent intent = new Intent(context, BackgroundDownloadService.class);
      intent.putExtra("KEY_OPERATION_TYPE", 1);
      intent.putExtra("KEY_OPERATION_INDEX", historyTasks.indexOf(bean));
      BackgroundDownloadService.startServiceCompat(context,intent);
    }
    notifyAdapter();
  }

  /**
   * Returns the list itself, not a copy, so callers' changes change the manager's history.
   */
  public List<DownloadTaskBean> getHistoryTasks(){
    return historyTasks;
  }

  public DownloadTaskBean getHistoryTaskAt(int index){
    // Returns null for an index at or past the end, such as index 3 of a history with three
    // entries.
    if(index < getHistoryTasks().size()){
      return getHistoryTasks().get(index);
    }
    return null;
  }

  /**
   * Name of the older shared-preferences file; only loadTasks reads it.
   */
  private final String prefsName = "DXH_DOWNLOAD_TASKS";

  /**
   * Unfinished tasks, both waiting and running, in insertion order. With Vector each single call
   * is synchronized, as the lists are used from the thread pool and from callers' threads.
   */
  private List<DownloadTaskBean> taskPool = new Vector<>();
  /**
   * Tasks handed to the service. The capacity argument is only an initial size; the limit of two
   * comes from canStartNextTask.
   */
  private List<DownloadTaskBean> runningTasks = new Vector<>(MAX_CONCURRENT_DOWNLOADS);
  /**
   * Every prepared task, newest first, finished ones included until they are removed.
   */
  private List<DownloadTaskBean> historyTasks = new Vector<>();

  /**
   * Set when a download finishes and cleared by clearNewTaskFlag; refreshBadge shows it.
   */
  private boolean newTaskFinished = false;

  public static final boolean DEBUG_ENABLED = true;
  private static final int MAX_CONCURRENT_DOWNLOADS = 2;

  @Override
  public void onDestroy(){
    saveTasks();
  }

  public DownloadTaskBean getNextQueuedTask(){
    // Returns the first pooled task whose status equals STATUS_QUEUED, or null when none does, for
    // example when every pooled task is running.
    for (int i = 0; i < taskPool.size(); i++) {
      DownloadTaskBean task = taskPool.get(i);
      if (task.getStatus().equals(STATUS_QUEUED)) {
        return task;
      }
    }

    return null;
  }

  public void fetchDownloadUrl(final DownloadTaskBean bean){
    // Filled in on the pool thread and read later by the toast runnable.
    final HttpResult result = new HttpResult();
    AidTask.getThreadPool().execute(new Runnable() {
      @Override
      public void run() {
        try {
          // The bean's extra parameters are sent as name-value pairs; a bean without params sends
          // none.
          List<NameValuePair> nameValuePairs = new ArrayList<>();
          HashMap<String, String> pairs = bean.getParams();
          if(pairs != null) {
            Set<String> keySet = pairs.keySet();
            for (String key : keySet) {
              nameValuePairs.add(new BasicNameValuePair(key, pairs.get(key)));
            }
          }

          OkHttpLogger.info(bean.getTaskUrl());
          JSONObject downloadObj = HttpRequest.getInstance().getDownloadInfo(bean.getTaskUrl(), nameValuePairs);
          if (downloadObj != null) {
            // A response with success true carries the real download URL in result; otherwise
            // message holds the server's reason.
            if (downloadObj.getBoolean("success")) {
              result.success = true;
              result.message = downloadObj.getString("result");
            } else {
              result.message = downloadObj.getString("message");
            }
          } else {
            result.message = "获取下载链接失败";
          }
        } catch (Exception e) {
          e.printStackTrace();
          result.message = "解析数据失败失败";
          bean.setServerErrorMessage("解析数据失败失败");
          bean.setStatus(STATUS_LINK_FETCH_FAILED);
          onTaskError(bean);
        }
        if (result.success) {
          OkHttpLogger.info("status1:"+bean.getStatus());
          // The resolved link replaces the task URL. A task deleted or canceled while the request
          // ran is not enqueued.
          bean.setTaskUrl(result.message);
          if((!bean.getStatus().equals(STATUS_DELETED)) && (!bean.getStatus().equals(STATUS_CANCELED))) {
            getInstance(context).enqueue(bean);
          }
        } else {
          bean.setServerErrorMessage(result.message);
          bean.setStatus(STATUS_LINK_FETCH_FAILED);
          onTaskError(bean);
          handler.post(new Runnable() {
            @Override
            public void run() {
              UIUtils.toast(result.message);
            }
          });
        }
        notifyAdapter();
      }
    });
  }

  /**
   * Returns the live pool list, not a copy.
   */
  public List<DownloadTaskBean> getTaskPool(){
    return taskPool;
  }

  public boolean isNewTaskFinished(){
    return newTaskFinished;
  }

  /**
   * True while the task, by equals, is among the running ones.
   */
  public boolean isDownloading(DownloadTaskBean bean){
    if(runningTasks.contains(bean)){
      return true;
    }

    return false;
  }

  /**
   * Tasks from the cache and from older shared-preferences JSON are both appended. A shared-preferences
   * task already loaded from the cache is not added again.
   */
  public void loadTasks(){
    // The cache lists are loaded first; then the older JSON in shared preferences is merged in.
    List<DownloadTaskBean> taskPool = CacheManager.getInstance().getDownloadCache().loadTaskPool();
    if(taskPool != null && taskPool.size() > 0){
      this.taskPool.addAll(taskPool);
    }

    List<DownloadTaskBean> historyTasks = CacheManager.getInstance().getDownloadCache().loadHistoryTasks();
    if(historyTasks != null && historyTasks.size() > 0){
      this.historyTasks.addAll(historyTasks);
    }

    newTaskFinished = CacheManager.getInstance().getDownloadCache().loadNewTaskFinished();

    // tasks kept as JSON in shared preferences are added as well
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    String taskPoolJSON = prefs.getString(TASK_POOL_KEY,"");
    String historyTasksJSON = prefs.getString(HISTORY_TASKS_KEY, "");

    if(!TextUtils.isEmpty(taskPoolJSON)) {
      try {
        // Malformed JSON is logged and skipped, leaving what the cache provided.
        List<DownloadTaskBean> tasks = JSON.parseArray(taskPoolJSON, DownloadTaskBean.class);
        for(DownloadTaskBean task : tasks){
          if(!this.taskPool.contains(task)){
            this.taskPool.add(task);
          }
        }
      }catch (Exception e){
        e.printStackTrace();
      }
    }

      if(!TextUtils.isEmpty(historyTasksJSON)) {
      try {
        List<DownloadTaskBean> tasks = JSON.parseArray(historyTasksJSON,DownloadTaskBean.class);
        for(DownloadTaskBean task : tasks){
          if(!this.historyTasks.contains(task)){
            this.historyTasks.add(task);
          }
        }
      }catch (Exception e){
        e.printStackTrace();
      }
    }

    // The flag ends up true if either store has it set to true.
    if(!newTaskFinished) {
      newTaskFinished = prefs.getBoolean(NEW_TASK_FINISHED_KEY, false);
    }
  }

  public void startDownload(DownloadRequestBean requestBean, boolean goToDownload){
    // A null request or an empty URL is reported by toast and creates no task.
    if(requestBean == null){
      handler.post(new Runnable() {
        @Override
        public void run() {
          UIUtils.toast("下载参数异常");
        }
      });
      return;
    }

    if(TextUtils.isEmpty(requestBean.getUrl())){
      handler.post(new Runnable() {
        @Override
        public void run() {
          UIUtils.toast("无效下载链接");
        }
      });
      return;
    }
    final DownloadTaskBean bean = new DownloadTaskBean();
    if(!TextUtils.isEmpty(requestBean.getFileName())){
      bean.setTaskFileName(requestBean.getFileName());
    }
    bean.setTaskUrl(requestBean.getUrl());
    // Params are copied only when the map has at least one entry.
    if(requestBean.getParams() != null && requestBean.getParams().size() > 0) {
      bean.setParams(requestBean.getParams());
    }
    bean.setDownloadType(requestBean.getType());
    // Either the bean is passed to DownloadTaskActivity, opened as a new task, or preparation
    // begins right here.
    if(goToDownload) {
      Intent intent = new Intent(context, DownloadTaskActivity.class);
      intent.putExtra("KEY_DOWNLOAD_TYPE", requestBean.getType());
      intent.putExtra("KEY_DOWNLOAD_OBJECT", bean);
      UIUtils.startLFTActivityNewTask(context, intent);
    }else{
      prepareTask(bean);
    }
  }

  public void deleteTask(DownloadTaskBean bean){
    // The status is set before the service is called, so work still running sees the deletion:
    // fetchDownloadUrl then skips enqueue, and onTaskFinished only deletes the file.
    bean.setStatus(STATUS_DELETED);
    Intent intent = new Intent(context, BackgroundDownloadService.class);
    intent.putExtra("KEY_OPERATION_TYPE", 2);
    intent.putExtra("KEY_OPERATION_INDEX", historyTasks.indexOf(bean));
    BackgroundDownloadService.startServiceCompat(context,intent);
  }



  public void markNewTaskFinished(){
    // Raises the stored badge count by one from its current value, so 2 becomes 3, and posts a
    // badge event for the personal center tab.
    newTaskFinished = true;

    int badgeCount = BadgeManager.getInstance().getCount(BadgeManager.BadgeName.PERSONAL_DOWNLOAD);
    BadgeManager.getInstance().setBadgeCount(BadgeManager.BadgeName.PERSONAL_DOWNLOAD, true, ++badgeCount);

    EventBusUtils.post(new EventBadge(MainTabActivity.TabPos.PERSONAL_CENTER.ordinal(),true, 1));
  }

  /**
   * The service hands back the task of an add operation (deleteTask sends one): a task marked
   * deleted is removed with its file, any other is queued.
   */
  public void addTask(DownloadTaskBean bean){
    if(bean.getStatus().equals(STATUS_DELETED)){
      onTaskDeleted(bean);
    }else{
      onTaskQueued(bean);
    }
  }

  /**
   * Handled exactly like a failure reported through the listener.
   */
  public void markTaskFailed(DownloadTaskBean bean){
    onTaskError(bean);
  }

  /**
   * Handled exactly like a finish reported through the listener.
   */
  public void markTaskCompleted(DownloadTaskBean bean){
    onTaskFinished(bean);
  }

  /**
   * Shows the personal download badge while a finished download has not been looked at.
   */
  public void refreshBadge(){
    BadgeManager.getInstance().setBadge(BadgeManager.BadgeName.PERSONAL_DOWNLOAD, newTaskFinished);
  }

  public void clearNewTaskFlag(){
    // Saved at once along with the task lists.
    newTaskFinished = false;
    saveTasks();
  }

  /**
   * Left empty; tasks enter this manager through prepareTask and enqueue instead.
   */
  @Override
  public void onTaskCreated(DownloadTaskBean bean) {

  }
}
