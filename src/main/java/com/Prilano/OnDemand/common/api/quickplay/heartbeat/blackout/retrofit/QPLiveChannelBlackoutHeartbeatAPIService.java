/*
 * Declares the Retrofit endpoint that POSTs a blackout heartbeat request as the body and decodes
 * the reply into HeartbeatResponseGSON.
 */
package com.Prilano.OnDemand.common.api.quickplay.heartbeat.blackout.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.heartbeat.blackout.data.QPLiveChannelBlackoutHeartbeatRequestGSON;
import com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.gson.HeartbeatResponseGSON;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface QPLiveChannelBlackoutHeartbeatAPIService {

    /**
     * The whole relative URL comes from the path argument and is resolved against the Retrofit
     * instance's base URL.
     */
    @POST("{path}")
    Call<HeartbeatResponseGSON> sendBlackoutHeartbeat(
            @Path("path") final String path,
            @Body final QPLiveChannelBlackoutHeartbeatRequestGSON qpLiveChannelBlackoutHeartbeatRequestGSON);
}
