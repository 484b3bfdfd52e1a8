/*
 * Fetches GlideUrl models for Glide over OkHttp. loadData builds a request from the URL and its
 * headers, runs it synchronously through the New Relic OkHttp3 instrumentation wrappers, and
 * returns the body stream wrapped with a length check. The response body and stream are kept in
 * fields so that cleanup, which Glide calls once it is done with the data, can close both. getId
 * gives the model's cache key to Glide's caches.
 */
package com.Prilano.infras.view.loader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private final OkHttpClient client;
    private final GlideUrl model;
    private InputStream stream;
    private ResponseBody responseBody;

    @Override
    public final InputStream loadData(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(model.toStringUrl());
        // Copies each header from the GlideUrl; addHeader keeps repeated names instead of
        // replacing them.
        for (Map.Entry<String, String> headerEntry : model.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request;
        if (!(requestBuilder instanceof Request.Builder)) {
            request = requestBuilder.build();
        } else {
            // Building through the instrumentation wrapper lets the monitoring agent record this
            // request.
            request = OkHttp3Instrumentation.build((Request.Builder) requestBuilder);
        }

        OkHttpClient client = this.client;
        Call call;

        if(!(client instanceof OkHttpClient)){
            call = client.newCall(request);
        } else {
            call = OkHttp3Instrumentation.newCall((OkHttpClient) client, request);
        }

        // execute blocks the calling thread until the response headers arrive; Glide runs loadData
        // off the main thread.
        Response response = call.execute();
        // Stored before the status check so that cleanup still closes the body when a failed
        // status throws below.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            // Any status outside 200 to 299 fails the load with its code in the message, e.g.
            // "Request failed with code: 404".
            throw new IOException("Request failed with code: " + response.code());
        }

        long contentLength = responseBody.contentLength();
        // ContentLengthInputStream makes reading fail if the stream ends before contentLength
        // bytes; a length of -1, meaning unknown, turns that check off.
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
}

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl model) {
        this.client = client;
        this.model = model;
    }

    @Override
    public final String getId() {
        return model.getCacheKey();
    }

    @Override
    public final void cleanup() {
        // A failure while closing the stream is ignored so the response body below is still
        // closed.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored.
        }
        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public final void cancel() {
        // Cancellation is not implemented.
    }
}
