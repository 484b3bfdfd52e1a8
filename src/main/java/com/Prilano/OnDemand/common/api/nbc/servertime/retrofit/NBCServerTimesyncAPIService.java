/*
 * Retrofit interface for the server-time POST, which sends anvack as a URL query parameter.
 */
package com.Prilano.OnDemand.common.api.nbc.servertime.retrofit;

import com.Prilano.OnDemand.common.api.nbc.servertime.data.NBCServerTimesyncResponseGson;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NBCServerTimesyncAPIService {
    /**
     * The leading slash makes this path resolve against the base URL's host root.
     */
    @POST("/rest/v2/server_time")
    Call<NBCServerTimesyncResponseGson> getServerTimesyncResponse(@Query("anvack") String anvack);

}
