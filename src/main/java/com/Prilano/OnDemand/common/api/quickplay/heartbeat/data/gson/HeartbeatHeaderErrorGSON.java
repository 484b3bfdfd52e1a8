/*
 * Gson-bound implementation of HeartbeatHeaderErrorDTO, filled from one entry of the header's
 * errors array. JSON keys missing from the entry leave the fields at Java defaults: 0 for code and
 * offsetMs, null for description.
 */
package com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.gson;

import com.Prilano.OnDemand.common.api.quickplay.heartbeat.data.HeartbeatHeaderErrorDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeartbeatHeaderErrorGSON implements HeartbeatHeaderErrorDTO {

    @Expose
    @SerializedName("code")
    private int code;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Read from the key offsetMs and returned unchanged, so it stays in milliseconds.
     */
    @Expose
    @SerializedName("offsetMs")
    private long offsetMs;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public long getOffsetInMilliseconds() {
        return offsetMs;
    }
}
