/*
 * Forwards each download task event to the shared dispatcher: start, cancel and failure go
 * straight through, and finish also saves the task's URL and file path to the download store.
 */
package com.solratra.baselib.download;

final class DownloadCallback implements DownloadListener {
    final DownloadDispatcher dispatcher;

    DownloadCallback(DownloadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onStart(DownloadTask downloadTask) {
        this.dispatcher.startTask(downloadTask);
    }

    @Override
    public final void onFinish(DownloadTask downloadTask) {
        this.dispatcher.recordFinished(downloadTask.getUrl());
        // This runs after the dispatcher is told; the store ignores a URL and path pair it already
        // holds.
        DownloadStore.addDownload(downloadTask.getUrl(), downloadTask.getFile().getAbsolutePath());
    }

    @Override
    public final void onCancel(DownloadTask downloadTask) {
        this.dispatcher.cancelTask(downloadTask);
    }

    @Override
    public final void onFailure(DownloadTask downloadTask, Throwable th) {
        this.dispatcher.handleFailure(downloadTask, th);
    }
}
