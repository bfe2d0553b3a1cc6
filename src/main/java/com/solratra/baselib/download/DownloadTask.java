/*
 * Streams the body of one HTTP GET into a file through the client that all tasks share. cancel is
 * called from another thread than run, so the two talk through the volatile request and cancelled
 * fields. The pair of checks in cancel and run covers a cancel that arrives before or after run
 * has built its request.
 */
package com.solratra.baselib.download;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Downloads one URL into one file on its own thread and reports onStart, then onFinish, onFailure
 * or onCancel to its listener.
 */
final class DownloadTask implements Runnable {
    private final String url;
    private final File file;
    private final DownloadHttpClient client;
    private final DownloadListener listener;
    /**
     * Null until run builds it; written by run and read by cancel on another thread.
     */
    private volatile HttpGet request;
    private volatile boolean cancelled;

    DownloadTask(String url, File file, DownloadHttpClient client, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.client = client;
        this.listener = listener;
    }

    public final String getUrl() {
        return this.url;
    }

    public final File getFile() {
        return this.file;
    }

    /**
     * Aborts the request; the task then ends with onCancel.
     */
    final void cancel() {
        // The flag is set before request is read, and run sets request before reading the flag, so
        // at least one side sees the other and aborts.
        this.cancelled = true;
        HttpGet get = this.request;
        if (get != null) {
            get.abort();
        }
    }

    @Override
    public final void run() {
        this.listener.onStart(this);
        try {
            this.request = new HttpGet(this.url);
            // A cancel that came before request was set found null and could abort nothing, so the
            // task aborts its own request here, before execute.
            if (this.cancelled) {
                this.request.abort();
            }
            HttpResponse response = this.client.execute(this.request);
            int status = response.getStatusLine().getStatusCode();
            // Only 200 counts as success; any other status, 206 or 304 included, is thrown and
            // ends in onFailure, or in onCancel if the flag is set. The entity is consumed first
            // so its pooled connection is released.
            if (status != HttpStatus.SC_OK) {
                EntityUtils.consume(response.getEntity());
                throw new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
            }
            InputStream in = response.getEntity().getContent();
            FileOutputStream out = new FileOutputStream(this.file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed even when a read or write throws, and the exception
                // still reaches the catch below.
                out.close();
                in.close();
            }
            this.listener.onFinish(this);
        } catch (Exception e) {
            // Any exception counts as a cancel once the flag is set, whatever its cause, so an
            // abort is never reported as a failure.
            if (this.cancelled) {
                this.listener.onCancel(this);
            } else {
                this.listener.onFailure(this, e);
            }
        }
    }

    @Override
    public final String toString() {
        // This is the text the dispatcher logs after "queued", "start", "cancel" and "failure".
        return this.url + " -> " + this.file.getPath();
    }
}
