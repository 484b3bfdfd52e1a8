/*
 * Adapts the blackout heartbeat endpoint to BaseRetrofitAPI by supplying the service interface
 * type, the call to make and a log tag. The path and request body are fixed at construction, so
 * every Call that getCall returns carries the same path and the same body object.
 */
package com.Prilano.OnDemand.common.api.quickplay.heartbeat.blackout.retrofit;

import com.Prilano.OnDemand.common.api.quickplay.heartbeat.blackout.data.QPLiveChannelBlackoutHeartbeatRequestGSON;
import com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.HeartbeatResponseDTO;
import com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.gson.HeartbeatResponseGSON;
import com.Prilano.OnDemand.common.api.quickplay.retrofit.BaseRetrofitAPI;
import com.Prilano.OnDemand.common.retrofit.HeartbeatRetrofitHolder;

import retrofit2.Call;

/**
 * Retrofit API for Live Blackout Heartbeat
 */
public class QPLiveChannelBlackoutHeartbeatRetrofitAPI
        extends BaseRetrofitAPI<QPLiveChannelBlackoutHeartbeatAPIService, HeartbeatResponseGSON, HeartbeatResponseDTO> {

    /**
     * Used verbatim as the relative POST path.
     */
    private final String blackoutType;
    private final QPLiveChannelBlackoutHeartbeatRequestGSON qpLiveChannelBlackoutHeartbeatRequestGSON;

    public QPLiveChannelBlackoutHeartbeatRetrofitAPI(final HeartbeatRetrofitHolder retrofitHolder,
                                                     final String blackoutType,
                                                     final QPLiveChannelBlackoutHeartbeatRequestGSON qpLiveChannelBlackoutHeartbeatRequestGSON) {

        super(retrofitHolder);

        this.blackoutType = blackoutType;
        this.qpLiveChannelBlackoutHeartbeatRequestGSON = qpLiveChannelBlackoutHeartbeatRequestGSON;
    }

    /**
     * Names the service interface type; getCall is typed to receive an instance of it.
     */
    @Override
    protected Class<QPLiveChannelBlackoutHeartbeatAPIService> getRetrofitAPIClass() {
        return QPLiveChannelBlackoutHeartbeatAPIService.class;
    }

    @Override
    protected Call<HeartbeatResponseGSON> getCall(final QPLiveChannelBlackoutHeartbeatAPIService qpLiveChannelBlackoutHeartbeatAPIService) {

        return qpLiveChannelBlackoutHeartbeatAPIService.sendBlackoutHeartbeat(blackoutType, qpLiveChannelBlackoutHeartbeatRequestGSON);
    }

    @Override
    protected String getLogTag() {
        return "QPBlcktHrtbtRtrftAPI";
    }
}
