package com.solratra.baselib.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One shared asynchronous client; the handler gets the answer on the thread that created it.
 */
public final class HttpHelper {
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void request(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, params, handler);
    }
}
