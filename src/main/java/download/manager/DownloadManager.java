package download.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prinotix.turn.update.UpdateDialogCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Carries the progress of the app update download from the update service to the update dialog.
 * Not the user's file downloads, which are com.prinotix.turn.download.DownloadManager.
 */
public class DownloadManager {

    public static final int STATUS_DOWNLOADING = 0;
    public static final int STATUS_IDLE = 1;

    /**
     * The context passed to getInstance is not kept.
     */
    private static DownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Weak, so a closed dialog is not kept alive by the service.
    private final List<WeakReference<UpdateDialogCallback>> callbacks = new ArrayList<>();
    /**
     * Written by the download side and read by the dialog side, on different threads.
     */
    private volatile int status = STATUS_IDLE;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized void addCallback(UpdateDialogCallback callback) {
        // Compares by identity, so one callback object is registered only once. Dead references
        // are pruned along the way.
        for (UpdateDialogCallback known : liveCallbacks()) {
            if (known == callback) {
                return;
            }
        }
        callbacks.add(new WeakReference<>(callback));
    }

    /**
     * 0 to 99 means downloading, 100 done; the callbacks hear it on the main thread.
     */
    public void setProgress(final int percent) {
        // Any value of 100 or more counts as done and sets idle.
        status = percent < 100 ? STATUS_DOWNLOADING : STATUS_IDLE;
        // Iterates over a copy, so callbacks may register others without a
        // ConcurrentModificationException. The strong references last only until the posted
        // runnables run.
        for (final UpdateDialogCallback callback : liveCallbacks()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(percent);
                }
            });
        }
    }

    /**
     * Does not notify the callbacks.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isDownloading() {
        return status == STATUS_DOWNLOADING;
    }

    /**
     * Ends a failed download; the callbacks hear onFailure.
     */
    public void cancel() {
        status = STATUS_IDLE;
        for (final UpdateDialogCallback callback : liveCallbacks()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure();
                }
            });
        }
    }

    /**
     * Synchronized like addCallback, because both threads touch the list.
     */
    private synchronized List<UpdateDialogCallback> liveCallbacks() {
        List<UpdateDialogCallback> live = new ArrayList<>();
        for (Iterator<WeakReference<UpdateDialogCallback>> it = callbacks.iterator(); it.hasNext(); ) {
            UpdateDialogCallback callback = it.next().get();
            if (callback == null) {
                it.remove();
            } else {
                live.add(callback);
            }
        }
        return live;
    }
}
