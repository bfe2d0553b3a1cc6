/*
 * Holds pending download tasks in first-in, first-out order and hands them out only while the
 * dispatcher has fewer than three running. enqueue adds without waiting; take polls once per
 * second until a free slot and a task are both available.
 */
package com.solratra.baselib.download;

import java.util.LinkedList;
import java.util.Queue;

final class TaskQueue {
    final DownloadDispatcher dispatcher;
    private Queue pending;

    public TaskQueue(DownloadDispatcher downloadDispatcher) {
        this.dispatcher = downloadDispatcher;
        this.pending = new LinkedList();
    }

    public final void enqueue(DownloadTask downloadTask) {
        this.pending.offer(downloadTask);
    }

    // Blocks until fewer than three tasks are running and a pending task is available.
    public final DownloadTask take() {
        DownloadTask downloadTask;
        while (true) {
            if (this.dispatcher.running.size() < 3) {
                downloadTask = (DownloadTask) this.pending.poll();
                if (downloadTask != null) {
                    android.util.Log.e("TAG", "sleep  = " + downloadTask);
                    break;
                }
            }
            try {
                // An interrupt is printed and the wait continues, so take returns only with a
                // task.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return downloadTask;
    }

    public final int size() {
        return this.pending.size();
    }
}
