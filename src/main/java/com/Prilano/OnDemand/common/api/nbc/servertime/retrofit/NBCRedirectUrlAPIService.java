/*
 * Retrofit interface for a GET whose whole relative path comes from the caller.
 */
package com.Prilano.OnDemand.common.api.nbc.servertime.retrofit;

import com.Prilano.OnDemand.common.api.nbc.servertime.data.NBCRedirectUrlResponseGson;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface NBCRedirectUrlAPIService {
    /**
     * encoded = true stops Retrofit from percent-encoding the path, so "a/b" keeps its slash. Each
     * map entry becomes one query parameter.
     */
    @GET("{path}")
    Call<NBCRedirectUrlResponseGson> getRedirectUrlResponse(@Path(value = "path", encoded = true) String path,
                                                            @QueryMap Map<String, String> query);
}
