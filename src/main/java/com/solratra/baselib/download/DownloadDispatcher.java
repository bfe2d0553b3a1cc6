package com.solratra.baselib.download;

import android.content.Context;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Queues downloads and runs at most three at once (TaskQueue), each on its own thread. Every
 * message goes to the LogWriter; finished downloads are recorded in DownloadStore.
 */
public final class DownloadDispatcher {
    private static DownloadDispatcher instance;

    // The tasks now running; each ending (finish, cancel, failure) removes its task.
    final List running = new Vector();
    final DownloadHttpClient client = new DownloadHttpClient();
    private final TaskQueue queue = new TaskQueue(this);
    private final DownloadCallback callback = new DownloadCallback(this);
    private LogWriter listener;
    private Thread worker;

    public static synchronized DownloadDispatcher getInstance() {
        if (instance == null) {
            instance = new DownloadDispatcher();
        }
        return instance;
    }

    /**
     * Opens the download store, whose static methods need one instance first.
     */
    public final void init(Context context) {
        new DownloadStore(context.getApplicationContext());
    }

    public final void setListener(LogWriter logWriter) {
        this.listener = logWriter;
    }

    /**
     * Starts the worker that hands queued tasks to their threads. It runs for the life of the
     * process, so a later call (each onCreate) finds it started.
     */
    public final synchronized void start() {
        if (this.worker != null) {
            return;
        }
        this.worker = new Thread("DownloadDispatcher") {
            @Override
            public void run() {
                while (true) {
                    DownloadTask downloadTask = queue.take();
                    running.add(downloadTask);
                    new Thread(downloadTask, "DownloadTask").start();
                }
            }
        };
        this.worker.setDaemon(true);
        this.worker.start();
    }

    public final void addDownload(String url, String localPath) {
        DownloadTask downloadTask = new DownloadTask(url, new File(localPath), this.client, this.callback);
        this.queue.enqueue(downloadTask);
        write("queued " + downloadTask);
    }

    final void startTask(DownloadTask downloadTask) {
        write("start " + downloadTask);
    }

    final void recordFinished(String url) {
        synchronized (this.running) {
            Iterator iterator = this.running.iterator();
            while (iterator.hasNext()) {
                if (((DownloadTask) iterator.next()).getUrl().equals(url)) {
                    iterator.remove();
                    break;
                }
            }
        }
        write("finish " + url);
    }

    final void cancelTask(DownloadTask downloadTask) {
        this.running.remove(downloadTask);
        write("cancel " + downloadTask);
    }

    final void handleFailure(DownloadTask downloadTask, Throwable th) {
        this.running.remove(downloadTask);
        write("failure " + downloadTask + ": " + th);
    }

    private void write(String s) {
        LogWriter logWriter = this.listener;
        if (logWriter != null) {
            logWriter.write(s);
        }
    }
}
