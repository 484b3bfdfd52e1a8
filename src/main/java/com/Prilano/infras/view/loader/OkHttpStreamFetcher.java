package com.Prilano.infras.view.loader;

import com.bumptech.glide.Priority;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpStreamFetcher implements com.bumptech.glide.load.a.c_2 {
    private final OkHttpClient client;
    private final com.bumptech.glide.load.b.d model;
    private InputStream stream;
    private ResponseBody responseBody;

    @Override
    public final Object a (Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(model.a());
        for (Map.Entry<String, String> headerEntry : model.b().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request;
        if (!(requestBuilder instanceof Request.Builder)) {
            request = requestBuilder.build();
        } else {
            request = OkHttp3Instrumentation.build((Request.Builder) requestBuilder);
        }

        OkHttpClient client = this.client;
        Call call;

        if(!(client instanceof OkHttpClient)){
            call = client.newCall(request);
        } else {
            call = OkHttp3Instrumentation.newCall((OkHttpClient) client, request);
        }

        Response response = call.execute();
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        long contentLength = responseBody.contentLength();
        stream = com.bumptech.glide.h.b_2.a(responseBody.byteStream(), contentLength);
        return stream;
}

    public OkHttpStreamFetcher(OkHttpClient client, com.bumptech.glide.load.b.d model) {
        this.client = client;
        this.model = model;
    }

    @Override
    public final String b() {
        return model.c();
    }

    @Override
    public final void a() {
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
    public final void c() {
        // Cancellation is not implemented.
    }
}
