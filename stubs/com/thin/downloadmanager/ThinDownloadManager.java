package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for ThinDownloadManager: downloads each request's URL to its destination file on a few
 * background threads, higher priority first, retrying by its retry policy, and reports progress,
 * completion or failure on the main thread.
 */
public class ThinDownloadManager {
    private static final int BUFFER_SIZE = 8192;

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());

    public ThinDownloadManager() {
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request; returns its download id. */
    public int add(DownloadRequest request) {
        int id = nextId.getAndIncrement();
        executor.execute(new Task(request, id));
        return id;
    }

    private class Task implements Runnable, Comparable<Task> {
        private final DownloadRequest request;
        private final int id;

        Task(DownloadRequest request, int id) {
            this.request = request;
            this.id = id;
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.request.priority.ordinal() - request.priority.ordinal();
            return byPriority != 0 ? byPriority : id - other.id;
        }

        @Override
        public void run() {
            DefaultRetryPolicy policy = request.retryPolicy;
            int timeout = policy.timeoutMs;
            for (int attempt = 0; ; attempt++) {
                try {
                    int status = download(timeout);
                    if (status / 100 == 2) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                request.statusListener.onDownloadComplete(request);
                            }
                        });
                    } else {
                        // Here the error code is the HTTP status, or -1 after the last
                        // IOException; ThinDownloadManager reports its own DownloadManager.ERROR_
                        // codes instead.
                        fail(status, "HTTP " + status);
                    }
                    return;
                } catch (IOException e) {
                    if (attempt >= policy.maxRetries) {
                        fail(-1, String.valueOf(e.getMessage()));
                        return;
                    }
                    timeout += (int) (timeout * policy.backoffMultiplier);
                }
            }
        }

        /** Returns the HTTP status; the file is written only on a 2xx answer. */
        private int download(int timeout) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            try {
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    return status;
                }
                final long total = connection.getContentLength();
                File file = new File(request.destinationUri.getPath());
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    long done = 0;
                    int lastPercent = -1;
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        done += read;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final long downloaded = done;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    request.statusListener.onProgress(request, total, downloaded, percent);
                                }
                            });
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                return status;
            } finally {
                connection.disconnect();
            }
        }

        private void fail(final int errorCode, final String errorMessage) {
            post(new Runnable() {
                @Override
                public void run() {
                    request.statusListener.onDownloadFailed(request, errorCode, errorMessage);
                }
            });
        }

        private void post(Runnable callback) {
            if (request.statusListener != null) {
                mainHandler.post(callback);
            }
        }
    }
}
