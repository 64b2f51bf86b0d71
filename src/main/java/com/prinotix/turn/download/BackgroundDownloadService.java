/*
 * Runs downloads from a foreground-capable service, driven by start intents that carry a task
 * index and an operation type. For a download, onStartCommand looks up the history task at that
 * index in the DownloadManager singleton and queues a ThinDownloadManager request. That request's
 * listener writes progress, completion and failure back onto the same task object. For an add, it
 * hands the task back to the singleton. A missing intent or index calls saveTasks and stops the
 * service, and onDestroy calls saveTasks as well.
 */
package com.prinotix.turn.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.prinotix.data.dto.DownloadTaskBean;
import com.prinotix.turn.util.AppUtils;
import com.prinotix.turn.util.OkHttpLogger;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

public class BackgroundDownloadService extends Service {

    /**
     * On API 26 and later, a service started with startForegroundService must enter the foreground
     * soon after it starts, and onCreate calls AppUtils.startForegroundNotification for this.
     * Older versions use the plain startService.
     */
    public static void startServiceCompat(Context context,Intent intent){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static final int OPERATION_NONE = 0;
    public static final int OPERATION_DOWNLOAD = 1;
    public static final int OPERATION_ADD = 2;


    /**
     * These are intent extra keys read in onStartCommand, and both default to -1 when absent. A
     * missing type therefore matches no operation, and a missing index takes the save-and-stop
     * path.
     */
    public static final String OPERATION_INDEX_KEY = "KEY_OPERATION_INDEX";
    public static final String OPERATION_TYPE_KEY = "KEY_OPERATION_TYPE";


    /**
     * This is the application context captured in onCreate, which the platform runs before any
     * onStartCommand. It is passed to every DownloadManager.getInstance call.
     */
    private Context context;
    private ThinDownloadManager downloadManager;


    /**
     * A null task is ignored, for example when no history task is found at the requested index.
     */
    public void saveTask(DownloadTaskBean task){
        if(task==null){
            return;
        }
        DownloadManager.getInstance(context).addTask(task);
    }


    public void startDownload(int index){
        final DownloadTaskBean task = DownloadManager.getInstance(context).getHistoryTaskAt(index);
        // Returning early means an unknown index queues nothing and leaves the service running.
        if(task==null){
            return;
        }

        int downloadId;

        Uri taskUri = Uri.parse(task.getTaskUrl());
        Uri destinationUri = Uri.parse(task.getDestination());
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10 * 60 * 1000, 1, 1f);//10 min timeout, one retry
        DownloadRequest downloadRequest = new DownloadRequest(taskUri)
                .setRetryPolicy(retryPolicy)
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.NORMAL)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        // Once onDownloadComplete has set the completion status, a later failure
                        // report neither overwrites the error message nor marks the task failed.
                        if(!task.getStatus().equals("下载完成")){
                            task.setErrorMessage(errorMessage);
                            DownloadManager.getInstance(context).markTaskFailed(task);
                        }
                    }

                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        task.setStatus("下载完成");
                        DownloadManager.getInstance(context).markTaskCompleted(task);
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        // Only the in-memory bean is updated here. In this class only the
                        // saveTasks calls on stop and destroy touch the stored task list.
                        task.setDownloadedBytes(downloadedBytes);
                        task.setTotalBytes(totalBytes);
                    }
                });
        // Stores the manager's id for this request on the task.
        downloadId = downloadManager.add(downloadRequest);
        task.setDownloadId(downloadId);

    }



    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplication().getApplicationContext();
        downloadManager = new ThinDownloadManager();
        AppUtils.startForegroundNotification(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance(context).saveTasks();
        OkHttpLogger.info("download service stop");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        if (intent != null ) {
            int index = intent.getIntExtra(OPERATION_INDEX_KEY, -1);
            int operationType = intent.getIntExtra(OPERATION_TYPE_KEY,-1);
            // With a valid index, any operation type other than download or add, including the
            // default -1, does nothing and the service keeps running.
            if (index >= 0) {
                if(operationType==OPERATION_DOWNLOAD){
                    startDownload(index);
                }else if(operationType==OPERATION_ADD){
                    DownloadTaskBean task = DownloadManager.getInstance(context).getHistoryTaskAt(index);
                    saveTask(task);
                }
            }else{
                DownloadManager.getInstance(context).saveTasks();
                this.stopSelf();
            }

        }else{
            OkHttpLogger.info("下载参数异常");
            DownloadManager.getInstance(context).saveTasks();
            this.stopSelf();
        }
        // The Service default result is START_STICKY, so after the system kills the service it may
        // restart it with a null intent. The null-intent branch above then saves and stops.
        return super.onStartCommand(intent, flags, startId);
    }
}
