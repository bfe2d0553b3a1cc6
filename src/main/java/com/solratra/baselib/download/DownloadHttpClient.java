package com.solratra.baselib.download;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

import java.io.IOException;

/**
 * The Apache client the download tasks share, with a connection for each of the three tasks that
 * may run at once. While logConfig is set, LogInterceptor logs each request.
 */
final class DownloadHttpClient {
    LogConfig logConfig;
    private final DefaultHttpClient client;

    DownloadHttpClient() {
        PoolingClientConnectionManager connectionManager = new PoolingClientConnectionManager();
        connectionManager.setDefaultMaxPerRoute(3);
        this.client = new DefaultHttpClient(connectionManager);
        this.client.addRequestInterceptor(new LogInterceptor(this, (byte) 0));
    }

    final HttpResponse execute(HttpUriRequest request) throws IOException {
        return this.client.execute(request);
    }

    static String describeRequest(HttpUriRequest request) {
        return "download request: " + request.getMethod() + " " + request.getURI();
    }
}
