/*
 * Gson-bound root of a heartbeat reply; getHeader returns the parsed header object directly, or
 * null when the reply has no header key.
 */
package com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.HeartbeatHeaderDTO;
import com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.HeartbeatResponseDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeartbeatResponseGSON implements HeartbeatResponseDTO {

    @Expose
    @SerializedName("header")
    private HeartbeatHeaderGSON header;

    @Override
    public HeartbeatHeaderDTO getHeader() {
        return header;
    }
}
