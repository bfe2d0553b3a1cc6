/*
 * Callbacks a DownloadTask makes on its own thread: onStart, then how it ended.
 */
package com.solratra.baselib.download;

interface DownloadListener {
    void onStart(DownloadTask downloadTask);

    void onFinish(DownloadTask downloadTask);

    void onCancel(DownloadTask downloadTask);

    void onFailure(DownloadTask downloadTask, Throwable th);
}
