/*
 * Logs each outgoing HTTP request, as described by the client, when the client's log config allows
 * that tag and level.
 */
package com.solratra.baselib.download;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class LogInterceptor implements HttpRequestInterceptor {
    final DownloadHttpClient client;

    private LogInterceptor(DownloadHttpClient client) {
        this.client = client;
    }

    LogInterceptor(DownloadHttpClient client, byte b) {
        this(client);
    }

    public final void process(HttpRequest request, HttpContext context) {
        // The config is read on every request, so one set or cleared on the client takes effect
        // for the next request.
        LogConfig logConfig = this.client.logConfig;
        if (logConfig == null || !android.util.Log.isLoggable(logConfig.tag, logConfig.level)) {
            return;
        }
        // Other request types pass through without being logged.
        if (request instanceof HttpUriRequest) {
            android.util.Log.println(logConfig.level, logConfig.tag, DownloadHttpClient.describeRequest((HttpUriRequest) request));
        }
    }
}
