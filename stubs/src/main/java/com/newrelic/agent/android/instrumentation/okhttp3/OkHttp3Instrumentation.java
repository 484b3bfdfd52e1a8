// Stand-in for the New Relic Android agent's OkHttp3Instrumentation (com.newrelic.agent.android.instrumentation.okhttp3),
// a reporting service that can't be had here: plain OkHttp calls, with nothing measured.
package com.newrelic.agent.android.instrumentation.okhttp3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkHttp3Instrumentation {

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }

    private OkHttp3Instrumentation() {
    }
}
